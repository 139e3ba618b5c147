package com.galdarix.ubot.manager;

import com.galdarix.ubot.bean.TokenBean;
import com.galdarix.ubot.utils.GsonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {

    @Test
    public void anObjectIsStoredAsJsonAndReadBackAndAMissingKeyIsNull() {
        DataBaseManager db = DataBaseManager.getInstance();
        assertNull(db.queryData("gateway_token", TokenBean.class));

        db.addData("gateway_token", GsonTools.fromJson2("{\"access_token\":\"abc\",\"expires_in\":7200}", TokenBean.class));

        TokenBean read = db.queryData("gateway_token", TokenBean.class);
        assertEquals("abc", read.getAccess_token());
        assertEquals(7200L, read.getExpires_in());
    }
}
