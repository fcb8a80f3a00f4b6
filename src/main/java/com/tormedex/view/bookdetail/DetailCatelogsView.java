/*
 * Shows up to three chapter names of a book in a fixed vertical list and forwards a tap on one of
 * them to the presenter. The constructor inflates the layout and caches three item views.
 * setPresenter must be called before a tap can open anything, and bindChapters fills the items
 * from a chapter list. All item listeners share one timestamp, so a tap on any item within 500 ms
 * of an accepted tap is ignored.
 */
package com.tormedex.view.bookdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.bean.BookInfoResBeanInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import presenter.BookDetailPresenter;

public class DetailCatelogsView extends LinearLayout {

    /**
     * Fixed at three slots by initViews. bindChapters writes only to the slots it has chapters
     * for.
     */
    public DetailCatelogsItemView[] itemViews;
    public Context context;
    public BookDetailPresenter presenter;
    /**
     * Time of the last accepted tap, shared by the listeners of all three items.
     */
    public long lastClickTime = 0;

    public DetailCatelogsView(Context context) {
        this(context, null);
    }

    public DetailCatelogsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initListeners();
        initData();
    }

    public final void initViews() {
        // Sets only bottom padding: 21 dp converted to pixels for the device density.
        setPadding(0, 0, 0, DimenUtils.dip2px(context, 21));

        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_detailcatalogs, this);

        itemViews = new DetailCatelogsItemView[3];

        itemViews[0] = view.findViewById(R.id.items1);
        itemViews[1] = view.findViewById(R.id.items2);
        itemViews[2] = view.findViewById(R.id.items3);

    }

    public final void initListeners() {

    }

    public final void initData() {
    }

    public void setPresenter(BookDetailPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Chapter i fills slot i. Null entries and chapters past the third are skipped. A slot with no
     * matching chapter keeps its previous text and listener, so for a list of two, slot 2 is left
     * untouched.
     */
    public void bindChapters(List<BookInfoResBeanInfo.ChapterInfo> chapterLists) {
        for (int i = 0; i < chapterLists.size(); i++) {
            final BookInfoResBeanInfo.ChapterInfo chapter = chapterLists.get(i);
            if (chapter != null && i < itemViews.length) {
                itemViews[i].setItemText(chapter.chapterName);
                itemViews[i].setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        long time = System.currentTimeMillis();
                        // Debounce. An accepted tap at 700 ms causes a tap at 1000 ms (300 ms
                        // later) to be dropped, while a tap at 1300 ms passes.
                        if (time - lastClickTime > 500) {
                            lastClickTime = time;
                            if (presenter != null) {
                                presenter.openChapter(chapter);
                            }
                        }
                        // The analytics hook runs for every tap, including dropped taps and taps
                        // made with no presenter set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }
}
