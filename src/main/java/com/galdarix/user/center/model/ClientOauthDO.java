/*
 * Write-only token-request form whose field names are the form keys, matching
 * ParamConverter.toMap, which sends each non-null field under its own name.
 */
package com.galdarix.user.center.model;

/**
 * The form of a token request (client credentials or authorization code).
 */
public class ClientOauthDO {
    private String client_id;
    private String client_secret;
    /**
     * Chooses the grant; code and redirect_uri go with the authorization-code grant.
     */
    private String grant_type;
    private String code;
    private String redirect_uri;

    public void setClient_id(String client_id) { this.client_id = client_id; }
    public void setClient_secret(String client_secret) { this.client_secret = client_secret; }
    public void setGrant_type(String grant_type) { this.grant_type = grant_type; }
    public void setCode(String code) { this.code = code; }
    public void setRedirect_uri(String redirect_uri) { this.redirect_uri = redirect_uri; }
}
