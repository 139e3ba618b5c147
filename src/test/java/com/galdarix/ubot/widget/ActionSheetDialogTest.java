/*
 * Shows an action sheet with two items that share one listener, finds the second item's text view
 * by walking the dialog's view tree, and clicks it. It then checks that the listener got number 2
 * exactly once and that the dialog closed.
 */
package com.galdarix.ubot.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetDialogTest {

    @Test
    public void aChoiceTellsItsNumberAndClosesTheSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> chosen = new ArrayList<>();
        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                chosen.add(which);
            }
        };
        new ActionSheetDialog(activity).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("按修改时间排序", ActionSheetDialog.SheetItemColor.Define, listener)
                .addSheetItem("按文件名称排序", ActionSheetDialog.SheetItemColor.Define, listener)
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // findText returns null when no view shows that text, so a renamed item fails here with a
        // NullPointerException rather than an assertion.
        findText(dialog.getWindow().getDecorView(), "按文件名称排序").performClick();

        assertEquals(1, chosen.size());
        // The second item added reports 2, so the sheet numbers its items from 1, not 0.
        assertEquals(2, (int) chosen.get(0));
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given string, or null if there is none.
     */
    private static View findText(View view, String text) {
        // contentEquals compares against the CharSequence itself, so styled text with the same
        // characters still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
