/*
 * Checks the application's own list of open activities under Robolectric. Two empty activity
 * classes are built and registered with addActivity. The tests then either close every screen of
 * one class or unwind back to one screen, and read each activity's finishing flag and the list the
 * application keeps.
 */
package com.galdarix.ubot;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    public static class StepOne extends Activity {
    }

    public static class StepTwo extends Activity {
    }

    @Test
    public void finishActivityClosesOnlyTheScreensOfThatClass() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Activity one = Robolectric.buildActivity(StepOne.class).create().get();
        Activity two = Robolectric.buildActivity(StepTwo.class).create().get();
        app.addActivity(one);
        app.addActivity(two);

        app.finishActivity(StepOne.class);

        assertTrue(one.isFinishing());
        assertFalse(two.isFinishing());
        // Only the StepTwo entry is left, so finishing by class also drops the entry from the
        // list.
        assertEquals(1, app.getActivityList().size());
    }

    @Test
    public void backToActivityFinishesTheScreensOpenedAfterIt() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Activity one = Robolectric.buildActivity(StepOne.class).create().get();
        Activity two = Robolectric.buildActivity(StepTwo.class).create().get();
        Activity three = Robolectric.buildActivity(StepTwo.class).create().get();
        app.addActivity(one);
        app.addActivity(two);
        app.addActivity(three);

        app.backToActivity(StepOne.class);

        assertFalse(one.isFinishing());
        assertTrue(two.isFinishing());
        assertTrue(three.isFinishing());
        // The greedy pattern strips everything up to the last dot:
        // com.galdarix.ubot.BaseApplicationTest$StepOne becomes BaseApplicationTest$StepOne, and
        // the nested class keeps its $.
        assertEquals("BaseApplicationTest$StepOne", app.getCurrentActivityName().replaceAll(".*\\.", ""));
    }
}
