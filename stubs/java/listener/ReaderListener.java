package listener;

import android.graphics.RectF;
import android.view.View;

import com.tormedex.reader.model.DzFile;

import model.BlockInfo;
import model.TtsSection;

/**
 * Stand-in for the reading engine's listener (listener.ReaderListener), which can't be had: what
 * the engine asks of and tells the reader screen.
 */
public interface ReaderListener {

    BlockInfo getChapterEndBlockInfo(DzFile document);

    BlockInfo getChapterTopBlockInfo(DzFile document);

    String convert(String data, int type);

    DzFile getNextDocInfo();

    DzFile getPreDocInfo();

    /** The document's text when it must be decrypted, else null: the engine reads the file. */
    String decryptFile(DzFile document);

    void onBookStart();

    void onBookEnd();

    void onSizeException(int oldHeight, int newHeight);

    void onImageAreaClick(String bookId, RectF imageArea);

    void onMenuAreaClick();

    void onError();

    void onTtsSectionReset(TtsSection ttsSection);

    void onOpenBook(int pageIndex, int totalPages, boolean isAdFullPage, int line);

    boolean onPopClick(DzFile document, String bookId, String chapterId, long start, long end, int contentLength);

    BlockInfo onLayoutPage(DzFile document, RectF bounds, int pageIndex);

    void onTurnNextPage(int pageIndex, int pageCount, boolean showAd);

    void onTurnPrePage(int pageIndex, int pageCount, boolean showAd);

    boolean getShareSupport();

    void onBlockViewShow(View view, BlockInfo blockInfo, DzFile document);
}
