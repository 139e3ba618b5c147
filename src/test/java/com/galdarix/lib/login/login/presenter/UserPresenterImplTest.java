/*
 * Drives UserPresenterImpl.login against HTTP servers and watches the outcome through Screen, a
 * LoginView that records failure types and the signed-in user id. One test signs in to a new
 * account with a wrong and then the right password, checking the error dialog and the stored
 * tokens; the other points the presenter at a local server that answers with an HTML 502 page and
 * checks the network-failure toast. Both wait through runUntil, which advances the main looper
 * while network threads work.
 */
package com.galdarix.lib.login.login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.galdarix.lib.login.R;
import com.galdarix.lib.login.login.result.HaierStandardUserInfo;
import com.galdarix.lib.login.login.view.LoginView;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;

import community.haier.com.base.utils.SPUtils;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.galdarix.ubot.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

/** The sign-in rules: the password goes encrypted to the sign-in API; a wrong one shows the password error, a right one stores the tokens. */
@RunWith(RobolectricTestRunner.class)
public class UserPresenterImplTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /**
     * Only onFailure and loginSuccess record anything; the other callbacks are ignored.
     */
    static class Screen implements LoginView {
        final List<String> failures = new ArrayList<>();
        String signedInUser;

        /**
         * Failure types are kept in order, so failures.get(0) is the first reported.
         */
        @Override public void onFailure(String type, String message) { failures.add(type); }
        @Override public void loginSuccess(String tag, String uhomeToken, String userId) { signedInUser = userId; }
        @Override public void registerSuccess() { }
        @Override public void verificationCode(String token, String image) { }
        @Override public void avaliable(Boolean avaliable) { }
        @Override public void smsCode(Boolean smsCode) { }
        @Override public void getUserInfo(HaierStandardUserInfo userInfo) { }
    }

    /**
     * The base URL is the ubot.accountApiHost property plus a trailing slash; client id and secret
     * come from SignInApi, and the grant is "password".
     */
    private static void login(UserPresenterImpl presenter, String phone, String password) {
        presenter.login(System.getProperty("ubot.accountApiHost") + "/", SignInApi.CLIENT_ID, SignInApi.CLIENT_SECRET, "password",
                "encrypt_password", phone, password, "type_uhome_common_token", "client", "MB-UBOT-0009", "sign", "", "");
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Real-time deadline of AppHost.WAIT ms; the condition is checked before each round, so
        // one already true returns at once.
        for (long end = System.currentTimeMillis() + AppHost.WAIT; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the sign-in API");
            // Runs main-looper work due within the next 50 ms, then sleeps so background threads
            // can post their responses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    @Test
    public void wrongPasswordShowsThePasswordErrorAndTheRightOneStoresTheTokens() throws Exception {
        // addAccount registers the phone and password and returns the user id a sign-in should
        // yield.
        String userId = SignInApi.addAccount("13700000001", "secret01");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        UserPresenterImpl presenter = new UserPresenterImpl(activity, screen);
        presenter.attachView(screen);

        // secret02 is not the account's password, so this sign-in must fail.
        login(presenter, "13700000001", "secret02");
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("login", screen.failures.get(0));
        // The dialog must show the password-error string, not a generic failure.
        assertEquals(activity.getString(R.string.login_psw_error),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        login(presenter, "13700000001", "secret01");
        runUntil(() -> screen.signedInUser != null);
        assertEquals(userId, screen.signedInUser);
        // The stored access_token must belong to this user, as SignInApi maps it back to the user
        // id.
        assertEquals(SignInApi.userIdForToken(SPUtils.getString(activity, "access_token")), userId);
        assertNotNull(SPUtils.getString(activity, "refresh_token"));
    }

    @Test
    public void aGatewayErrorPageAtSignInShowsTheNetworkFailure() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            // The exact body length is declared before the body is written; close ends the
            // exchange.
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Screen screen = new Screen();
            UserPresenterImpl presenter = new UserPresenterImpl(activity, screen);
            presenter.attachView(screen);
            presenter.login("http://127.0.0.1:" + gateway.getAddress().getPort() + "/", SignInApi.CLIENT_ID, SignInApi.CLIENT_SECRET,
                    "password", "encrypt_password", "13700000002", "secret01", "type_uhome_common_token", "client", "MB-UBOT-0009", "sign", "", "");
            // This failure shows a toast, not a dialog as with the wrong password.
            runUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("login", screen.failures.get(0));
            assertEquals(activity.getString(R.string.fail_net), ShadowToast.getTextOfLatestToast());
        } finally {
            // In finally, so the server stops even when an assertion fails; 0 means no delay for
            // open exchanges.
            gateway.stop(0);
        }
    }
}
