/*
 * Replacement for android-oauth-client's ImplicitResponseUrl: the redirect URL of an implicit grant.
 */
package com.wuman.android.auth.oauth2.implicit;

import com.google.api.client.http.GenericUrl;

public class ImplicitResponseUrl extends GenericUrl {
}
