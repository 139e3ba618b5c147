package com.galdarix.user.center.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.user.center.OAuth.IHAPIEventHanlder;
import com.galdarix.user.center.auth.TokenManager;
import com.galdarix.user.center.model.modelbase.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account site's redirect back to the app carries the authorization code, or the reason it failed. */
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

    /**
     * Through the app: the redirect to ubot://oauth, as AuthActivity sends it, opens the app's AuthEntryActivity
     * (not another app), which trades the code for the user's token and goes on to the main screen.
     */
    @Test
    public void redirectOpensTheAuthEntryWhichTakesTheUsersToken() {
        String user = SignInApi.addAccount("13800000010", "secret12");
        AppHost host = LockScreens.signedIn("13800000010");
        assertFalse(TokenManager.getInstance().isUserLoggedIn());
        host.current().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("ubot://oauth?code=" + SignInApi.authorizationCode("13800000010"))));
        host.waitFor("the user's token for the code", () -> TokenManager.getInstance().isUserLoggedIn());
        host.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        assertEquals("[]", host.leftToOtherApps.toString());
        assertEquals(user, SignInApi.userIdForToken(TokenManager.getInstance().getAuthorization().replaceFirst("^\\S+ ", "")));
    }
}
