/*
 * Drives every request of SapiAccountClient on the main looper and records the callback names
 * through dynamic proxies. attempts counts the queued answers, which is one plus the number of
 * retries. run requires a single answer and returns the calls it made. Each test starts signed in
 * as alice, and the sapi.login.account property picks the account that a sign-in gives. The last
 * test switches on failing and checks that every request retries, reports failure and leaves the
 * session unchanged.
 */
package com.baidu.sapi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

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
import com.baidu.sapi2.result.ReloginResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.callback.QrAppLoginCallBack;
import com.baidu.sapi2.shell.callback.QrPCLoginCallBack;
import com.baidu.sapi2.shell.callback.SapiCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's 15 sign-in response handlers, each driven by SapiAccountClient: the success path, and
 * the failure path that retries and then gives up.
 */
@RunWith(RobolectricTestRunner.class)
public class SapiAccountClientTest {

    /**
     * The calls a successful request with a start/finish callback makes, in order.
     */
    private static final List<String> SUCCESS = Arrays.asList("onStart", "onSuccess", "onFinish");

    /**
     * Callback method names in call order, cleared at the start of each attempts run.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * First argument of the latest call that had arguments. It keeps its value across calls
     * without arguments.
     */
    private Object lastArg;

    private Context context;

    private SapiAccountClient client;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The manager is set up first, then given an account for alice as the session.
        SapiAccountManager.getInstance().init(context);
        SapiAccountManager.getInstance().setSession(SapiAccountClient.accountFor("alice"));
        client = new SapiAccountClient(context);
    }

    @After
    public void tearDown() {
        // Cleared so that a later test's sign-in does not pick up this test's account name.
        System.clearProperty("sapi.login.account");
        SapiAccountManager.getInstance().logout();
    }

    /** A callback of the given type that notes each call's name and its first argument. */
    private <T> T callback(Class<T> type) {
        // The proxy handles every method of the interface the same way, so one helper serves all
        // fifteen callback types.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName());
            if (args != null) {
                lastArg = args[0];
            }
            return null;
        }));
    }

    /** Runs the request's answers one at a time and gives how many there were (1 + retries). */
    private int attempts(Runnable request) {
        // Each answer is posted to the main looper as one task, and a retry posts another.
        // Counting tasks until the looper is idle gives the attempts: a request that fails and
        // retries MAX_RETRIES times gives 1 + MAX_RETRIES.
        calls.clear();
        request.run();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int n = 0;
        while (!looper.isIdle()) {
            looper.runOneTask();
            n++;
        }
        return n;
    }

    private List<String> run(Runnable request) {
        // Exactly one task means the request succeeded without a retry.
        assertEquals(1, attempts(request));
        return new ArrayList<>(calls);
    }

    private String sessionName() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        return session == null ? null : session.displayname;
    }

    @Test
    public void faceRequestsSucceed() {
        // Read before the requests, so the face check result can be compared with the signed-in
        // uid.
        String uid = SapiAccountManager.getInstance().getSession().uid;
        assertEquals(SUCCESS, run(() -> client.modifyFace(callback(FaceModifyCallback.class), new FaceModifyDTO())));
        assertEquals(SUCCESS, run(() -> client.checkFace(callback(FaceCheckCallback.class), new FaceCheckDTO())));
        assertEquals(uid, ((FaceCheckResult) lastArg).uid);
        assertEquals(SUCCESS, run(() -> client.deleteFace(callback(FaceDelCallback.class), new FaceDelDTO())));
        // After deleteFace, checkFace's second call is onNoRegistered, where success would have
        // been.
        assertEquals("onNoRegistered", run(() -> client.checkFace(callback(FaceCheckCallback.class), new FaceCheckDTO())).get(1));
    }

    @Test
    public void sessionRequestsSucceed() {
        String bduss = SapiAccountManager.getInstance().getSession().bduss;
        assertEquals(SUCCESS, run(() -> client.relogin(callback(SapiCallback.class), new ReloginDTO())));
        assertEquals(bduss, ((ReloginResult) lastArg).session.bduss);
        assertEquals(SUCCESS, run(() -> client.qrPcLogin(callback(QrPcLoginCallback.class), "sign", "ch", "token")));
        assertEquals(SUCCESS, run(() -> client.setVoiceCode(callback(VoiceCodeSetCallback.class), new VoiceCodeSetDTO())));
        assertEquals(SUCCESS, run(() -> client.setVoiceSwitch(callback(VoiceSwitchSetCallback.class), new VoiceSwitchSetDTO())));
        assertEquals(SUCCESS, run(() -> client.verifyVoice(callback(VoiceVerifyCallback.class), new VoiceVerifyDTO())));
        // Shell callbacks get only onSuccess, with no start or finish calls around it.
        assertEquals(Collections.singletonList("onSuccess"),
                run(() -> client.shellQrPcLogin(callback(QrPCLoginCallBack.class), "ch", "app", "0", "nonce", "sign")));
        // fetchPubKey takes no callback, so its result is checked in the sapi_device_key
        // preferences.
        run(() -> client.fetchPubKey());
        assertTrue(keyStore().getString("pubkey_info", "").contains("pubkey"));
    }

    @Test
    public void loginRequestsSignIn() {
        SapiAccountManager.getInstance().logout();
        // Signed out first, so each sign-in below must set the session itself, which displayname
        // then shows.
        System.setProperty("sapi.login.account", "qr");
        assertEquals(SUCCESS, run(() -> client.qrAppLogin(callback(SapiCallback.class), "sign", "ch")));
        assertEquals("qr", sessionName());
        System.setProperty("sapi.login.account", "shellqr");
        assertEquals(Collections.singletonList("onSuccess"),
                run(() -> client.shellQrAppLogin(callback(QrAppLoginCallBack.class), "session", "ch")));
        assertEquals("shellqr", sessionName());
        System.setProperty("sapi.login.account", "shell");
        assertEquals(Collections.singletonList("onSuccess"),
                run(() -> client.sendShellRequest(callback(SapiCallBack.class), "http://login")));
        assertEquals("shell", sessionName());
        System.setProperty("sapi.login.account", "alt");
        assertEquals(Collections.singletonList("onSuccess"),
                run(() -> client.sendAltShellRequest(callback(SapiCallBack.class), "http://login")));
        assertEquals("alt", sessionName());
        assertEquals(SUCCESS, run(() -> client.voiceLogin(callback(VoiceLoginCallback.class), "voice", "secret")));
        assertEquals("voice", sessionName());
    }

    @Test
    public void everyRequestGivesUpAfterRetries() {
        // From here every request fails. The property is bob, so any sign-in that got through
        // would leave bob as the session.
        client.setFailing(true);
        System.setProperty("sapi.login.account", "bob");
        List<Runnable> requests = Arrays.asList(
                () -> client.checkFace(callback(FaceCheckCallback.class), new FaceCheckDTO()),
                () -> client.deleteFace(callback(FaceDelCallback.class), new FaceDelDTO()),
                () -> client.modifyFace(callback(FaceModifyCallback.class), new FaceModifyDTO()),
                () -> client.relogin(callback(SapiCallback.class), new ReloginDTO()),
                () -> client.qrAppLogin(callback(SapiCallback.class), "sign", "ch"),
                () -> client.qrPcLogin(callback(QrPcLoginCallback.class), "sign", "ch", "token"),
                () -> client.setVoiceCode(callback(VoiceCodeSetCallback.class), new VoiceCodeSetDTO()),
                () -> client.setVoiceSwitch(callback(VoiceSwitchSetCallback.class), new VoiceSwitchSetDTO()),
                () -> client.verifyVoice(callback(VoiceVerifyCallback.class), new VoiceVerifyDTO()),
                () -> client.voiceLogin(callback(VoiceLoginCallback.class), "voice", "secret"));
        for (Runnable request : requests) {
            // Normal callbacks end with onFailure then onFinish, and the failure carries result
            // code -202.
            assertEquals(1 + SapiAccountClient.MAX_RETRIES, attempts(request));
            assertEquals(Arrays.asList("onFailure", "onFinish"), calls.subList(calls.size() - 2, calls.size()));
            assertEquals(-202, ((SapiResult) lastArg).getResultCode());
        }
        List<Runnable> shellRequests = Arrays.asList(
                () -> client.shellQrAppLogin(callback(QrAppLoginCallBack.class), "session", "ch"),
                () -> client.shellQrPcLogin(callback(QrPCLoginCallBack.class), "ch", "app", "0", "nonce", "sign"),
                () -> client.sendShellRequest(callback(SapiCallBack.class), "http://login"),
                () -> client.sendAltShellRequest(callback(SapiCallBack.class), "http://login"));
        for (Runnable request : shellRequests) {
            assertEquals(1 + SapiAccountClient.MAX_RETRIES, attempts(request));
            // Shell callbacks hear only onFailed, with the code itself as the argument.
            assertEquals(Collections.singletonList("onFailed"), calls);
            assertEquals(-202, lastArg);
        }
        assertEquals(1 + SapiAccountClient.MAX_RETRIES, attempts(() -> client.fetchPubKey()));
        // A failed key fetch stores nothing.
        assertNull(keyStore().getString("pubkey_info", null));
        assertEquals("alice", sessionName());
        // The retry counter is not left at its maximum after the requests give up.
        assertFalse(client.retryCounter.isMaxReached());
    }

    private SharedPreferences keyStore() {
        return context.getSharedPreferences("sapi_device_key", Context.MODE_PRIVATE);
    }
}
