/*
 * The reader menu panel reads the book and chapter names from the ReaderActivity's presenter and
 * closes the menu through the activity on a tap. Its listening button starts listening. show and
 * hide only toggle visibility, and state holds a mode number for the caller.
 */
package com.tormedex.view.reader;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.activity.reader.ReaderActivity;

import presenter.ReaderPresenter;
import reader.ReaderSettings;

/**
 * The reader's menu: the book and chapter on top, listening below. A tap outside the bars
 * closes it.
 */
public class ReaderNewPanel extends FrameLayout {

    private final TextView titleView;
    private final TextView ttsView;
    private int state = 1;

    public ReaderNewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_reader_panel, this);
        titleView = findViewById(R.id.panel_title);
        ttsView = findViewById(R.id.panel_tts);
        // A tap on the panel's own background closes the menu; taps on child views that have their
        // own listeners do not reach it.
        setOnClickListener(v -> activity().hideMenuPanel(false));
        ttsView.setOnClickListener(v -> {
            // The menu closes before listening starts.
            activity().hideMenuPanel(false);
            activity().getPresenter().startTts(null, null);
        });
    }

    /**
     * The panel must be inflated with a ReaderActivity as its context; any other context throws
     * ClassCastException.
     */
    private ReaderActivity activity() {
        return (ReaderActivity) getContext();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide(boolean immediately) {
        // Immediate and non-immediate requests both simply hide.
        setVisibility(GONE);
    }

    public void onBookOpened() {
        ReaderPresenter presenter = activity().getPresenter();
        // The names are read now, so the presenter must already have the book open.
        titleView.setText(presenter.getBookName() + " " + presenter.getChapterName());
    }

    public void refreshStyle() {
        boolean night = ReaderSettings.getInstance(getContext()).isNightMode();
        titleView.setBackgroundColor(night ? Color.DKGRAY : Color.WHITE);
        ttsView.setBackgroundColor(night ? Color.DKGRAY : Color.WHITE);
    }

    public void setTtsSupport(boolean support) {
        ttsView.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    /** enable 1: listening is offered; the plugin status is shown by the install dialog. */
    public void setTtsEnable(int enable, int pluginStatus) {
        // Any value other than 1 disables the button.
        ttsView.setEnabled(enable == 1);
    }

    /** 1: normal; 6: auto-reading. */
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
