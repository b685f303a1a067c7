// Stand-in for the voice recognizer SDK: it hears the text of the system property voice.text
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class VoiceRecognitionClient {
    /** Status: recording has started. */
    private static final int STATUS_START_RECORDING = 0;
    /** Status: the final result is ready; data is a list of word slots, each a list of candidates. */
    private static final int STATUS_FINISH = 5;
    /** Status: recording has stopped. */
    private static final int STATUS_END_RECORDING = 0xF000;
    private static final int ERROR_RECOGNITION = 0x20000;
    /** Error code: no speech was heard. */
    private static final int ERROR_NO_SPEECH = 131074;
    /** Sound level while speech is heard (0-100). */
    private static final long SPEECH_LEVEL = 40;
    /** Time the recognizer takes after the speech has ended before it answers (ms). */
    private static final long RECOGNITION_TIME = 300;

    private static VoiceRecognitionClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VoiceClientStatusChangeListener listener;
    private String heard;

    public interface VoiceClientStatusChangeListener {
        void onClientStatusChange(int status, Object data);

        void onError(int errorType, int errorCode);

        void onNetworkStatusChange(int status, Object data);
    }

    public static synchronized VoiceRecognitionClient getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecognitionClient();
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        instance = null;
    }

    /**
     * The keys are ignored here; the SDK uses them to get the token for its online recognition.
     */
    public void setTokenApis(String apiKey, String secretKey) {
    }

    /**
     * Starts listening: the speech is the text of voice.text at this moment. Returns 0 (started).
     */
    public int startVoiceRecognition(final VoiceClientStatusChangeListener l, VoiceRecognitionConfig config) {
        listener = l;
        heard = System.getProperty("voice.text", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onClientStatusChange(STATUS_START_RECORDING, null);
            }
        });
        return 0;
    }

    /**
     * Ends the speech: recording stops, then, RECOGNITION_TIME later, the text comes as one word
     * slot with one candidate, or, when nothing was said, the no-speech error. Does nothing when
     * not listening.
     */
    public void speakFinish() {
        if (listener == null) {
            return;
        }
        final VoiceClientStatusChangeListener l = listener;
        final String text = heard;
        listener = null;
        heard = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onClientStatusChange(STATUS_END_RECORDING, null);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (text.length() == 0) {
                    l.onError(ERROR_RECOGNITION, ERROR_NO_SPEECH);
                    return;
                }
                List<Candidate> slot = new ArrayList<Candidate>();
                slot.add(new Candidate(text));
                List<List<Candidate>> results = new ArrayList<List<Candidate>>();
                results.add(slot);
                l.onClientStatusChange(STATUS_FINISH, results);
            }
        }, RECOGNITION_TIME);
    }

    /**
     * This is a fixed value, not the microphone level the SDK measures: 40 while a non-empty text
     * is being heard, else 0.
     */
    public long getCurrentDBLevelMeter() {
        return listener != null && heard.length() > 0 ? SPEECH_LEVEL : 0;
    }
}
