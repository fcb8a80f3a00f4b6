/*
 * Shows recommended books in up to two rows under a header whose text and font depend on device
 * and shelf styles. At construction, initViews chooses padding, background and layout variant,
 * sets the header and caches both rows. setBooks then clears and refills the rows, switching to
 * four columns in compact shelf styles. Each book becomes a new RecommendBookView, placed in a row
 * by its index divided by the column count.
 */
package com.tormedex.view.bookdetail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.bean.BookDetailInfoResBean;
import com.tormedex.bean.BookInfoResBeanInfo;

import utils.DeviceStyleUtils;
import utils.FontUtils;
import utils.ShelfStyleUtils;

import java.util.List;

/**
 * 详情多本推荐View
 */
public class DetailPeopleLookView extends LinearLayout {

    public LinearLayout firstRow;
    public LinearLayout secondRow;

    public TextView lookText;
    public View bottomLine; // 底部分割线
    /**
     * Set to 4 on the first setBooks in a compact style, and never set back to 3.
     */
    public int columns = 3; // 默认3列

    public DetailPeopleLookView(Context context) {
        this(context, null);
    }

    public DetailPeopleLookView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 数据绑定
     *
     * @param otherBooks 相关数据集
     * @param bookInfo   详情数据
     */
    public void setBooks(List<BookInfoResBeanInfo.OtherBook> otherBooks, BookDetailInfoResBean bookInfo) {
        firstRow.removeAllViews();
        secondRow.removeAllViews();

        // The compact styles are style1, style7, style8 and style9.
        if (isCompactStyle()) {
            columns = 4;
        }

        if (otherBooks != null && otherBooks.size() > 0) {

            int size = otherBooks.size();

            // Style9 is also compact, so its capped four books all land in the first row.
            if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style9")) {
                // 最多4本
                size = Math.min(4, size);
            }

            for (int i = 0; i < size; i++) {
                // With 3 columns and 5 books, indices 0 to 2 go to row 0 and indices 3 and 4 to
                // row 1. An index giving row 2 or more also goes into the second row, for example
                // the seventh of seven books.
                int row = i / columns;

                BookInfoResBeanInfo.OtherBook book = otherBooks.get(i);

                RecommendBookView view = new RecommendBookView(getContext(), 8);
                view.bindData(book, i, bookInfo);

                if (row == 0) {
                    firstRow.addView(view);
                } else {
                    secondRow.addView(view);
                }
            }
        }
    }

    public final void initViews(Context context) {
        setOrientation(VERTICAL);
        int padding;
        if (DeviceStyleUtils.isGrayBackgroundStyle()) {
            padding = DimenUtils.dip2px(getContext(), 0);
            setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else if (DeviceStyleUtils.isSmallPaddingStyle()) {
            padding = DimenUtils.dip2px(getContext(), 8);
        } else {
            padding = DimenUtils.dip2px(getContext(), 12);
        }

        setPadding(padding, 0, padding, 0);

        // Padding is already set, and the layout variant follows the same gray-background check as
        // above.
        if (DeviceStyleUtils.isGrayBackgroundStyle()) {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_people_look_style1, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_book_detail_people_look, this, true);
        }
        lookText = findViewById(R.id.textview_person_look);
        bottomLine = findViewById(R.id.view_line_botoom);

        // Style10 shows the bottom divider and the special-offer header. The checks below run
        // afterwards and can replace that text, for example in hot-book style.
        if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style10")) {
            bottomLine.setVisibility(View.VISIBLE);
            lookText.setText(R.string.string_special_offer);
        }
        // At most one of these three branches applies, with special-offer style taking priority.
        if (DeviceStyleUtils.isSpecialOfferStyle()) {
            lookText.setText(R.string.string_special_offer);
        } else if (DeviceStyleUtils.isHotBookStyle()) {
            lookText.setText(R.string.same_hot_book);
            FontUtils.applyTitleFont(lookText);
        } else if (DeviceStyleUtils.isBoldTitleStyle()) {
            lookText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            FontUtils.applyTitleFont(lookText);
        }
        // The rows are looked up last, and setBooks needs both of them to be present in whichever
        // layout variant was inflated.
        firstRow = findViewById(R.id.layout_raw01);
        secondRow = findViewById(R.id.layout_raw02);
    }

    public final boolean isCompactStyle() {
        String shelfStyle = ShelfStyleUtils.getStyleType();
        // getStyleType must not return null here, because switching on a null string throws.
        switch (shelfStyle) {
            case "style1":
            case "style7":
            case "style8":
            case "style9":
                return true;
            default:
                return false;
        }
    }
}
