/*
 * Task ids are rising integers handed out by speak(). stop() moves firstLiveId past every queued
 * id, so callbacks for those tasks are dropped. The engine is rebuilt whenever AppConfig's context
 * changes. Because the init status arrives later, isSupport() returns false only once init has
 * failed.
 */
package com.dz.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import app.AppConfig;

/**
 * Stand-in for the maker's TTS module (com.dz.tts), which can't be had: it speaks over Android's
 * TextToSpeech, one utterance per section, and reports to the TtsListener. A section is ready
 * (synthesized) when it starts playing; sections spoken before the last stop() report nothing.
 */
public class TtsManager {

    private static final TtsManager INSTANCE = new TtsManager();
    private TextToSpeech tts;
    private Context engineContext;
    private boolean failed;
    private TtsListener listener;
    private int lastId;
    private int firstLiveId;

    public static TtsManager getInstance() {
        return INSTANCE;
    }

    private TextToSpeech engine() {
        if (tts == null || engineContext != AppConfig.getContext()) {
            engineContext = AppConfig.getContext();
            failed = false;
            tts = new TextToSpeech(engineContext, status -> failed = status != TextToSpeech.SUCCESS);
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String taskId) {
                    if (isLive(taskId)) {
                        listener.onPlayStart(taskId);
                    }
                    if (isLive(taskId)) {
                        listener.onSynthesizeSuccess(taskId);
                    }
                }

                @Override
                public void onDone(String taskId) {
                    if (isLive(taskId)) {
                        listener.onPlayFinish(taskId);
                    }
                }

                @Override
                public void onError(String taskId) {
                    if (isLive(taskId)) {
                        listener.onError(taskId, TextToSpeech.ERROR, "speak failed", "");
                    }
                }
            });
        }
        return tts;
    }

    private boolean isLive(String taskId) {
        return listener != null && Integer.parseInt(taskId) >= firstLiveId;
    }

    public boolean isSupport() {
        engine();
        return !failed;
    }

    public void speak(String content, String title) {
        engine().speak(content, TextToSpeech.QUEUE_ADD, null, String.valueOf(++lastId));
    }

    public void stop() {
        firstLiveId = lastId + 1;
        if (tts != null) {
            tts.stop();
        }
    }

    public void restart() {
        stop();
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        engine();
    }

    public void setListener(TtsListener listener) {
        this.listener = listener;
    }
}
