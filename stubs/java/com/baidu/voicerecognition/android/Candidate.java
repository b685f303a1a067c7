// Stand-in for the voice recognizer SDK's candidate word
package com.baidu.voicerecognition.android;

public class Candidate {
    private final String word;

    Candidate(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
