/*
 * Builds the book shelf screen as a RecyclerView list of typed Item rows. The rows are tab bars, a
 * featured first-book header, a recommended-pack cell, the user's books as grid or list cells, a
 * "more" cell, an empty placeholder, a recommendation section and one ad row. Fresh data enters
 * through addItems, which rebuilds the rows with changeTabItems and then calls notifyShelfData. A
 * manager-mode switch rebuilds from the rows already shown via referenceItems, while
 * setCurrentShelfMode and sortShelfData rewrite the rows in place. notifyShelfData always runs
 * last: it strips old ad rows, may insert one new ad row, refreshes the view and reports to the
 * presenter. The layout, manager and tab mode fields are read both when rows are built and when
 * holders bind, so set them before the rebuild they should affect.
 */
package com.tormedex.activity.shelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dianzhong.ssyd.R;
import com.dz.ad.config.AdConfig;
import com.dz.ad.view.ad.base.BookAdView;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.bean.CellRechargeBean;
import com.tormedex.bean.ShelfBookUpdateBean;
import com.tormedex.bean.ShelfNotificationBean;
import com.tormedex.bean.ShelfRcbBooks;
import com.tormedex.bean.ShelfRecBookBean;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.event.EventBusUtils;
import com.tormedex.view.DianzhongDefaultView;
import com.tormedex.view.shelf.ShelfActivityView;
import com.tormedex.view.shelf.ShelfBottomGridItemView;
import com.tormedex.view.shelf.ShelfBottomListItemView;
import com.tormedex.view.shelf.ShelfGridItemView;
import com.tormedex.view.shelf.ShelfListItemDetailView;
import com.tormedex.view.shelf.ShelfListItemView;
import com.tormedex.view.shelf.ShelfStyle3Views;
import com.tormedex.view.shelf.ShelfStyle6Views;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.ListUtils;
import utils.UserManager;
import utils.DeviceStyleUtils;
import utils.ShelfStyleUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import task.DelayUtils;

import stats.StatisticsManager;

import app.AppConfig;

import presenter.ShelfPresenter;

public class ShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int LAYOUT_SIGLE = 1;
    public static final int LAYOUT_FULL = 3;
    public static final int LAYOUT_FULL_STYLE6 = 4;

    public static final int MODE_COMMON = 1001;//普通模式
    public static final int MODE_MANAGER = 1002;//管理模式

    /**
     * Layout modes kept in currentMode; grid rows use spans from getSpanSize, and list rows always
     * take the full width.
     */
    public static final int MODE_GRID = 1;
    public static final int MODE_LIST = 2;

    /**
     * Tab modes kept in currentTabMode. NONE shows no tab row and appends the recommendation
     * section under the shelf. NEW_BOOK shows only recommended books. MY_SHELF shows the user's
     * books under a tab row.
     */
    public static final int MODE_TAB_NONE = 0;
    public static final int MODE_TAB_NEW_BOOK = 1;
    public static final int MODE_TAB_MY_SHELF = 2;

    /**
     * Handed to the style3 header view when it binds. When set, it can also produce a header row
     * on a shelf that has no books.
     */
    private List<ShelfNotificationBean.ShelfNotification> shelfNotificationes;
    /**
     * Unlock status per book; convertDataToBookInfo copies it into the BookInfo objects whose
     * bookid matches.
     */
    private List<ShelfBookUpdateBean.BookStatus> shelfBookStatus;
    /**
     * Only read when the style3 header binds, so it has no effect unless a TYPE_FIRSTBOOK row
     * exists.
     */
    private CellRechargeBean topCellRechargeBean;

    /**
     * The adapter's own copy of the last list given to addItems. It is reused when the tab or
     * manager mode forces a rebuild, and notifyShelfData checks it to decide whether an ad row may
     * be shown.
     */
    private List<BookInfo> bookInfos = new ArrayList<>();
    private Context mContext;
    private ShelfPresenter mPresenter;
    private ShelfRecBookBean shelfRecBookBean;
    private ShelfSelectTabView outTabView;
    private ShelfActivityView mShelfActivityView;
    /**
     * Rows currently displayed. getItemCount and getItemViewType read it directly, so every change
     * must be followed by a refresh. changeTabItems and referenceItems replace the reference,
     * while the other methods clear and refill the same Vector.
     */
    private Vector<Item> list;
    /**
     * Book shown by the first-book header rows. Holders bind from this field, because the header
     * Items are built with a null bookInfo.
     */
    private BookInfo firstBookInfo;
    /**
     * Fixed in the constructor; when true the grid uses 4 spans per full row instead of 3.
     */
    private boolean isSmallCover;

    private int currentMode = MODE_GRID;
    private int currentManagerMode = MODE_COMMON;
    private int currentTabMode = MODE_TAB_NONE;
    private Vector<Item> allList;
    /**
     * Static, so it is shared by every adapter and every ad holder. An ad load failure clears it,
     * and the next notifyShelfData then leaves the ad row out. notifyShelfData posts a runnable
     * that sets it true again after 1000 ms, but it only posts that runnable when the flag is
     * already true at call time.
     */
    public static boolean isLoadAd = true;

    /**
     * The shelf style is read once here. Later style changes do not alter the span width until a
     * new adapter is created. The list starts empty, so the item count is 0 until data arrives.
     */
    public ShelfAdapter(Context context) {
        mContext = context;
        list = new Vector<>();
        switch (ShelfStyleUtils.getShelfStyle()) {
            case "style13":
            case "style6":
            case "style7":
            case "style9":
                isSmallCover = true;
                break;
            default:
                isSmallCover = false;
                break;
        }
    }

    /**
     * Static holder for the grid ad row. It can reach no adapter state except the static isLoadAd.
     * The listener logs ready, show and click events under "shelf" with the codes "0", "1" and
     * "2".
     */
    public static class ShelfGridAdBookViewHolder extends RecyclerView.ViewHolder {

        public ShelfGridAdBookViewHolder(@NonNull View itemView) {
            super(itemView);
            mBookAdView = (BookAdView) itemView;
            mBookAdView.setOnListener(new BookAdView.OnAdListener() {
                @Override
                public void onADReady(String adName, int adStyle) {
                    StatisticsManager.getInstance().logAdEvent("shelf", "0", adName, adStyle + "", "4");
                }

                @Override
                public void onAdFail(String adName, String errorCode, int adStyle) {
                    // Clearing the shared flag makes the next notifyShelfData skip the ad row in
                    // every adapter. The message then goes out to the fragment named in the call.
                    isLoadAd = false;
                    EventBusUtils.sendMessage(410012, "MainShelfFragment", null);
                }

                @Override
                public void onAdClicked(String adName, int adStyle) {
                    StatisticsManager.getInstance().logAdEvent("shelf", "2", adName, adStyle + "", "4");
                }

                @Override
                public void onAdShow(String adName, int adStyle) {
                    StatisticsManager.getInstance().logAdEvent("shelf", "1", adName, adStyle + "", "4");
                }

            });
        }

        /**
         * The grid holder asks for the ad with false and the list holder asks with true. The style
         * is applied after the load request is made.
         */
        public void bindData() {
            if (mBookAdView != null) {
                mBookAdView.loadAd(false);
                mBookAdView.setStyle(ShelfStyleUtils.getShelfStyle());
            }
        }

        public BookAdView mBookAdView;
    }

    /**
     * Same as the grid ad holder, with the same listener; it differs only in calling loadAd(true).
     */
    public static class ShelfListAdBookViewHolder extends RecyclerView.ViewHolder {

        public ShelfListAdBookViewHolder(@NonNull View itemView) {
            super(itemView);
            mBookAdView = (BookAdView) itemView;
            mBookAdView.setOnListener(new BookAdView.OnAdListener() {
                @Override
                public void onADReady(String adName, int adStyle) {
                    StatisticsManager.getInstance().logAdEvent("shelf", "0", adName, adStyle + "", "4");
                }

                @Override
                public void onAdFail(String adName, String errorCode, int adStyle) {
                    isLoadAd = false;
                    EventBusUtils.sendMessage(410012, "MainShelfFragment", null);
                }

                @Override
                public void onAdClicked(String adName, int adStyle) {
                    StatisticsManager.getInstance().logAdEvent("shelf", "2", adName, adStyle + "", "4");
                }

                @Override
                public void onAdShow(String adName, int adStyle) {
                    StatisticsManager.getInstance().logAdEvent("shelf", "1", adName, adStyle + "", "4");
                }

            });
        }

        public void bindData() {
            if (mBookAdView != null) {
                mBookAdView.loadAd(true);
                mBookAdView.setStyle(ShelfStyleUtils.getShelfStyle());
            }
        }

        public BookAdView mBookAdView;
    }

    /**
     * Only refreshes and does not rebuild, so the recharge data appears only if a first-book row
     * is already in the list.
     */
    public void setTopCellRechargeBean(CellRechargeBean topCellRechargeBean) {
        this.topCellRechargeBean = topCellRechargeBean;
        notifyShelfData();
    }

    /**
     * Rebuilds the rows from the cached bookInfos so the new tab's content is laid out, then
     * refreshes. The mode must be stored first because changeTabItems branches on it.
     */
    public void setCurrentTabMode(int currentTabMode) {
        this.currentTabMode = currentTabMode;
        changeTabItems(bookInfos);
        notifyShelfData();
    }

    public int getCurrentTabMode() {
        return currentTabMode;
    }

    /**
     * The mode is stored before referenceItems runs, because that method reads it to choose which
     * header and footer rows to regenerate.
     */
    public void setCurrentManagerMode(int currentManagerMode, String bookID, boolean showDeletDialog) {
        this.currentManagerMode = currentManagerMode;
        referenceItems(bookID, showDeletDialog);
    }

    /**
     * True for rows that hold a shelf book. Recommendation rows, the recommended-pack cell,
     * headers, more cells and ads are excluded, so referenceItems drops them and builds them
     * again.
     */
    private boolean isBookItem(Item item) {
        return item.type == Item.TYPE_BOOK_GRID || item.type == Item.TYPE_BOOK_LIST || item.type == Item.TYPE_BOOK_LIST_DETAIL;
    }

    /**
     * Rebuilds the rows from the current list rather than from bookInfos. Existing book rows keep
     * their order and type, and every other row is discarded and generated again for the current
     * modes. Only the book whose id equals bookid is left checked; a null or empty bookid unchecks
     * all books. When showDeletDialog is true, the rebuilt list is handed to the presenter's
     * loadShelfData(false, 0) instead of being refreshed here.
     */
    private void referenceItems(String bookid, boolean showDeletDialog) {
        Vector<Item> localList = new Vector<>();
        Item firstBookTemp = null;
        // Manager mode cannot run on the new-book tab, so it switches to my-shelf and rebuilds
        // from bookInfos first. Without this step the list would hold only recommended rows, which
        // isBookItem drops, leaving nothing to manage.
        if (currentTabMode == MODE_TAB_NEW_BOOK && currentManagerMode == MODE_MANAGER) {
            currentTabMode = MODE_TAB_MY_SHELF;
            changeTabItems(bookInfos);
        }
        // Tab rows are regenerated only in common mode, so manager mode shows no tab bar.
        if (currentManagerMode == MODE_COMMON) {
            if (currentTabMode != MODE_TAB_NONE && (DeviceStyleUtils.isTopTabStyle() || DeviceStyleUtils.isTopTabLiteStyle() || (DeviceStyleUtils.isTopTabOptionalStyle() && DeviceStyleUtils.isTopTabEnabled()))) {
                localList.add(new Item(Item.TYPE_SHELF_TAB));
            }
            if (currentTabMode != MODE_TAB_NONE && DeviceStyleUtils.isMiddleTabStyle()) {
                localList.add(new Item(Item.TYPE_SHELF_TAB));
            }
        }
        // Picks the header book. When no latest book id is stored (empty or "0"), it takes the
        // first book row in list order. Otherwise it takes the book row with the greatest time
        // string.
        if (list != null && list.size() > 0) {
            String latestBookId = UserManager.getInstance(mContext).getLatestBookId();
            if (TextUtils.isEmpty(latestBookId) || "0".equals(latestBookId)) {
                for (int i = 0; i < list.size(); i++) {
                    Item bookItem = list.get(i);
                    if (null == bookItem || !isBookItem(bookItem)) {
                        continue;
                    }
                    firstBookTemp = bookItem;
                    break;
                }
            } else {
                List<Item> sortBook = new ArrayList<>();
                for (Item book : list) {
                    if (null == book || !isBookItem(book)) {
                        continue;
                    }
                    sortBook.add(book);
                }

                // Sorts a separate list so the row order in list is untouched. Times compare as
                // strings in descending order, and a null time is replaced with "" on the Item
                // itself, so it sorts last.
                java.util.Collections.sort(sortBook, new Comparator<Item>() {
                    @Override
                    public int compare(Item o1, Item o2) {
                        if (o1.time == null) {
                            o1.time = "";
                        }

                        if (o2.time == null) {
                            o2.time = "";
                        }

                        return o2.time.compareTo(o1.time);
                    }
                });
                // The sorted copy holds only book rows, so the first entry is always taken; the
                // null and type checks cannot skip anything here.
                for (int i = 0; i < sortBook.size(); i++) {
                    Item bookItem = sortBook.get(i);
                    if (null == bookItem || !isBookItem(bookItem)) {
                        continue;
                    }
                    firstBookTemp = bookItem;
                    break;
                }
            }

            // The style3 header is added only outside manager mode and only while isStyle3Banner
            // is false. With no book row, a non-null notification list is enough to add it here,
            // even an empty one, and firstBookInfo is then cleared.
            if (currentManagerMode != MODE_MANAGER && ShelfStyleUtils.getShelfStyle().equals("style3")) {
                if (null != firstBookTemp) {
                    if (!isStyle3Banner) {
                        firstBookInfo = firstBookTemp.bookInfo;
                        // The header's time is Integer.MAX_VALUE as a string and its bookName is
                        // "0". These values only matter to sortShelfData's comparators.
                        localList.add(new Item(Item.TYPE_FIRSTBOOK, null, "" + Integer.MAX_VALUE, "0"));
                    }
                } else {
                    if (null != shelfNotificationes && !isStyle3Banner) {
                        firstBookInfo = null;
                        localList.add(new Item(Item.TYPE_FIRSTBOOK, null, "" + Integer.MAX_VALUE, "0"));
                    }
                }

            }

            // The style6 header needs a book and, unlike style3, is not gated by the banner flag.
            if (currentManagerMode == MODE_COMMON && null != firstBookTemp && ShelfStyleUtils.getShelfStyle().equals("style6")) {
                firstBookInfo = firstBookTemp.bookInfo;
                localList.add(new Item(Item.TYPE_FIRSTBOOK_STYLE6, null, "" + Integer.MAX_VALUE, "0"));
            }
        }

        // The bottom-tab variant puts its tab row after the header rows and before the books.
        if (currentManagerMode == MODE_COMMON && currentTabMode != MODE_TAB_NONE && DeviceStyleUtils.isBottomTabStyle()) {
            localList.add(new Item(Item.TYPE_SHELF_TAB));
        }

        // style9 grid shelves get a more cell above the books. The trailing more cell added
        // further down excludes style9.
        if (TextUtils.equals(ShelfStyleUtils.getShelfStyle(), "style9") && currentMode == MODE_GRID && currentManagerMode == MODE_COMMON) {
            localList.add(new Item(Item.TYPE_MORE_GRID));
        }

        // The recommended-pack cell goes in front of the books only in common grid mode, and never
        // for style10 or the transparent shelf style.
        if (currentManagerMode == MODE_COMMON &&
                currentMode == MODE_GRID &&
                AppConfig.shelfRcbBooks != null &&
                !TextUtils.equals(ShelfStyleUtils.getShelfStyle(), "style10") &&
                !DeviceStyleUtils.isTransparentShelfStyle()) {

            localList.add(new Item(Item.TYPE_BOOKRCB, null, AppConfig.shelfRcbBooks, "" + (Integer.MAX_VALUE - 1), "0"));
        }

        // Copies only book rows, resetting their check state. The old Vector is then cleared, so
        // any other row not regenerated above or below disappears.
        if (null != list) {
            for (Item item : list) {
                if (null != item && null != item.bookInfo && isBookItem(item)) {
                    item.bookInfo.blnIsChecked = !TextUtils.isEmpty(bookid)
                            && TextUtils.equals(bookid, item.bookInfo.bookid);
                    localList.add(item);
                }
            }
            list.clear();
        }

        // Trailing more cell, in the shape of the current layout. Its conditions are the same as
        // in changeTabItems' first branch, except that an empty shelf never gets the placeholder
        // here.
        if (!TextUtils.equals(ShelfStyleUtils.getShelfStyle(), "style9") &&
                !TextUtils.equals(ShelfStyleUtils.getShelfStyle(), "style8") &&
                !DeviceStyleUtils.isShelfMoreHidden() &&
                !UserManager.getInstance(mContext).isHideShelfMore() &&
                currentManagerMode == MODE_COMMON) {
            localList.add(new Item(currentMode == MODE_GRID ? Item.TYPE_MORE_GRID : Item.TYPE_MORE_LIST));
        }

        // The recommendation section follows the shelf only with no tab and in common mode.
        if (currentTabMode == MODE_TAB_NONE && currentManagerMode == MODE_COMMON) {
            if (null != shelfRecBookBean) {
                if (null != shelfRecBookBean.bookList && shelfRecBookBean.bookList.size() > 0) {
                    localList.addAll(createRecBookShelfItemList(shelfRecBookBean.recommendTitle, shelfRecBookBean.bookList));
                }
            }
        }

        list = localList;

        // On this path the method itself never calls notifyShelfData; the new list is in place but
        // the view is not notified here.
        if (showDeletDialog) {
            if (null != mPresenter) {
                mPresenter.loadShelfData(false, 0);
            }
        } else {
            notifyShelfData();
        }
    }

    public void setMainShelfPresenter(ShelfPresenter shelfPresenter) {
        mPresenter = shelfPresenter;
    }

    /**
     * Span count used by full-width rows: 4 for small-cover styles, otherwise 3.
     */
    private int getMaxSpanSize() {
        if (isSmallCover) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * For each status entry, updates every book with the same bookid by copying the unlock fields
     * onto it. It requires a non-null bookid on each book and changes the BookInfo objects the
     * caller passed in. lockCompeleteTime is the current time in seconds plus unlockTime, so at
     * 1000 s with unlockTime 600 it becomes 1600.
     */
    private void convertDataToBookInfo(List<BookInfo> bookInfos) {
        if (null != bookInfos && bookInfos.size() > 0) {
            if (null != shelfBookStatus && shelfBookStatus.size() > 0) {
                for (ShelfBookUpdateBean.BookStatus item : shelfBookStatus) {
                    if (null != item) {
                        for (int i = 0; i < bookInfos.size(); i++) {
                            BookInfo bookInfo = bookInfos.get(i);
                            if (null != bookInfo && bookInfo.bookid.equals(item.bookId)) {
                                bookInfo.unlockStatus = item.unlockStatus;
                                bookInfo.unlockTime = item.unlockTime;
                                bookInfo.totalTime = item.totalTime;
                                bookInfo.lockCompeleteTime = (int) (System.currentTimeMillis() / 1000) + bookInfo.unlockTime;
                                bookInfo.freeReadingTime = item.freeReadingTime;
                            }
                        }

                    }
                }
            }

        }
    }

    /**
     * Builds a fresh row list from a BookInfo list and replaces list with it, but sends no
     * refresh; callers follow it with notifyShelfData. The order is tab rows, first-book header,
     * bottom tab, then (outside the new-book tab) the style9 more cell, the recommended-pack cell,
     * the books and a trailing more cell or placeholder. Last come either the new-book rows or the
     * recommendation section.
     */
    private void changeTabItems(List<BookInfo> bookInfos) {
        // Status is merged before the book rows are built, so the rows carry unlock data.
        if (null != shelfBookStatus && shelfBookStatus.size() > 0) {
            convertDataToBookInfo(bookInfos);
        }
        Vector<Item> localList = new Vector<>();
        if (currentTabMode != MODE_TAB_NONE && (DeviceStyleUtils.isTopTabStyle() || DeviceStyleUtils.isTopTabLiteStyle() || (DeviceStyleUtils.isTopTabOptionalStyle() && DeviceStyleUtils.isTopTabEnabled()))) {
            localList.add(new Item(Item.TYPE_SHELF_TAB));
        }
        if (currentTabMode != MODE_TAB_NONE && DeviceStyleUtils.isMiddleTabStyle()) {
            localList.add(new Item(Item.TYPE_SHELF_TAB));
        }
        if (null != bookInfos && bookInfos.size() > 0) {
            String latestBookId = UserManager.getInstance(mContext).getLatestBookId();
            // The same first-book rule as referenceItems, applied to BookInfo: index 0 without a
            // latest id, otherwise the greatest time on a sorted copy. A null time is replaced
            // with "" on the BookInfo itself.
            if (TextUtils.isEmpty(latestBookId) || "0".equals(latestBookId)) {
                firstBookInfo = bookInfos.get(0);
            } else {
                List<BookInfo> sortBook = new ArrayList<>();
                sortBook.addAll(bookInfos);
                java.util.Collections.sort(sortBook, new Comparator<BookInfo>() {
                    @Override
                    public int compare(BookInfo o1, BookInfo o2) {
                        if (o1.time == null) {
                            o1.time = "";
                        }

                        if (o2.time == null) {
                            o2.time = "";
                        }

                        return o2.time.compareTo(o1.time);
                    }
                });
                firstBookInfo = sortBook.get(0);
            }

            // Unlike referenceItems, the header here ignores manager mode. firstBookInfo is set
            // whatever the style.
            if (null != firstBookInfo && ShelfStyleUtils.getShelfStyle().equals("style3")) {
                if (!isStyle3Banner) {
                    localList.add(new Item(Item.TYPE_FIRSTBOOK, null, "" + Integer.MAX_VALUE, "0"));
                }
            }

            if (null != firstBookInfo && ShelfStyleUtils.getShelfStyle().equals("style6")) {

                localList.add(new Item(Item.TYPE_FIRSTBOOK_STYLE6, null, "" + Integer.MAX_VALUE, "0"));
            }
        } else {
            firstBookInfo = null;
            if (null != shelfNotificationes && shelfNotificationes.size() > 0 && !isStyle3Banner) {
                localList.add(new Item(Item.TYPE_FIRSTBOOK, null, "" + Integer.MAX_VALUE, "0"));
            }
        }

        if (currentTabMode != MODE_TAB_NONE && DeviceStyleUtils.isBottomTabStyle()) {
            localList.add(new Item(Item.TYPE_SHELF_TAB));
        }

        if (currentTabMode != MODE_TAB_NEW_BOOK) {//当前不是新书推荐
            // This style9 more cell also respects the user's hide setting and common mode, while
            // the one in referenceItems checks only common mode.
            if (TextUtils.equals(ShelfStyleUtils.getShelfStyle(), "style9") && currentMode == MODE_GRID && !UserManager.getInstance(mContext).isHideShelfMore() && currentManagerMode == MODE_COMMON) {
                localList.add(new Item(Item.TYPE_MORE_GRID));
            }

            // Unlike referenceItems, this step does not check manager mode before adding the
            // recommended-pack cell.
            if (currentMode == MODE_GRID && AppConfig.shelfRcbBooks != null && !TextUtils.equals(ShelfStyleUtils.getShelfStyle(), "style10") && !DeviceStyleUtils.isTransparentShelfStyle()) {
                localList.add(new Item(Item.TYPE_BOOKRCB, null, AppConfig.shelfRcbBooks, "" + (Integer.MAX_VALUE - 1), "0"));
            }

            // In list mode a book gets the plain list row when it has a marketTypeId or hasRead is
            // 1 or 3, and the detail row otherwise. setCurrentShelfMode applies the same rule.
            int bookType = currentMode == MODE_GRID ? Item.TYPE_BOOK_GRID : Item.TYPE_BOOK_LIST;
            if (!ListUtils.isEmpty(bookInfos)) {
                for (BookInfo bookInfo : bookInfos) {
                    if (bookType == Item.TYPE_BOOK_LIST) {
                        if (!TextUtils.isEmpty(bookInfo.marketTypeId)) {
                            localList.add(new Item(Item.TYPE_BOOK_LIST, bookInfo, bookInfo.time, bookInfo.bookname));
                        } else if (bookInfo.hasRead == 1 || bookInfo.hasRead == 3) {
                            localList.add(new Item(Item.TYPE_BOOK_LIST, bookInfo, bookInfo.time, bookInfo.bookname));
                        } else {
                            localList.add(new Item(Item.TYPE_BOOK_LIST_DETAIL, bookInfo, bookInfo.time, bookInfo.bookname));
                        }
                    } else {
                        localList.add(new Item(bookType, bookInfo, bookInfo.time, bookInfo.bookname));
                    }
                }
            }

            // Chooses the trailing row. None is added for style9, style8 or when either hide flag
            // is set. If there are books, or the grid shows a recommended pack, a more cell in the
            // current layout is added. Otherwise an empty-shelf placeholder is added, or a list
            // more cell when a pack exists; for example, list mode with no books and a pack gives
            // TYPE_MORE_LIST. The trailing row is added in common mode only.
            if (TextUtils.equals(ShelfStyleUtils.getShelfStyle(), "style9") || TextUtils.equals(ShelfStyleUtils.getShelfStyle(), "style8") || DeviceStyleUtils.isShelfMoreHidden() || UserManager.getInstance(mContext).isHideShelfMore()) {
                //什么也不做
            } else if (!ListUtils.isEmpty(bookInfos) || (currentMode == MODE_GRID && AppConfig.shelfRcbBooks != null)) {
                if (currentManagerMode == MODE_COMMON) {
                    localList.add(new Item(currentMode == MODE_GRID ? Item.TYPE_MORE_GRID : Item.TYPE_MORE_LIST));
                }
            } else {
                if (currentManagerMode == MODE_COMMON) {
                    localList.add(new Item(AppConfig.shelfRcbBooks == null ? Item.TYPE_EMPTY_BOOK : Item.TYPE_MORE_LIST));
                }
            }

        }
        // The new-book tab lists recommended books followed by a footer, with no title row, unlike
        // createRecBookShelfItemList.
        if (currentTabMode == MODE_TAB_NEW_BOOK) {//当前是新书页面，新书推荐数据渲染
            if (null != shelfRecBookBean) {
                if (null != shelfRecBookBean.bookList && shelfRecBookBean.bookList.size() > 0) {
                    int size = shelfRecBookBean.bookList.size();
                    for (int i = 0; i < size; i++) {
                        BookInfo recBookInfo = shelfRecBookBean.bookList.get(i);
                        localList.add(new Item(Item.TYPE_REC_NEW_BOOK, recBookInfo, recBookInfo.time, recBookInfo.bookname));
                    }

                    localList.add(new ShelfAdapter.Item(Item.TYPE_REC_NEW_BOOK_FOOTER, "暂无更多"));
                }
            }
        } else if (currentTabMode == MODE_TAB_NONE && currentManagerMode == MODE_COMMON) {
            if (null != shelfRecBookBean) {
                if (null != shelfRecBookBean.bookList && shelfRecBookBean.bookList.size() > 0) {
                    localList.addAll(createRecBookShelfItemList(shelfRecBookBean.recommendTitle, shelfRecBookBean.bookList));
                }
            }
        }
        // The old Vector is emptied before the reference changes, so any code still holding it
        // sees an empty list. list must be non-null here.
        list.clear();
        list = localList;

    }

    /**
     * Returns one title row, one row per book and one footer row, so 3 books give 5 rows.
     * bookInfos must be non-null; both callers check it.
     */
    private ArrayList<ShelfAdapter.Item> createRecBookShelfItemList(String title, ArrayList<BookInfo> bookInfos) {
        ArrayList<ShelfAdapter.Item> recBookList = new ArrayList<>();
        recBookList.add(new ShelfAdapter.Item(Item.TYPE_REC_NEW_BOOK_TITLE, title));
        int size = bookInfos.size();
        for (int i = 0; i < size; i++) {
            BookInfo recBookInfo = bookInfos.get(i);
            recBookList.add(new ShelfAdapter.Item(Item.TYPE_REC_NEW_BOOK, recBookInfo, recBookInfo.time, recBookInfo.bookname));
        }

        recBookList.add(new ShelfAdapter.Item(Item.TYPE_REC_NEW_BOOK_FOOTER, "暂无更多"));
        return recBookList;
    }

    /**
     * Entry point for fresh shelf data. A null or empty argument leaves bookInfos empty, which
     * also stops the ad row. The rebuild uses the caller's list directly. Status and
     * recommendation data should be set first, because their setters do not rebuild.
     */
    public void addItems(List<BookInfo> bookInfosList) {
        bookInfos.clear();
        if (!ListUtils.isEmpty(bookInfosList)) {
            bookInfos.addAll(bookInfosList);
        }

        changeTabItems(bookInfosList);
        notifyShelfData();
    }

    public void setOutTabView(ShelfSelectTabView outTabView) {
        this.outTabView = outTabView;
    }

    /**
     * Stored only; it takes effect at the next rebuild.
     */
    public void setRecBookBean(ShelfRecBookBean shelfRecBookBean) {
        this.shelfRecBookBean = shelfRecBookBean;
    }

    /**
     * Stored only; it is merged into books by the next changeTabItems.
     */
    public void setShelfBookStatus(List<ShelfBookUpdateBean.BookStatus> shelfBookStatus) {
        this.shelfBookStatus = shelfBookStatus;
    }

    /**
     * Refreshes without rebuilding, so it cannot add or remove the header row.
     */
    public void setShelfNotificationes(List<ShelfNotificationBean.ShelfNotification> shelfNotificationes) {
        this.shelfNotificationes = shelfNotificationes;
        notifyShelfData();
    }

    /**
     * Converts the rows in place instead of rebuilding, and does nothing if the mode is unchanged.
     * Grid to list removes the first recommended-pack row and turns grid rows into list rows. List
     * to grid puts a pack cell back and turns list rows into grid rows.
     */
    public void setCurrentShelfMode(int currentMode) {
        if (this.currentMode == currentMode) {
            return;
        }
        // Only the first TYPE_BOOKRCB row is removed; the loop stops after one removal so it does
        // not go on after the Vector has shrunk.
        if (currentMode != MODE_GRID) {//设置成列表模式
            for (int i = 0; i < list.size(); i++) {
                Item bookItem = list.get(i);
                if (null != bookItem && bookItem.type == Item.TYPE_BOOKRCB) {
                    list.remove(bookItem);
                    break;
                }
            }
            for (Item bookItem : list) {
                if (null != bookItem) {
                    if (bookItem.type == Item.TYPE_MORE_GRID) {
                        bookItem.type = Item.TYPE_MORE_LIST;
                    } else if (bookItem.type == Item.TYPE_BOOK_GRID) {
                        if (!TextUtils.isEmpty(bookItem.bookInfo.marketTypeId)) {
                            bookItem.type = Item.TYPE_BOOK_LIST;
                        } else {
                            if (bookItem.bookInfo != null &&
                                    (bookItem.bookInfo.hasRead == 1 || bookItem.bookInfo.hasRead == 3)) {
                                bookItem.type = Item.TYPE_BOOK_LIST;
                            } else {
                                bookItem.type = Item.TYPE_BOOK_LIST_DETAIL;
                            }
                        }

                    }
                }
            }
        } else {//设置成网格模式

            // For style3 and style6 the pack cell goes at index 1, after the first row, when the
            // list has more than 1 row (or more than 0 when the more cell is hidden). Otherwise it
            // goes at index 0. Example: style6 showing the more cell with 3 rows goes to index 1.
            if ((ShelfStyleUtils.getShelfStyle().equals("style3") || ShelfStyleUtils.getShelfStyle().equals("style6")) && list != null && list.size() > (UserManager.getInstance(mContext).isHideShelfMore() ? 0 : 1) && null != AppConfig.shelfRcbBooks) {
                list.add(1, new Item(Item.TYPE_BOOKRCB, null, AppConfig.shelfRcbBooks, "" + (Integer.MAX_VALUE - 1), "0"));
            } else if (null != AppConfig.shelfRcbBooks && null != list) {
                list.add(0, new Item(Item.TYPE_BOOKRCB, null, AppConfig.shelfRcbBooks, "" + (Integer.MAX_VALUE - 1), "0"));
            }

            if (null != list) {
                for (Item bookItem : list) {
                    if (bookItem.type == Item.TYPE_MORE_LIST) {
                        bookItem.type = Item.TYPE_MORE_GRID;
                    } else if (bookItem.type == Item.TYPE_BOOK_LIST || bookItem.type == Item.TYPE_BOOK_LIST_DETAIL) {
                        bookItem.type = Item.TYPE_BOOK_GRID;
                    } else if (bookItem.type == Item.TYPE_EMPTY_BOOK && null != AppConfig.shelfRcbBooks) {
                        bookItem.type = Item.TYPE_MORE_GRID;
                    }
                }
            }
        }

        // The mode is stored after the conversion so that binding, which reads currentMode through
        // other methods, sees the new types together with the new mode.
        this.currentMode = currentMode;

        notifyShelfData();
    }

    /**
     * Starts true, which hides the style3 header. The setter only refreshes, so a change shows up
     * at the next rebuild.
     */
    private boolean isStyle3Banner = true;

    public void setIsStyle3Banner(boolean isStyle3Banner) {
        this.isStyle3Banner = isStyle3Banner;
        notifyShelfData();
    }

    /**
     * 获取所有被选中的书籍
     *
     * @return list
     */
    public List<BookInfo> getAllSelectedBooks() {
        // Any row with a bookInfo is counted, including recommendation rows. The result is null
        // when the list is empty, and may be an empty list otherwise.
        if (null != list && list.size() > 0) {
            List<BookInfo> selectedlist = new ArrayList<BookInfo>();
            for (Item item : list) {
                if (null != item && null != item.bookInfo) {
                    if (item.bookInfo.blnIsChecked) {
                        selectedlist.add(item.bookInfo);
                    }
                }
            }
            return selectedlist;
        }
        return null;
    }

    /**
     * 书籍全部选中时返回false，否则返回true
     *
     * @return 是否还有未选中的书籍
     */
    public boolean isAllSelect() {
        // Counts rows with a bookInfo. With 5 such rows all checked it returns false. A non-empty
        // list with no such rows also returns false, since 0 equals 0, and an empty list returns
        // true.
        if (null != list && list.size() > 0) {
            int sum = 0, selected = 0;
            for (Item item : list) {
                if (null != item && null != item.bookInfo) {
                    sum++;
                    if (item.bookInfo.blnIsChecked) {
                        selected++;
                    }
                }
            }
            if (sum == selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects books whose bookfrom is 1, in row order. The cap is the larger of the stored
     * maximum and 50, so 30 gives 50 and 80 gives 80. Only added books count toward the cap. The
     * result is null for an empty list or on any exception.
     */
    public List<BookInfo> getShelfDatas() {
        if (null != list && list.size() > 0) {
            try {
                int max = UserManager.getInstance(mContext).getShelfMaxCount();
                int cap = max < 50 ? 50 : max;
                ArrayList<BookInfo> bookinfolist = new ArrayList<BookInfo>();
                for (Item item : list) {
                    if (null != item && null != item.bookInfo && bookinfolist.size() < cap) {
                        if (item.bookInfo.bookfrom == 1) {
                            bookinfolist.add(item.bookInfo);
                        }
                    }
                }
                return bookinfolist;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 设置所有书籍是否选中状态
     *
     * @param value true为全选
     */
    public void setAllItemSelectStatus(boolean value) {
        // No refresh is sent when the list is empty.
        if (null != list && list.size() > 0) {
            for (Item item : list) {
                if (null != item && null != item.bookInfo) {
                    item.bookInfo.blnIsChecked = value;
                }
            }
            notifyShelfData();
        }
    }

    /**
     * True when any row has a bookInfo, which includes recommended-book rows.
     */
    public boolean existBooks() {
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Item item = list.get(i);
                if (null != item && null != item.bookInfo) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * First sorts every row: sortType 1 by name with a Chinese collator, 0 by time descending;
     * other values skip this step. Then it regroups the rows: up to 3 non-marketing rows with
     * hasRead 1, then marketing rows by marketingIndex, then the remaining non-marketing rows.
     * Header, tab and more rows have hasRead 0 and are not marketing, so they sort along with the
     * books in the last group.
     */
    public void sortShelfData(final int sortType) {
        if (null == list || list.size() <= 0) {
            return;
        }
        if (sortType == 1) {
            java.util.Collections.sort(list, new Comparator<Item>() {
                @Override
                public int compare(Item o1, Item o2) {
                    // Null names are replaced with "" on the Item itself, so they sort first under
                    // the collator.
                    if (o1.bookName == null) {
                        o1.bookName = "";
                    }

                    if (o2.bookName == null) {
                        o2.bookName = "";
                    }

                    return Collator.getInstance(Locale.CHINESE).compare(o1.bookName, o2.bookName);
                }
            });
        } else if (sortType == 0) {
            java.util.Collections.sort(list, new Comparator<Item>() {
                @Override
                public int compare(Item o1, Item o2) {
                    if (o1.time == null) {
                        o1.time = "";
                    }

                    if (o2.time == null) {
                        o2.time = "";
                    }

                    return o2.time.compareTo(o1.time);
                }
            });
        }

        Vector<Item> newSortList = new Vector<>();
        Vector<Item> marketingBookList = new Vector<>();
        Vector<Item> newList = new Vector<>();
        Vector<Item> orderOrKpBookList = new Vector<>();
        //在这里排序并重新构建List
        for (Item shelfItem : list) {
            if (!shelfItem.isMarketingBook) { //非营销书籍
                newList.add(shelfItem);
            } else { //营销书籍
                marketingBookList.add(shelfItem);
            }
        }

        // Ascending by marketingIndex; subtracting is enough for the small indexes used here.
        Collections.sort(marketingBookList, new Comparator<Item>() {
            @Override
            public int compare(Item o1, Item o2) {
                return o1.marketingIndex - o2.marketingIndex;
            }
        });

        // Removals go to this copy so the loop over newList is not disturbed.
        Vector<Item> myShelfList = new Vector<>(newList);

        for (Item shelfItem : newList) {
            // Picks the first three matches in sorted order. For hasRead values 1, 0, 1, 1, 1 it
            // takes the first, third and fourth rows and leaves the fifth in place.
            if (shelfItem.hasRead == 1) { //最多前三本
                orderOrKpBookList.add(shelfItem);
                myShelfList.remove(shelfItem);
                if (orderOrKpBookList.size() == 3) {
                    break;
                }
            }
        }

        newSortList.addAll(orderOrKpBookList);
        newSortList.addAll(marketingBookList);
        newSortList.addAll(myShelfList);

        list.clear();
        list.addAll(newSortList);
        notifyShelfData();
    }

    /**
     * Final step of every update. It removes ad rows, may insert one new ad row, refills list and
     * refreshes the RecyclerView, then calls the presenter's onShelfDataChanged. On an empty list
     * the RecyclerView is not notified; only onShelfEmpty is called.
     */
    public void notifyShelfData() {
        if (null != list && list.size() > 0) {
            Vector<Item> localList = new Vector<>();
            for (int i = 0; i < list.size(); i++) {
                Item item = list.get(i);
                // Old ad rows are dropped first so repeated calls never stack more than one ad.
                if (item.type != Item.TYPE_BOOK_GRID_AD && item.type != Item.TYPE_BOOK_LIST_AD) {
                    localList.add(item);
                }
            }

            try {
                // An ad row is added only when the user has books, the ad config allows shelf ads
                // and no ad has failed, and only in common mode.
                if (!ListUtils.isEmpty(bookInfos) && AdConfig.isShelfAdEnabled() && isLoadAd) {
                    if (currentMode == MODE_GRID && currentManagerMode == MODE_COMMON) {
                        int adIndex = AdConfig.shelfAdPosition;

                        // An ad position past the end appends the row. With 3 rows and a position
                        // of 5 the ad goes last, while a position of 2 puts it before the third
                        // row. If add rejects the index, the exception is caught and the rows are
                        // kept without an ad.
                        if (adIndex >= localList.size()) {
                            localList.add(new Item(Item.TYPE_BOOK_GRID_AD));
                        } else {
                            localList.add(adIndex, new Item(Item.TYPE_BOOK_GRID_AD));
                        }
                    } else if (currentMode == MODE_LIST && currentManagerMode == MODE_COMMON) {
                        int listAdIndex = AdConfig.shelfAdPosition;

                        if (listAdIndex >= localList.size()) {
                            localList.add(new Item(Item.TYPE_BOOK_LIST_AD));
                        } else {
                            localList.add(listAdIndex, new Item(Item.TYPE_BOOK_LIST_AD));
                        }
                    }
                }
                if (isLoadAd) {
                    DelayUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoadAd = true;
                        }
                    }, 1000L);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The same Vector is refilled, so references to it stay valid.
            list.clear();
            list.addAll(localList);
            notifyDataSetChanged();
            if (null != mPresenter) {
                mPresenter.onShelfDataChanged();
            }
        } else {
            if (null != mPresenter) {
                mPresenter.onShelfEmpty();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end return -10, a type that onCreateViewHolder does not handle.
        if (position < list.size()) {
            return list.get(position).type;
        }
        return -10;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Grid cells, grid more cells, pack cells and grid ads take 1 span. The style6 header always
     * takes 4, and every other row takes the full width from getMaxSpanSize. For style6, which
     * uses small covers, the full width is also 4.
     */
    public int getSpanSize(int position) {
        int maxSpanSize = getMaxSpanSize();
        if (position < list.size()) {
            switch (list.get(position).type) {
                case Item.TYPE_BOOK_GRID:
                case Item.TYPE_MORE_GRID:
                case Item.TYPE_BOOKRCB:
                case Item.TYPE_BOOK_GRID_AD:
                    return 1;
                case Item.TYPE_FIRSTBOOK_STYLE6:
                    return 4;
                default:
                    return maxSpanSize;
            }
        } else {
            return maxSpanSize;
        }
    }

    public int getCurrentManagerMode() {
        return currentManagerMode;
    }

    /**
     * Views are built in code with no inflation. Pack rows reuse the grid book view, and both list
     * row kinds share ShelfListViewHolder. An unknown type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        switch (viewType) {
            case Item.TYPE_SHELF_TAB:
                ShelfSelectTabView selectTabView = new ShelfSelectTabView(mContext);
                mHolder = new ShelfTabViewHolder(selectTabView);
                break;
            case Item.TYPE_BOOK_GRID:
                ShelfGridItemView itemView = new ShelfGridItemView(mContext);
                mHolder = new ShelfGridViewHolder(itemView);
                break;
            case Item.TYPE_MORE_GRID:
                ShelfBottomGridItemView shelfBottomGridItemView = new ShelfBottomGridItemView(mContext);
                mHolder = new ShelfBottomGridViewHolder(shelfBottomGridItemView);
                break;
            case Item.TYPE_BOOK_GRID_AD:
                mHolder = new ShelfGridAdBookViewHolder(new BookAdView(mContext));
                break;
            case Item.TYPE_MORE_LIST:
                ShelfBottomListItemView shelfBottomListItemView = new ShelfBottomListItemView(mContext);
                mHolder = new ShelfBottomListViewHolder(shelfBottomListItemView);
                break;
            case Item.TYPE_BOOK_LIST:
                ShelfListItemView shelfListItemView = new ShelfListItemView(mContext);
                mHolder = new ShelfListViewHolder(shelfListItemView);
                break;
            case Item.TYPE_BOOK_LIST_DETAIL:
                ShelfListItemDetailView shelfListItemDetailView = new ShelfListItemDetailView(mContext);
                mHolder = new ShelfListViewHolder(shelfListItemDetailView);
                break;
            case Item.TYPE_BOOK_LIST_AD:
                mHolder = new ShelfListAdBookViewHolder(new BookAdView(mContext));
                break;
            case Item.TYPE_EMPTY_BOOK:
                DianzhongDefaultView defaultView = new DianzhongDefaultView(mContext);
                // The empty placeholder is 240 dp tall, with an 89 dp top margin in every style
                // except style7.
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenUtils.dip2px(mContext, 240));
                if (ShelfStyleUtils.getShelfStyle().equals("style7")) {
                    linearLayoutParams.topMargin = 0;
                } else {
                    linearLayoutParams.topMargin = DimenUtils.dip2px(mContext, 89);
                }

                defaultView.setLayoutParams(linearLayoutParams);
                mHolder = new ShelfDefaultViewHolder(defaultView);
                break;
            case Item.TYPE_FIRSTBOOK:
                ShelfStyle3Views style3View = new ShelfStyle3Views(mContext);
                mHolder = new ShelfFirstBookViewHolder(style3View);
                break;
            case Item.TYPE_FIRSTBOOK_STYLE6:
                ShelfStyle6Views style6View = new ShelfStyle6Views(mContext);
                mHolder = new ShelfFirstBookViewHolderStyle6(style6View);
                break;
            case Item.TYPE_BOOKRCB:
                ShelfGridItemView itemViewRcb = new ShelfGridItemView(mContext);
                mHolder = new ShelfGridViewHolder(itemViewRcb);

                break;
            case Item.TYPE_REC_NEW_BOOK_TITLE:
                ShelfRecBookTitleView shelfRecBookTitleView = new ShelfRecBookTitleView(mContext);
                mHolder = new ShelfRecTitleViewHolder(shelfRecBookTitleView);
                break;
            case Item.TYPE_REC_NEW_BOOK:
                ShelfRecBookView shelfRecBookView = new ShelfRecBookView(mContext);
                mHolder = new ShelfRecViewHolder(shelfRecBookView);
                break;
            case Item.TYPE_REC_NEW_BOOK_FOOTER:
                ShelfRecBookFootView shelfRecBookFootView = new ShelfRecBookFootView(mContext);
                mHolder = new ShelfRecFootViewHolder(shelfRecBookFootView);
                break;
            default:
                break;
        }

        return mHolder;
    }

    /**
     * Dispatches on the row type. The instanceof checks skip binding when a recycled holder does
     * not match the type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case Item.TYPE_BOOK_GRID:
                if (holder instanceof ShelfGridViewHolder) {
                    Item item = this.list.get(position);
                    ((ShelfGridViewHolder) holder).bindData(item, position);
                }
                break;
            case Item.TYPE_MORE_GRID:
                if (holder instanceof ShelfBottomGridViewHolder) {
                    Item item = this.list.get(position);
                    ((ShelfBottomGridViewHolder) holder).bindData(item);
                }
                break;
            case Item.TYPE_BOOK_GRID_AD:
                if (holder instanceof ShelfGridAdBookViewHolder) {
                    ((ShelfGridAdBookViewHolder) holder).bindData();
                }
                break;
            case Item.TYPE_MORE_LIST:
                if (holder instanceof ShelfBottomListViewHolder) {
                    ((ShelfBottomListViewHolder) holder).bindData();
                }
                break;
            case Item.TYPE_BOOK_LIST:
                if (holder instanceof ShelfListViewHolder) {
                    Item item = this.list.get(position);
                    ((ShelfListViewHolder) holder).bindData(item, position);
                }
                break;
            case Item.TYPE_BOOK_LIST_AD:
                if (holder instanceof ShelfListAdBookViewHolder) {
                    ((ShelfListAdBookViewHolder) holder).bindData();
                }
                break;
            case Item.TYPE_EMPTY_BOOK:
                if (holder instanceof ShelfDefaultViewHolder) {
                    ((ShelfDefaultViewHolder) holder).bindData();
                }
                break;
            // Both header types bind from the adapter's firstBookInfo, which may be null when the
            // header comes from notifications alone.
            case Item.TYPE_FIRSTBOOK:
                if (holder instanceof ShelfFirstBookViewHolder) {
                    ((ShelfFirstBookViewHolder) holder).bindData(firstBookInfo);
                }
                break;
            case Item.TYPE_FIRSTBOOK_STYLE6:
                if (holder instanceof ShelfFirstBookViewHolderStyle6) {
                    ((ShelfFirstBookViewHolderStyle6) holder).bindData(firstBookInfo);
                }
                break;
            case Item.TYPE_BOOKRCB:
                if (holder instanceof ShelfGridViewHolder) {
                    Item item = this.list.get(position);
                    ((ShelfGridViewHolder) holder).bindData(item, position);
                }
                break;
            case Item.TYPE_REC_NEW_BOOK:
                if (holder instanceof ShelfRecViewHolder) {
                    Item item = this.list.get(position);
                    ((ShelfRecViewHolder) holder).bindData(item, position);
                }
                break;
            case Item.TYPE_REC_NEW_BOOK_TITLE:
                if (holder instanceof ShelfRecTitleViewHolder) {
                    Item item = this.list.get(position);
                    ((ShelfRecTitleViewHolder) holder).bindData(item, position);
                }
                break;
            case Item.TYPE_REC_NEW_BOOK_FOOTER:
                if (holder instanceof ShelfRecFootViewHolder) {
                    Item item = this.list.get(position);
                    ((ShelfRecFootViewHolder) holder).bindData(item, position);
                }
                break;
            case Item.TYPE_BOOK_LIST_DETAIL:
                if (holder instanceof ShelfListViewHolder) {
                    Item item = this.list.get(position);
                    ((ShelfListViewHolder) holder).bindDetailData(item, position);
                }
                break;
            case Item.TYPE_SHELF_TAB:
                if (holder instanceof ShelfTabViewHolder) {
                    ((ShelfTabViewHolder) holder).bindData(position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * One shelf row. type selects the view holder and the span width, and time and bookName drive
     * sortShelfData. isMarketingBook, marketingIndex and hasRead are copied from bookInfo at
     * construction, so later changes to that BookInfo do not reach them. Being an inner class, it
     * needs the adapter's mContext.
     */
    public class Item {
        /**
         * These values are also returned as RecyclerView view types, so each must stay unique.
         */
        public static final int TYPE_BOOK_GRID = 1;
        public static final int TYPE_BOOK_LIST = 3;
        public static final int TYPE_BOOK_LIST_DETAIL = 9;
        public static final int TYPE_MORE_GRID = 2;
        public static final int TYPE_MORE_LIST = 4;
        public static final int TYPE_EMPTY_BOOK = 6;
        public static final int TYPE_FIRSTBOOK = 5;
        public static final int TYPE_FIRSTBOOK_STYLE6 = 8;

        public static final int TYPE_BOOKRCB = 7;

        //新书推荐section
        public static final int TYPE_REC_NEW_BOOK_TITLE = 18;
        public static final int TYPE_REC_NEW_BOOK = 19;
        public static final int TYPE_REC_NEW_BOOK_FOOTER = 20;

        public static final int TYPE_BOOK_GRID_AD = 17;
        public static final int TYPE_BOOK_LIST_AD = 16;

        public static final int TYPE_SHELF_TAB = 21;


        public boolean isMarketingBook = false;
        public int marketingIndex;
        public int hasRead;
        public int type;
        public BookInfo bookInfo;
        public String time;
        public String bookName;
        public String title;
        public boolean isGridRcbBook = false;
        public ShelfRcbBooks shelfRcbBooks;

        public Item(int type) {
            this.type = type;
        }

        public Item(int type, String title) {
            this.type = type;
            this.title = title;
        }

        public Item(int type, BookInfo bookInfo, String time, String bookName) {
            this.type = type;
            this.bookInfo = bookInfo;
            this.time = time;
            this.bookName = bookName;
            if (bookInfo != null) {
                isMarketingBook = bookInfo.isMarketBook();
                marketingIndex = bookInfo.marketingIndex;
                hasRead = bookInfo.hasRead;
            }
        }

        /**
         * Pack-cell constructor. Each call also writes the "dz_has_rcb_book" flag to UserManager:
         * true when recBooks is non-null and false otherwise. isGridRcbBook makes
         * ShelfGridViewHolder bind the pack instead of a book.
         */
        public Item(int type, BookInfo bookInfo, ShelfRcbBooks recBooks, String time, String bookName) {
            this.type = type;
            this.bookInfo = bookInfo;
            this.shelfRcbBooks = recBooks;
            if (null != shelfRcbBooks) {
                this.isGridRcbBook = true;
                UserManager.getInstance(mContext).setBoolean("dz_has_rcb_book", true);
            } else {
                UserManager.getInstance(mContext).setBoolean("dz_has_rcb_book", false);
            }

            if (bookInfo != null) {
                isMarketingBook = bookInfo.isMarketBook();
                marketingIndex = bookInfo.marketingIndex;
                hasRead = bookInfo.hasRead;
            }
            this.time = time;
            this.bookName = bookName;
        }
    }

    /**
     * ShelfGridViewHolder.class网格模式ViewHolder
     */
    public class ShelfGridViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shared by grid book rows and pack rows; the cast requires a ShelfGridItemView.
         */
        public ShelfGridViewHolder(View itemView) {
            super(itemView);
            shelfGridItemView = (ShelfGridItemView) itemView;
        }

        /**
         * Pack rows go to bindRcbData. Book rows get true in common mode and false in manager
         * mode; any other mode binds nothing.
         */
        public void bindData(Item item, int position) {
            if (shelfGridItemView == null) {
                return;
            }
            if (null != mPresenter) {
                shelfGridItemView.setMainShelfPresenter(mPresenter);
            }

            if (item.isGridRcbBook) {//渲染小伙包
                shelfGridItemView.bindRcbData(item);
            } else {
                switch (currentManagerMode) {
                    case MODE_COMMON://普通模式
                        shelfGridItemView.bindData(item, true, position);
                        break;
                    case MODE_MANAGER:
                        shelfGridItemView.bindData(item, false, position);
                        break;
                    default:
                        break;

                }
            }
        }

        private ShelfGridItemView shelfGridItemView;
    }

    /**
     * ShelfFirstBookViewHolder.class首本书viewholder
     */
    public class ShelfFirstBookViewHolder extends RecyclerView.ViewHolder {

        public ShelfFirstBookViewHolder(View itemView) {
            super(itemView);
            mShelfStyle3Views = (ShelfStyle3Views) itemView;
        }

        /**
         * info may be null. The notifications and recharge data are read from the adapter at bind
         * time.
         */
        public void bindData(BookInfo info) {
            if (null != mPresenter) {
                mShelfStyle3Views.setShelfPresenter(mPresenter);
            }

            mShelfStyle3Views.bindData(info, shelfNotificationes, topCellRechargeBean);

        }

        private ShelfStyle3Views mShelfStyle3Views;
    }

    /**
     * ShelfFirstBookViewHolderStyle6.class首本书viewholder
     */
    public class ShelfFirstBookViewHolderStyle6 extends RecyclerView.ViewHolder {

        public ShelfFirstBookViewHolderStyle6(View itemView) {
            super(itemView);
            mShelfStyle6Views = (ShelfStyle6Views) itemView;
        }

        /**
         * Passes the adapter's current tab mode so the header can reflect the active tab.
         */
        public void bindData(BookInfo info) {
            if (null != mPresenter) {
                mShelfStyle6Views.setShelfPresenter(mPresenter);
            }

            mShelfStyle6Views.bindData(info, currentTabMode);

        }

        private ShelfStyle6Views mShelfStyle6Views;
    }

    /**
     * 列表模式ViewHolder
     */
    public class ShelfListViewHolder extends RecyclerView.ViewHolder {
        private ShelfListItemDetailView shelfListItemDetailView;
        private ShelfListItemView shelfListItemView;

        /**
         * Only one of the two view fields is set, depending on the view passed in. bindData must
         * therefore only be used for plain list rows and bindDetailData for detail rows, which is
         * how onBindViewHolder pairs them.
         */
        public ShelfListViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                if (itemView instanceof ShelfListItemView) {
                    shelfListItemView = (ShelfListItemView) itemView;
                } else if (itemView instanceof ShelfListItemDetailView) {
                    shelfListItemDetailView = (ShelfListItemDetailView) itemView;
                }
            }
        }

        public void bindData(Item item, int position) {
            if (null != mPresenter) {
                shelfListItemView.setMainShelfPresenter(mPresenter);
            }
            switch (currentManagerMode) {
                case MODE_COMMON://普通模式
                    shelfListItemView.bindData(item.bookInfo, true, position);
                    break;
                case MODE_MANAGER:
                    shelfListItemView.bindData(item.bookInfo, false, position);
                    break;
                default:
                    break;

            }
        }

        public void bindDetailData(Item item, int position) {
            if (null != mPresenter) {
                shelfListItemDetailView.setMainShelfPresenter(mPresenter);
            }
            switch (currentManagerMode) {
                case MODE_COMMON://普通模式
                    shelfListItemDetailView.bindData(item.bookInfo, true, position);
                    break;
                case MODE_MANAGER:
                    shelfListItemDetailView.bindData(item.bookInfo, false, position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 列表模式更多按钮ViewHolder
     */
    public class ShelfBottomListViewHolder extends RecyclerView.ViewHolder {

        private ShelfBottomListItemView shelfBottomListItemView;

        public ShelfBottomListViewHolder(View itemView) {
            super(itemView);
            shelfBottomListItemView = (ShelfBottomListItemView) itemView;
        }

        /**
         * The presenter is handed over before binding, and only when it exists.
         */
        public void bindData() {
            if (null != mPresenter) {
                shelfBottomListItemView.setMainShelfPresenter(mPresenter);
            }
            shelfBottomListItemView.bindData();
        }

    }

    /**
     * ShelfBottomGridViewHolder.class网格模式更多按钮
     */
    public class ShelfBottomGridViewHolder extends RecyclerView.ViewHolder {

        private ShelfBottomGridItemView shelfBottomGridItemView;

        public ShelfBottomGridViewHolder(View itemView) {
            super(itemView);
            shelfBottomGridItemView = (ShelfBottomGridItemView) itemView;
        }

        /**
         * Unlike the list more cell, the grid more cell receives its Item.
         */
        public void bindData(Item item) {
            if (null != mPresenter) {
                shelfBottomGridItemView.setMainShelfPresenter(mPresenter);
            }
            shelfBottomGridItemView.bindData(item);
        }
    }

    public class ShelfRecTitleViewHolder extends RecyclerView.ViewHolder {
        private ShelfRecBookTitleView shelfRecBookTitleView;

        public ShelfRecTitleViewHolder(View itemView) {
            super(itemView);
            if (itemView != null && itemView instanceof ShelfRecBookTitleView) {
                shelfRecBookTitleView = (ShelfRecBookTitleView) itemView;
            }
        }

        /**
         * The title string comes from the Item built by createRecBookShelfItemList.
         */
        public void bindData(ShelfAdapter.Item item, int position) {
            shelfRecBookTitleView.bindData(item.title, position);
        }
    }

    public class ShelfRecViewHolder extends RecyclerView.ViewHolder {
        private ShelfRecBookView shelfRecBookView;

        public ShelfRecViewHolder(View itemView) {
            super(itemView);
            if (itemView != null && itemView instanceof ShelfRecBookView) {
                shelfRecBookView = (ShelfRecBookView) itemView;
            }
        }

        /**
         * Recommended books bind only in common mode. The last argument is true only on the
         * new-book tab, which separates that tab from the section under the shelf.
         */
        public void bindData(ShelfAdapter.Item item, int position) {
            switch (currentManagerMode) {
                case MODE_COMMON://普通模式
                    shelfRecBookView.bindData(item.bookInfo, position, currentTabMode == MODE_TAB_NEW_BOOK);
                    break;
                case MODE_MANAGER://管理模式
                    break;
                default:
                    break;
            }
        }
    }

    public class ShelfRecFootViewHolder extends RecyclerView.ViewHolder {
        private ShelfRecBookFootView shelfRecBookFootView;

        public ShelfRecFootViewHolder(View itemView) {
            super(itemView);
            if (itemView != null && itemView instanceof ShelfRecBookFootView) {
                shelfRecBookFootView = (ShelfRecBookFootView) itemView;
            }
        }

        /**
         * The footer text comes from the Item's title field.
         */
        public void bindData(ShelfAdapter.Item item, int position) {
            shelfRecBookFootView.bindData(item.title, position);
        }
    }

    public class ShelfTabViewHolder extends RecyclerView.ViewHolder {
        private ShelfSelectTabView selectTabView;

        public ShelfTabViewHolder(View itemView) {
            super(itemView);
            if (itemView != null && itemView instanceof ShelfSelectTabView) {
                selectTabView = (ShelfSelectTabView) itemView;
            }
        }

        /**
         * Syncs this in-list tab bar with the outer one given through setOutTabView, which may
         * still be null if that setter was not called.
         */
        public void bindData(int position) {
            selectTabView.syncOtherTabView(outTabView, position);

        }
    }

    /**
     * 书架为空时的ViewHolder
     */
    public class ShelfDefaultViewHolder extends RecyclerView.ViewHolder {
        private DianzhongDefaultView dianzhongDefaultView;

        public ShelfDefaultViewHolder(View itemView) {
            super(itemView);
            dianzhongDefaultView = (DianzhongDefaultView) itemView;
        }

        /**
         * Fills the empty-shelf placeholder, making the background transparent for the transparent
         * shelf style. Its button asks the presenter to open the book store and then reports the
         * click to the analytics helper.
         */
        public void bindData() {
            dianzhongDefaultView.setImageviewMark(R.drawable.ic_default_empty);
            dianzhongDefaultView.settextViewTitle("书架竟然是空的");
            dianzhongDefaultView.setTextviewOper("去书城逛逛");
            if (DeviceStyleUtils.isTransparentShelfStyle()) {
                dianzhongDefaultView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

            }
            dianzhongDefaultView.setOperClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (null != mPresenter) {
                        mPresenter.goToBookStore();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
