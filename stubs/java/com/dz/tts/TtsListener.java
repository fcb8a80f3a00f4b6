package com.dz.tts;

/**
 * Stand-in for the maker's TTS module (com.dz.tts), which can't be had: what the engine reports
 * about each spoken section (task).
 */
public class TtsListener {

    public void onError(String taskId, int errorCode, String errorMessage, String avatar) {
    }

    public void onPlayFinish(String taskId) {
    }

    public void onPlayStart(String taskId) {
    }

    public void onSynthesizeEmpty(String taskId, String avatar, int errorCode, String message) {
    }

    public void onSynthesizeError(String taskId, String avatar, int errorCode, String message) {
    }

    public void onSynthesizeRetry(int code, int type, String taskId) {
    }

    public void onSynthesizeSuccess(String taskId) {
    }
}
