// Stand-in for the sign-in SDK's account client: answers each request itself, through the app's own handler for that request.
package com.baidu.sapi2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.FaceCheckCallback;
import com.baidu.sapi2.callback.FaceDelCallback;
import com.baidu.sapi2.callback.FaceModifyCallback;
import com.baidu.sapi2.callback.QrPcLoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.VoiceCodeSetCallback;
import com.baidu.sapi2.callback.VoiceLoginCallback;
import com.baidu.sapi2.callback.VoiceSwitchSetCallback;
import com.baidu.sapi2.callback.VoiceVerifyCallback;
import com.baidu.sapi2.dto.FaceCheckDTO;
import com.baidu.sapi2.dto.FaceDelDTO;
import com.baidu.sapi2.dto.FaceModifyDTO;
import com.baidu.sapi2.dto.ReloginDTO;
import com.baidu.sapi2.dto.VoiceCodeSetDTO;
import com.baidu.sapi2.dto.VoiceSwitchSetDTO;
import com.baidu.sapi2.dto.VoiceVerifyDTO;
import com.baidu.sapi2.result.FaceCheckResult;
import com.baidu.sapi2.result.FaceDelResult;
import com.baidu.sapi2.result.FaceModifyResult;
import com.baidu.sapi2.result.QrAppLoginResult;
import com.baidu.sapi2.result.QrPcLoginResult;
import com.baidu.sapi2.result.ReloginResult;
import com.baidu.sapi2.result.VoiceCodeSetResult;
import com.baidu.sapi2.result.VoiceLoginResult;
import com.baidu.sapi2.result.VoiceSwitchSetResult;
import com.baidu.sapi2.result.VoiceVerifyResult;
import com.baidu.sapi2.shell.callback.QrAppLoginCallBack;
import com.baidu.sapi2.shell.callback.QrPCLoginCallBack;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.utils.SapiDataEncryptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Each request works out the service's JSON answer from the session and the request, and hands it
 * on the main looper to a new handler of the app's for that request. While failing is set, every
 * request fails as with no network, so the handlers retry MAX_RETRIES times and then give up.
 * Requests that sign a person in take the account named by the system property sapi.login.account.
 */
public class SapiAccountClient {

    static final int MAX_RETRIES = 3;

    /** The key FaceCheckHandler unscrambles the face id with. */
    private static final String FACE_UID_KEY = "FACE_UID_KEY_PLACEHOLDER";

    final Configuration config;

    final RetryCounter retryCounter = new RetryCounter();

    /** The uids that have a face registered. */
    private final Set<String> faceUids = new HashSet<String>();

    private boolean failing;

    public SapiAccountClient(Context context) {
        config = new Configuration(context);
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void checkFace(FaceCheckCallback callback, FaceCheckDTO dto) {
        SapiAccount session = session();
        String answer = session == null ? notLogin(1)
                : answer("errno", 0, "faceid", SapiDataEncryptor.encryptWithKey(session.uid, FACE_UID_KEY),
                        "hasface", faceUids.contains(session.uid) ? 1 : 0, "isTrusted", 1,
                        "authsid", UUID.randomUUID().toString());
        send(new FaceCheckHandler(this, Looper.getMainLooper(), callback, new FaceCheckResult(), dto), answer);
    }

    public void deleteFace(FaceDelCallback callback, FaceDelDTO dto) {
        SapiAccount session = session();
        String answer = session == null ? notLogin(1)
                : faceUids.contains(session.uid) ? answer("errno", 0) : answer("errno", 2, "errmsg", "no face");
        if (session != null && !failing) {
            faceUids.remove(session.uid);
        }
        send(new FaceDelHandler(this, Looper.getMainLooper(), callback, new FaceDelResult(), dto), answer);
    }

    public void modifyFace(FaceModifyCallback callback, FaceModifyDTO dto) {
        SapiAccount session = session();
        if (session != null && !failing) {
            faceUids.add(session.uid);
        }
        send(new FaceModifyHandler(this, Looper.getMainLooper(), callback, new FaceModifyResult(), dto),
                session == null ? notLogin(1) : answer("errno", 0));
    }

    /**
     * Nothing in the stand-in encrypts with the key, so sn, seed and key are fresh random values.
     */
    public void fetchPubKey() {
        send(new PubKeyHandler(this, Looper.getMainLooper()), answer("errno", 0, "sn", UUID.randomUUID().toString(),
                "seed", UUID.randomUUID().toString(), "pubkey", UUID.randomUUID().toString()));
    }

    /**
     * Renews the current session; the account comes back scrambled in userinfo.
     */
    public void relogin(SapiCallback<ReloginResult> callback, ReloginDTO dto) {
        SapiAccount session = session();
        SapiDataEncryptor encryptor = new SapiDataEncryptor();
        String userinfo = session == null ? notLogin(1) : accountAnswer(session);
        send(new ReloginHandler(this, Looper.getMainLooper(), callback, new ReloginResult(), encryptor, dto),
                answer("errno", session == null ? 1 : 0, "userinfo", encryptor.encrypt(userinfo)));
    }

    public void qrAppLogin(SapiCallback<QrAppLoginResult> callback, String qrSign, String channel) {
        send(new QrAppLoginHandler(this, Looper.getMainLooper(), callback, new QrAppLoginResult(), qrSign, channel),
                loginAnswer());
    }

    public void qrPcLogin(QrPcLoginCallback callback, String sign, String channel, String token) {
        send(new QrPcLoginHandler(this, Looper.getMainLooper(), callback, new QrPcLoginResult(), sign, channel,
                token), session() == null ? notLogin(2) : answer("errno", 0));
    }

    public void setVoiceCode(VoiceCodeSetCallback callback, VoiceCodeSetDTO dto) {
        send(new VoiceCodeSetHandler(this, Looper.getMainLooper(), callback, new VoiceCodeSetResult(), dto),
                session() == null ? notLogin(1) : answer("errno", 0));
    }

    public void setVoiceSwitch(VoiceSwitchSetCallback callback, VoiceSwitchSetDTO dto) {
        send(new VoiceSwitchSetHandler(this, Looper.getMainLooper(), callback, new VoiceSwitchSetResult(), dto),
                session() == null ? notLogin(1) : answer("errno", 0));
    }

    public void verifyVoice(VoiceVerifyCallback callback, VoiceVerifyDTO dto) {
        send(new VoiceVerifyHandler(this, Looper.getMainLooper(), callback, new VoiceVerifyResult(), dto),
                session() == null ? notLogin(1) : answer("errno", 0));
    }

    public void voiceLogin(VoiceLoginCallback callback, String account, String secret) {
        String answer = TextUtils.isEmpty(account) || TextUtils.isEmpty(secret)
                ? answer("errno", 1, "errmsg", "no account or secret") : accountAnswer(accountFor(account));
        send(new VoiceLoginHandler(this, Looper.getMainLooper(), callback, new VoiceLoginResult(), account, secret),
                answer);
    }

    public void shellQrAppLogin(QrAppLoginCallBack callback, String sessionId, String channel) {
        send(new QrAppLoginCallBackHandler(this, Looper.getMainLooper(), callback, sessionId, channel), loginAnswer());
    }

    public void shellQrPcLogin(QrPCLoginCallBack callback, String channel, String appId, String timestamp,
                               String nonce, String sign) {
        send(new QrPCLoginCallBackHandler(this, Looper.getMainLooper(), callback, channel, appId, timestamp, nonce,
                sign), session() == null ? notLogin(2) : answer("errno", 0));
    }

    public void sendShellRequest(SapiCallBack callback, String loginUrl) {
        send(new ShellCallBackHandler(this, Looper.getMainLooper(), callback, loginUrl), loginAnswer());
    }

    public void sendAltShellRequest(SapiCallBack callback, String loginUrl) {
        send(new ShellCallBackAltHandler(this, Looper.getMainLooper(), callback, loginUrl), loginAnswer());
    }

    /**
     * The body's errno, or -202 when there is no readable body.
     */
    int getErrorCode(String content) {
        JSONObject json = parse(content);
        return json == null ? -202 : json.optInt("errno", -202);
    }

    /**
     * A readable body came with HTTP 200; without one there was no answer (-202).
     */
    int parseStatusCode(String content) {
        return parse(content) == null ? -202 : 200;
    }

    SapiAccount parseAccount(JSONObject json) throws JSONException {
        SapiAccount account = new SapiAccount();
        account.uid = json.getString("uid");
        account.bduss = json.getString("bduss");
        account.displayname = json.getString("displayname");
        return account;
    }

    /**
     * A voice login has no success callback of its own: its account becomes the session.
     */
    void handleVoiceLoginResponse(VoiceLoginCallback callback, String content) {
        VoiceLoginResult result = new VoiceLoginResult();
        result.setResultCode(getErrorCode(content));
        try {
            if (result.getResultCode() == 0) {
                SapiAccountManager.getInstance().setSession(parseAccount(new JSONObject(content)));
                callback.onSuccess(result);
            } else {
                result.setResultMsg(errorMessage(content));
                callback.onFailure(result);
            }
        } catch (JSONException e) {
            result.setResultCode(-202);
            callback.onFailure(result);
        }
    }

    void handleShellQrAppLoginResponse(int status, QrAppLoginCallBack callback, String content) {
        handleShellResponse(status, callback, content);
    }

    void handleShellQrPcLoginResponse(QrPCLoginCallBack callback, String content) {
        endShellRequest(callback, content, false);
    }

    void handleShellResponse(int status, SapiCallBack callback, String content) {
        if (status == 200) {
            handleAltShellResponse(callback, content);
        } else {
            callback.onFailed(status, null);
        }
    }

    void handleAltShellResponse(SapiCallBack callback, String content) {
        endShellRequest(callback, content, true);
    }

    /**
     * The stand-in's account for a name. Its BDUSS and uid come from the name's SHA-1, so a name
     * always gets the same ones.
     */
    static SapiAccount accountFor(String name) {
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("SHA-1").digest(name.getBytes(Charset.forName("UTF-8")))) {
                hex.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        SapiAccount account = new SapiAccount();
        account.bduss = hex.toString();
        account.uid = String.valueOf(Long.parseLong(hex.substring(0, 12), 16));
        account.displayname = name;
        account.portrait = "http://m.portal.example/haoyong/static/img/avatar.png";
        account.phone = "";
        account.email = name + "@passport.example";
        return account;
    }

    /**
     * errno 0 succeeds, and a login's account becomes the session; else the callback hears the
     * errno and errmsg, or -202 when there was no answer.
     */
    private void endShellRequest(SapiCallBack callback, String content, boolean login) {
        int errno = getErrorCode(content);
        if (errno != 0) {
            callback.onFailed(errno, errorMessage(content));
            return;
        }
        try {
            if (login) {
                SapiAccountManager.getInstance().setSession(parseAccount(new JSONObject(content)));
            }
            callback.onSuccess();
        } catch (JSONException e) {
            callback.onFailed(-202, e.toString());
        }
    }

    private void send(HttpResponseHandler handler, String answer) {
        if (failing) {
            handler.sendResponse(0, null, new IOException("sign-in service unreachable"));
        } else {
            handler.sendResponse(200, answer, null);
        }
    }

    private static SapiAccount session() {
        return SapiAccountManager.getInstance().getSession();
    }

    /**
     * Signs in the account named by sapi.login.account, read now; with none named it fails.
     */
    private static String loginAnswer() {
        String name = System.getProperty("sapi.login.account");
        return TextUtils.isEmpty(name) ? answer("errno", 1, "errmsg", "no account to sign in")
                : accountAnswer(accountFor(name));
    }

    private static String accountAnswer(SapiAccount account) {
        return answer("errno", 0, "uid", account.uid, "bduss", account.bduss, "displayname", account.displayname);
    }

    private static String notLogin(int errno) {
        return answer("errno", errno, "errmsg", "not login");
    }

    /**
     * A JSON object of the given name and value pairs.
     */
    private static String answer(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    private static String errorMessage(String content) {
        JSONObject json = parse(content);
        return json == null ? null : json.optString("errmsg");
    }

    private static JSONObject parse(String content) {
        if (content == null) {
            return null;
        }
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
    }

    static class Configuration {

        final Context context;

        Configuration(Context context) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Counts the retries of the request under way; handlers give up once MAX_RETRIES are spent.
     */
    static class RetryCounter {

        private int count;

        boolean isMaxReached() {
            return count >= MAX_RETRIES;
        }

        void increase() {
            count++;
        }

        void reset() {
            count = 0;
        }
    }
}
