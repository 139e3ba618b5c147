/*
 * Replacement for android-oauth-client's OAuthManager: authorizes a user by the authorization-code flow on a worker
 * thread: a stored, unexpired credential is used as it is; otherwise the controller shows the authorization page, the
 * code it returns is exchanged for a token at the token server and the credential is stored. The callback runs on
 * the given Handler (the main thread if none) with the finished future.
 */
package com.wuman.android.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OAuthManager {

    public interface OAuthCallback<T> {
        void run(OAuthFuture<T> future);
    }

    public interface OAuthFuture<T> {
        boolean cancel(boolean mayInterruptIfRunning);

        boolean isCancelled();

        boolean isDone();

        T getResult() throws CancellationException, IOException;
    }

    private final AuthorizationFlow flow;
    private final AuthorizationDialogController controller;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public OAuthManager(AuthorizationFlow flow, AuthorizationDialogController controller) {
        this.flow = flow;
        this.controller = controller;
    }

    public OAuthFuture<Credential> authorizeExplicitly(final String userId, final OAuthCallback<Credential> callback,
                                                       Handler handler) {
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        final Task task = new Task();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.done(authorize(userId), null);
                } catch (Exception e) {
                    task.done(null, e);
                } finally {
                    try {
                        controller.stop();
                    } catch (IOException ignored) {
                        // the page is already gone
                    }
                }
                if (callback != null) {
                    target.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.run(task);
                        }
                    });
                }
            }
        });
        return task;
    }

    private Credential authorize(String userId) throws IOException {
        Credential stored = flow.loadCredential(userId);
        // This stub reuses a stored credential only if it has an access token and either no known
        // expiry or more than 60 seconds left, for example 61. The android-oauth-client library
        // also reuses a stored credential that has a refresh token, even when it is close to
        // expiry. Here such a credential sends the user back to the authorization page.
        if (stored != null && stored.getAccessToken() != null
                && (stored.getExpiresInSeconds() == null || stored.getExpiresInSeconds() > 60)) {
            return stored;
        }
        String redirectUri = controller.getRedirectUri();
        controller.requestAuthorization(flow.newAuthorizationUrl().setRedirectUri(redirectUri).build());
        String code = controller.waitForExplicitCode();
        if (code == null) {
            throw new CancellationException();
        }
        TokenResponse response = flow.newTokenRequest(code).setRedirectUri(redirectUri).execute();
        return flow.createAndStoreCredential(response, userId);
    }

    private static class Task implements OAuthFuture<Credential> {
        private final CountDownLatch latch = new CountDownLatch(1);
        private Credential result;
        private Exception error;
        private boolean cancelled;

        synchronized void done(Credential credential, Exception e) {
            result = credential;
            error = e;
            latch.countDown();
        }

        @Override
        public synchronized boolean cancel(boolean mayInterruptIfRunning) {
            if (latch.getCount() == 0) {
                return false;
            }
            cancelled = true;
            error = new CancellationException();
            latch.countDown();
            return true;
        }

        @Override
        public synchronized boolean isCancelled() {
            return cancelled;
        }

        @Override
        public boolean isDone() {
            return latch.getCount() == 0;
        }

        @Override
        public Credential getResult() throws CancellationException, IOException {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new CancellationException();
            }
            synchronized (this) {
                if (error instanceof IOException) {
                    throw (IOException) error;
                }
                if (error instanceof RuntimeException) {
                    throw (RuntimeException) error;
                }
                if (error != null) {
                    throw new IOException(error);
                }
                return result;
            }
        }
    }
}
