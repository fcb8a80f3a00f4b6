/*
 * Renders one book comment as a RelativeLayout and lets the reader like, unlike or open more
 * actions on it. Each constructor runs initViews, initListeners and initAnimation in that order,
 * because the listeners are attached to views that initViews looks up. bindComment fills the views
 * from a BookCommentInfo after resetViews clears them. A like click flips the local state and
 * plays a scale animation; only when the animation ends does operateComment send the like or
 * unlike request. That request runs on an IO thread, and its result is reported on the main thread
 * through toasts and EventBus messages.
 */
package com.tormedex.view.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.activity.comment.BookCommentItemDetailActivity;
import com.tormedex.activity.comment.BookCommentMoreActivity;
import com.tormedex.activity.comment.BookCommentPersonCenterActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.bean.comment.BookCommentInfo;
import com.tormedex.bean.comment.BookOperationCommentResultInfo;
import com.tormedex.event.EventBusUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import manager.ReadRecordManager;

import t2.MorePopupWindow;

import toast.ToastUtils;

import utils.DeviceStyleUtils;
import utils.NetworkUtils;
import utils.UserManager;

/**
 * CommentlistItem
 */

public class CommentItemView extends RelativeLayout implements View.OnClickListener {


    /**
     * Avatar, user name, VIP icon and level views exist only in the non-3 layouts, so they stay
     * null for style 3; every use of them is null-checked.
     */
    public ImageView vipIcon;

    public TextView tvLevel;

    public ImageView likeImage;

    public ImageView essenceImage;

    public ImageView moreButton;

    public TextView likeText;

    /**
     * tvStatusTips is looked up only in the style 3 branch of initViews and is null otherwise, so
     * the review-status handling in bindComment runs only for that layout.
     */
    public TextView userNameTv, commentContent, tvTimeStamp, tvStatusTips;

    public TextView tv_score;

    public CommentRatingBarView ratingBar;

    public TextView tv_bookName;

    public ImageView headImage;

    /**
     * Fallback title copied into the comment when the more popup opens and the comment carries no
     * book name of its own.
     */
    public String bookName = "";


    public boolean isVip;

    public BookCommentInfo commentInfo;

    /**
     * Working like count: it is re-read from commentInfo on every like click, and the animation
     * end writes it back to commentInfo.
     */
    public long praiseCount = 0;

    /**
     * Local like state: onClick flips it before the animation starts, and the animation end reads
     * it to choose between operation 1 (like) and operation 2 (unlike).
     */
    public boolean isPraised;

    public MorePopupWindow morePopup;

    /**
     * Time of the last accepted like click; a click less than 1000 ms later is rejected with a
     * toast.
     */
    public long lastClickTime = 0;

    public AnimationSet praiseAnimation;

    public Context context;

    /**
     * Passed through to MorePopupWindow as the caller origin.
     */
    public String from;

    /**
     * With no AttributeSet the styled attributes fall back to their defaults, so style is 0 and
     * one of the standard layouts is inflated.
     */
    public CommentItemView(Context context) {
        super(context);
        this.context = context;
        initViews(null);
        initListeners();
        initAnimation();
    }

    public CommentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs);
        initListeners();
        initAnimation();
    }

    public CommentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(attrs);
        initListeners();
        initAnimation();
    }

    /**
     * 空实现
     */
    public void setStyle(int style) {
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getFrom() {
        return from;
    }


    /**
     * Calls resetViews first, so a reused view never keeps values from an earlier comment; a null
     * commentInfo leaves the view in that reset state. The score is clamped to 0..10 and shown
     * rounded half up: 7.6 gives (int)8.1 = 8. It is then halved for the five-star bar and snapped
     * by roundScore: 7.6 becomes 3.8, which snaps to 4.0.
     */
    @SuppressLint("SetTextI18n")
    public void bindComment(BookCommentInfo commentInfo) {
        resetViews();
        this.commentInfo = commentInfo;
        if (commentInfo != null) {
            if (userNameTv != null) {
                userNameTv.setText(commentInfo.getUserName());
            }

            commentContent.setText(commentInfo.getCommentContent());
            tvTimeStamp.setText(commentInfo.getDate());
            setPraiseText(commentInfo);

            isVip = commentInfo.isVip();
            if (vipIcon != null) {
                // The VIP icon shows only when the comment author is VIP and the current user has
                // not turned on hiding VIP marks.
                vipIcon.setVisibility(isVip ? (UserManager.getInstance(getContext()).isHideVip() ? GONE : VISIBLE) : GONE);
            }

            isPraised = commentInfo.isPraise();
            // In the new device style, praised and unpraised states use the same color and icon;
            // only the old style draws a red praised heart.
            if (isPraised) {
                if (DeviceStyleUtils.isNewStyle()) {
                    likeText.setTextColor(context.getResources().getColor(R.color.color_ffa551));
                    likeImage.setImageResource(R.drawable.ic_newstyle_praise_v2);
                } else {
                    likeText.setTextColor(context.getResources().getColor(R.color.color_f84545));
                    likeImage.setImageResource(R.drawable.ic_newstyle_praised);
                }
            } else {
                if (DeviceStyleUtils.isNewStyle()) {
                    likeText.setTextColor(context.getResources().getColor(R.color.color_ffa551));
                    likeImage.setImageResource(R.drawable.ic_newstyle_praise_v2);
                } else {
                    likeText.setTextColor(context.getResources().getColor(R.color.color_d0d3d8));
                    likeImage.setImageResource(R.drawable.ic_newstyle_praise);
                }
            }
            float score = commentInfo.getCommentScore();
            if (score > 10) {
                score = 10;
            } else if (score < 0) {
                score = 0;
            }

            if (tv_score != null) {
                int roundedScore = (int) (score + 0.5);
                tv_score.setText(roundedScore + "");
            }

            score = score / 2;

            float ratingCount = roundScore(score);
            ratingBar.setStar(ratingCount);
            if (UserManager.getInstance(getContext()).isHideVip()) {
                if (tvLevel != null) {
                    tvLevel.setVisibility(GONE);
                }
            } else {
                if (tvLevel != null) {
                    String level = commentInfo.getUserLevel();
                    if (!TextUtils.isEmpty(level)) {
                        // Adds the "Lv" prefix when it is missing: "3" becomes "Lv3", and "LV3" is
                        // kept as is because the check runs on the lowercased text. An empty level
                        // keeps the "Lv0" set by resetViews and is still made visible.
                        if (!level.toLowerCase().contains("lv")) {
                            tvLevel.setText("Lv" + level);
                        } else {
                            tvLevel.setText(level);
                        }
                    }
                    tvLevel.setVisibility(VISIBLE);
                }
            }

            // 是否是精华评论,置顶
            if (essenceImage != null) {
                if (commentInfo.getIsTop()) {
                    essenceImage.setVisibility(VISIBLE);
                } else {
                    essenceImage.setVisibility(GONE);
                }
            }

            commentInfo.getUserID();

            if (headImage != null) {
                if (!TextUtils.isEmpty(commentInfo.getImgUrl())) {
                    ImageLoader.getInstance()
                            .display(context, headImage, commentInfo.getImgUrl(), R.drawable.ic_default_head_picture);
                } else {
                    headImage.setImageResource(R.drawable.ic_default_head_picture);
                }
            }
            if (tv_bookName != null) {
                tv_bookName.setText(commentInfo.getThisBookName());
            }
            if (tvStatusTips != null) {
                // Status 2 replaces the like controls with a rejected-review notice; any other
                // status puts the like controls back, since resetViews does not touch their
                // visibility.
                if (commentInfo.getCommentStatus() == 2) {// status  2 :审核不通过状态展示
                    likeImage.setVisibility(GONE);
                    likeText.setVisibility(GONE);
                    tvStatusTips.setVisibility(VISIBLE);
                    tvStatusTips.setText("审核未通过");
                } else {
                    likeImage.setVisibility(VISIBLE);
                    likeText.setVisibility(VISIBLE);
                    tvStatusTips.setVisibility(GONE);
                }

            }
        }
    }


    /**
     * Restores the defaults shown before or without binding: an empty text, no VIP or top badge, a
     * full five-star bar, score "10", level "Lv0" and the unpraised like look. commentContent,
     * tvTimeStamp, likeText and ratingBar are used without null checks, so every layout must
     * contain them.
     */
    @SuppressLint("SetTextI18n")
    public final void resetViews() {
        commentContent.setText("");
        tvTimeStamp.setText("");
        likeText.setText("");
        if (vipIcon != null) {
            vipIcon.setVisibility(GONE);
        }

        ratingBar.setStar(5);

        if (tvLevel != null) {
            tvLevel.setText("Lv0");
        }
        if (userNameTv != null) {
            userNameTv.setText("");
        }
        if (tvStatusTips != null) {
            tvStatusTips.setVisibility(GONE);
        }
        if (tv_score != null) {
            tv_score.setText("10");
        }
        if (tv_bookName != null) {
            tv_bookName.setText("");
        }
        if (essenceImage != null) {
            essenceImage.setVisibility(GONE);
        }
        if (likeImage != null) {
            if (DeviceStyleUtils.isNewStyle()) {
                likeText.setTextColor(context.getResources().getColor(R.color.color_ffa551));
                likeImage.setImageResource(R.drawable.ic_newstyle_praise_v2);
            } else {
                likeText.setTextColor(context.getResources().getColor(R.color.color_d0d3d8));
                likeImage.setImageResource(R.drawable.ic_newstyle_praise);
            }
        }

    }

    /**
     * 初始化动画
     */
    public void initAnimation() {
        // Grows the icon to 1.2x around its center over 200 ms; the second scale starts at 200 ms
        // and shrinks it back, so one run lasts 400 ms.
        ScaleAnimation animationZoomOut = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation animationZoomIn = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // true makes the two scales share a single interpolator.
        praiseAnimation = new AnimationSet(true);
        praiseAnimation.addAnimation(animationZoomOut);
        praiseAnimation.addAnimation(animationZoomIn);
        animationZoomOut.setDuration(200);
        animationZoomIn.setDuration(200);
        animationZoomIn.setStartOffset(200);
        praiseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (likeImage != null && commentInfo != null) {
                    if (isPraised) {
                        operateComment(getContext(), commentInfo, 1);
                        if (DeviceStyleUtils.isNewStyle()) {
                            likeText.setTextColor(context.getResources().getColor(R.color.color_ffa551));
                            likeImage.setImageResource(R.drawable.ic_newstyle_praise_v2);
                        } else {
                            likeText.setTextColor(context.getResources().getColor(R.color.color_f84545));
                            likeImage.setImageResource(R.drawable.ic_newstyle_praised);
                        }
                        commentInfo.setPraise(true);
                        commentInfo.setPraiseNum(praiseCount++ + "");
                    } else {
                        operateComment(getContext(), commentInfo, 2);
                        if (DeviceStyleUtils.isNewStyle()) {
                            likeText.setTextColor(context.getResources().getColor(R.color.color_ffa551));
                            likeImage.setImageResource(R.drawable.ic_newstyle_praise_v2);
                        } else {
                            likeText.setTextColor(context.getResources().getColor(R.color.color_d0d3d8));
                            likeImage.setImageResource(R.drawable.ic_newstyle_praise);
                        }
                        commentInfo.setPraise(false);
                        commentInfo.setPraiseNum(praiseCount-- + "");
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 设置commentInfo赞
     */
    public final void setPraiseText(BookCommentInfo commentInfo) {
        // If the count does not parse, praiseTextInt stays 0 and the raw text is shown unchanged.
        String praiseTextNum = commentInfo.getPraiseNum();
        long praiseTextInt = 0;
        try {
            praiseTextInt = Long.parseLong(praiseTextNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Counts of 10000 or more are shown in units of 万 (ten thousand), with "+" when there is a
        // remainder: 25000 gives "2万+", 30000 gives "3万", 9999 gives "9999".
        long tenThousands = praiseTextInt / 10000;
        if (tenThousands >= 1 && praiseTextInt % 10000 > 0) {
            likeText.setText(tenThousands + "万+");
        } else if (tenThousands >= 1) {
            likeText.setText(tenThousands + "万");
        } else {
            likeText.setText(praiseTextNum + "");
        }
    }


    /**
     * 监听
     */
    public final void initListeners() {
        // moreButton, likeImage and likeText get listeners without null checks, because every
        // layout from initViews is expected to provide them; tv_bookName exists only in style 3.
        moreButton.setOnClickListener(this);
        likeImage.setOnClickListener(this);
        likeText.setOnClickListener(this);
        if (tv_bookName != null){
            tv_bookName.setOnClickListener(this);
        }
    }

    /**
     * 控件初始化
     */
    public final void initViews(AttributeSet attrs) {
        int style = 0;
        // The style is read from index 0 of the CommentItemView styleable and defaults to 0.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, com.ishugui.R.styleable.CommentItemView, 0, 0);
        if (ta != null) {
            style = ta.getInt(0, 0);
        }
        ta.recycle();

        // Style 3 uses the own-comment layout: it has a book name, a numeric score and review
        // status, but no avatar, name, VIP icon or level.
        if (style == 3) {
            LayoutInflater.from(context).inflate(R.layout.view_bookcomment_my, this, true);
            ratingBar = findViewById(R.id.ratingbar);
            commentContent = findViewById(R.id.tv_content);
            tvTimeStamp = findViewById(R.id.tv_time);
            likeText = findViewById(R.id.textView_like);
            tvStatusTips = findViewById(R.id.tv_status_tips);
            tv_bookName = findViewById(R.id.tv_bookName);
            tv_score = findViewById(R.id.tv_score);
            likeImage = findViewById(R.id.imageView_like);
            moreButton = findViewById(R.id.iv_more);
            essenceImage = findViewById(R.id.iv_essence);

        } else {
            // Other styles pick the layout by device style: style 15 first, then the new style,
            // then the default layout.
            if (DeviceStyleUtils.isStyle15()) {
                LayoutInflater.from(context).inflate(R.layout.view_bookcomment_style15, this, true);
            } else if (DeviceStyleUtils.isNewStyle()) {
                LayoutInflater.from(context).inflate(R.layout.view_bookcomment_v2, this, true);
            } else {
                LayoutInflater.from(context).inflate(R.layout.view_bookcomment, this, true);
            }
            headImage = findViewById(R.id.circle_photo);
            userNameTv = findViewById(R.id.tv_userName);

            vipIcon = findViewById(R.id.iv_vip);

            tvLevel = findViewById(R.id.tv_userLevel);
            ratingBar = findViewById(R.id.ratingbar);
            commentContent = findViewById(R.id.tv_content);
            tvTimeStamp = findViewById(R.id.tv_time);
            likeText = findViewById(R.id.textView_like);
            likeImage = findViewById(R.id.imageView_like);
            moreButton = findViewById(R.id.iv_more);
            essenceImage = findViewById(R.id.iv_essence);

            // Style 2 lets the comment text run to 1000 lines instead of the layout's own limit.
            if (style == 2) {
                commentContent.setMaxLines(1000);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_like:
            case R.id.textView_like:
                if (commentInfo != null) {
                    // Each early return records the click with SensorsDataAutoTrackHelper itself,
                    // because the return skips the shared tracking call at the end of onClick.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showToastLong(R.string.net_work_notuse);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    long now = System.currentTimeMillis();
                    if (now - lastClickTime < 1000) {
                        ToastUtils.showToast(R.string.comment_fail_quikly);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    lastClickTime = now;
                    // A parse failure leaves praiseCount at its previous value.
                    try {
                        praiseCount = Long.parseLong(commentInfo.getPraiseNum());
                    } catch (Exception e) {
                        //ignore
                    }
                    // Unliking never takes the count below 0, and the check after this block
                    // clamps any negative value read from the comment data to 0.
                    if (isPraised) {
                        if (praiseCount > 0) {
                            --praiseCount;
                        }
                        isPraised = false;
                    } else {
                        isPraised = true;
                        ++praiseCount;
                    }
                    if (praiseCount < 0L) {
                        praiseCount = 0L;
                    }
                    // Formats the count the same way as setPraiseText, so the number updates at
                    // once while the request waits for the animation to end.
                    if ((praiseCount / 10000) >= 1 && (praiseCount % 10000) > 0) {
                        likeText.setText(praiseCount / 10000 + "万+");
                    } else if ((praiseCount / 10000) >= 1) {
                        likeText.setText((praiseCount / 10000) + "万");
                    } else {
                        likeText.setText(praiseCount + "");
                    }

                    likeImage.startAnimation(praiseAnimation);
                }
                break;
            case R.id.iv_more:
                if (commentInfo == null) {
                    break;
                }
                // Fills in the book name before the popup receives the comment object, so the
                // popup can show it.
                if (TextUtils.isEmpty(commentInfo.getThisBookName())) {
                    commentInfo.setThisBookName(bookName);
                }

                morePopup = new MorePopupWindow(getContext(), commentInfo, CommentItemView.this, from);
                int[] location = new int[2];
                moreButton.getLocationInWindow(location);
                // Places the popup at the button's window position, moved 40 dp left and 20 dp
                // down, measured from the window's top-start corner.
                morePopup.showAtLocation(moreButton, Gravity.START | Gravity.TOP, location[0] - DimenUtils.dip2px(getContext(), 40), location[1] + DimenUtils.dip2px(getContext(), 20));
                break;
            case R.id.tv_bookName:
                // Opens book detail only from an Activity context; a missing book id shows an
                // error toast instead.
                if (getContext() instanceof Activity) {
                    if (commentInfo != null && !TextUtils.isEmpty(commentInfo.getBook_id())) {
                        BookDetailActivity.launch((Activity) getContext(), commentInfo.getBook_id());
                    } else {
                        ToastUtils.showToast(R.string.download_chapter_error);
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 评分四舍五入
     */
    public static float roundScore(float score) {
        // Values whose text already ends in ".5" are returned unchanged. Other values are first
        // rounded to one decimal; if that result is not a multiple of 0.5, it is rounded to a
        // whole number. Examples: 3.8 gives 38, and 38 % 5 is not 0, so 4.0; 2.46 gives 25, which
        // is a multiple of 5, so 2.5; 3.0 stays 3.0.
        if ((score + "").endsWith(".5")) {
            return score;
        } else {
            double rounded = Math.round(score * 10);
            rounded = rounded / 10;
            if (rounded * 10 % 5 != 0) {
                rounded = (int) Math.round(rounded);
            }
            return (float) rounded;
        }
    }


    /**
     * 提交评论操作（点赞、取消点赞、删除）
     */
    public static void operateComment(final Context context, final BookCommentInfo commentInfo, final int type) {
        // Type 1 likes, type 2 unlikes and type 3 deletes; any other type that succeeds only shows
        // a generic success toast.
        if (commentInfo == null) {
            ToastUtils.showToast("抱歉，操作失败");
        } else {
            Observable.create(new ObservableOnSubscribe<BookOperationCommentResultInfo>() {
                @Override
                public void subscribe(ObservableEmitter<BookOperationCommentResultInfo> emitter) {
                    try {
                        // Runs the blocking request on Schedulers.io(). Exceptions are logged and
                        // passed to onError, which shows a network error toast on the main thread.
                        BookOperationCommentResultInfo bookOperationCommentResultInfo = ReadRecordManager.getInstance(context).
                                commentOperation(type, commentInfo.getBook_id(), commentInfo.getComment_id());
                        emitter.onNext(bookOperationCommentResultInfo);
                        emitter.onComplete();
                    } catch (Exception e) {
                        ALog.I(e);
                        emitter.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BookOperationCommentResultInfo>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onNext(BookOperationCommentResultInfo info) {
                            if (info != null) {
                                // Success needs two things: the public status must be "0" and the
                                // operation status must be 1. If the public status is not "0", a
                                // generic commit error is shown; if only the operation status
                                // differs, the server's tips text is shown.
                                if (info.publicBean != null && TextUtils.equals("0", info.publicBean.getStatus())) {
                                    if (info.getStatus() == 1) {
                                        switch (type) {
                                            case 1:
                                                Bundle bundle1 = new Bundle();
                                                bundle1.putString("comment_id", commentInfo.getComment_id());
                                                // Notifies the screen behind the current one so it
                                                // can refresh the same comment: the detail screen
                                                // notifies the more-comments list, and that list
                                                // notifies book detail. Other contexts send no
                                                // event.
                                                if (context instanceof BookCommentItemDetailActivity) {
                                                    EventBusUtils.sendMessage(30035
                                                            , BookCommentMoreActivity.class.getSimpleName(), bundle1);
                                                } else if (context instanceof BookCommentMoreActivity) {
                                                    EventBusUtils.sendMessage(30035
                                                            , BookDetailActivity.class.getSimpleName(), bundle1);
                                                }
                                                ToastUtils.showToast("已点赞");
                                                break;
                                            case 2:
                                                Bundle bundle0 = new Bundle();
                                                bundle0.putString("comment_id", commentInfo.getComment_id());
                                                if (context instanceof BookCommentItemDetailActivity) {
                                                    EventBusUtils.sendMessage(30036
                                                            , BookCommentMoreActivity.class.getSimpleName(), bundle0);
                                                } else if (context instanceof BookCommentMoreActivity) {
                                                    EventBusUtils.sendMessage(30036
                                                            , BookDetailActivity.class.getSimpleName(), bundle0);
                                                }
                                                ToastUtils.showToast("已取消点赞");
                                                break;
                                            case 3:
                                                // A comment deleted from its detail screen closes
                                                // that screen. The deletion event then goes to the
                                                // person-center screen when called from there, and
                                                // to the more-comments list otherwise.
                                                if (context instanceof BookCommentItemDetailActivity) {
                                                    BookCommentItemDetailActivity activity = (BookCommentItemDetailActivity) context;
                                                    activity.finish();
                                                }

                                                Bundle bundle = new Bundle();
                                                bundle.putString("comment_id", commentInfo.getComment_id());
                                                if (context instanceof BookCommentPersonCenterActivity) {
                                                    EventBusUtils.sendMessage(30032, BookCommentPersonCenterActivity.class.getSimpleName(), bundle);
                                                } else {
                                                    EventBusUtils.sendMessage(30032, BookCommentMoreActivity.class.getSimpleName(), bundle);
                                                }
                                                ToastUtils.showToast("已删除");
                                                break;
                                            default:
                                                ToastUtils.showToast("提交成功");
                                                break;
                                        }
                                    } else {
                                        ToastUtils.showToast(info.getTips());
                                    }
                                } else {
                                    ToastUtils.showToast(R.string.comment_commit_error);
                                }
                            } else {
                                ToastUtils.showToast(R.string.comment_commit_error);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(R.string.net_work_notcool);
                        }
                    });
        }
    }
}
