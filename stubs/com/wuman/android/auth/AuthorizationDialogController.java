/*
 * Replacement for android-oauth-client's AuthorizationDialogController: shows the authorization page and hands back
 * the code it redirects with.
 */
package com.wuman.android.auth;

import java.io.IOException;

public interface AuthorizationDialogController {

    String getRedirectUri() throws IOException;

    /** Shows the page at the authorization URL. */
    void requestAuthorization(String authorizationRequestUrl) throws IOException;

    /** Waits for the redirect and returns its code (IOException with the error, CancellationException if closed). */
    String waitForExplicitCode() throws IOException;

    /** Closes the page. */
    void stop() throws IOException;
}
