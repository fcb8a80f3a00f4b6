/*
 * Fills the header of a book detail screen from a BookDetailInfoResBean and handles taps on it.
 * The constructor picks one of several layouts according to the device style flags and looks up
 * the child views. Some ids exist only in certain layouts, so many fields may be null and are
 * checked before use. bindBook copies the bean into tags, the VIP banner, author, click count,
 * status, length, likes, cover, score and comment count, and stores bookId and bookInfo for
 * onClick to use later. praiseNum and liked are set by bindBook and then changed by like taps, and
 * the presenter supplied through setPresenter receives the cover colour and the cover and comment
 * taps.
 */
package com.tormedex.view.bookdetail;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.activity.search.SearchActivity;
import com.tormedex.bean.BookDetailInfoResBean;
import com.tormedex.dialog.CustomDialogNew;
import com.tormedex.view.AdapterImageView;
import com.tormedex.view.comment.CommentItemView;
import com.tormedex.view.comment.CommentRatingBarView;
import com.tormedex.view.tips.TipFlowLayout;

import helper.FontUtils;
import helper.GradientUtils;
import helper.PaletteCache;
import helper.TextHighlight;

import utils.DeviceStyleUtils;
import utils.ImageLoader;
import utils.ListUtils;
import utils.ShelfStyleUtils;
import utils.StatisticsUtils;
import utils.UserManager;

import java.util.HashMap;
import java.util.List;

import task.DelayUtils;

import stats.AdLogger;
import stats.StatisticsManager;

import app.AppConfig;

import presenter.BookDetailPresenter;
import presenter.CommentNavigator;

import manager.ReadRecordManager;

/**
 * 书籍详情页顶部
 */
public class DetailTopView extends DetailTopViewBase implements View.OnClickListener {
    /**
     * Kept alongside getContext() for string and colour lookups, dialog creation and comment
     * navigation.
     */
    public Context context;

    public LinearLayout likeLayout;
    public RelativeLayout vipTipsLayout;
    public AdapterImageView coverView;//书籍封面;
    public ImageView likeIcon, vipTopIcon, vipArrowIcon;
    /**
     * Filled by initView via findViewById; any of these is null when the inflated style layout has
     * no view with that id, which is why bindBook and onClick guard most of them.
     */
    public TextView aliaView, authorView, clicksView, statusView, wordsView, nameView,
            likeCountView, likeTipView, clickLikeView, vipTipsView, wanView, scoreView, commentCountView, limitMarkView,vipArrowView;

    /**
     * Parsed from the bean in bindBook, then moved up or down by one on each like tap; both places
     * format it with the same ten-thousand rule.
     */
    public int praiseNum = 0;//点赞数;
    /**
     * Set only by like taps and by the not-yet-praised branch of bindBook; decides whether a tap
     * increments or decrements and which heart icon appears when the animation ends.
     */
    public boolean liked = false;
    /**
     * Written by applyCoverColors: dominantColor is a blend of two palette entries, and
     * translucentColor has the same RGB with alpha 150.
     */
    public int translucentColor, dominantColor;
    /**
     * Used as the id for statistics, VIP opening, comment navigation and the background praise
     * record.
     */
    public String bookId;//当前书籍bookId;
    /**
     * Stays null until setPresenter; receives the cover colour, cover taps and comment taps.
     */
    public BookDetailPresenter presenter;
    public String bookName;
    /**
     * Looked up only for styles 10, 13, 14 and 18, and bindBook only touches it under the same
     * style check, so it is null elsewhere.
     */
    public TipFlowLayout tipsLayout;
    /**
     * The last bean passed to bindBook; onClick reads vipClickable and the dialog texts from it,
     * so the VIP banner must not be tapped before a bind.
     */
    public BookDetailInfoResBean bookInfo;
    public RelativeLayout openVipTipsLayout;
    public View lineView;
    /**
     * Built lazily on the first tap of a non-opening VIP banner and then reused, so its title and
     * content come from the bean bound at that moment.
     */
    public CustomDialogNew vipDialog;
    public CommentRatingBarView ratingBar;
    public TextView limitTimeView;

    public DetailTopView(Context context) {
        this(context, null);
    }

    /**
     * Inflates and looks up all child views at once, so the fields are ready before any bindBook
     * call.
     */
    public DetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // In the V2 style, draws a black overlay with alpha 0x19 (25 of 255) over the background
        // gradient before the children draw, so the overlay sits under the text and cover.
        if (DeviceStyleUtils.isStyleV2()) {
            canvas.drawColor(0x19000000);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 获取书籍封面 imageView
     */
    public ImageView getBookCover() {
        return coverView;
    }

    @SuppressLint("SetTextI18n")
    public void bindBook(BookDetailInfoResBean bookDetailInfoResBean) {
        bookId = bookDetailInfoResBean.getBookId();
        bookName = bookDetailInfoResBean.getBookName();
        bookInfo = bookDetailInfoResBean;

        // Tag chips appear only in the flow-layout styles; clearing first keeps a second bind from
        // appending duplicate chips.
        if (DeviceStyleUtils.isStyle10() || DeviceStyleUtils.isStyle13() || DeviceStyleUtils.isStyle14() || DeviceStyleUtils.isStyle18()) {
            tipsLayout.removeAllViews();
            List<String> tipsList = bookDetailInfoResBean.getTagList();
            if (ListUtils.isEmpty(tipsList)) {
                tipsLayout.setVisibility(View.GONE);
            } else {
                tipsLayout.setVisibility(View.VISIBLE);
                // Shows at most six tags; with nine tags only the first six become chips.
                for (int i = 0; i < tipsList.size() && i < 6; i++) {
                    // Inflated without a parent, so the layout_ attributes of the chip's root are
                    // ignored and tipsLayout applies its own default params on addView.
                    TextView tvTip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_book_detail_tip_textview,
                            null);
                    // Captured as final for the listener, which passes this tag and the literal
                    // "3" to SearchActivity.toSearch.
                    final String tag = tipsList.get(i);

                    tvTip.setText(tipsList.get(i));

                    // Only styles 10 and 18 restyle the chip; styles 13 and 14 keep the look from
                    // the chip layout.
                    if (DeviceStyleUtils.isStyle10()) {
                        tvTip.setTextColor(getResources().getColor(R.color.color_50_ffffff));
                        tvTip.setBackground(getResources().getDrawable(R.drawable.shape_tag_bg_style10));
                    } else if (DeviceStyleUtils.isStyle18()) {
                        tvTip.setTextColor(getResources().getColor(R.color.color_80_ffffff));
                        tvTip.setBackground(getResources().getDrawable(R.drawable.shape_newstyle_radius_0d000000));
                    }

                    tvTip.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SearchActivity.toSearch(getContext(), tag, "3");
                        }
                    });
                    tipsLayout.addView(tvTip);
                }
            }
        }
        if (limitTimeView != null) {
            limitTimeView.setText(bookDetailInfoResBean.limitTime);
        }

        // The banner needs non-empty tip text and a non-VIP user. In style10 it is never made
        // visible (initView left it GONE), but the styling below still runs.
        if (!TextUtils.isEmpty(bookDetailInfoResBean.vipTips) && !UserManager.getInstance(getContext()).isVip()) {
            if (!TextUtils.equals(ShelfStyleUtils.getStyleType(), "style10")) {
                openVipTipsLayout.setVisibility(VISIBLE);
            }
            // The same params object is changed below and only applied through setLayoutParams at
            // the end of this block.
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) vipTipsView.getLayoutParams();

            // A clickable banner routes taps to onClick. vipClickable 1 gets gold 13dp text and
            // the arrow icon (hidden in style14); other clickable values get grey 12dp text and
            // show sVipActionTitle in vipArrowView instead.
            if (bookDetailInfoResBean.isVipClickAble()) {
                openVipTipsLayout.setOnClickListener(this);

                if (bookDetailInfoResBean.vipClickable == 1) {
                    vipTipsView.setTextColor(getResources().getColor(R.color.color_ddbb66));
                    vipTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                    if (DeviceStyleUtils.isStyle14()) {
                        vipArrowIcon.setVisibility(GONE);
                    } else {
                        vipArrowIcon.setVisibility(View.VISIBLE);
                    }

                    if (vipArrowView != null) {
                        vipArrowView.setVisibility(GONE);
                    }
                } else {
                    vipTipsView.setTextColor(getResources().getColor(R.color.color_100_aabbcc));
                    vipTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    vipArrowIcon.setVisibility(View.GONE);
                    if (vipArrowView != null) {
                        vipArrowView.setText(bookDetailInfoResBean.sVipActionTitle);
                        vipArrowView.setVisibility(VISIBLE);
                    }
                }
            } else {
                vipTipsView.setTextColor(getResources().getColor(R.color.color_ddbb66));
                vipTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                vipArrowIcon.setVisibility(View.GONE);
                if (vipArrowView != null) {
                    vipArrowView.setVisibility(GONE);
                }
            }
            // Resets the height on every bind, because the compact badge branch below may set it
            // to a fixed 18dp.
            parms.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            vipTipsView.setText(bookDetailInfoResBean.vipTips);
            if (vipTopIcon != null) {
                vipTopIcon.setVisibility(View.GONE);
            }
            // For a non-sing book whose vipClickable isn't 2, the text becomes a compact one-line
            // badge: dark 11dp text, ellipsized, 18dp tall. This overrides the colour and size set
            // above, and the icon and padding choices read the arrow visibility that the branch
            // above set.
            if (!bookDetailInfoResBean.isSingBook() &&
                    bookDetailInfoResBean.vipClickable != 2) {
                if (vipTopIcon != null) {
                    vipTopIcon.setVisibility(View.VISIBLE);
                }
                vipTipsView.setTextColor(getResources().getColor(R.color.color_100_13171b));
                vipTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                if (vipTipsLayout != null) {
                    vipTipsLayout.setBackgroundResource(R.drawable.bg_book_detail_vip_tip);
                    // Adds 8dp right padding only when the arrow icon isn't showing; with the
                    // arrow visible the padding is zero.
                    if (vipArrowIcon != null && vipArrowIcon.getVisibility() == View.VISIBLE) {
                        vipTipsLayout.setPadding(0, 0, 0, 0);
                    } else {
                        vipTipsLayout.setPadding(0, 0, DimenUtils.dp2px(context, 8), 0);
                    }
                }
                parms.height = DimenUtils.dp2px(getContext(), 18);
                vipTipsView.setMaxLines(1);
                vipTipsView.setEllipsize(TextUtils.TruncateAt.END);
            }
            vipTipsView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            vipTipsView.setLayoutParams(parms);
        }
        //根据书籍类型判断显示情况;
        if (3 == bookDetailInfoResBean.resFormat) {
            //隐藏字数信息;
            lineView.setVisibility(View.GONE);
            wordsView.setVisibility(View.GONE);
            //显示绘本作者信息;
            String author = bookDetailInfoResBean.cartoonAuthorName;
            // Joins the cartoon author and the author with " | " only when the author is
            // non-empty, so "A" and "B" give "A | B" and "A" with an empty author gives "A".
            String showContent = author + (TextUtils.isEmpty(bookDetailInfoResBean.author) ? "" : " | " + bookDetailInfoResBean.author);
            authorView.setText(showContent);
        } else {
            //非绘本类书籍;
            if (!TextUtils.isEmpty(bookDetailInfoResBean.getAuthor())) {
                // V2 shows the bare author name; other styles wrap it in the
                // str_book_detail_author format string.
                if (DeviceStyleUtils.isStyleV2()) {
                    authorView.setText(bookDetailInfoResBean.getAuthor());
                } else {
                    String authorName =
                            String.format(getContext().getResources().getString(R.string.str_book_detail_author), bookDetailInfoResBean
                                    .getAuthor());
                    authorView.setText(authorName);
                }

                authorView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        }
        // In V2 the 万 (ten-thousand) unit is split off into its own view: "12.5万" shows "12.5" in
        // clicksView and makes wanView visible, while "860" hides wanView.
        if (DeviceStyleUtils.isStyleV2()) {
            String clickNum = bookDetailInfoResBean.getClickNum();
            if (clickNum.contains("万")) {
                //截取一万
                clickNum = clickNum.substring(0, clickNum.indexOf("万"));
                if (wanView != null) {
                    wanView.setVisibility(VISIBLE);
                }
            } else {
                if (wanView != null) {
                    wanView.setVisibility(GONE);
                }
            }
            clicksView.setText(clickNum);
        } else {
            String clickNum = bookDetailInfoResBean.getClickNum();
            clicksView.setText(clickNum);
        }
        // Outside V2, the status is coloured red when unit is "0" and green for any other value,
        // including null.
        if (!DeviceStyleUtils.isStyleV2()) {
            if (TextUtils.equals(bookDetailInfoResBean.getUnit(), "0")) {
                statusView.setTextColor(getContext().getResources().getColor(R.color.color_ee3333));
            } else {
                statusView.setTextColor(getContext().getResources().getColor(R.color.color_77cc22));
            }
        }

        // When statusShow is empty, the text from the layout or the previous bind remains.
        if (!TextUtils.isEmpty(bookDetailInfoResBean.getStatusShow())) {
            statusView.setText(bookDetailInfoResBean.getStatusShow());
        }

        // Falls back to the chapter count when no word size is given, so the view reads either
        // "N字" or "N章".
        if (!TextUtils.isEmpty(bookDetailInfoResBean.getTotalWordSize())) {
            wordsView.setText(bookDetailInfoResBean.getTotalWordSize() + "字");
        } else {
            wordsView.setText(bookDetailInfoResBean.getTotalChapterNum() + "章");
        }

        // Skipped in style10, which keeps praiseNum at its prior value. Formatting example: 25300
        // gives 2 with remainder 5300 and shows "2万+", 20000 shows "2万", and 9999 shows "9999".
        if (bookDetailInfoResBean.getPraiseNum() != null && !"".equals(bookDetailInfoResBean.getPraiseNum()) &&
                !TextUtils.equals(ShelfStyleUtils.getStyleType(), "style10")) {
            String perNum;
            praiseNum = Integer.parseInt(bookDetailInfoResBean.getPraiseNum());
            if (praiseNum / 10000 >= 1 && praiseNum % 10000 > 0) {
                perNum = praiseNum / 10000 + "万+";
            } else if (praiseNum / 10000 >= 1) {
                perNum = praiseNum / 10000 + "万";
            } else {
                perNum = praiseNum + "";
            }

            if (likeCountView != null) {
                likeCountView.setText(String.format(context.getString(R.string.str_like_num), perNum));
            }
            if (clickLikeView != null) {
                clickLikeView.setText(perNum);
            }
        }

        // An already-praised book disables the like area and shows the selected heart for the
        // current style; otherwise the area is re-enabled and liked reset, so a rebind undoes the
        // disabling done by a like tap.
        if (bookDetailInfoResBean.isPraise == 1) {//是否已经点过赞
            likeLayout.setClickable(false);
            likeLayout.setEnabled(false);
            if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style10")) {
                likeIcon.setImageResource(R.drawable.ic_like_style10);
            } else if (DeviceStyleUtils.isStyle18()) {
                likeIcon.setImageResource(R.drawable.ic_detail_heart);
            } else if (DeviceStyleUtils.isStyleV2()) {
                likeIcon.setImageResource(R.drawable.ic_detail_def_heart_select);
            } else {
                likeIcon.setImageResource(R.drawable.ic_newstyle_like);
            }

            if (likeTipView != null) {
                likeTipView.setText("已赞");
                likeTipView.setTextColor(getContext().getResources().getColor(R.color.color_40_ffffff));
            }
        } else {
            liked = false;
            likeLayout.setClickable(true);
            likeLayout.setEnabled(true);
            if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style10")) {
                likeIcon.setImageResource(R.drawable.ic_like_normal_style10);
            } else if (DeviceStyleUtils.isStyle18()) {
                likeIcon.setImageResource(R.drawable.ic_detail_def_heart);
            } else if (DeviceStyleUtils.isStyleV2()) {
                likeIcon.setImageResource(R.drawable.ic_detail_def_heart2);
            } else {
                likeIcon.setImageResource(R.drawable.ic_newstyle_like_unselecte);
            }

            if (likeTipView != null) {
                likeTipView.setText("点赞");
            }
        }

        // The callback casts the context to Activity, so this view has to be created with an
        // Activity context. In V2 the palette colours are computed only after the bitmap has been
        // set on the cover.
        final String coverUrl = bookDetailInfoResBean.getCoverWap();
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.getInstance().downloadBitmap((Activity) getContext(), coverUrl, new ImageLoader.DownloadCallback() {
                @Override
                public void downloadSuccess(Bitmap resource) {
                    coverView.setImageBitmap(resource);
                    if (DeviceStyleUtils.isStyleV2()) {
                        applyCoverColors(coverUrl, resource);
                    }
                }

                @Override
                public void downloadFailed() {

                }
            }, true);
        }
        // The limited-free mark shows only for a free book that is neither VIP nor free for the
        // book or user.
        if (limitMarkView != null) {
            //处理限免标签
            if (bookDetailInfoResBean.isFree()) {
                if (!bookDetailInfoResBean.isVip() &&
                        !bookDetailInfoResBean.isFreeBookOrUser()) {//VIP书籍或免费书籍不显示
                    limitMarkView.setVisibility(VISIBLE);
                } else {
                    limitMarkView.setVisibility(GONE);
                }
            } else {
                limitMarkView.setVisibility(GONE);
            }
        }

        //处理封面角标
        if (bookDetailInfoResBean.isVip()) {
            // VIP takes priority over the free mark; an empty mark string clears any corner mark
            // left from an earlier bind.
            coverView.setMark("VIP");
        } else if (bookDetailInfoResBean.isFreeBookOrUser()) {
            coverView.setBookMark(getContext().getString(R.string.free), getContext().getString(R.string.color_book_free_tag));
        } else {
            coverView.setMark("");
        }
        coverView.setSingBook(bookDetailInfoResBean.isSingBook());

        if (!TextUtils.isEmpty(bookDetailInfoResBean.bookName)) {
            nameView.setText(bookDetailInfoResBean.bookName);
        }
        // Runs after the VIP block, so a free book or user ends with the banner hidden, and the
        // visibility check at the end of bindBook then skips onVipTipsShown.
        if (bookDetailInfoResBean.isFreeBookOrUser()) {
            if (openVipTipsLayout != null) {
                openVipTipsLayout.setVisibility(GONE);
            }
        }

        int roundedScore = 0;
        try {
            float score = Float.parseFloat(bookDetailInfoResBean.score);
            // Rounds the ten-point score half up, e.g. "7.6" becomes 8 and "7.4" becomes 7. If
            // parsing fails, roundedScore stays 0, so the stars show zero while scoreView still shows
            // the raw string.
            roundedScore = (int) (score + 0.5);
        } catch (Exception e) {

        }
        scoreView.setText(bookDetailInfoResBean.score);

        if (ratingBar != null) {
            // Halves the rounded ten-point score to the five-star scale before
            // CommentItemView.roundScore: "7.6" becomes 8 and then 4.0.
            ratingBar.setStar(CommentItemView.roundScore(roundedScore / 2.0f));
        }

        // Example: 15000 shows "1万+评论", 10000 shows "1万条评论", and 42 shows "42条评论". Zero or empty
        // shows a placeholder string whose choice depends on AppConfig.commentDisabled; the score
        // tap in onClick compares the text against the str_comment_qx placeholder.
        if (!TextUtils.isEmpty(bookDetailInfoResBean.bookCommentNum) && commentCountView != null) {
            int commentnum = Integer.parseInt(bookDetailInfoResBean.bookCommentNum);
            if (commentnum > 0) {
                if (commentnum / 10000 >= 1 && commentnum % 10000 > 0) {
                    commentCountView.setText(commentnum / 10000 + "万+评论");
                } else if (commentnum / 10000 >= 1) {
                    commentCountView.setText(commentnum / 10000 + "万条评论");
                } else {
                    commentCountView.setText(commentnum + "条评论");
                }
            } else {
                commentCountView.setText(
                        context.getString(AppConfig.commentDisabled ? R.string.str_comment_empty : R.string.str_comment_qx));
            }
        } else {
            if (commentCountView != null) {
                commentCountView.setText(context.getString(AppConfig.commentDisabled ? R.string.str_comment_empty : R.string.str_comment_qx));
            }
        }

        // Style11 recolours author, name and length text after everything else, so it overrides
        // colours set earlier in this method.
        if (ShelfStyleUtils.getStyleType().equals("style11")) {
            authorView.setTextColor(getContext().getResources().getColor(R.color.color_100_3a4a5a));
            nameView.setTextColor(getContext().getResources().getColor(R.color.color_80_3a4a5a));
            wordsView.setTextColor(getContext().getResources().getColor(R.color.color_80_3a4a5a));
        }

        // Reports the banner only when it ended up visible after the style10 check, the VIP checks
        // and the free-book hiding have all run.
        if (openVipTipsLayout != null && openVipTipsLayout.getVisibility() == VISIBLE) {
            String vipBookName = "";
            if (bookInfo != null) {
                vipBookName = bookInfo.bookName;
            }
            onVipTipsShown(bookId, vipBookName);
        }
    }

    /**
     * Checks the style flags in order and inflates the first matching layout, with the default
     * layout last. Only the cover, like area and score area get click listeners here; the VIP
     * banner gets its listener in bindBook and starts GONE until bindBook decides to show it.
     */
    public void initView(Context context) {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        if (DeviceStyleUtils.isLeftStyle() || DeviceStyleUtils.isLeftStyleAlt()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_top_left, this, true);
        } else if (DeviceStyleUtils.isStyle10()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_top_style10, this, true);
        } else if (DeviceStyleUtils.isStyle13()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_top_left_style13, this, true);
        } else if (DeviceStyleUtils.isStyle14()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_top_style14, this, true);
        } else if (DeviceStyleUtils.isStyle18()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_top_left_style18, this, true);
        } else if (DeviceStyleUtils.isStyleV2()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_top_v2, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_top, this, true);
        }
        LinearLayout view = findViewById(R.id.ll_root);
        coverView = findViewById(R.id.imageView_cover);
        likeIcon = findViewById(R.id.imageView_like);
        aliaView = findViewById(R.id.tv_bookAlia);
        authorView = findViewById(R.id.textView_author);
        clicksView = findViewById(R.id.textView_bookClicks);
        wanView = findViewById(R.id.tv_wan);
        likeCountView = findViewById(R.id.textView_like);
        likeTipView = findViewById(R.id.textView_like_tip);
        clickLikeView = findViewById(R.id.tv_click_like);
        statusView = findViewById(R.id.textView_bookStatus);
        wordsView = findViewById(R.id.textView_bookWords);
        nameView = findViewById(R.id.tv_bookName);
        vipArrowView = findViewById(R.id.tv_vip_arrow);
        // Applies the custom typeface to the title once, at inflation, so it does not need
        // repeating on each bind.
        FontUtils.applyTypeface(nameView);
        scoreView = findViewById(R.id.tv_score);
        commentCountView = findViewById(R.id.textView_CommentCount);
        ratingBar = findViewById(R.id.ratingbar);
        ViewGroup userInfoLayout = findViewById(R.id.rl_detail_user_info);
        likeLayout = findViewById(R.id.layout_like);
        vipTopIcon = findViewById(R.id.img_vip_top);
        vipTipsLayout = findViewById(R.id.rl_detail_vip_tips);
        vipTipsView = findViewById(R.id.tv_detail_vip_tips);
        limitMarkView = findViewById(R.id.tv_limit_mark);
        vipArrowIcon = findViewById(R.id.iv_detail_vip_arrow);
        openVipTipsLayout = findViewById(R.id.relative_open_vip_tips);
        lineView = findViewById(R.id.view_line_size);
        openVipTipsLayout.setVisibility(GONE);
        limitTimeView = findViewById(R.id.textview_limittime);
        coverView.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        ViewGroup layoutScore = findViewById(R.id.layout_bookScore);
        layoutScore.setOnClickListener(this);
        // Uses the same style condition as the tag block in bindBook, so tipsLayout is set exactly
        // where it is used.
        if (DeviceStyleUtils.isStyle10() || DeviceStyleUtils.isStyle13() || DeviceStyleUtils.isStyle14() || DeviceStyleUtils.isStyle18()) {
            tipsLayout = findViewById(R.id.flowlayout_tips);
        }

        // The left styles and style13 hide the user info row entirely.
        if (DeviceStyleUtils.isLeftStyle() || DeviceStyleUtils.isLeftStyleAlt() || DeviceStyleUtils.isStyle13()) {
            userInfoLayout.setVisibility(GONE);
        }
    }


    /**
     * Looks up cached palette colours for the URL (key built with 0, 0); on a miss it generates
     * them from the bitmap and reads the cache again. If colours are still missing, the background
     * and presenter are left unchanged. Otherwise entries 3 and 5 are blended halfway to get
     * dominantColor, and the background becomes a gradient from the alpha-150 version to the
     * opaque one.
     */
    public final void applyCoverColors(final String url, Bitmap resource) {
        String key = PaletteCache.getInstance(context).buildKey(url, 0, 0);
        int[] palette = PaletteCache.getInstance(context).getColors(key);
        if (palette == null) {
            PaletteCache.getInstance(context).generateColors(url, resource);
            palette = PaletteCache.getInstance(context).getColors(key);
        }
        if (palette != null) {
            dominantColor = (int) new ArgbEvaluator().evaluate(0.5F, palette[3], palette[5]);
            translucentColor = Color.argb(150, Color.red(dominantColor), Color.green(dominantColor), Color.blue(dominantColor));
            setBackground(GradientUtils.getInstance().createGradient(new int[]{translucentColor, dominantColor}));
            if (presenter != null) {
                presenter.onCoverColor(dominantColor);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Null views are ignored. Dispatch goes by view id, so only the four ids given listeners
        // here and in bindBook reach a case.
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.relative_open_vip_tips:
                // vipClickable 1 opens the VIP flow; any other clickable value shows an
                // information dialog built from the bean's sVip texts.
                if (bookInfo.vipClickable == 1) {
                    openVip(bookId, bookInfo.bookName);
                } else {
                    if (vipDialog == null) {
                        vipDialog = new CustomDialogNew(context, 4);
                        vipDialog.setTitle(bookInfo.sVipDialogTitle);
                        vipDialog.setContent(bookInfo.sVipDialogContent);
                        vipDialog.setConfirmTxt("知道了");
                    }
                    vipDialog.show();
                }
                break;

            //点赞
            case R.id.layout_like:
                // Disables the like area at once, so further taps don't reach this case until a
                // bindBook with isPraise other than 1 re-enables it.
                likeLayout.setClickable(false);
                likeLayout.setEnabled(false);
                StatisticsManager.getInstance().logClick("sjxq", "dz", bookId, null, "");

                StatisticsUtils.onEventValue(getContext(), "b_detail", "book_detail_zan_value", 1L);
                StatisticsUtils.onEvent(getContext(), "d006");

                // Toggles the local count and state; for example, 9999 not liked becomes 10000 and
                // shows "1万".
                if (liked) {
                    praiseNum--;
                    liked = false;
                    AdLogger.logBookAction(bookId, bookName, "取消点赞");
                } else {
                    liked = true;
                    praiseNum++;
                    AdLogger.logBookAction(bookId, bookName, "点赞");
                }
                String perNum;
                if (praiseNum / 10000 >= 1 && praiseNum % 10000 > 0) {
                    perNum = praiseNum / 10000 + "万+";
                } else if (praiseNum / 10000 >= 1) {
                    perNum = praiseNum / 10000 + "万";
                } else {
                    perNum = praiseNum + "";
                }
                // Matches bindBook, which also leaves the count views untouched in style10.
                if (!TextUtils.equals(ShelfStyleUtils.getStyleType(), "style10")) {
                    if (likeCountView != null) {
                        likeCountView.setText(String.format(context.getString(R.string.str_like_num), perNum));
                    }
                    if (clickLikeView != null) {
                        clickLikeView.setText(perNum);
                    }
                }
                if (liked) {
                    if (likeTipView != null) {
                        likeTipView.setText("已赞");
                        likeTipView.setTextColor(getContext().getResources().getColor(R.color.color_40_ffffff));
                    }
                } else {
                    if (likeTipView != null) {
                        likeTipView.setText("点赞");
                    }
                }
                // Grows the icon to 110% around its centre over 200ms, then shrinks it back over
                // the next 200ms using the start offset. The heart image changes only in
                // onAnimationEnd, after about 400ms.
                ScaleAnimation animation1 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ScaleAnimation animation2 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(animation1);
                animationSet.addAnimation(animation2);
                animation1.setDuration(200);//设置动画持续时间
                animation2.setDuration(200);
                animation2.setStartOffset(200);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (liked) {
                            if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style10")) {
                                likeIcon.setImageResource(R.drawable.ic_like_style10);
                            } else if (DeviceStyleUtils.isStyle18()) {
                                likeIcon.setImageResource(R.drawable.ic_detail_heart);
                            } else if (DeviceStyleUtils.isStyleV2()) {
                                likeIcon.setImageResource(R.drawable.ic_detail_def_heart_select);
                            } else {
                                likeIcon.setImageResource(R.drawable.ic_newstyle_like);
                            }
                        } else {
                            if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style10")) {
                                likeIcon.setImageResource(R.drawable.ic_like_normal_style10);
                            } else if (DeviceStyleUtils.isStyle18()) {
                                likeIcon.setImageResource(R.drawable.ic_detail_def_heart);
                            } else if (DeviceStyleUtils.isStyleV2()) {
                                likeIcon.setImageResource(R.drawable.ic_detail_def_heart2);
                            } else {
                                likeIcon.setImageResource(R.drawable.ic_newstyle_like_unselecte);
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                likeIcon.startAnimation(animationSet);
                // The praise record is handed to DelayUtils.execute, and exceptions are only
                // logged, so the UI keeps the liked state even if recording fails.
                DelayUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ReadRecordManager.getInstance(getContext()).praiseBook(bookId);
                        } catch (Exception e) {
                            ALog.printStackTrace(e);
                        }
                    }
                });

                break;
            // Does nothing when comments are disabled. If the count view shows the str_comment_qx
            // placeholder (no comments yet), it opens CommentNavigator for this book with type 0;
            // otherwise it calls presenter.onCommentClick with type 1. The type is then logged.
            case R.id.layout_bookScore:
                if (AppConfig.commentDisabled) {
                    return;
                }
                if (commentCountView != null) {
                    String commentText = commentCountView.getText().toString();
                    int type = 1;
                    if (!TextUtils.isEmpty(commentText) && commentText.equals(context.getString(R.string.str_comment_qx))) {
                        if (bookInfo != null) {
                            CommentNavigator.launch(context, bookInfo.bookId, bookInfo.bookName, 1);
                        }
                        type = 0;
                    } else {
                        presenter.onCommentClick();
                    }
                    HashMap<String, String> valueMap = new HashMap<>();
                    valueMap.put("type", type + "");
                    StatisticsManager.getInstance().logClick("sjxq", "qxpl", bookId, valueMap, "");
                }

                break;
            // Cover taps are forwarded only when a presenter has been set.
            case R.id.imageView_cover:
                if (presenter != null) {
                    presenter.onCoverClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Ignores a null or empty alias, and layouts without an alias view. Otherwise it shows "又名:"
     * plus the alias and passes the alias and a gold colour to TextHighlight.highlight.
     */
    public void setBookAlia(String bookAlia) {
        if (aliaView != null && !TextUtils.isEmpty(bookAlia)) {
            aliaView.setText(String.format("又名:%s", bookAlia));
            aliaView.setTextColor(getResources().getColor(R.color.color_100_3a4a5a));
            aliaView.setVisibility(View.VISIBLE);
            TextHighlight.highlight(aliaView, bookAlia, getResources().getColor(R.color.color_ddbb66));
        }

    }

    /**
     * Should be called before the score area can be tapped with comments present, because that
     * branch calls the presenter without a null check.
     */
    public void setPresenter(BookDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
