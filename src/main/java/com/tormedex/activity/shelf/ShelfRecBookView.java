/*
 * A clickable row showing one recommended book on the shelf. bindData fills the text, cover badge,
 * cover image and up to two tags from a BookInfo, and stores the book, its position and its module
 * type. Those stored fields drive the click, which opens the reader for the book, and the exposure
 * log. The log is sent with "1" each time the view attaches and with "2" on each click. The click
 * handler reads bookInfo.bookid directly, so bindData must run before the row can be clicked.
 */
package com.tormedex.activity.shelf;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.view.AdapterImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.ChannelInfo;
import utils.ImageLoader;

import stats.StatisticsManager;

import router.ReaderLauncher;

import java.util.List;

public class ShelfRecBookView extends RelativeLayout {

    private Context mContext;
    private AdapterImageView mImageView;
    private TextView mTextViewTitle;
    private TextView mTextViewAuthor;
    private TextView mTextViewIntro;
    private TextView mTextViewMark1;
    private TextView mTextViewMark2;
    private BookInfo bookInfo;
    private int position;
    private boolean isNewBookType;
    /**
     * Time of the previous click in milliseconds. Because it starts at 0, the first click always
     * passes the 500 ms check.
     */
    private long clickDelayTime;
    public ShelfRecBookView(Context context) {
        this(context, null);
    }

    public ShelfRecBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
        initData();
        setListener();
    }

    private void initData() {
    }

    private void setListener() {
        setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // ignore repeated clicks within 500 ms
                if(currentTime-clickDelayTime>500){
                    // The reader is opened with getContext(), which must be an Activity because
                    // jumpReaderPage casts it.
                    jumpReaderPage(getContext(),bookInfo.bookid);
                }
                // This is updated on every click, even ignored ones. For taps at 1000, 1300 and
                // 1700 ms, only the first opens the reader, since the gaps are 300 and 400 ms.
                clickDelayTime=currentTime;
                // The click exposure is logged for every click, including those the 500 ms check
                // ignores.
                logExposure("2");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView(AttributeSet attrs) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.com_common_item_selector);
        int topMargin = DimenUtils.dip2px(mContext, 6);
        int bottomMargin = DimenUtils.dip2px(mContext, 18);
        int sideMargin = DimenUtils.dip2px(mContext, 16);
        // Padding is 6 dp on top, 18 dp on the bottom and 16 dp on each side, converted to pixels.
        setPadding(sideMargin,topMargin,sideMargin,bottomMargin);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shelf_rec_book_item,
                this);
        mImageView = view.findViewById(R.id.imageview);
        mTextViewTitle = view.findViewById(R.id.textview_title);
        mTextViewAuthor = view.findViewById(R.id.textview_author);
        mTextViewIntro = view.findViewById(R.id.textview_intro);
        mTextViewMark1 = view.findViewById(R.id.tv_mark_1);
        mTextViewMark2 = view.findViewById(R.id.tv_mark_2);
    }

    public void bindData(BookInfo bookInfo,int position,boolean isNewBookType) {
        this.bookInfo = bookInfo;
        this.position=position;
        this.isNewBookType=isNewBookType;

        mTextViewTitle.setText(bookInfo.bookname);
        // Bold is only switched on here, and nothing in this class switches it off for a later
        // bind.
        if(!isNewBookType){
            mTextViewTitle.getPaint().setFakeBoldText(true);
        }
        mTextViewIntro.setText(bookInfo.introduction);
        mTextViewAuthor.setText(bookInfo.author);

        // The badge is chosen in order: VIP, then free, then the "限免" mark only when
        // freeReadingTime is 0. Otherwise an empty mark is set.
        if (bookInfo.isVipBook()) {
            mImageView.setMark("VIP");
        } else if (bookInfo.isFreeBookOrUser() ||
                bookInfo.isLongTimeFree()) {
            mImageView.setBookMark(getContext().getString(R.string.free), getContext().getString(R.string.color_book_free_tag));
        } else if (bookInfo.isShowFreeStatus(getContext(), false) && bookInfo.freeReadingTime == 0) {
            mImageView.setBookMark("限免", "#FF5C10");
        } else {
            mImageView.setMark("");
        }
        mImageView.setSingBook(bookInfo.isSing());
        String coverUrl = bookInfo.coverurl;
        // The cover is loaded only for a non-empty URL. Otherwise the image view keeps whatever it
        // showed before.
        if(!TextUtils.isEmpty(coverUrl)){
            ImageLoader.getInstance().loadImage(getContext(), mImageView, coverUrl, -10);
        }
        List<String> tags = bookInfo.getTags();
        // Tags ["a","b","c"] show " · a" and " · b", and any later tags are not shown. A single
        // tag hides the second view, and a null or empty list hides both.
        if(tags!=null&&tags.size()>0){
            if(tags.size()>1){
                mTextViewMark1.setText(" · " + tags.get(0));
                mTextViewMark1.setVisibility(VISIBLE);
                mTextViewMark2.setText(" · " + tags.get(1));
                mTextViewMark2.setVisibility(VISIBLE);
            }else{
                mTextViewMark1.setText(" · " + tags.get(0));
                mTextViewMark1.setVisibility(VISIBLE);
                mTextViewMark2.setVisibility(GONE);
            }
        }else{
            mTextViewMark1.setVisibility(GONE);
            mTextViewMark2.setVisibility(GONE);
        }
    }

    private static void jumpReaderPage(Context activity,final String bookId) {
        // The cast fails for any context that is not an Activity.
        ReaderLauncher.openBook((Activity) activity, 1, -1, bookId, null, 0L,false);
    }

    private void logExposure(String isTrueExposure){
        // Nothing is logged until bindData has stored a book, so attaching before binding sends no
        // exposure.
        if(bookInfo==null){
            return;
        }
        // Both branches send the same fields except the module id and name. position is sent as
        // a string.
        if(isNewBookType){
            StatisticsManager.getInstance().logBookExposure("sj",
                    isTrueExposure,
                    "xssd",
                    "新书速递",
                    "0",
                    "xssd",
                    "新书速递",
                    "0",
                    bookInfo.bookid,
                    bookInfo.bookname,
                    position+"",
                    "14",
                    ChannelInfo.getChannel());
        }else{
            StatisticsManager.getInstance().logBookExposure("sj",
                    isTrueExposure,
                    "xstj",
                    "书架新书推荐",
                    "0",
                    "xstj",
                    "书架新书推荐",
                    "0",
                    bookInfo.bookid,
                    bookInfo.bookname,
                    position+"",
                    "14",
                    ChannelInfo.getChannel());
        }
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, so a view that is detached and attached again logs a new
        // exposure.
        logExposure("1");
    }

    public void clearImageView(){
        if (mImageView!=null){
            // Any pending Glide request on the cover is cleared, and a null URL is then passed
            // through the same loader.
            Glide.with(getContext()).clear(mImageView);
            ImageLoader.getInstance().loadImage(getContext(), mImageView, null, -10);
        }
    }
}
