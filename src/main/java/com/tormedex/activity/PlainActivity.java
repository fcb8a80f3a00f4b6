/*
 * Shows a text built from getTagName, the intent's data URI and every extra, one per line. The
 * layout is set in onCreate, initView finds the text view, and initData fills it, so initView must
 * run before initData.
 */
package com.tormedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.iss.app.IssActivity;

import java.util.TreeSet;

/**
 * A screen of this build that has no page of its own: it shows its name and what it was handed.
 */
public abstract class PlainActivity extends IssActivity {

    private TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_plain);
    }

    @Override
    public void initView() {
        textView = findViewById(R.id.plain_text);
    }

    @Override
    public void initData() {
        StringBuilder text = new StringBuilder(getTagName());
        Intent intent = getIntent();
        // The data URI, when present, goes on its own line right after the name.
        if (intent.getData() != null) {
            text.append('\n').append(intent.getData());
        }
        if (intent.getExtras() != null) {
            // Copying the keys into a TreeSet sorts them, so the lines come in a fixed
            // alphabetical order, e.g. "bookId: 12" comes before "title: x". Each value is shown
            // through its string form.
            for (String key : new TreeSet<>(intent.getExtras().keySet())) {
                text.append('\n').append(key).append(": ").append(intent.getExtras().get(key));
            }
        }
        textView.setText(text);
    }

    @Override
    public void setListener() {
    }
}
