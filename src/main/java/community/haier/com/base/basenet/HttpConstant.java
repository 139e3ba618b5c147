/*
 * Mutable public static settings: a Base64 public key, a client name, an app secret, a page URL,
 * and a client id and secret read from JVM system properties.
 */
package community.haier.com.base.basenet;

public class HttpConstant {
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSRB4XNpUzZriukY8ztmxgzA1eF6JtdChWiFwySDnTru4HoxYD9wyU9ZZ/VMXnxJDRc0b9XO40rAJevxTlwfxLUzEWqnQwQKbBrIvWw3uWJNIk4QrZ+WX49jpRF785rrfOvjGYHHW6+cBNDdZAaee359PMF45gnzGnXjfydLl6kwIDAQAB";
    /**
     * System.getProperty returns null when the property is unset.
     */
    public static String CLIENT_ID = System.getProperty("ubot.clientId");
    public static String CLIENT_SECRET = System.getProperty("ubot.clientSecret");
    public static String clientName="anzhu";
    public static String appSecret="YOUR_APP_SECRET";
    public static String htmlPageUrl = "http://portal.vendor-net.example/fastdfs/group1/M00/00/00/Cp8ugVtRSjiAOBl0AACD9os8Xp405.html";

}
