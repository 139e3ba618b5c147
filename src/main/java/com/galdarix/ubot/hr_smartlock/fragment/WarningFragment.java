/*
 * Shows sample alarm records in an expandable list and offers a confirmed clear. onCreateView
 * inflates the layout, and initView binds the list and the clear button. initData then builds
 * three date groups of hard-coded alert entries, hands them to a LogListAdapter and expands all
 * groups. A positive answer in the dialog empties the shared data list and tells the adapter to
 * redraw.
 */
package com.galdarix.ubot.hr_smartlock.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.LogBean;
import com.galdarix.ubot.hr_smartlock.adapter.LogListAdapter;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警记录Fragment
 */
public class WarningFragment extends Fragment implements View.OnClickListener {

    private LogListAdapter adapter;
    private ExpandableListView elistView;
    private TextView tvClean;
    private List<LogBean> data;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lock_log, container, false);
        initView(view);
        // The order matters: initData uses elistView, which only initView assigns.
        initData();
        return view;
    }

    private void initData() {
        data = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // Types here run from 5 to 10, so each row shows one of the adapter's door alert icons and
        // no opening-method icon.
        list.add("06:56&门超过5分钟未关%8");
        list.add("10:26&电池复位%6");

        list.add("11:36&密码多次输入错误%10");
        list.add("12:36&门超过5分钟未关%8");
        list.add("15:16&报警指纹%7");
        list.add("16:10&低电量报警%5");
        list.add("16:50&使用机械钥匙开锁%9");

        // Three groups for i = 7, 6, 5, each taking list indices i-1, i-2 and i-3. For example,
        // i=6 takes 5, 4, 3, so groups overlap, and the first two entries, at indices 0 and 1, are
        // not placed in any group.
        for (int i = 7; i > 4; i--) {
            LogBean bean = new LogBean();
            bean.setDate("2017/4/"+i);
            List<String> list1 = new ArrayList<>();
            list1.add(list.get(i-1));
            list1.add(list.get(i-2));
            list1.add(list.get(i-3));
            bean.setChildrenList1(list1);
            data.add(bean);
        }
        adapter = new LogListAdapter(getActivity(),data);
        elistView.setAdapter(adapter);
        // Runs after setAdapter so that getGroupCount reflects the groups just built; every group
        // opens expanded.
        for (int i=0;i<adapter.getGroupCount();i++){
            elistView.expandGroup(i);
        }
    }

    private void initView(View view) {
        elistView = (ExpandableListView) view.findViewById(R.id.elv_data);
        tvClean = (TextView) view.findViewById(R.id.tv_clean);
        tvClean.setOnClickListener(this);

    }

    public static Fragment getInstance(){
        WarningFragment fragment = new WarningFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_clean:
                showDialog();
                break;
        }
    }
    /**
     * Only the positive button changes state; the negative button just shows a toast, and any
     * other button code does nothing.
     */
    private void showDialog() {
        DialogUtil.showConfirmDialog(getActivity(), "是否清空该设备日志？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        ToastUtil.show(getActivity(), "取消");
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // Because the adapter reads this very list, clearing it and then notifying
                        // drops the group count to zero and empties the view.
                        data.clear();
                        adapter.notifyDataSetChanged();
                        ToastUtil.show(getActivity(), "确定");
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
