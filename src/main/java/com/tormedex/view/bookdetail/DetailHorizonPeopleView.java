/*
 * Shows a horizontally scrolling row of recommended books under a title that can be set from an
 * XML attribute. initViews inflates the layout and applies the title. setBooks rebuilds the row
 * from a list, creating one RecommendBookView per book, and scrolls back to the start.
 */
package com.tormedex.view.bookdetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.bean.BookDetailInfoResBean;
import com.tormedex.bean.BookInfoResBeanInfo;

import utils.ListUtils;

import java.util.List;

/**
 * 详情多本推荐View
 */
public class DetailHorizonPeopleView extends LinearLayout {

    public LinearLayout contentLayout;

    public DetailHorizonPeopleView(Context context) {
        this(context, null);
    }

    public DetailHorizonPeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * 数据绑定
     *
     * @param otherBooks 相关数据集
     * @param bookInfo   详情数据
     */
    public void setBooks(List<BookInfoResBeanInfo.OtherBook> otherBooks, BookDetailInfoResBean bookInfo) {
        // Clearing first means a list that ListUtils reports as empty leaves an empty row rather
        // than the previous books.
        contentLayout.removeAllViews();

        if (ListUtils.isEmpty(otherBooks)) {
            return;
        }

        int size = otherBooks.size();
        for (int i = 0; i < size; i++) {
            BookInfoResBeanInfo.OtherBook book = otherBooks.get(i);
            // Each book gets a newly created view; no views are reused between calls.
            RecommendBookView view = new RecommendBookView(getContext(), 4);
            view.bindData(book, i, bookInfo);
            contentLayout.addView(view);
        }


        // Resets the scroll offset so a rebound row starts at its first book.
        findViewById(R.id.hs_people_layout).scrollTo(0, 0);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_people_horizon, this, true);

        HorizontalScrollView scrollView = findViewById(R.id.hs_people_layout);
        // Lets the content stretch to the scroll view's width when the books do not fill it.
        scrollView.setFillViewport(true);

        contentLayout = findViewById(R.id.ll_people_content);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.ishugui.R.styleable.DetailHorizonPeopleView, 0, 0);
        if (typedArray != null) {
            // Index 0 is the first attribute of the styleable. The string is read before recycle
            // because the array cannot be used afterwards. An empty or missing title keeps the
            // layout's own text.
            String title = typedArray.getString(0);
            typedArray.recycle();
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = findViewById(R.id.textView_title);
                titleView.setText(title);
            }
        }
    }
}
