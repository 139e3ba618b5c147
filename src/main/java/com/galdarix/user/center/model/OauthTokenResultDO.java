/*
 * Holds the id_token, scope and token_type fields of a token response, mapped through their @Key
 * names. set and clone are overridden only so they return this subtype and chained calls keep
 * their type.
 */
package com.galdarix.user.center.model;

import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;

public class OauthTokenResultDO extends GenericData {

	@Key("id_token")
	private String id_token;

	@Key("scope")
	private String scope;
	
	@Key("token_type")
	private String token_type;
	

	public final String getId_token() {
		return id_token;
	}


	public final String getScope() {
		return scope;
	}

	
	public final String getToken_type() {
		return token_type;
	}

	@Override
	public OauthTokenResultDO set(String fieldName, Object value) {
	    return (OauthTokenResultDO) super.set(fieldName, value);
	}

	@Override
	public OauthTokenResultDO clone() {
	    return (OauthTokenResultDO) super.clone();
	}
}
