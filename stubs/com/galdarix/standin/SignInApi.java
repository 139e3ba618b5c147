/*
 * Stand-in server: the sign-in API (token, refresh, SMS code, captcha, register, user info, binding a phone to a social
 * login, password rules and reset) that lib.login's ServiceApi and the user-center classes call, keeping accounts in
 * memory. Requests with fields take them as a JSON body or as form fields.
 * It holds its own RSA key pair: the app sends the password AES-encrypted under a random salt and the salt RSA-encrypted
 * under the server's public key (HttpConstant.publicKey), so StandInServers points that setting at this server's key.
 * SMS codes are not sent anywhere: they are printed and kept for smsCode(phone).
 * Pages: /forget-password (the reset form: a phone, its SMS code and the new password), /oauth/authorize (the user
 * center's sign-in form, which hands the redirect URI an authorization code), /html/privacypolicy.html and
 * /html/installprotocol.html. User info carries the phone as mobile and as phone_number (with phone_number_verified).
 * Authorization codes (what the authorize page hands the redirect URI) and WeChat login codes (what the WeChat app hands
 * back) come from authorizationCode(phone) / wechatCode(openId); each is good for one exchange, an unknown one is refused.
 */
package com.galdarix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class SignInApi {

    public static final String CLIENT_ID = "ubot-standin-client";
    public static final String CLIENT_SECRET = "ubot-standin-secret";
    static final int EXPIRES_IN = 7200;
    static final long SMS_VALID_MS = 5 * 60 * 1000L;
    static final long SMS_INTERVAL_MS = 60 * 1000L;

    static class Account {
        String userId;
        String phone;
        String password;
        String nickname;
        String avatarUrl;
        /** social type + "/" + open id of the third-party logins bound to this phone. */
        java.util.Set<String> socials = ConcurrentHashMap.newKeySet();
    }

    static class Token {
        String accessToken;
        String refreshToken;
        /** null for an app (client) token. */
        Account account;
    }

    static class Code {
        String value;
        long sentAt;
    }

    private static final KeyPair KEYS;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Token> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, Token> REFRESH = new ConcurrentHashMap<>();
    /** phone + "/" + scenario -> last SMS code sent. */
    private static final Map<String, Code> SMS = new ConcurrentHashMap<>();
    /** captcha token -> answer. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static volatile String lastCaptchaAnswer;
    /** authorization code -> account; WeChat login code -> WeChat open id. */
    private static final Map<String, Account> AUTH_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> WECHAT_CODES = new ConcurrentHashMap<>();

    static {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            KEYS = gen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key the app must encrypt the salt with (base64 X.509), like HttpConstant.publicKey. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    public static void register(StandInHttp http) {
        http.route("/oauth/token", SignInApi::token);
        http.route("/v1/users/identifier-available", SignInApi::identifierAvailable);
        http.route("/v1/captcha", SignInApi::captcha);
        http.route("/v2/sms-verification-code/send", SignInApi::sendSms);
        http.route("/v1/signup/cipher", SignInApi::signUp);
        http.route("/v2/haier/userinfo", SignInApi::userInfo);
        http.route("/v2/user/avatar/history", SignInApi::avatarHistory);
        http.route("/uhome/signout", SignInApi::signOut);
        http.route("/v1/users/bind-mobile", SignInApi::bindMobile);
        http.route("/v1/password/limit", SignInApi::passwordLimit);
        http.route("/v1/password/reset", SignInApi::resetPassword);
        http.route("/v1/social/wechat/access-token", SignInApi::wechatToken);
        http.route("/forget-password", SignInApi::forgetPasswordPage);
        http.route("/oauth/authorize", SignInApi::authorizePage);
        http.route("/html/privacypolicy.html", req -> page("隐私政策", "<p>本应用仅为提供智能家居服务收集账号、设备与家庭信息。</p>"));
        http.route("/html/installprotocol.html", req -> page("安装协议", "<p>设备由用户按说明书自行安装或预约安装。</p>"));
    }

    /** Creates an account as the sign-up endpoint does (for a start command or a test that needs a registered user). */
    public static synchronized String addAccount(String phone, String password) {
        Account a = ACCOUNTS.get(phone);
        if (a == null) {
            a = new Account();
            a.userId = String.valueOf(100000 + ACCOUNTS.size() + 1);
            a.phone = phone;
            a.nickname = "user" + phone.substring(Math.max(0, phone.length() - 4));
            ACCOUNTS.put(phone, a);
        }
        a.password = password;
        return a.userId;
    }

    /** An authorization code for a registered phone, as the authorize page issues it after sign-in, or null. */
    public static String authorizationCode(String phone) {
        Account a = ACCOUNTS.get(phone);
        if (a == null) return null;
        String code = UUID.randomUUID().toString();
        AUTH_CODES.put(code, a);
        return code;
    }

    /** A WeChat login code for a WeChat user, as the WeChat app hands it back after the user agrees. */
    public static String wechatCode(String openId) {
        String code = UUID.randomUUID().toString();
        WECHAT_CODES.put(code, openId);
        return code;
    }

    /** The last SMS code sent to a phone for a scenario ("login", "registration"), or null. */
    public static String smsCode(String phone, String scenario) {
        Code c = SMS.get(phone + "/" + scenario);
        return c == null ? null : c.value;
    }

    /** The answer of the last captcha this server issued (what the user reads off the image), or null. */
    public static String lastCaptchaAnswer() {
        return lastCaptchaAnswer;
    }

    /** The user id a user access token belongs to, or null (for the cloud API stand-in). */
    public static String userIdForToken(String accessToken) {
        Token t = accessToken == null ? null : TOKENS.get(accessToken.replaceFirst("^(?i)bearer\\s+", "").trim());
        return t == null || t.account == null ? null : t.account.userId;
    }

    /** The phone of a user id, or null. */
    public static String phoneOf(String userId) {
        for (Account a : ACCOUNTS.values()) if (a.userId.equals(userId)) return a.phone;
        return null;
    }

    private static StandInHttp.Resp error(int status, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return StandInHttp.Resp.json(status, o.toString());
    }

    private static StandInHttp.Resp ok(Object body) {
        return StandInHttp.Resp.json(200, GSON.toJson(body));
    }

    private static StandInHttp.Resp token(StandInHttp.Req req) {
        if (!CLIENT_ID.equals(req.param("client_id")) || !CLIENT_SECRET.equals(req.param("client_secret"))) {
            return error(401, "invalid_client");
        }
        String grant = req.param("grant_type");
        if ("client_credentials".equals(grant)) {
            return ok(issue(null));
        }
        if ("refresh_token".equals(grant)) {
            Token old = REFRESH.remove(String.valueOf(req.param("refresh_token")));
            if (old == null || old.account == null) return error(401, "invalid_grant");
            TOKENS.remove(old.accessToken);
            return ok(issue(old.account));
        }
        if ("authorization_code".equals(grant)) {
            Account account = AUTH_CODES.remove(String.valueOf(req.param("code")));
            return account == null ? error(400, "invalid_grant") : ok(issue(account));
        }
        if (!"password".equals(grant)) return error(400, "unsupported_grant_type");
        String phone = req.param("username");
        Account account = phone == null ? null : ACCOUNTS.get(phone);
        if (account == null) return error(400, "username_not_found");
        if ("sms".equals(req.param("connection"))) {
            Code code = SMS.get(phone + "/login");
            if (code == null || !code.value.equals(req.param("password"))) return error(400, "bad_credentials");
            SMS.remove(phone + "/login");
            return ok(issue(account));
        }
        String password = decrypt(req.param("password"), req.param("sesame"));
        if (password == null || !password.equals(account.password)) return error(400, "bad_credentials");
        return ok(issue(account));
    }

    private static Map<String, String> issue(Account account) {
        Token t = new Token();
        t.accessToken = UUID.randomUUID().toString();
        t.refreshToken = UUID.randomUUID().toString();
        t.account = account;
        TOKENS.put(t.accessToken, t);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("access_token", t.accessToken);
        m.put("token_type", "Bearer");
        m.put("expires_in", String.valueOf(EXPIRES_IN));
        if (account != null) {
            REFRESH.put(t.refreshToken, t);
            m.put("refresh_token", t.refreshToken);
            m.put("uhome_access_token", "uhome-" + t.accessToken);
            m.put("uhome_user_id", account.userId);
        }
        return m;
    }

    /** AES/CBC password under the salt, the salt RSA-encrypted under this server's key (see EncryptUtils). */
    private static String decrypt(String password, String sesame) {
        if (password == null || sesame == null) return null;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            byte[] salt = rsa.doFinal(Base64.getMimeDecoder().decode(sesame));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(salt, "AES"), new IvParameterSpec(salt));
            return new String(aes.doFinal(Base64.getMimeDecoder().decode(password)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Token bearer(StandInHttp.Req req) {
        String auth = req.headers.get("Authorization");
        return auth == null ? null : TOKENS.get(auth.replaceFirst("^(?i)bearer\\s+", "").trim());
    }

    private static StandInHttp.Resp identifierAvailable(StandInHttp.Req req) {
        if (bearer(req) == null) return error(401, "invalid_token");
        String phone = req.param("identifier");
        if (phone == null || phone.isEmpty()) return error(400, "invalid_request");
        Map<String, Boolean> m = new LinkedHashMap<>();
        m.put("available", !ACCOUNTS.containsKey(phone));
        return ok(m);
    }

    private static StandInHttp.Resp captcha(StandInHttp.Req req) throws Exception {
        if (bearer(req) == null) return error(401, "invalid_token");
        String answer = String.valueOf(1000 + RANDOM.nextInt(9000));
        String token = UUID.randomUUID().toString();
        CAPTCHAS.put(token, answer);
        lastCaptchaAnswer = answer;
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.drawString(answer, 20, 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("captcha_token", token);
        m.put("captcha_image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return ok(m);
    }

    private static StandInHttp.Resp sendSms(StandInHttp.Req req) {
        if (bearer(req) == null) return error(401, "invalid_token");
        JsonObject body = fields(req);
        String phone = str(body, "phone_number");
        String scenario = str(body, "scenario");
        if (phone == null || !phone.matches("1\\d{10}")) return error(400, "invalid_phone_number");
        if ("registration".equals(scenario) || "reset_password".equals(scenario)) {
            String answer = CAPTCHAS.get(String.valueOf(str(body, "captcha_token")));
            if (answer == null || !answer.equals(str(body, "captcha_answer"))) return error(400, "captcha_answer_error");
            CAPTCHAS.remove(str(body, "captcha_token"));
            if ("registration".equals(scenario) && ACCOUNTS.containsKey(phone)) return error(400, "phone_number_occupied");
            if ("reset_password".equals(scenario) && !ACCOUNTS.containsKey(phone)) return error(400, "username_not_found");
        }
        String key = phone + "/" + scenario;
        Code last = SMS.get(key);
        long now = System.currentTimeMillis();
        if (last != null && now - last.sentAt < SMS_INTERVAL_MS) return error(400, "too_often");
        Code code = new Code();
        code.value = String.format("%06d", RANDOM.nextInt(1000000));
        code.sentAt = now;
        SMS.put(key, code);
        System.out.println("[stand-in sign-in API] SMS code for " + phone + " (" + scenario + "): " + code.value);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        return ok(m);
    }

    private static StandInHttp.Resp signUp(StandInHttp.Req req) {
        if (bearer(req) == null) return error(401, "invalid_token");
        JsonObject body = GSON.fromJson(req.body, JsonObject.class);
        String phone = str(body, "phone_number");
        Code code = phone == null ? null : SMS.get(phone + "/registration");
        if (code == null || !code.value.equals(str(body, "verification_code"))) return error(400, "verification_code_not_match");
        if (System.currentTimeMillis() - code.sentAt > SMS_VALID_MS) return error(400, "verification_code_expired");
        String password = decrypt(str(body, "password"), str(body, "sesame"));
        if (password == null || password.length() < 6 || password.length() > 20) return error(400, "invalid_password");
        if (ACCOUNTS.containsKey(phone)) return error(400, "phone_number_occupied");
        SMS.remove(phone + "/registration");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("success", addAccount(phone, password));
        return ok(m);
    }

    private static StandInHttp.Resp userInfo(StandInHttp.Req req) {
        Token t = bearer(req);
        if (t == null || t.account == null) return error(401, "invalid_token");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userId", t.account.userId);
        m.put("mobile", t.account.phone);
        m.put("phone_number", t.account.phone);
        m.put("phone_number_verified", "true");
        m.put("nickname", t.account.nickname);
        m.put("avatarUrl", t.account.avatarUrl);
        return ok(m);
    }

    private static StandInHttp.Resp avatarHistory(StandInHttp.Req req) {
        Token t = bearer(req);
        if (t == null || t.account == null) return error(401, "invalid_token");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("result", t.account.avatarUrl == null ? new String[0] : new String[]{t.account.avatarUrl});
        return ok(m);
    }

    private static StandInHttp.Resp signOut(StandInHttp.Req req) {
        Token t = bearer(req);
        if (t == null) return error(401, "invalid_token");
        TOKENS.remove(t.accessToken);
        REFRESH.remove(t.refreshToken);
        return ok(new LinkedHashMap<String, String>());
    }

    /** Binds a third-party login to a phone proven by its "login" SMS code (making the account if new); answers a user token. */
    private static StandInHttp.Resp bindMobile(StandInHttp.Req req) {
        if (bearer(req) == null) return error(401, "invalid_token");
        JsonObject body = fields(req);
        String phone = str(body, "phone_number");
        String type = str(body, "social_type");
        String openId = str(body, "social_open_id");
        if (type == null || openId == null || str(body, "social_access_token") == null) return error(400, "invalid_request");
        Code code = phone == null ? null : SMS.get(phone + "/login");
        if (code == null || !code.value.equals(str(body, "verification_code"))) return error(400, "verification_code_not_match");
        if (System.currentTimeMillis() - code.sentAt > SMS_VALID_MS) return error(400, "verification_code_expired");
        SMS.remove(phone + "/login");
        Account account;
        synchronized (SignInApi.class) {
            if (!ACCOUNTS.containsKey(phone)) addAccount(phone, null);
            account = ACCOUNTS.get(phone);
        }
        account.socials.add(type + "/" + openId);
        return ok(issue(account));
    }

    /** The password rules sign-up and reset check (6 to 20 characters, no required kinds). */
    private static StandInHttp.Resp passwordLimit(StandInHttp.Req req) {
        if (bearer(req) == null) return error(401, "invalid_token");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lengthMin", 6);
        m.put("lengthMax", 20);
        m.put("hasUpperCase", false);
        m.put("hasLowerCase", false);
        m.put("hasNumber", false);
        m.put("hasSpecialChar", false);
        return ok(m);
    }

    /** Sets a new password for the phone proven by its "reset_password" SMS code. */
    private static StandInHttp.Resp resetPassword(StandInHttp.Req req) {
        if (bearer(req) == null) return error(401, "invalid_token");
        JsonObject body = fields(req);
        String phone = str(body, "phone_number");
        Code code = phone == null ? null : SMS.get(phone + "/reset_password");
        if (code == null || !code.value.equals(str(body, "verification_code"))) return error(400, "verification_code_not_match");
        if (System.currentTimeMillis() - code.sentAt > SMS_VALID_MS) return error(400, "verification_code_expired");
        String password = str(body, "password");
        if (password == null || password.length() < 6 || password.length() > 20) return error(400, "invalid_password");
        if (!password.equals(str(body, "confirm_password"))) return error(400, "password_not_match");
        Account account = ACCOUNTS.get(phone);
        if (account == null) return error(400, "username_not_found");
        SMS.remove(phone + "/reset_password");
        account.password = password;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        return ok(m);
    }

    /** Exchanges a WeChat login code (once) for a WeChat token and open id, as WeChat's token endpoint answers. */
    private static StandInHttp.Resp wechatToken(StandInHttp.Req req) {
        if (!CLIENT_ID.equals(req.param("client_id")) || !CLIENT_SECRET.equals(req.param("client_secret"))) {
            return error(401, "invalid_client");
        }
        String openId = WECHAT_CODES.remove(String.valueOf(req.param("code")));
        if (openId == null) return error(400, "invalid_code");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", UUID.randomUUID().toString());
        m.put("expires_in", EXPIRES_IN);
        m.put("openid", openId);
        return ok(m);
    }

    /**
     * The account site's reset page: a form that sends a reset SMS code to a phone (POST /forget-password/sms
     * {phone_number}) and a form that sets the account's new password from that phone and code (POST /forget-password
     * {phone_number, verification_code, password}); each answers a page telling the result.
     */
    private static StandInHttp.Resp forgetPasswordPage(StandInHttp.Req req) {
        String form = "<form method=\"post\" action=\"/forget-password/sms\"><input name=\"phone_number\" placeholder=\"手机号\">"
                + "<button>获取验证码</button></form><form method=\"post\" action=\"/forget-password\"><input name=\"phone_number\" "
                + "placeholder=\"手机号\"><input name=\"verification_code\" placeholder=\"验证码\"><input name=\"password\" "
                + "type=\"password\" placeholder=\"新密码\"><button>重置密码</button></form>";
        if (!"POST".equals(req.method)) return page("找回密码", form);
        String phone = req.param("phone_number");
        Account account = phone == null ? null : ACCOUNTS.get(phone);
        if (account == null) return page("找回密码", "<p>该手机号未注册</p>" + form);
        if (req.path.equals("/forget-password/sms")) {
            Code code = new Code();
            code.value = String.format("%06d", RANDOM.nextInt(1000000));
            code.sentAt = System.currentTimeMillis();
            SMS.put(phone + "/reset_password", code);
            System.out.println("[stand-in sign-in API] SMS code for " + phone + " (reset_password): " + code.value);
            return page("找回密码", "<p>验证码已发送</p>" + form);
        }
        Code code = SMS.get(phone + "/reset_password");
        String password = String.valueOf(req.param("password"));
        if (code == null || !code.value.equals(req.param("verification_code")) || System.currentTimeMillis() - code.sentAt > SMS_VALID_MS) {
            return page("找回密码", "<p>验证码错误或已过期</p>" + form);
        }
        if (password.length() < 6 || password.length() > 20) return page("找回密码", "<p>密码须为6-20位</p>" + form);
        SMS.remove(phone + "/reset_password");
        account.password = password;
        return page("找回密码", "<p>密码已重置，请用新密码登录</p>");
    }

    /**
     * The user center's authorize page: a sign-in form for the client's redirect_uri; a right phone and password sends
     * the browser to redirect_uri?code=&state= with a fresh authorization code (authorizationCode).
     */
    private static StandInHttp.Resp authorizePage(StandInHttp.Req req) throws java.io.UnsupportedEncodingException {
        if (!CLIENT_ID.equals(req.param("client_id")) || req.param("redirect_uri") == null) return error(400, "invalid_client");
        String hidden = "";
        for (String k : new String[]{"client_id", "redirect_uri", "state"}) {
            if (req.param(k) != null) hidden += "<input type=\"hidden\" name=\"" + k + "\" value=\"" + req.param(k).replace("\"", "&quot;") + "\">";
        }
        String form = "<form method=\"post\" action=\"/oauth/authorize\">" + hidden + "<input name=\"phone_number\" placeholder=\"手机号\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"密码\"><button>授权登录</button></form>";
        if (!"POST".equals(req.method)) return page("授权登录", form);
        Account account = req.param("phone_number") == null ? null : ACCOUNTS.get(req.param("phone_number"));
        if (account == null || account.password == null || !account.password.equals(req.param("password"))) {
            return page("授权登录", "<p>手机号或密码错误</p>" + form);
        }
        String to = req.param("redirect_uri") + (req.param("redirect_uri").contains("?") ? "&" : "?") + "code="
                + authorizationCode(account.phone) + (req.param("state") == null ? "" : "&state=" + java.net.URLEncoder.encode(req.param("state"), "UTF-8"));
        return page("授权登录", "<meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"><a href=\"" + to + "\">继续</a>");
    }

    private static StandInHttp.Resp page(String title, String body) {
        return new StandInHttp.Resp(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    /** The request's fields: its form fields, or else its JSON body. */
    private static JsonObject fields(StandInHttp.Req req) {
        if (req.form.isEmpty()) return GSON.fromJson(req.body, JsonObject.class);
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : req.form.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }
}
