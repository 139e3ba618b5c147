/*
 * Shows a sample unlock log in an expandable list and lets the user clear it after confirming.
 * onCreateView inflates the layout, and initView binds the list and the clear button. initData
 * then builds three date groups from hard-coded entries, attaches a LogListAdapter and expands
 * every group. Confirming the dialog empties the list that fragment and adapter share, then
 * refreshes the adapter.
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

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.LogBean;
import com.galdarix.ubot.hr_smartlock.adapter.LogListAdapter;
import com.galdarix.ubot.hr_smartlock.adapter.MessageAdapter;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开锁记录Fragment
 */
public class UnlockFragment extends Fragment implements View.OnClickListener {
    private LogListAdapter adapter;
    private ExpandableListView elistView;
    private TextView tvClean;
    private List<LogBean> data;
    private MessageAdapter messageAdapter = new MessageAdapter();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lock_log, container, false);
        // initView must run first, because initData calls setAdapter on elistView, which stays
        // null until initView assigns it.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        data = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // Entries use the adapter's time&text%type format, and the types here are only 1 to 3, the
        // icons for opening the door.
        list.add("06:56&老婆密码开门%1");
        list.add("10:26&妈妈指纹开门%2");

        list.add("11:36&儿子密码开门%1");
        list.add("12:05&老婆指纹开门%2");
        list.add("15:16&爸爸门卡开门%3");

        list.add("16:10&老婆指纹开门%2");
        list.add("16:50&儿子指纹开门%2");
        // Builds three groups for i = 7, 6, 5, each from entries i-1, i-2 and i-3. For example,
        // i=7 takes indices 6, 5, 4 and i=5 takes 4, 3, 2, so neighbouring groups share entries
        // and indices 0 and 1 go unused.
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
        // Expanding has to come after setAdapter, since the group count is read from the adapter.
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
        UnlockFragment fragment = new UnlockFragment();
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

    private void showDialog() {
        DialogUtil.showConfirmDialog(getActivity(), "是否清空该设备日志？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        ToastUtil.show(getActivity(), "取消");
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // The adapter holds this same list, so clearing it and notifying leaves
                        // zero groups; a later confirm clears a list that is already empty.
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
