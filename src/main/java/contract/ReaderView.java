/*
 * Everything the reader presenter does to the screen goes through these calls: loading a DzFile,
 * chapter-end recommendations and rewards, the menu panel, TTS sections, the cloud-progress and
 * plugin dialogs, and the book-switch animations. getReader and getHostActivity hand the presenter
 * the ReaderCore and the Activity behind the screen.
 */
package contract;

import android.app.Activity;

import com.tormedex.bean.BookReadProgressBeanInfo;
import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.CellRechargeBean;
import com.tormedex.bean.CellRechargeInfo;
import com.tormedex.bean.ChapterAwardVo;
import com.tormedex.bean.ChapterBusinessVideo;
import com.tormedex.reader.model.DzFile;

import java.util.List;

import core.ReaderCore;
import model.TtsSection;

/**
 * The reader screen, as its presenter sees it.
 */
public interface ReaderView {

    void setChapterEndRecommendInfo(String cid, int pageNum, List<BookSimpleBean> books, String vip,
                                    CellRechargeBean cellRechargeBean, boolean draw);

    DzFile getDocument();

    void backLastBookWithAnimation();

    void startNextBookAnimation();

    void loadDocument(DzFile dzFile);

    void setVideoAdInfo(ChapterBusinessVideo businessVideo);

    void showCloudProgressDialog(BookReadProgressBeanInfo info);

    void showPluginDialog();

    void speakTtsSection(TtsSection section, boolean isNewList, boolean isAuto);

    TtsSection getCurrentTtsSection();

    void finishAutoRead();

    void hideMenuPanel(boolean isImmediately);

    void setTtsEnableAndUseType(int enable, int pluginStatus);

    /**
     * The menu state is an int that the presenter writes here and reads back through getMenuState.
     */
    void setMenuState(int state);

    int getMenuState();

    boolean getExcitationViewShow();

    void setBookShelfStatus(boolean isOnShelf);

    void setCellInfo(CellRechargeInfo cellInfo);

    void setReaderReward(ChapterAwardVo vo);

    void showCountDownTimerView(long time);

    ReaderCore getReader();

    boolean OrderRetainDialogCanShow();

    Activity getHostActivity();
}
