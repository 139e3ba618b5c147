package com.galdarix.user.center.openapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.galdarix.user.center.OAuth.IHAPIEventHanlder;
import com.galdarix.user.center.model.modelbase.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the account site's redirect back to the app carries the authorization code, or the reason it failed. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterApiTest {

    @Test
    public void redirectGivesTheCodeOrTheError() {
        final List<SendAuth.Resp> answers = new ArrayList<>();
        IHAPIEventHanlder handler = new IHAPIEventHanlder() {
            @Override
            public void onResp(SendAuth.Resp resp) {
                answers.add(resp);
            }
        };
        UserCenterApi.handlerIntent(new Intent().setData(Uri.parse("ubot://oauth?code=abc123")), handler);
        UserCenterApi.handlerIntent(new Intent().setData(Uri.parse("ubot://oauth?error=access_denied")), handler);

        assertEquals(0, answers.get(0).getErrorCode());
        assertEquals("abc123", answers.get(0).getCode());
        assertEquals(-1, answers.get(1).getErrorCode());
        assertEquals("access_denied", answers.get(1).getErrorMsg());
    }
}
