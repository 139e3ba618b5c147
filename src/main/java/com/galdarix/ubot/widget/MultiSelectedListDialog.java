package com.galdarix.ubot.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.MultiSelectedListDialogAdapter;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectedListDialog extends Dialog implements MultiSelectedListDialogAdapter.OnCheckedChangeListener {
    @BindView(R.id.tvTitle)
    TextView mTitleTv;
    @BindView(R.id.dmsl_list)
    RecyclerView mRecyclerView;
    private MultiSelectedListDialogAdapter adapter;
    private onCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    private List<IftttPropertyValue> items = new ArrayList<>();
    /**
     * Holds the inclusive start and end of the selection, with -1, -1 meaning empty. It must be
     * allocated before the first callback.
     */
    int[] selectionRange = {-1, -1};

    /**
     * Grows the contiguous selection range when an item is checked, shrinks it
     * when an item is unchecked, then marks every item in the range as checked.
     *
     * @param view               the toggled view
     * @param isChecked          whether the item is now checked
     * @param position           the position of the toggled item
     * @param iftttPropertyValue the toggled value
     */
    @Override
    public void onCheckedChanged(View view, boolean isChecked, int position, IftttPropertyValue iftttPropertyValue) {
        LogUtil.d("MultiSelectedListDialog", "onCheckedChanged() called with: view = [" + view + "], isChecked = [" + isChecked + "], iftttPropertyValue = [" + iftttPropertyValue + "]");
        if (isChecked) {
            if (selectionRange[0] == -1 && selectionRange[1] == -1
                    ) {
                selectionRange[0] = position;
                selectionRange[1] = position;
            } else if (position == 0 && selectionRange[1] == items.size() - 1) {
                selectionRange[1]--;
                if (selectionRange[0] > selectionRange[1]) {
                    selectionRange[0] = selectionRange[1] = position;
                } else {
                    selectionRange[0] = position;

                }
            } else if (position == items.size() - 1 && selectionRange[0] == 0) {
                selectionRange[0]++;
                if (selectionRange[0] > selectionRange[1]) {
                    selectionRange[0] = selectionRange[1] = position;
                } else {
                    selectionRange[1] = position;
                }
            } else if (position < selectionRange[0]) {
                selectionRange[0] = position;
            } else if (position > selectionRange[1]) {
                selectionRange[1] = position;
            }
        } else {
            if (selectionRange[0] == selectionRange[1] && selectionRange[0] == position) {
                selectionRange[0] = selectionRange[1] = -1;
            } else {
                // The range restarts just after the unchecked item and keeps its end. [1,4] minus
                // 2 gives [3,4], and [1,4] minus 4 drops the end and gives [1,3].
                if (position == selectionRange[1]) {
                    selectionRange[1] = position - 1;
                } else {
                    selectionRange[0] = position + 1;
                }
                if (selectionRange[0] > selectionRange[1]) {
                    selectionRange[0] = selectionRange[1];
                }
            }
        }
        // This loop checks the items inside the range and unchecks the rest. An empty range of
        // -1, -1 unchecks every item.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i >= selectionRange[0] && i <= selectionRange[1]);
        }

    }

    /**
     * Neither button dismisses the dialog here. Confirm passes the whole list, not only the
     * checked items.
     */
    @OnClick({R.id.btnCancel, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
            case R.id.btnSubmit:
                if (confirmListener != null) {
                    confirmListener.onConfirm(items);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback for confirming the selected values.
     */
    public interface OnConfirmListener {
        void onConfirm(List<IftttPropertyValue> iftttPropertyValue);
    }

    /**
     * Observer of cancel
     */
    public interface onCancelListener {
        void onCancel();
    }

    protected MultiSelectedListDialog(Context context) {
        super(context);
        adapter = new MultiSelectedListDialogAdapter(context);
        adapter.setValues(items);
        adapter.setOnCheckedChangeListener(this);
    }


    /**
     * Binds the views and attaches the adapter to the list.
     *
     * @param savedInstanceState the saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setContentView(R.layout.picker_multi_selected_list);
        ButterKnife.bind(this);
        // adapter must be assigned before the first show(), because that is when onCreate runs.
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Shows the dialog at the bottom of the screen at full width.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        // This runs after super.show() because mRecyclerView is bound only in onCreate during the
        // first show. The height is four times the list's minimum height.
        p.height = mRecyclerView.getMinimumHeight() * 4;
        window.setAttributes(p);
    }
}
