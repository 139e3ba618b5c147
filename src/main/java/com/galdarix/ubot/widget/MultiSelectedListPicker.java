/*
 * Shows a bottom-anchored overlay of checkable IftttPropertyValue rows by adding an inflated view
 * to the activity's content frame, and keeps the checked rows as one contiguous block of indexes.
 * setItems stores the list, derives the block from the current checked flags and hands the list to
 * the adapter. Each checkbox change reported by the adapter moves the block's ends, rewrites every
 * item's flag to match and posts a refresh. show adds the overlay and dismiss removes it on a
 * later post; submit dismisses and then passes the same list, flags already set, to the confirm
 * listener. setItems must run before any check change, since items stays null until then.
 */
package com.galdarix.ubot.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.MultiSelectedListDialogAdapter;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.utils.LogUtil;

import java.util.List;

public class MultiSelectedListPicker implements View.OnClickListener, MultiSelectedListDialogAdapter.OnCheckedChangeListener {

    // constants specify view tag
    private static final String TAG_SUBMIT = "tag_submit";
    private static final String TAG_CANCEL = "tag_cancel";

    private Context context;

    private ViewGroup pickerView;  //  inner view
    private FrameLayout contentContainer; // real view

    private View submitButton;
    private View cancelButton;
    private List<IftttPropertyValue> items;
    private RecyclerView recyclerView;
    private MultiSelectedListDialogAdapter adapter;

    private Handler handler; // UI thread handler
    private boolean showing;
    private boolean dismissPending;

    private OnDismissListener dismissListener;
    private OnSelectedConfirmListener confirmListener;

    private ViewGroup rootView;
    private final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    /**
     * Inclusive first and last index of the checked block, or {-1, -1} when nothing is checked;
     * after every onCheckedChanged, exactly the items between the two are checked.
     */
    int[] selectedRange = {-1, -1};

    /**
     * initViews casts the context to Activity, so the context must be one; onPreInit and
     * onPostInit run after the views exist, and by default touches on the outer area are swallowed
     * instead of dismissing.
     */
    public MultiSelectedListPicker(Context context) {
        this.context = context;
        initViews();
        onPreInit();
        onPostInit();
        setOutsideCancelable(false);
    }

    /**
     * Takes the first and last checked index without filling gaps: with flags set at 1 and 3 the
     * range becomes {1, 3}, and index 2 is only checked on by the next onCheckedChanged rewrite.
     * Null entries are skipped.
     */
    private void updateSelectedRange() {
        selectedRange[0] = selectedRange[1] = -1;
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            IftttPropertyValue propertyValue = items.get(i);
            if (propertyValue != null && propertyValue.isChecked()) {
                if (start == 0) {
                    selectedRange[0] = i;
                    start = 1;
                }

                selectedRange[1] = i;
            }
        }
    }

    public boolean isShowing() {
        // The overlay's outer container must also be findable under rootView, so an overlay
        // removed by other code reads as not showing even while the flag is still set.
        return rootView.findViewById(R.id.outer_content_container) != null && showing;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        showing = true;
        attachView(pickerView);
    }

    @Override
    public void onCheckedChanged(View buttonView, boolean isChecked, int position, IftttPropertyValue iftttPropertyValue) {
        LogUtil.d("MultiSelectedListPicker", "onCheckedChanged() called with: " +
                "view = [" + buttonView + "], isChecked = [" + isChecked + "], position = [" + position + "], " +
                "iftttPropertyValue = [" + iftttPropertyValue + "]");

        // Checking widens the block to reach the new position: range {2, 4} and check 6 gives {2,
        // 6}, check 0 gives {0, 4}; a position already inside changes nothing.
        if (isChecked) {
            if (selectedRange[0] == -1 && selectedRange[1] == -1) {
                selectedRange[0] = position;
                selectedRange[1] = position;
            } else {
                // Wrap-around case: checking the first row while the block ends at the last row
                // drops that last row and moves the start to 0. With 5 items, {3, 4} becomes {0,
                // 3}; with {4, 4} the end falls below the start, so the block collapses to {0, 0}.
                if (position == 0 && selectedRange[1] == items.size() - 1) {
                    //选中第一个 同时已经选中最后一个
                    selectedRange[1]--;
                    if (selectedRange[0] > selectedRange[1]) {
                        selectedRange[1] = position;
                        selectedRange[0] = position;
                    } else {
                        selectedRange[0] = position;
                    }
                } else if (position == items.size() - 1 && selectedRange[0] == 0) {
                    //选中最后一个 同时已经选中第一个
                    selectedRange[0]++;
                    // Mirror case: checking the last row while the block starts at 0 drops row 0.
                    // With 5 items, {0, 1} becomes {1, 4}; {0, 0} collapses to {4, 4}.
                    if (selectedRange[0] > selectedRange[1]) {
                        selectedRange[0] = position;
                        selectedRange[1] = position;
                    } else {
                        selectedRange[1] = position;
                    }
                } else if (position < selectedRange[0]) {
                    selectedRange[0] = position;
                } else if (position > selectedRange[1]) {
                    selectedRange[1] = position;
                }
            }
        } else {
            // Unchecking the only row clears the range; unchecking the end shrinks it by one; any
            // other position moves the start past it, so unchecking 3 in {1, 5} leaves {4, 5},
            // dropping rows 1 to 3.
            if (selectedRange[0] == selectedRange[1] && selectedRange[0] == position) {
                selectedRange[1] = selectedRange[0] = -1;
            } else {
                if (selectedRange[1] == position) {
                    selectedRange[1] = position - 1;
                } else {
                    selectedRange[0] = position + 1;
                    // Keeps the start from passing the end when the unchecked position lies beyond
                    // the current end.
                    if (selectedRange[0] > selectedRange[1]) {
                        selectedRange[0] = selectedRange[1];
                    }
                }
            }
        }
        // Rewrites every flag from the range so the list always holds one block; with {-1, -1} no
        // index qualifies and all are cleared.
        for (int i = 0; i < items.size(); i++) {
            if (i >= selectedRange[0] && i <= selectedRange[1]) {
                items.get(i).setChecked(true);
            } else {
                items.get(i).setChecked(false);
            }
        }

        // Deferred to a later message on the handler's thread, so the adapter is notified only
        // after this callback from it has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The two buttons are told apart by the tags set in initViews; a view with an empty or
        // missing tag is logged and ignored.
        String tag = (String) v.getTag();
        if (TextUtils.isEmpty(tag)) {
            LogUtil.w("MultiSelectedListPicker", "onCLick but view tag is empty");
            return;
        }
        switch (tag) {
            case TAG_CANCEL:
                dismiss();
                break;
            case TAG_SUBMIT:
                // dismiss only posts the removal, so the confirm listener runs while the overlay
                // is still attached.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(items);
                }
                break;
        }
    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The overlay goes into the activity's content frame; inflating with that parent but
        // attachToRoot false gives correct layout params while deferring attachment to show.
        rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        pickerView = (ViewGroup) inflater.inflate(R.layout.picker_multi_selected_list, rootView, false);

        contentContainer = (FrameLayout) pickerView.findViewById(R.id.content_container);

        // Pins the content to the bottom edge at full width and its own height.
        contentContainer.setLayoutParams(contentLayoutParams);
        submitButton = pickerView.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        submitButton.setTag(TAG_SUBMIT);
        cancelButton = pickerView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        cancelButton.setTag(TAG_CANCEL);
        TextView title = (TextView) pickerView.findViewById(R.id.tvTitle);

        recyclerView = (RecyclerView) pickerView.findViewById(R.id.dmsl_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);

        dividerItemDecoration.setDivider(new ColorDrawable(context.getResources().getColor(R.color.common_divider_color)));
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new MultiSelectedListDialogAdapter(context);

        adapter.setOnCheckedChangeListener(this);
        recyclerView.setAdapter(adapter);

        // A Handler built this way uses the constructing thread's looper, so the picker must be
        // created on the UI thread for the posted refresh to run there.
        handler = new Handler();
    }

    /**
     * Removal is posted onto rootView's queue; dismissPending blocks repeat calls until that runs,
     * so the listener fires once per removal. showing stays true meanwhile, so show() in that gap
     * returns early.
     */
    public void dismiss() {
        if (dismissPending) {
            return;
        }
        rootView.post(new Runnable() {
            @Override
            public void run() {
                rootView.removeView(pickerView);
                MultiSelectedListPicker.this.showing = false;
                MultiSelectedListPicker.this.dismissPending = false;
                if (MultiSelectedListPicker.this.dismissListener != null) {
                    MultiSelectedListPicker.this.dismissListener.onDismiss(MultiSelectedListPicker.this);
                }
            }
        });
        dismissPending = true;
    }

    private void attachView(ViewGroup view) {
        rootView.addView(view);
    }

    protected void onPreInit() {
    }

    protected void onPostInit() {
    }


    /**
     * Keeps the caller's list as given: onCheckedChanged sets checked flags on these same objects,
     * and onConfirm hands this list back. Returns this for chaining.
     */
    public MultiSelectedListPicker setItems(List<IftttPropertyValue> items) {
        this.items = items;
        updateSelectedRange();
        adapter.setValues(items);
        adapter.notifyDataSetChanged();
        return this;
    }


    public void setOnConfirmListener(OnSelectedConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Dismisses on the first finger-down and returns false, so the event still goes on to the
     * view's normal handling.
     */
    private final View.OnTouchListener dismissOnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };

    /**
     * Consuming the down claims the gesture, so touches on the outer area don't reach views
     * beneath the overlay and nothing is dismissed.
     */
    private final View.OnTouchListener consumeTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
    };

    public MultiSelectedListPicker setOutsideCancelable(boolean cancelable) {
        // The same container isShowing looks up, which spans the area around the bottom content.
        View touchContainer = pickerView.findViewById(R.id.outer_content_container);
        if (cancelable) {
            touchContainer.setOnTouchListener(dismissOnTouch);
        } else {
            touchContainer.setOnTouchListener(consumeTouch);
        }
        return this;
    }


    /**
     * Receives the picker's own list, with checked flags set to the chosen block.
     */
    public interface OnSelectedConfirmListener {
        void onConfirm(List<IftttPropertyValue> IftttPropertyValues);
    }

    public interface OnDismissListener {
        void onDismiss(Object object);
    }
}
