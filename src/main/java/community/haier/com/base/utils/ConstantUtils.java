/*
 * Preference keys for the community SDK's app key, secret and token.
 */
package community.haier.com.base.utils;

/**
 * 社区 SDK 保存在 SharedPreferences 中的键。
 */
public class ConstantUtils {

    public static final String KEY_APP_KEY = "ct_sdk_appkey";
    public static final String KEY_SECRET = "ct_sdk_secret";
    public static final String KEY_TOKEN = "ct_sdk_token";
}
