/*
 * Shows a simpler book-detail intro for style7 and style15 pages: the brief, an editor's
 * recommendation and a catalog or latest-chapter row, with no tags or rank entry. The constructor
 * inflates the style15 or style7 layout, looks up the children and, for the catalog-hidden style,
 * hides the chapter row and reshapes a divider. bind must run after construction; it fills the
 * views and, when the brief looks longer than three lines, posts a runnable that cuts it and shows
 * the more row. onClick toggles the brief using the stored truncatedIntro, or opens the chapter
 * list for the stored bookDetail.
 */
package com.tormedex.view.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.activity.detail.BookDetailChapterActivity;
import com.tormedex.activity.detail.ComicDetailChapterActivity;
import com.tormedex.bean.BookDetailInfoResBean;
import com.tormedex.bean.BookInfoResBeanInfo;
import com.iss.app.IssActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.DeviceStyleUtils;
import utils.DisplayUtils;
import utils.StatisticsUtils;

import utils.StringUtils;

import contract.ILoadPage;

/**
 * 详情页的简介视图
 */
public class DetailBookIntroViewStyle7 extends LinearLayout implements View.OnClickListener {
    public RelativeLayout layoutIntroMore;
    public RelativeLayout layoutChapters;
    public TextView moreView;
    public TextView catelogView;
    public TextView titleView;
    public TextView contentView;
    public TextView statusView;
    public TextView recommendView;

    public RelativeLayout layoutIntro;
    public TextView briefView;
    public ImageView moreImage;
    public RelativeLayout recommendLayout;
    public BookDetailInfoResBean bookDetail;
    public BookInfoResBeanInfo.ChapterInfo latestChapter;
    public String truncatedIntro;

    public DetailBookIntroViewStyle7(Context context) {
        this(context, null);
    }

    public DetailBookIntroViewStyle7(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * bind 方法，将数据和视图绑定起来。
     *
     * @param bookDetail    bookDetail
     * @param latestChapter latestChapter
     * @param iLoadPage     iLoadPage
     */
    public void bind(final BookDetailInfoResBean bookDetail, BookInfoResBeanInfo.ChapterInfo latestChapter, ILoadPage iLoadPage) {
        this.bookDetail = bookDetail;
        this.latestChapter = latestChapter;
        final String intro = StringUtils.formatIntro(this.bookDetail.getIntroduction());

        briefView.setText(intro);

        String recommendBrief = StringUtils.formatIntro(this.bookDetail.recommendDes);
        // The recommendation layout is only ever hidden here, never shown, so otherwise it keeps
        // the visibility set by the layout. recommendView and recommendLayout are used without
        // null checks.
        if (!TextUtils.isEmpty(recommendBrief)
                && !TextUtils.equals(recommendBrief, intro)) {
            recommendView.setText(recommendBrief);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }

        try {
            //可用宽度：屏幕宽度减去两侧边距
            final int width = Integer.parseInt(DisplayUtils.getScreenWidthString(getContext())) - DimenUtils.dip2px(getContext(), 15) * 2;
            final int textWidth = (int) briefView.getPaint().measureText(briefView.getText().toString().trim());
            final int length = intro.length();
            // perLine is the usable width divided by the average measured character width. An
            // empty intro, or an average width below 1 px, makes this throw; the catch only logs
            // it.
            final int perLine = width / (textWidth / length);
            // There is no else branch, so a short brief does not hide layoutIntroMore; the more
            // row keeps its layout visibility.
            if (textWidth > width * 3) {
                //超过三行时截断简介并显示展开按钮
                briefView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With 100 characters and perLine 24, 100 > 72, so the first 66 characters
                        // are kept and followed by "...".
                        if (length > perLine * 3) {
                            truncatedIntro = intro.substring(0, perLine * 3 - 6);
                            briefView.setText(truncatedIntro + "...");
                        }
                        layoutIntroMore.setVisibility(VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            ALog.I(e);
        }

        // A finished book shows "目录" with a total count, adding "章" only when it is missing.
        // Otherwise it shows "最新" with the latest chapter name, or an empty text.
        if (bookDetail.isChapterUpdateEnd()) {
            titleView.setText("目录");
            String chapterNum = this.bookDetail.getTotalChapterNum();
            if (!TextUtils.isEmpty(chapterNum)) {
                if (chapterNum.contains("章")) {
                    this.contentView.setText("共" + chapterNum);
                } else {
                    this.contentView.setText("共" + chapterNum + "章");
                }
                this.contentView.setVisibility(View.VISIBLE);
            }
        } else {
            titleView.setText("最新");
            if (latestChapter != null) {
                this.contentView.setText(latestChapter.getChapterName());
            } else {
                this.contentView.setText("");
            }
        }
        statusView.setText(bookDetail.new_chapter_time);
    }

    public final void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The style15 layout replaces style7; both must provide every id looked up below, apart
        // from tv_catelog.
        if (DeviceStyleUtils.isStyle15()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_book_intro_style15, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_book_intro_style7, this, true);
        }

        layoutIntro = findViewById(R.id.layout_intro);
        layoutIntroMore = findViewById(R.id.layout_introMore);

        briefView = findViewById(R.id.textView_brief);
        moreView = findViewById(R.id.textView_more);
        catelogView = findViewById(R.id.tv_catelog);
        moreImage = findViewById(R.id.imageView_more);
        layoutChapters = findViewById(R.id.layout_chapters);
        titleView = findViewById(R.id.textview_title);
        contentView = findViewById(R.id.textview_content);
        statusView = findViewById(R.id.textview_status);
        recommendView = findViewById(R.id.tv_recommend_brief);

        recommendLayout = findViewById(R.id.rl_recommend_brief);

        layoutIntro.setOnClickListener(this);
        layoutChapters.setOnClickListener(this);
        if (null != catelogView) {
            catelogView.setOnClickListener(this);
        }

        // Hides the chapter row and turns the divider into a 1dp line with a 30dp top margin.
        if (DeviceStyleUtils.isCatalogHiddenStyle()) {
            layoutChapters.setVisibility(GONE);
            View line = findViewById(R.id.imageview_line);
            // The cast requires the divider's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
            params.height = DimenUtils.dip2px(getContext(), 1);
            params.topMargin = DimenUtils.dip2px(getContext(), 30);
            line.setLayoutParams(params);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_intro:
                if (layoutIntroMore.isShown()) {
                    StatisticsUtils.logEventValue(getContext(), "b_detail", "book_detail_brief_value", 1L);
                    // The label holds the next action: anything other than "展开" collapses the
                    // brief to three lines, and "展开" expands it to the full text.
                    // setSingleLine(false) lifts the line limit, so the collapse branch sets three
                    // lines after calling it.
                    if (TextUtils.isEmpty(moreView.getText().toString()) || !"展开".equals(moreView.getText().toString())) {
                        briefView.setEllipsize(TextUtils.TruncateAt.END);
                        briefView.setSingleLine(false);

                        if (!TextUtils.isEmpty(truncatedIntro)) {
                            briefView.setText(truncatedIntro + "...");
                        } else {
                            briefView.setText(StringUtils.formatIntroFull(bookDetail.getIntroduction()));
                        }
                        briefView.setMaxLines(3);
                        moreView.setText("展开");
                        moreImage.setImageResource(R.drawable.bookdetail_intro_load_more);
                    } else {
                        briefView.setEllipsize(null);
                        briefView.setSingleLine(false);
                        briefView.setText(StringUtils.formatIntroFull(bookDetail.getIntroduction()));
                        moreView.setText("收起");
                        moreImage.setImageResource(R.drawable.bookdetail_intro_load_more_hide);
                    }
                }
                break;
            case R.id.layout_chapters:
            case R.id.tv_catelog:
                StatisticsUtils.logEvent(getContext(), "d005");
                StatisticsUtils.logEventValue(getContext(), "b_detail", "book_detail_catalog_value", 1L);
                Intent intent;
                // Comics go to the comic chapter page and other books to the book chapter page;
                // the bean is attached only once bind has set it.
                if (bookDetail != null && bookDetail.isComic()) {
                    intent = new Intent(getContext(), ComicDetailChapterActivity.class);
                } else {
                    intent = new Intent(getContext(), BookDetailChapterActivity.class);
                }
                if (bookDetail != null) {
                    intent.putExtra("book_detail_Bean", bookDetail);
                }
                getContext().startActivity(intent);
                IssActivity.showActivity(getContext());
                break;
            default:
                break;
        }
        // Every click, including unmatched ids, is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
