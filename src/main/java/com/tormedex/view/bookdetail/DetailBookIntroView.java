/*
 * Shows the intro block of a book detail page: the brief, an editor's recommendation, up to six
 * tag chips, a catalog or latest-chapter row, a three-chapter preview and a new-book rank entry.
 * The constructor inflates one of several layouts chosen by the current shelf or device style and
 * looks up the child views. Some of those views are missing from some layouts, so they are
 * null-checked before use. bind must run after construction; it fills every part from the two
 * beans and decides what is visible. onClick then uses the stored bookDetail, rankBean and
 * truncatedIntro to collapse or expand the brief or to open other pages.
 */
package com.tormedex.view.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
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
import com.tormedex.activity.RankTopActivity;
import com.tormedex.activity.detail.BookDetailChapterActivity;
import com.tormedex.activity.detail.ComicDetailChapterActivity;
import com.tormedex.activity.search.SearchActivity;
import com.tormedex.bean.BookDetailInfoResBean;
import com.tormedex.bean.BookInfoResBeanInfo;
import com.tormedex.view.tips.TipFlowLayout;
import com.iss.app.IssActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import helper.GradientUtils;

import utils.DeviceStyleUtils;
import utils.DisplayUtils;
import utils.ListUtils;
import utils.ShelfStyleUtils;
import utils.StatisticsUtils;

import java.util.List;

import utils.StringUtils;

import contract.ILoadPage;

import presenter.BookDetailPresenter;

/**
 * 详情页的简介视图
 */
public class DetailBookIntroView extends LinearLayout implements View.OnClickListener {
    public RelativeLayout layoutIntroMore;
    public RelativeLayout layoutChapters;
    public TextView moreView;
    public TextView catalogView;
    public TextView titleView;
    public TextView contentView;
    public TextView statusView;
    public TextView status2View;
    public TextView recommendView;
    public DetailCatelogsView catelogsView;

    public RelativeLayout layoutIntro;
    public TextView briefView;
    public ImageView moreImage;
    public RelativeLayout recommendLayout;
    public RelativeLayout newBookRankLayout;
    public BookDetailInfoResBean bookDetail;
    public BookInfoResBeanInfo.ChapterInfo latestChapter;
    public BookInfoResBeanInfo.RankBean rankBean;
    public TextView newBookRankTip;
    public ImageView newBookImage;
    /**
     * Shortened intro built by the runnable that bind posts. It is reset to null on each bind and
     * reused when onClick collapses the brief.
     */
    public String truncatedIntro;
    public TipFlowLayout tipsLayout;
    /**
     * Background colours for V2-style tag chips, picked by chip index; bind creates at most six
     * chips, one for each entry.
     */
    public String[] tagColors = {"#E9CEA3", "#B0B9CA", "#DDAEA0", "#E9CEA3", "#B0B9CA", "#DDAEA0"};

    public DetailBookIntroView(Context context) {
        this(context, null);
    }

    public DetailBookIntroView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * bind 方法，将数据和视图绑定起来。
     *
     * @param bookDetail          bookDetail
     * @param bookInfoResBeanInfo bookInfoResBeanInfo
     * @param iLoadPage           iLoadPage
     */
    public void bind(final BookDetailInfoResBean bookDetail, final BookInfoResBeanInfo.BookInfoResBean bookInfoResBeanInfo, ILoadPage iLoadPage) {
        this.bookDetail = bookDetail;
        // Cleared first so that onClick cannot reuse a cut text from an earlier bind when this
        // intro turns out short enough not to be cut.
        truncatedIntro = null;
        this.latestChapter = bookInfoResBeanInfo.getBookLatestChapterBean();
        //每次绑定都新清除一遍标签数据
        tipsLayout.removeAllViews();
        List<BookInfoResBeanInfo.ChapterInfo> list = bookInfoResBeanInfo.getBookChapterBeanList();
        // The preview needs at least three chapters and a single-book detail. A list with fewer
        // chapters, or a book that is not single, hides it; otherwise subList(0, 3) passes the
        // first three chapters.
        if (list.size() < 3 || !bookDetail.isSingBook()) {
            //两章之内或非单本时不显示
            if (null != catelogsView) {
                catelogsView.setVisibility(View.GONE);
            }
        } else {
            if (null != catelogsView) {
                //截取只取三章数据
                catelogsView.bindChapters(list.subList(0, 3));
                catelogsView.setVisibility(View.VISIBLE);
            }

        }

        List<String> tips = bookDetail.getTagList();
        // status2View is only written when the status text is non-empty; otherwise it keeps
        // whatever text it already had.
        if (!TextUtils.isEmpty(this.bookDetail.getStatusShow())) {
            if (null != status2View) {
                status2View.setText(this.bookDetail.getStatusShow());
            }
        }
        // Tags appear only when the list is non-empty and none of the listed styles is active.
        // Each chip opens a search for its own tag with the source value "3".
        if (!ListUtils.isEmpty(tips) && !TextUtils.equals(ShelfStyleUtils.getStyleType(), "style10")
                && !DeviceStyleUtils.isTaglessStyle() && !DeviceStyleUtils.isStyle13() && !DeviceStyleUtils.isStyle14() && !DeviceStyleUtils.isSimpleDetailStyle()) {
            tipsLayout.setVisibility(View.VISIBLE);
            // Stops at six chips, which also keeps i inside the six-entry tagColors array.
            for (int i = 0; i < tips.size() && i < 6; i++) {
                final TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_book_detail_tip_textview, null);
                // Copied into a final local so that each click listener captures the text of its
                // own chip.
                final String tag = tips.get(i);
                tv.setText(tips.get(i));
                tv.setTextColor(getResources().getColor(R.color.book_brief));
                if (DeviceStyleUtils.isV2Style()) {
                    tv.setBackground(GradientUtils.getInstance().getRoundDrawable(DimenUtils.dip2px(getContext(), 20), tagColors[i]));
                    tv.setTextColor(getResources().getColor(R.color.color_100_ffffff));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SearchActivity.toSearch(getContext(), tag, "3");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tipsLayout.addView(tv);
            }
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

        // The formatted intro is the shown text, the basis of the line-count estimate below, and
        // the value the recommendation is compared against.
        final String intro = StringUtils.formatIntro(this.bookDetail.getIntroduction());

        briefView.setText(intro);

        String recommendBrief = StringUtils.formatIntro(this.bookDetail.recommendDes);
        // The recommendation is shown only when it is non-empty, differs from the intro and the
        // layout has a view for it; otherwise both of its views are hidden.
        if (!TextUtils.isEmpty(recommendBrief)
                && !TextUtils.equals(recommendBrief, intro) && null != recommendView) {
            if (DeviceStyleUtils.isV2Style()) {
                String preview = "【主编推】" + recommendBrief;
                SpannableString spannableString = new SpannableString(preview);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
                // Range 0 to 5 covers exactly the five characters of the 【主编推】 prefix, which are
                // drawn at 16dip and bold while the rest keeps the view's own style.
                spannableString.setSpan(absoluteSizeSpan, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //粗体
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                recommendView.setText(spannableString);
            } else {
                recommendView.setText(recommendBrief);
            }
            if (null != recommendLayout) {
                recommendLayout.setVisibility(View.VISIBLE);
            }
            recommendView.setVisibility(View.VISIBLE);
        } else {
            if (null != recommendLayout) {
                recommendLayout.setVisibility(View.GONE);
            }
            if (null != recommendView) {
                recommendView.setVisibility(View.GONE);
            }
        }

        // A finished book shows "目录" with a total. The "章" check avoids a doubled suffix: "120"
        // becomes "共120章" and "120章" stays "共120章". An unfinished book shows "最新" with the latest
        // chapter name, or an empty text when there is none.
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

        // This runs after the tag and recommendation steps, so for style11 and style13 it
        // overrides the visibility they set and replaces the title text.
        if (ShelfStyleUtils.getStyleType().equals("style11")
                || DeviceStyleUtils.isStyle13()) {
            if (null != recommendLayout) {
                recommendLayout.setVisibility(View.GONE);
            }
            if (null != recommendView) {
                recommendView.setVisibility(View.GONE);
            }
            tipsLayout.setVisibility(View.GONE);
            layoutIntroMore.setVisibility(View.GONE);
            titleView.setText("查看目录");
        } else {
            try {
                //可用宽度：屏幕宽度减去两侧边距
                final int width = Integer.parseInt(DisplayUtils.getScreenWidthString(getContext())) - DimenUtils.dip2px(getContext(), 20) * 2;
                final int textWidth = (int) briefView.getPaint().measureText(briefView.getText().toString().trim());
                final int length = intro.length();
                // Estimates how many characters fit on a line from the average measured character
                // width. For example, 100 characters measuring 4000 px average 40 px each, so
                // perLine is 960 / 40 = 24. An empty intro, or an average width below 1 px, makes
                // the division throw; the catch then logs it and layoutIntroMore keeps its current
                // visibility.
                final int perLine = width / (textWidth / length);
                // Continuing the example, 4000 > 960 * 3 = 2880, so the text is treated as longer
                // than three lines and the runnable is posted.
                if (textWidth > width * 3) {
                    //超过三行时截断简介并显示展开按钮
                    briefView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cut runs only when the character count also exceeds three
                            // estimated lines. In the example 100 > 72, so the first 24 * 3 - 6 =
                            // 66 characters are kept and "..." is appended. The more row is shown
                            // either way.
                            if (length > perLine * 3) {
                                truncatedIntro = intro.substring(0, perLine * 3 - 6);
                                briefView.setText(truncatedIntro + "...");
                            }
                            layoutIntroMore.setVisibility(VISIBLE);
                        }
                    });
                } else {
                    layoutIntroMore.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ALog.I(e);
            }
        }
        // Runs for every style; the text comes straight from the bean field.
        statusView.setText(bookDetail.new_chapter_time);


        this.rankBean = bookInfoResBeanInfo.mRankBean;

        // The rank entry shows only when the layout has the tip view and the rank has a non-empty
        // description. The image and the layout are toggled together, and only when both exist.
        if (null == newBookRankTip || null == rankBean
                || TextUtils.isEmpty(rankBean.rank_desc)) {
            if (null != newBookImage && null != newBookRankLayout) {
                newBookImage.setVisibility(View.GONE);
                newBookRankLayout.setVisibility(View.GONE);
            }
        } else {
            newBookRankTip.setText(rankBean.rank_desc);
            if (null != newBookImage && null != newBookRankLayout) {
                newBookImage.setVisibility(View.VISIBLE);
                newBookRankLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The order of the checks decides the layout: style9, style11 and style13 share the style9
     * layout, then style10, style12, style14 and V2 are tried before the default.
     */
    public final void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style9")
                || TextUtils.equals(ShelfStyleUtils.getStyleType(), "style11")
                || DeviceStyleUtils.isStyle13()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_book_intro_style9, this,
                    true);
        } else if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style10")) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_book_intro_style10, this, true);
        } else if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style12")) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_book_intro_style12, this, true);
        } else if (DeviceStyleUtils.isStyle14()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_book_intro_style14, this, true);
        } else if (DeviceStyleUtils.isV2Style()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_book_intro_v2, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_book_intro, this, true);
        }
        // layoutIntro, layoutChapters, layoutIntroMore, briefView, tipsLayout, titleView,
        // contentView and statusView are used without null checks, so every layout must contain
        // them. The other views are optional.
        layoutIntro = findViewById(R.id.layout_intro);
        layoutIntroMore = findViewById(R.id.layout_introMore);

        briefView = findViewById(R.id.textView_brief);
        moreView = findViewById(R.id.textView_more);
        moreImage = findViewById(R.id.imageView_more);
        tipsLayout = findViewById(R.id.flowlayout_tips);
        catalogView = findViewById(R.id.textview_catalog);
        layoutChapters = findViewById(R.id.layout_chapters);
        titleView = findViewById(R.id.textview_title);
        contentView = findViewById(R.id.textview_content);
        statusView = findViewById(R.id.textview_status);
        recommendView = findViewById(R.id.tv_recommend_brief);

        status2View = findViewById(R.id.textview_status2);
        recommendLayout = findViewById(R.id.rl_recommend_brief);


        catelogsView = findViewById(R.id.detailcatalogview);

        newBookImage = findViewById(R.id.img_new_book);
        newBookRankLayout = findViewById(R.id.rl_new_book_rank);
        newBookRankTip = findViewById(R.id.tv_new_book_rank_tip);
        if (null != newBookImage && null != newBookRankLayout) {
            newBookImage.setOnClickListener(this);
            newBookRankLayout.setOnClickListener(this);
        }
        layoutIntro.setOnClickListener(this);
        layoutChapters.setOnClickListener(this);
        if (null != catalogView) {
            catalogView.setOnClickListener(this);
        }

        if (DeviceStyleUtils.isStyle13()) {
            // Under style13 an extra header view in that layout is made visible.
            findViewById(R.id.tv_brif_style13).setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_intro:
                // The brief toggles only while the more row is visible; isShown also requires
                // every ancestor to be visible.
                if (layoutIntroMore.isShown()) {
                    StatisticsUtils.logEventValue(getContext(), "b_detail", "book_detail_brief_value", 1L);
                    // The label names the next action. When it is empty or not "展开", the brief
                    // collapses and the label becomes "展开". When it is "展开", the brief expands to
                    // the full text and the label becomes "收起".
                    if (TextUtils.isEmpty(moreView.getText().toString()) || !"展开".equals(moreView.getText().toString())) {
                        briefView.setEllipsize(TextUtils.TruncateAt.END);
                        // setSingleLine(false) lifts the line limit, so setMaxLines(3) has to come
                        // after it. In the expand branch the same call leaves the full text
                        // unlimited.
                        briefView.setSingleLine(false);

                        if (!TextUtils.isEmpty(truncatedIntro)) {
                            briefView.setText(truncatedIntro + "...");
                        } else {
                            // Without a cut text, the full intro is shown, limited to three lines
                            // with an end ellipsis.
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
            case R.id.textview_catalog:
                Intent intent;
                StatisticsUtils.logEvent(getContext(), "d005");
                StatisticsUtils.logEventValue(getContext(), "b_detail", "book_detail_catalog_value", 1L);
                // Comics open the comic chapter page and all other books open the book chapter
                // page. The detail bean is attached only when bind has already set it.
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
            case R.id.rl_new_book_rank:
            case R.id.img_new_book:
                if (null != rankBean) {
                    // The cast requires this view to live in an Activity context.
                    RankTopActivity.lauch((Activity) getContext(), rankBean.parent_rank_id, rankBean.rank_id);
                }
                break;
            default:
                break;
        }
        // Every click, including unmatched ids, is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Forwards the presenter to the chapter preview; nothing happens when the layout has no such
     * view.
     */
    public void setPresenter(BookDetailPresenter presenter) {
        if (null != catelogsView) {
            catelogsView.setPresenter(presenter);
        }
    }
}
