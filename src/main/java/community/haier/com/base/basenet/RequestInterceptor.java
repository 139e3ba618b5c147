/*
 * Signs each outgoing request. It reads the stored client id, app key, secret, token and version
 * through SPUtils with BaseManager's context. It then hashes them together with the request body
 * and a millisecond timestamp into an MD5 hex signature and adds the results as headers.
 * BaseManager.saveClientInfo must run first, otherwise SPUtils receives a null context.
 */
package community.haier.com.base.basenet;

import community.haier.com.base.BaseManager;
import community.haier.com.base.utils.ConstantUtils;
import community.haier.com.base.utils.SPUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.apache.commons.lang3.StringUtils;

public class RequestInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        // Milliseconds since the epoch as text; the same string goes into the hash and the
        // timestamp header.
        String timestampreal = System.currentTimeMillis() + "";
        // Each value falls back to an empty string when missing, which then drops out of the
        // concatenated text.
        String client_id = SPUtils.getString(BaseManager.getInstance().getContext(), ConstantUtils.KEY_APP_KEY, "");
        String secret_key = SPUtils.getString(BaseManager.getInstance().getContext(), ConstantUtils.KEY_SECRET, "");
        String appv = SPUtils.getString(BaseManager.getInstance().getContext(), "ct_sdk_v", "");
        String token = SPUtils.getString(BaseManager.getInstance().getContext(), ConstantUtils.KEY_TOKEN, "");
        String new_client_id = SPUtils.getString(BaseManager.getInstance().getContext(), "ct_sdk_clientid", "");

        //用于发送post请求时候拼接参数
        String postParam = "";
        //post请求体中的参数
        if (chain.request().body() instanceof FormBody) {
            // A form body writes out as its URL-encoded text, for example a=1&b=2, which is signed
            // as is.
            Buffer buffer = new Buffer();
            chain.request().body().writeTo(buffer);

            Charset UTF8 = Charset.forName("UTF-8");

            postParam = buffer.readString(UTF8);
        } else {
            //post up报文
            if (chain.request().url().queryParameterNames().isEmpty() && chain.request().body() != null) {
                Buffer buffer = new Buffer();
                chain.request().body().writeTo(buffer);
                Charset UTF8 = Charset.forName("UTF-8");

                // The charset comes from the content type when it names one, and UTF-8 otherwise.
                Charset charset = UTF8;
                MediaType contentType = chain.request().body().contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                // Bodies that isPlainText judges binary contribute an empty string to the
                // signature.
                if (isPlainText(buffer)) {
                    postParam = buffer.readString(charset);
                } else {
                    postParam = "";
                }
            } else {
                // 带查询参数的请求不把请求体计入签名
                chain.request().method().equals("POST");
            }
        }

        // Strips spaces, tabs, carriage returns and newlines from the signed text only, so {"a":
        // 1} is signed as {"a":1} while the sent body keeps its whitespace.
        if (StringUtils.isNotBlank(postParam)) {
            postParam = postParam.replaceAll(" ", "").replaceAll("\t", "").replaceAll("\r", "").replaceAll("\n", "");
        }
        // The order is fixed: with client id c, key k, body x=1, timestamp 123, secret s and
        // version 2, the text is ckx=1123s2.
        String text = new_client_id + client_id + postParam + "" + timestampreal + secret_key + appv;
        String sign = md5(text);

        // Adds six headers; the secret is only hashed and is never sent.
        Request request =
                chain.request().newBuilder().addHeader("client_id", new_client_id).addHeader("access_token", token).addHeader("app_key", client_id).addHeader("sign", sign).addHeader("timestamp", timestampreal).addHeader("v", appv).build();

        return chain.proceed(request);
    }

    /**
     * Copies at most the first 64 bytes into a separate buffer, so the original keeps its whole
     * content for the later read, then decodes up to 16 code points.
     */
    static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // A control character other than whitespace marks the body as binary: a zero byte
                // returns false, while a newline or tab is accepted.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * md5算法
     *
     * @param str ：String
     * @return String，失败时为空串
     */
    public static String md5(String str) {
        // On any failure the empty string is returned, and that empty value then becomes the sign
        // header.
        String encode = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = str.getBytes("UTF-8");
            byte[] digest = md5.digest(bs);
            encode = toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    public static String toHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed, so adding 256 maps -1 to 255, which prints as ff; values
            // under 16 get a leading zero, so 5 prints as 05 and every byte yields two hex digits.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }
}
