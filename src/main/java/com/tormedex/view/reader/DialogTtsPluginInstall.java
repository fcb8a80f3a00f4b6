/*
 * A confirm dialog whose install button asks the system to install text-to-speech voice data.
 * Cancel does nothing beyond closing.
 */
package com.tormedex.view.reader;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.tormedex.activity.reader.ReaderActivity;
import com.tormedex.dialog.CustomDialogNew;

/**
 * No speech engine: offers to install the system's voice data.
 */
public class DialogTtsPluginInstall extends CustomDialogNew {

    public DialogTtsPluginInstall(final Activity activity) {
        super(activity, 0);
        setTitle("语音朗读");
        setContent("听书需要安装语音插件");
        setConfirmTxt("安装");
        setCheckListener(new CheckListener() {
            @Override
            public void clickCancel() {
            }

            @Override
            public void clickConfirm() {
                // Started for a result, so the answer returns to the activity's onActivityResult
                // under ReaderActivity.REQUEST_TTS_INSTALL.
                activity.startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA),
                        ReaderActivity.REQUEST_TTS_INSTALL);
            }
        });
    }
}
