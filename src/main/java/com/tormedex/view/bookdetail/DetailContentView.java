/*
 * Shows a book's introduction collapsed to a few lines, with a fade strip over its end and an
 * operation button that reveals more text on each tap. The button's listener raises the line limit
 * in steps until the whole text fits. It then hides the fade view, relabels the button and
 * switches to asking the presenter to continue reading. Every accepted tap logs a click event with
 * bookId and a click type. setDetailPresenter supplies the presenter, and the caller assigns
 * bookId as a public field.
 */
package com.tormedex.view.bookdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.FontUtils;

import java.util.HashMap;

import stats.StatisticsManager;

import presenter.BookDetailPresenter;

public class DetailContentView extends LinearLayout {

    public TextView contentText;
    public DetailContentZZView zzView;
    public LinearLayout operLayout;
    public TextView operText;
    public Context context;
    /**
     * Current line limit applied to contentText. It starts at 6 and only grows.
     */
    public int maxLines = 6;
    public int smallStep = 6;
    public int largeStep = 15;
    public BookDetailPresenter presenter;
    public long lastClickTime = 0;
    public String bookId;
    /**
     * Set once the text fits. After that, taps stop expanding and open reading instead. Nothing
     * resets it.
     */
    public boolean expanded = false;
    /**
     * Counts expand taps only; it chooses between smallStep and largeStep.
     */
    public int clickCount = 0;

    public DetailContentView(Context context) {
        this(context, null);
    }

    public DetailContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initData();
        bindListeners();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_detail_content, this);

        TextView titleText = view.findViewById(R.id.textview_title);
        contentText = view.findViewById(R.id.textview_content);
        operText = view.findViewById(R.id.textview_oper);

        FontUtils.applyTitleFont(operText);

        operLayout = view.findViewById(R.id.linearlayout_oper);
        zzView = view.findViewById(R.id.zzview);
    }

    public final void initData() {
    }


    public final void bindListeners() {
        operLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                long time = System.currentTimeMillis();
                // A tap within 500 ms of the last accepted tap does nothing except run the
                // analytics hook below.
                if (time - lastClickTime > 500) {
                    lastClickTime = time;
                    // Continue-reading and its log with click type 2 both run only when a
                    // presenter is set.
                    if (expanded) {
                        if (presenter != null) {
                            presenter.continueReading();

                            HashMap<String, String> pointDataMap = new HashMap<>();
                            pointDataMap.put("clicktype", "2");
                            StatisticsManager.getInstance().logClick("sjxq",
                                    "zyznr", bookId, pointDataMap, "");
                        }
                    } else {
                        // 前两次每次多展开6行，之后每次多展开15行
                        clickCount += 1;
                        // Starting from 6, successive taps give limits of 12, 18, 33, 48 and so
                        // on.
                        if (clickCount > 2) {
                            maxLines += largeStep;
                        } else {
                            maxLines += smallStep;
                        }

                        int lineCount = contentText.getLineCount();
                        // Equality stays collapsed. With 12 lines of text, the first tap sets 12
                        // and keeps the fade; the second tap gives 18 > 12 and expands.
                        if (maxLines <= lineCount) {
                            contentText.setMaxLines(maxLines);
                        } else {
                            // Caps the limit at the real line count: a limit of 33 against 20
                            // lines gives 20.
                            contentText.setMaxLines(Math.min(maxLines, lineCount));
                            zzView.setVisibility(GONE);
                            expanded = true;
                            operText.setText(context.getString(R.string.str_detail_jxyd));
                        }

                        // Logged for every accepted expand tap, whether or not that tap finishes
                        // the expansion.
                        HashMap<String, String> pointDataMap = new HashMap<>();
                        pointDataMap.put("clicktype", "1");
                        StatisticsManager.getInstance().logClick("sjxq", "zyznr",
                                bookId, pointDataMap, "");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setDetailPresenter(BookDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
