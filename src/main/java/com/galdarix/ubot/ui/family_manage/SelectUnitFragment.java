/*
 * One step of the family creation flow hosted by CreatFamilyActivity: it lists the house_type
 * string array in a grid, records which cell the user taps, and passes that index on. The
 * FamilyInfo travels in and out under the "current_familyInfo" bundle key. Next calls
 * activity.showStep(2, ...) with the chosen index as "single_room_type", and goBack returns to
 * step 0 with the same FamilyInfo.
 */
package com.galdarix.ubot.ui.family_manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.family.SelectUnitGridViewAdapter;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择户型界面
 */
public class SelectUnitFragment extends Fragment{
    private CreatFamilyActivity activity;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Index of the tapped grid cell, or -1 until the user picks one. It is held only in memory, so
     * a recreated fragment starts at -1 again.
     */
    private int selectedIndex = -1;
    private SelectUnitGridViewAdapter adapter;
    private FamilyInfo familyInfo;

    @BindView(R.id.select_unit_next)
    Button nextBtn;
    @BindView(R.id.gridView)
    GridView mGridView;
    @BindArray(R.array.house_type)
    String[] mList;

    public static SelectUnitFragment newInstance(Bundle data){
        SelectUnitFragment fragment = new SelectUnitFragment();
        if(data != null){
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every navigation call goes through this cached host, so the fragment works only inside
        // CreatFamilyActivity; in any other activity the cast throws.
        activity = (CreatFamilyActivity) getActivity();
        // Saved state takes priority over arguments, so the FamilyInfo written in
        // onSaveInstanceState survives recreation. With neither present, familyInfo stays null.
        if(savedInstanceState != null){
            familyInfo = (FamilyInfo) savedInstanceState.getSerializable("current_familyInfo");
        }else{
            Bundle args = getArguments();
            if(args != null){
                familyInfo = (FamilyInfo) args.getSerializable("current_familyInfo");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_unit, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Next stays disabled until a cell is tapped; the item click listener below enables it.
        nextBtn.setEnabled(false);
        adapter = new SelectUnitGridViewAdapter(activity, mList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: tapping the third cell gives i = 2. The next step receives
                // single_room_type 2, and SingleFloorRoomEditFragment maps that to the four_room
                // names.
                adapter.changeState(i);
                selectedIndex = i;
                nextBtn.setEnabled(true);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @OnClick({R.id.select_unit_next})
    public void onViewClick(View view){
        if(view.getId() == R.id.select_unit_next){
            // This is checked even though the button starts disabled. On -1 it shows a toast and
            // stays on this step.
            if(selectedIndex == -1){
                ToastUtil.show(getActivity(), "请选择户型");
                return;
            }
            Bundle data = new Bundle();
            data.putSerializable("current_familyInfo", familyInfo);
            data.putInt("single_room_type", selectedIndex);
            activity.showStep(2, data);
        }
    }

    /**
     * Returns false only when no host activity was captured. Otherwise it moves to step 0 at once
     * and reports the back press as handled.
     */
    boolean goBack(){
        if(activity == null){
            return false;
        }
        Bundle data = new Bundle();
        data.putSerializable("current_familyInfo", familyInfo);
        activity.showStep(0, data);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectUnitFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectUnitFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only familyInfo is saved, and onCreate reads it back under the same key.
        outState.putSerializable("current_familyInfo", familyInfo);
        super.onSaveInstanceState(outState);
    }
}
