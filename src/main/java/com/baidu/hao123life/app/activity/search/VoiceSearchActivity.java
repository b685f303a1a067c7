/*
 * Runs a voice search screen around the voice recognition client: VoiceControlListener is attached
 * to the ripple view and VoiceStatusListener is created for the client's events. Recognised text
 * is posted to resultHandler and shown, and showResult ends listening once both resultReady and
 * speechEnded are true. A valid result opens SearchResultActivity with "from_voice". The flags and
 * views are package-private so the listener and task classes can read and change them.
 */
package com.baidu.hao123life.app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.BaseActivity;
import com.baidu.hao123life.app.view.search.RippleView;
import com.baidu.hao123life.cache.SearchHistoryDao;
import com.baidu.hao123life.channel.ChannelUtils;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.voicerecognition.android.Candidate;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.VoiceRecognitionConfig;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.widget.MRotateView;
import com.bralaren.framework.widget.MToast;
import com.bralaren.framework.widget.base.MTextView;

import java.util.List;

public class VoiceSearchActivity extends BaseActivity {

    @ViewInject(R.id.rippleview)
    RippleView rippleView;

    @ViewInject(R.id.rotate_view)
    MRotateView rotateView;

    @ViewInject(R.id.voice_close_image)
    private ImageView closeImage;

    @ViewInject(R.id.voice_content_tv)
    MTextView resultText;

    @ViewInject(R.id.tips0_text)
    private MTextView tips0Text;

    @ViewInject(R.id.tips1_text)
    private MTextView tips1Text;

    @ViewInject(R.id.tips2_text)
    private MTextView tips2Text;

    @ViewInject(R.id.tips3_text)
    private MTextView tips3Text;

    VoiceRecognitionClient voiceClient;
    VoiceRecognitionConfig voiceConfig;

    VoiceStatusListener recognizerListener;

    /**
     * Set when a recognition result is handled and cleared after a result is opened; together with
     * speechEnded it decides when showResult ends the session.
     */
    boolean resultReady;
    boolean speechEnded;
    boolean isWaitingResult;

    boolean isRecording = false;

    /**
     * Queue for result messages and the delayed hide and restart tasks; onDestroy clears it.
     */
    Handler resultHandler = new VoiceHandler(this);

    Runnable volumeRunnable = new VolumeUpdateTask(this);

    void showResult(Message msg) {
        String result = (String) msg.obj;

        resultText.setText(result);

        // The ripple stops and the client finishes only when the result is in and speech has
        // ended; the hide task follows 500 ms later.
        if (resultReady && speechEnded) {
            rippleView.stopRipple();
            voiceClient.speakFinish();

            resultHandler.postDelayed(new VoiceHideTask(this), 500);
        }

        // Tips are hidden whenever a result is shown.
        hideTips();
    }

    /**
     * 处理语音识别结果
     *
     * @param results
     */
    void handleRecognitionResults(Object results) {
        // Two shapes are handled: a list of lists, where each inner list's first Candidate word is
        // joined with no separator, e.g. [[pizza, ...], [near, ...]] gives "pizzanear"; or a flat
        // list, where the first entry's text is used. Null, non-list or empty input posts nothing
        // and leaves resultReady unchanged.
        if (null != results && results instanceof List) {
            List nbest = (List) results;
            if (nbest.size() > 0) {
                if (nbest.get(0) instanceof List) {
                    List nbestw = (List) results;
                    StringBuffer sb = new StringBuffer();
                    for (Object obj : nbestw) {
                        List nbestwa = (List) obj;
                        // Null or empty inner lists add nothing to the text.
                        if (null != nbestwa && nbestwa.size() > 0) {
                            Candidate cadi = (Candidate) nbestwa.get(0);
                            sb.append(cadi.getWord());
                        }
                    }
                    resultReady = true;
                    postResult(sb.toString());
                } else {
                    resultReady = true;
                    postResult(nbest.get(0).toString());
                }
            }
        }
    }

    void postResult(String result) {
        // Sending through resultHandler lets this be called from any thread; showResult reads
        // msg.obj as the String set here.
        Message msg = Message.obtain();
        msg.obj = result;
        msg.what = 0;
        resultHandler.sendMessage(msg);
    }

    final void openResult() {
        // Nothing opens for blank text, the prompt text or the error text, since these are not
        // queries.
        if (TextUtils.isEmpty(resultText.getText().toString().trim())
                || resultText.getText().toString().equals(getString(R.string.voice_search_tips))
                || resultText.getText().toString().equals(getString(R.string.error_occur))) {
            return;
        }

        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyword", resultText.getText().toString().trim());
        intent.putExtra("from", "from_voice");
        startActivity(intent);
        SearchHistoryDao.saveSearchQuery(resultText.getText().toString().trim());
        KPIUtils.logOnEvent(this, "search_result", "voice");

        // Clearing resultReady and scheduling VoiceStartTask after 1000 ms prepares the screen for
        // another search once results are open.
        resultReady = false;
        resultHandler.postDelayed(new VoiceStartTask(this), 1000);
    }

    /**
     * Puts back the prompt text and all four tip lines; hideTips reverses the tip part.
     */
    final void showTips() {
        resultText.setText(getString(R.string.voice_search_tips));
        tips0Text.setVisibility(View.VISIBLE);
        tips1Text.setVisibility(View.VISIBLE);
        tips2Text.setVisibility(View.VISIBLE);
        tips3Text.setVisibility(View.VISIBLE);
    }

    final void hideTips() {
        tips0Text.setVisibility(View.GONE);
        tips1Text.setVisibility(View.GONE);
        tips2Text.setVisibility(View.GONE);
        tips3Text.setVisibility(View.GONE);
    }

    @Override
    protected void onBindListener() {
        super.onBindListener();

        // 语音识别初始化
        voiceClient = VoiceRecognitionClient.getInstance(this);
        voiceClient.setTokenApis("YOUR_API_KEY",
                "YOUR_SECRET_KEY");

        recognizerListener = new VoiceStatusListener(this);

        voiceConfig = new VoiceRecognitionConfig();
        voiceConfig.setProp(20000);
        // Mandarin in simplified script, 8000 Hz audio, no punctuation and voice power reporting
        // enabled.
        voiceConfig.setLanguage("cmn-Hans-CN");

        voiceConfig.enableVoicePower(true);
        voiceConfig.disablePunctuation();
        voiceConfig.setSpeechMode(1);
        voiceConfig.setSampleRate(8000);

        // The ripple view's clicks and the close image are wired last, after the client, listener
        // and config exist.
        rippleView.setClickCallBack(new VoiceControlListener(this));
        closeImage.setOnClickListener(new VoiceCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chanId = ChannelUtils.getChannelId(this);
        // For channel id "64" the screen closes with a toast before any layout is set.
        if ("64".equals(chanId)) {
            MToast.showToastMessage(R.string.voice_search_disable_str, Toast.LENGTH_SHORT);
            finish();
        } else {
            setContentView(R.layout.activity_voicesearch);
            // The rotating indicator starts hidden; VoiceStopRunnable hides it again when it runs.
            rotateView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued tasks, which would otherwise run on this closed screen.
        resultHandler.removeCallbacksAndMessages(null);

        // Releases the client instance obtained with getInstance in onBindListener.
        VoiceRecognitionClient.releaseInstance();
    }

    /*
     * 监控返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Only the first back key event closes the screen with the bottom slide transition and is
        // consumed; held-key repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.activity_bottom_in,
                    R.anim.activity_bottom_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
