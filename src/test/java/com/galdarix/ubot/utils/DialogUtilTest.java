package com.galdarix.ubot.utils;

import android.app.Activity;
import android.app.Dialog;

import com.galdarix.ubot.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    @Test
    public void theLoadingDialogShowsUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DialogUtil.showLoadingDialog(activity, "正在连接...");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());

        DialogUtil.dismissLoadingDialog();
        assertFalse(dialog.isShowing());
    }
}
