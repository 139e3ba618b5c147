package com.galdarix.ubot.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

    @Test
    public void aListNeverSavedIsEmptyAndASavedOneComesBackInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(new ArrayList<String>(), SharedPreferenceUtil.getSharedArrayListData(context, "locationAA"));

        SharedPreferenceUtil.setSharedArrayListData(context, "locationAA", new ArrayList<>(Arrays.asList("客厅", "卧室")));

        assertEquals(Arrays.asList("客厅", "卧室"), SharedPreferenceUtil.getSharedArrayListData(context, "locationAA"));
    }

    @Test
    public void removeDropsTheKeyFromTheAppsPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.putBoolean(context, "safePwd", true);

        SharedPreferenceUtil.remove("safePwd");

        assertFalse(SharedPreferenceUtil.getBoolean(context, "safePwd"));
        assertEquals("", SharedPreferenceUtil.getString(context, "phone_num"));
    }
}
