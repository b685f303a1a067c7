// Stand-in for the voice recognizer SDK's settings (the stand-in hears text, so none changes it)
package com.baidu.voicerecognition.android;

public class VoiceRecognitionConfig {
    public void setProp(int prop) {
    }

    public void setLanguage(String language) {
    }

    public void enableVoicePower(boolean enable) {
    }

    public void disablePunctuation() {
    }

    public void setSpeechMode(int mode) {
    }

    public void setSampleRate(int rate) {
    }
}
