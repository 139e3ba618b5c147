/*
 * Mutable public static strings, each holding one error code name such as invalid_token or
 * unauthorized.
 */
package community.haier.com.base.basenet;

public class ErrorMsg {

    public static String errorInvalidRequest =  "invalid_request";
    public static String errorUnauthorized = "unauthorized";
    public static String errorInvalidToken = "invalid_token";
    public static String errorIdentifierPhone = "identifierPhone";
    public static String errorAvailable = "available";
}
