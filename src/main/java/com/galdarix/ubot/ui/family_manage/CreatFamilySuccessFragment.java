/*
 * Shows the finished family as the last creation step: the family name with a suffix chosen by
 * family type, and one row per floor listing its rooms. The FamilyInfo comes from saved state, or
 * from the arguments that CreatFamilyActivity passes to newInstance. Tapping the button fetches
 * family info through FamilyService and retries on a failure or an empty reply. On success it
 * finishes the activity when it was opened from "familymanager", or else starts MainActivity; if
 * every attempt fails it shows a toast and finishes.
 */
package com.galdarix.ubot.ui.family_manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.bean.family.FamilyInfoResult;
import com.galdarix.ubot.bean.family.FloorInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

public class CreatFamilySuccessFragment extends Fragment {
    /**
     * Set by a cast in onCreate, so the fragment must sit in a CreatFamilyActivity or the cast
     * throws.
     */
    private CreatFamilyActivity activity;
    private View rootView;
    private Unbinder unbinder;
    private LayoutInflater inflater;
    private FamilyInfo familyInfo;
    @BindView(R.id.creat_family_name)
    TextView creatFamilyName;
    @BindView(R.id.creat_family_linear)
    LinearLayout creatFamilyLinear;
    @BindView(R.id.open_ubot_btn)
    Button nextBtn;

    /**
     * The Bundle becomes the arguments only when non-null. It must carry "current_familyInfo",
     * because onCreateView reads familyInfo without a null check.
     */
    public static CreatFamilySuccessFragment newInstance(Bundle savedInstanceState) {
        CreatFamilySuccessFragment fragment = new CreatFamilySuccessFragment();
        if (savedInstanceState != null) {
            fragment.setArguments(savedInstanceState);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CreatFamilyActivity) getActivity();
        // Saved state wins over the arguments, matching what onSaveInstanceState writes.
        if (savedInstanceState != null) {
            familyInfo = (FamilyInfo) savedInstanceState.getSerializable("current_familyInfo");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                familyInfo = (FamilyInfo) args.getSerializable("current_familyInfo");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_creat_family_success, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        this.inflater = inflater;
        String familyType = familyInfo.getFamilyType();
        // Type "0" picks the first suffix; any other value, including null, picks the second. For
        // example, name "Home" with type "0" shows "Home（平层）".
        if (familyType != null && familyType.equals("0")) {
            creatFamilyName.setText(familyInfo.getFamilyName() + "（平层）");
        } else {
            creatFamilyName.setText(familyInfo.getFamilyName() + "（别墅/复式）");
        }
        renderFloors();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start are paired in onPause and onResume under the same name, so the
        // analytics agent times this page while it is visible.
        MobclickAgent.onPageEnd("CreatFamilySuccessFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CreatFamilySuccessFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same key that onCreate reads back on recreation.
        outState.putSerializable("current_familyInfo", familyInfo);
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.open_ubot_btn})
    public void onViewClick(View view) {
        if (view.getId() == R.id.open_ubot_btn) {
            if (activity == null) return;
            // Passing 3 remaining retries means up to four requests in total.
            loadFamilyInfo(3);
        }
    }

    private void renderFloors() {
        // Clears rows left from an earlier render before adding new ones.
        creatFamilyLinear.removeAllViews();
        List<FloorInfo> floorsInfo = familyInfo.getFloorsInfo();
        for (int i = 0; i < floorsInfo.size(); i++) {
            FloorInfo floorInfo = floorsInfo.get(i);
            // Inflated with no parent, so the row root's layout attributes are not applied and
            // addView gives it default parameters.
            View itemView = inflater.inflate(R.layout.item_family_floor_info, null);
            TextView floorNum = itemView.findViewById(R.id.floor_num);
            TextView floorRoom = itemView.findViewById(R.id.floor_room);
            // With a single floor the floor label is hidden; with several floors, each row starts
            // with the floor name and a colon.
            if (floorsInfo.size() == 1) {
                floorNum.setVisibility(View.GONE);
            } else {
                floorNum.setText(floorInfo.getFloorName() + "：");
            }
            List<RoomInfo> roomsInfo = floorInfo.getRoomsInfo();
            // A floor with no rooms leaves the room text as inflated.
            if (roomsInfo != null && roomsInfo.size() > 0) {
                StringBuilder sbRooms = new StringBuilder();
                for (int j = 0; j < roomsInfo.size(); j++) {
                    sbRooms.append(roomsInfo.get(j).getRoomName() + "、");
                }
                // Drops the trailing separator: rooms A and B build "A、B、", which becomes "A、B".
                sbRooms.deleteCharAt(sbRooms.length() - 1);
                floorRoom.setText(sbRooms.toString());
            }
            creatFamilyLinear.addView(itemView);
        }
    }

    // Retries the request until the remaining attempts run out
    private void loadFamilyInfo(int attempts) {
        // Attempts count down 3, 2, 1, 0; the call made with 0 sees nextIndex -1 and gives up, so
        // loadFamilyInfo(3) issues at most four requests.
        final int nextIndex = attempts - 1;
        FamilyService.getInstance().requestFamilyInfo(getActivity(), new BaseCallBack<BaseDataResult<FamilyInfoResult>>() {
            @Override
            public void onFailure(int errno, IOException e) {
                // With no host to report to, the result is dropped.
                if (activity == null) return;

                if (nextIndex < 0) {
                    activity.cancelProgressDialog();
                    ToastUtil.show(activity, "家庭信息获取失败");
                    activity.finish();
                } else {
                    loadFamilyInfo(nextIndex);
                }
            }

            @Override
            public void onSuccess(BaseDataResult<FamilyInfoResult> baseDataResult) {
                if (activity == null) return;
                FamilyInfoResult result = null;
                // Only a reply whose retCode equals "00000" is read; any other reply is treated
                // like an empty one.
                if (baseDataResult != null && baseDataResult.getRetCode().equals("00000")) {
                    result = baseDataResult.getData();
                }
                // Success needs at least one family in the reply.
                if ((result != null) && (result.getFamilyInfo() != null) && (result.getFamilyInfo().size() != 0)) {
                    activity.cancelProgressDialog();
                    // When opened from "familymanager", finishing returns to the caller; otherwise
                    // MainActivity is started and this activity is not finished here.
                    if (!TextUtils.isEmpty(activity.getComeFrom()) && activity.getComeFrom().equals("familymanager")) {
                        activity.finish();
                    } else {
                        Intent intent2Main = new Intent();
                        intent2Main.setClass(activity, MainActivity.class);
                        startActivity(intent2Main);
                    }
                } else {
                    // An empty or rejected reply uses the same retry count as a network failure.
                    if (nextIndex < 0) {
                        activity.cancelProgressDialog();
                        ToastUtil.show(activity, "家庭信息获取失败");
                        activity.finish();
                    } else {
                        loadFamilyInfo(nextIndex);
                    }
                }
            }
        });

    }

}
