/*
 * Asks for a family name and a single-level or multi-level layout when a family is created, then
 * passes the FamilyInfo to the host CreatFamilyActivity as the next step. The FamilyInfo arrives
 * in the arguments or in saved state under the key current_familyInfo, and goes out under the same
 * key in saved state and in the bundle given to showStep. The next button is enabled only when the
 * name field has text and floorType is set; onCreateView, the text watcher and the two floor
 * clicks each recompute this. handleBackPressed confirms a logout when the activity has no family
 * id yet and otherwise finishes the activity.
 */
package com.galdarix.ubot.ui.family_manage;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.SelectRoomView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 类介绍：创建家庭时，输入家庭名称（如“我家”等）
 */
public class FamilyNameFragment extends Fragment {
    private View rootView;

    /**
     * Host activity, cast in onCreate; onViewClick and handleBackPressed return early while it is
     * null.
     */
    private CreatFamilyActivity activity;
    @BindView(R.id.family_name_edit)
    EditText familyNameEt;
    @BindView(R.id.family_name_del)
    ImageView delImg;

    @BindView(R.id.family_name_next)
    Button nextBtn;

    /**
     * Index 0 is the single-floor view and index 1 the multi-floor view, matching floorType 0 and
     * 1, so selectFloor compares index and type directly.
     */
    @BindViews({R.id.family_single_floor, R.id.family_multi_floor})
    List<SelectRoomView> roomViews;

    private FamilyInfo familyInfo;
    /**
     * -1 means no floor chosen yet; only the two floor clicks set it. A view recreated for the
     * same fragment instance keeps this value, which is why onCreateView restores the selection
     * and button state from it.
     */
    private int floorType = -1;

    private Unbinder unbinder;

    /**
     * Arguments are attached only for a non-null bundle; onCreate reads current_familyInfo from
     * them.
     */
    public static FamilyNameFragment newInstance(Bundle bundle) {
        FamilyNameFragment fragment = new FamilyNameFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CreatFamilyActivity) getActivity();
        // Saved state is read in preference to the arguments, so a name stored in familyInfo
        // before re-creation is kept rather than replaced by the original arguments.
        if (savedInstanceState != null) {
            familyInfo = (FamilyInfo) savedInstanceState.getSerializable("current_familyInfo");
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                familyInfo = (FamilyInfo) bundle.getSerializable("current_familyInfo");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_family_name, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        // Starts disabled; a restored name turns it on only if a floor is already chosen, e.g.
        // back on this view with floorType 1.
        nextBtn.setEnabled(false);
        if (null != familyInfo && !TextUtils.isEmpty(familyInfo.getFamilyName())) {
            familyNameEt.setText(familyInfo.getFamilyName());
            if (floorType != -1) {
                nextBtn.setEnabled(true);
            }
        }

        // With floorType -1 no index matches, so both views are drawn unselected.
        selectFloor(floorType);
        roomViews.get(0).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_found_family_floor_monolayer));
        roomViews.get(0).setTvText("平层");
        roomViews.get(1).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_found_family_floor_multilayer));
        roomViews.get(1).setTvText("别墅/复式");

        // The restored name is set before this watcher is added, so the watcher does not fire for
        // it.
        familyNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the untrimmed text, unlike isFamilyNameFilled, so spaces alone count as a
                // name here.
                if (TextUtils.isEmpty(s.toString())) {
                    delImg.setVisibility(View.GONE);
                    nextBtn.setEnabled(false);
                } else {
                    delImg.setVisibility(View.VISIBLE);
                    if (floorType != -1) {
                        nextBtn.setEnabled(true);
                    } else {
                        nextBtn.setEnabled(false);
                    }
                }
            }
        });

        return rootView;
    }

    @OnClick({R.id.family_name_next, R.id.family_name_del, R.id.family_single_floor, R.id.family_multi_floor})
    public void onViewClick(View view) {
        if (activity == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.family_name_del:
                familyNameEt.setText("");
                break;
            case R.id.family_name_next:
                // The name is trimmed before validation; if checkInput rejects it, familyInfo is
                // left as it was.
                String familyName = familyNameEt.getText().toString().trim();
                if (!DataUtils.checkInput(activity, familyName, DataUtils.ValidationType.FAMILY_NAME)) {
                    return;
                }
                if (familyInfo == null) {
                    familyInfo = new FamilyInfo();
                }
                // The name is stored before the floor check, so it stays in familyInfo even when
                // the missing-floor toast stops the step.
                familyInfo.setFamilyName(familyName);

                if (floorType == -1) {
                    ToastUtil.show(getActivity(), "请选择楼层");
                    return;
                }
                hideKeyboard(activity, familyNameEt);
                Bundle bundle = new Bundle();
                bundle.putSerializable("current_familyInfo", familyInfo);
                // floorType 0 sets family type "0" and moves to step 1; floorType 1 sets "1" and
                // moves to step 10.
                if (floorType == 0) {    // 单层平层 （家庭类型 0:普通  1：复式/别墅）
                    familyInfo.setFamilyType("0");
                    activity.showStep(1, bundle);
                } else if (floorType == 1) {  //多层别墅/复式

                    familyInfo.setFamilyType("1");
                    activity.showStep(10, bundle);

                }
                break;

            case R.id.family_single_floor:  // 单层平层
                // Choosing a floor repaints both views and recomputes the button from the trimmed
                // name, since a floor is now set.
                floorType = 0;
                selectFloor(floorType);
                if (!isFamilyNameFilled()) {
                    nextBtn.setEnabled(false);
                } else {
                    nextBtn.setEnabled(true);
                }
                break;
            case R.id.family_multi_floor:
                floorType = 1;
                selectFloor(floorType);
                if (!isFamilyNameFilled()) {
                    nextBtn.setEnabled(false);
                } else {
                    nextBtn.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Gives the view whose index equals floorIndex blue text and the pressed background and resets
     * the other; e.g. floorIndex 1 highlights the multi-floor view, and -1 highlights neither.
     */
    private void selectFloor(int floorIndex) {
        for (int i = 0; i < roomViews.size(); i++) {
            if (floorIndex == i) {
                roomViews.get(i).setTvColor(activity.getResources().getColor(R.color.blue1));
                roomViews.get(i).setRelLayoutBackgroud(activity.getResources().getDrawable(R.drawable.bg_select_unit_pressed));
            } else {
                roomViews.get(i).setTvColor(activity.getResources().getColor(R.color.black_666));
                roomViews.get(i).setRelLayoutBackgroud(activity.getResources().getDrawable(R.drawable.bg_select_unit_normal));
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is null when onCreateView never ran; unbinding clears the bound fields and
        // removes their click listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    private boolean isFamilyNameFilled() {
        if (TextUtils.isEmpty(familyNameEt.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // reported as one page view.
        MobclickAgent.onPageEnd("FamilyNameFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FamilyNameFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so onCreate can restore familyInfo from current_familyInfo after
        // re-creation.
        outState.putSerializable("current_familyInfo", familyInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns false only when there is no host activity, leaving the back press unhandled;
     * otherwise it consumes it. With no family id, leaving means a confirmed logout; with one, the
     * activity just finishes.
     */
    boolean handleBackPressed() {
        if (activity == null) {
            return false;
        }
        hideKeyboard(activity, familyNameEt);
        if (TextUtils.isEmpty(activity.getFamilyId())) {//返回键
           showLogoutDialog();
        } else {
            activity.finish();
        }
        return true;
    }

    /**
     * Uses the field's window token, so it works only while the field is attached to a window.
     */
    private void hideKeyboard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Confirming logs out through the application object; no listener is given for cancelling.
     */
    private void showLogoutDialog() {
        DialogUtil.showConfirmDialog(activity, getString(R.string.fail_creat_family_sure_logon), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseApplication) activity.getApplication()).logout(activity);
            }
        }, null);
    }
}
