package com.galdarix.user.center.model;

/**
 * A client or user token of the user center.
 */
public class AccessToken extends AccessTokenResultDO {
}
