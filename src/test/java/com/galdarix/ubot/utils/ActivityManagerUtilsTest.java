package com.galdarix.ubot.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerUtilsTest {

    @Test
    public void theFlowsLastStepClosesEveryPushedScreenButNotAPoppedOne() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity popped = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        ActivityManagerUtils.getInstance().pushActivity(first);
        ActivityManagerUtils.b().a(popped);
        ActivityManagerUtils.getInstance().addActivity(second);
        ActivityManagerUtils.getInstance().popActivity(popped);

        ActivityManagerUtils.getInstance().finishAllActivities();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(popped.isFinishing());
    }
}
