/*
 * Runs a multi-step family creation flow in one fragment container, where a step number picks the
 * page (0, 1, 2, 10, 11 or 3). One FamilyInfo is shared with every page through the args Bundle
 * under "current_familyInfo". The step and the FamilyInfo are saved in onSaveInstanceState and
 * read back by restoreState. showStep swaps pages by hiding the old one and adding or showing the
 * new one. Back presses go to the current page instead of closing the activity.
 */
package com.galdarix.ubot.ui.family_manage;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.ubot.R;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.family.FamilyInfo;

public class CreatFamilyActivity extends TitleBarActivity {
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private Bundle args;
    private FamilyInfo familyInfo;
    /**
     * Only 0, 1, 2, 3, 10 and 11 are valid; showStep throws for anything else.
     */
    private int currentStep = 0;
    /**
     * Overwritten in onCreate by the "comfrom" intent extra, which is null when the extra is
     * absent.
     */
    private String comeFrom = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_family);
        setTitleBarLeft(R.drawable.navi_icon_return);
        fragmentManager = getSupportFragmentManager();
        familyInfo = new FamilyInfo();
        // Must run after familyInfo is created, because restoreState puts that instance into args
        // when no saved copy exists.
        restoreState(savedInstanceState);
        comeFrom = getIntent().getStringExtra("comfrom");
    }


    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The saved Bundle itself becomes args, so pages built after a recreation receive the
            // same keys the activity saved.
            args = savedInstanceState;
            currentStep = savedInstanceState.getInt("current_step", 0);
            FamilyInfo savedFamily = (FamilyInfo) savedInstanceState.getSerializable("current_familyInfo");
            // A saved state without a FamilyInfo keeps the fresh one from onCreate.
            if (savedFamily != null) familyInfo = savedFamily;
        } else {
            args = new Bundle();
            currentStep = getIntent().getIntExtra("current_step", 0);
        }
        args.putSerializable("current_familyInfo", familyInfo);
        showStep(currentStep, args);
    }

    void showStep(int step, Bundle args) {
        showNormalView();
        currentStep = step;
        String tag;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment hideFragment = currentFragment;
        switch (step) {
            case 0: // 新建家庭
                tag = FamilyNameFragment.class.getSimpleName();
                // Looks up the page by tag first, so a page the FragmentManager restored after
                // recreation is reused rather than duplicated; a new one is built from args only
                // when none exists.
                currentFragment = fragmentManager.findFragmentByTag(tag);
                currentFragment = currentFragment == null ? FamilyNameFragment.newInstance(args) : currentFragment;
                setTitleBarText("建立家庭");
                break;
            case 1: // 选择户型
                tag = SelectUnitFragment.class.getSimpleName();
                currentFragment = fragmentManager.findFragmentByTag(tag);
                currentFragment = currentFragment == null ? SelectUnitFragment.newInstance(args) : currentFragment;
                setTitleBarText("选择户型");
                break;
            case 2: // 编辑层/室(单层)
                tag = SingleFloorRoomEditFragment.class.getSimpleName();
                currentFragment = fragmentManager.findFragmentByTag(tag);
                currentFragment = currentFragment == null ? SingleFloorRoomEditFragment.newInstance(args) : currentFragment;
                break;
            case 10: // 选择楼层
                tag = SelectFloorsFragment.class.getSimpleName();
                currentFragment = fragmentManager.findFragmentByTag(tag);
                currentFragment = currentFragment == null ? SelectFloorsFragment.newInstance(args) : currentFragment;
                setTitleBarText("选择楼层");
                break;
            case 11: // 编辑层/室（多层）
                tag = MultiFloorEditFragment.class.getSimpleName();
                currentFragment = fragmentManager.findFragmentByTag(tag);
                currentFragment = currentFragment == null ? MultiFloorEditFragment.newInstance(args) : currentFragment;
                break;
            case 3: // 完成
                tag = CreatFamilySuccessFragment.class.getSimpleName();
                currentFragment = fragmentManager.findFragmentByTag(tag);
                currentFragment = currentFragment == null ? CreatFamilySuccessFragment.newInstance(args) : currentFragment;
                setTitleBarText("恭喜你成功建立家庭！");
                setTitleBarLeftVisibility(View.GONE);
                break;
            default:
                // An unknown step, for example 4, throws before anything is committed.
                throw new IllegalArgumentException();
        }
        // Steps 2 and 11 are built from the step before (unit type, floors), so a page left by going
        // back is replaced by a new one; only a restored page is kept.
        if ((step == 2 || step == 11) && hideFragment != null && hideFragment != currentFragment && currentFragment.isAdded()) {
            // Example: going back from 2 to 1 and forward again finds the old hidden page by tag.
            // It is removed in this transaction, and a new instance, not yet added, then goes
            // through the add branch below.
            transaction.remove(currentFragment);
            currentFragment = step == 2 ? SingleFloorRoomEditFragment.newInstance(args) : MultiFloorEditFragment.newInstance(args);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // First page of this activity instance: replace clears the container of any restored pages
        // and shows only this one.
        if (hideFragment == null) {
            // commitAllowingStateLoss does not throw when called after state is saved, but such a
            // change can be lost if the activity is recreated.
            transaction.replace(R.id.creat_family_content, currentFragment, tag).commitAllowingStateLoss();
        } else {
            // Asking for the page already shown commits nothing.
            if (hideFragment == currentFragment) return;
            if (!currentFragment.isAdded()) { // 先判断是否被add过
                transaction.hide(hideFragment).add(R.id.creat_family_content, currentFragment, tag).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(hideFragment).show(currentFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that restoreState reads, so a recreated activity returns to this step with the
        // same FamilyInfo.
        outState.putInt("current_step", currentStep);
        outState.putSerializable("current_familyInfo", familyInfo);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the activity by itself; each page's method
        // decides, and the finish page (step 3) ignores back.
        if (currentFragment == null) return;
        switch (currentStep) {
            case 0:
                if (currentFragment instanceof FamilyNameFragment)
                    ((FamilyNameFragment) currentFragment).handleBackPressed();
                break;
            case 1:
                if (currentFragment instanceof SelectUnitFragment)
                    ((SelectUnitFragment) currentFragment).goBack();
                break;
            case 2:
                if (currentFragment instanceof SingleFloorRoomEditFragment)
                    ((SingleFloorRoomEditFragment) currentFragment).goBack();
                break;
            case 10:
                if (currentFragment instanceof SelectFloorsFragment)
                    ((SelectFloorsFragment) currentFragment).navigateToRoomPage();
                break;
            case 11:
                if (currentFragment instanceof MultiFloorEditFragment)
                    ((MultiFloorEditFragment) currentFragment).confirmBack();
                break;
            case 3:
                break;
        }
    }

    /**
     * May return null when the activity was started without a "comfrom" extra.
     */
    public String getComeFrom() {
        return comeFrom;
    }

    /** The user's current family, empty while the user has none yet. */
    public String getFamilyId() {
        // Reads the "default_family_no" string from DataBaseManager, passing null as the fallback
        // value.
        return DataBaseManager.getInstance().getString("default_family_no", null);
    }
}
