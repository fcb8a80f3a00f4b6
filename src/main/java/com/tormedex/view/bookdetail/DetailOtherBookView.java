/*
 * Shows one other book as a tappable card with cover, mark, name, author and introduction. The
 * heading names the author, or is a fixed heading in style11. At construction, initViews picks a
 * layout variant, padding and cover ratio by style. bindData fills the card for a book, keeps that
 * book for clicks and logs an exposure event. A tap on the card root asks the presenter of the
 * hosting BookDetailActivity to open the book and logs a click event, so the view must live in
 * that activity's context.
 */
package com.tormedex.view.bookdetail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.bean.BookInfoResBeanInfo;
import com.tormedex.view.AdapterImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.ChannelInfo;
import utils.DeviceStyleUtils;
import utils.ImageLoader;
import utils.ShelfStyleUtils;
import utils.StringUtils;

import stats.StatisticsManager;

import presenter.BookDetailPresenter;

/**
 * 作者的其他的书View
 */
public class DetailOtherBookView extends LinearLayout implements View.OnClickListener {

    public RelativeLayout layoutRoot;
    public AdapterImageView coverImage;
    public TextView titleText;
    public TextView otherNameText;
    public TextView authorText;
    public TextView descText;

    /**
     * The last bound book, read by onClick and trackClick. It is null until bindData runs.
     */
    public BookInfoResBeanInfo.OtherBook otherBook;

    public long lastClickTime = 0;

    public DetailOtherBookView(Context context) {
        this(context, null);
    }

    public DetailOtherBookView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Logs a book event for otherBook with the given type: bindData passes 1 when the card is
     * shown, and onClick passes 2 when the book is opened. Does nothing before a book is bound.
     */
    public final void trackClick(String clickType) {
        if (otherBook == null) {
            return;
        }
        StatisticsManager.getInstance().logBookEvent("sjxq", clickType, "sjxq",
                "书籍详情", "0", "qtsj",
                "其他书籍", "0", otherBook.getOtherId(),
                otherBook.getOtherName(), "0", "3", ChannelInfo.getChannel());
    }

    public void bindData(String authorName, BookInfoResBeanInfo.OtherBook otherBook) {
        this.otherBook = otherBook;

        // Style11 uses a fixed heading at 16 sp with a 35 dp height. The cast requires the title's
        // parent to be a LinearLayout.
        if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style11")) {
            titleText.setText("同类热门书");
            titleText.setTextSize(16);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            lp.height = DimenUtils.dip2px(getContext(), 35);
            titleText.setLayoutParams(lp);
        } else {
            titleText.setText("作者 \"" + authorName + "\" 的其他书籍");
        }

        // 设置右上角标签
        if (otherBook.isVipBook()) {
            // VIP标签
            coverImage.setMark("VIP");
        } else if (otherBook.isFreeBookOrUser()) {
            // 免费标签
            coverImage.setBookMark(getContext().getString(R.string.free), getContext().getString(R.string.color_book_free_tag));
        } else {
            coverImage.setMark("");
        }

        // An empty cover URL skips loading, so a rebound view keeps the image it already showed.
        String cover = otherBook.getCoverWap();
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.getInstance().loadImage(getContext(), coverImage, cover);
        }

        otherNameText.setText("" + otherBook.getOtherName());
        authorText.setText(authorName + "");
        // Likewise, an empty introduction leaves descText unchanged; otherwise the text is passed
        // through StringUtils.clean first.
        if (!TextUtils.isEmpty(otherBook.getIntroduction())) {
            descText.setText(StringUtils.clean(otherBook.getIntroduction()));
        }

        // Exposure is logged on every bind, so rebinding logs again.
        trackClick("1");
    }

    public final void initViews(Context context) {
        setOrientation(VERTICAL);
        if (DeviceStyleUtils.isGrayBackgroundStyle()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_other_book_style1, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_other_book, this, true);
        }

        int paddingH;
        layoutRoot = findViewById(R.id.layout_other);
        coverImage = findViewById(R.id.imageView_otherCover);
        titleText = findViewById(R.id.textView_title);
        otherNameText = findViewById(R.id.textView_otherName);
        authorText = findViewById(R.id.textView_otherAuthor);
        descText = findViewById(R.id.textView_otherDesc);

        layoutRoot.setOnClickListener(this);

        // Checked in order, so narrow-padding style wins over style11 and gray-background style
        // and sets no cover ratio.
        if (DeviceStyleUtils.isNarrowPaddingStyle()) {
            paddingH = DimenUtils.dip2px(context, 16);
        } else if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style11")) {
            paddingH = DimenUtils.dip2px(context, 16);
            // The cover ratio is 71:95 here and in gray-background style, and 97:129 in the last
            // branch.
            coverImage.setAdapterScale(71, 95);
            descText.setMaxLines(2);
        } else if (DeviceStyleUtils.isGrayBackgroundStyle()) {
            paddingH = DimenUtils.dip2px(context, 0);
            coverImage.setAdapterScale(71, 95);
            this.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            paddingH = DimenUtils.dip2px(context, 20);
            coverImage.setAdapterScale(97, 129);
        }

        setPadding(paddingH, 0, paddingH, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_other) {
            // Without a book id there is nothing to open, so only the analytics hook runs.
            if (otherBook == null || TextUtils.isEmpty(otherBook.getOtherId())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            long time = System.currentTimeMillis();
            // The debounce here is 1300 ms, longer than the 500 ms used by the other detail views.
            if (time - lastClickTime > 1300) {
                lastClickTime = time;
                // The cast throws ClassCastException if the context is not a BookDetailActivity.
                BookDetailPresenter presenter = ((BookDetailActivity) getContext()).getPresenter();
                if (presenter != null) {
                    presenter.openOtherBook(otherBook);
                    // The click event is logged only when a presenter exists to open the book.
                    trackClick("2");
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
