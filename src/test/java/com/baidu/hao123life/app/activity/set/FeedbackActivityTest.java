/*
 * Exercises the feedback form against the server. send fills in the content and contact fields and
 * clicks send, and repeat builds strings of 'x' of a given length. The tests check the counter and
 * the length limits, a successful send that closes the screen and appends a line to
 * target/feedback.log, and a refusal from the server that keeps the form open.
 */
package com.baidu.hao123life.app.activity.set;

import static com.baidu.hao123life.app.activity.set.SetActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.hao123life.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private ApiServer server;

    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.startWithProxy();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(String content, String contact) {
        activity.<EditText>findViewById(R.id.tvcontent).setText(content);
        activity.<EditText>findViewById(R.id.feedback_text_contact).setText(contact);
        activity.findViewById(R.id.btnsend).performClick();
    }

    private String repeat(int n) {
        // new char[n] holds n NUL characters, and replacing each one with 'x' gives n of them:
        // repeat(3) is "xxx".
        return new String(new char[n]).replace('\0', 'x');
    }

    @Test
    public void countsAndRefusesTooShortOrTooLong() {
        Button sendButton = activity.findViewById(R.id.btnsend);
        // Send stays disabled while the content is empty.
        assertFalse(sendButton.isEnabled());
        send("ok", "");
        // The counter shows the typed length out of 200.
        assertEquals("2/200", activity.<TextView>findViewById(R.id.feedback_text_count).getText().toString());
        assertTrue(sendButton.isEnabled());
        // Two characters are below the minimum, so the send is refused with a toast.
        assertEquals(activity.getString(R.string.feedback_text_less), ShadowToast.getTextOfLatestToast());
        send(repeat(201), "");
        // 201 characters is one past the limit of 200; it is refused in the same way and the
        // screen stays open.
        assertEquals(activity.getString(R.string.feedback_text_more), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sendsWithTheContactAndCloses() throws Exception {
        send("附近列表加载太慢", "13800000000");
        // Sending is asynchronous, so the test waits for the screen to close.
        until(activity::isFinishing);
        assertEquals(activity.getString(R.string.feedback_succ), ShadowToast.getTextOfLatestToast());
        List<String> log = Files.readAllLines(new File("target/feedback.log").toPath(), StandardCharsets.UTF_8);
        // The last log line ends with a tab, then the content and the contact joined by '&'.
        assertTrue(log.get(log.size() - 1).endsWith("\t附近列表加载太慢&13800000000"));
    }

    @Test
    public void keepsTheFormWhenTheServerRefuses() throws Exception {
        // With the contact, the text is longer than the server takes.
        send(repeat(200), repeat(300));
        // 200 characters pass the form's own limit, but with the contact added the text is more
        // than the server takes, so the error toast comes from the server's answer.
        until(() -> activity.getString(R.string.feedback_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The form keeps all 200 characters after the refusal.
        assertEquals(200, activity.<EditText>findViewById(R.id.tvcontent).length());
    }
}
