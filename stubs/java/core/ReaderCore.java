package core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.reader.model.DzFile;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import listener.ReaderListener;
import model.BlockInfo;
import model.TtsSection;

/**
 * Stand-in for the reading engine (core.ReaderCore), which can't be had: a plain view that lays
 * a chapter file's text out in pages that fit it (a character is as wide as the text size, lines
 * are 1.5 text sizes apart), shows one page, turns pages on taps in its left and right thirds
 * (the middle third is the menu area), moves on to the next or previous chapter at a chapter's
 * end or start, and tells the listener. Blocks (ads, the chapter-end view) take a page of their
 * own; a block whose view stays hidden when shown is passed over.
 */
public class ReaderCore extends FrameLayout {

    private static final float LINE_SPACING = 1.5f;
    private final TextView pageText;
    private final FrameLayout blockLayout;
    private ReaderListener listener;
    private View chapterEndBlockView;
    private View chapterBlockView;
    private DzFile document;
    private String text;
    private List<Page> pages;
    private int pageIndex;
    private boolean openAtEnd;
    private TtsSection ttsSection;

    private static class Page {
        final int start;
        final String text;
        final BlockInfo block;

        Page(int start, String text, BlockInfo block) {
            this.start = start;
            this.text = text;
            this.block = block;
        }
    }

    public ReaderCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_reader_core, this);
        pageText = findViewById(R.id.reader_page_text);
        blockLayout = findViewById(R.id.reader_block);
        findViewById(R.id.reader_area_prev).setOnClickListener(v -> turnPrePage());
        findViewById(R.id.reader_area_menu).setOnClickListener(v -> listener.onMenuAreaClick());
        findViewById(R.id.reader_area_next).setOnClickListener(v -> turnNextPage());
    }

    public void setReaderListener(ReaderListener listener) {
        this.listener = listener;
    }

    public void setChapterEndBlockView(View view) {
        chapterEndBlockView = view;
    }

    public void setChapterBlockView(View view) {
        chapterBlockView = view;
    }

    public void loadDocument(DzFile document) {
        open(document, false);
    }

    public DzFile getDocument() {
        return document;
    }

    private void open(DzFile document, boolean atEnd) {
        this.document = document;
        openAtEnd = atEnd;
        text = null;
        pages = null;
        layoutPages();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh > 0 && oldh != h && listener != null) {
            listener.onSizeException(oldh, h);
        }
        post(this::layoutPages);
    }

    private int textWidth() {
        return getWidth() - pageText.getPaddingLeft() - pageText.getPaddingRight();
    }

    private int textHeight() {
        return getHeight() - pageText.getPaddingTop() - pageText.getPaddingBottom();
    }

    /** Lays the document out once the view has a size and a listener; opens it at its position. */
    private void layoutPages() {
        if (document == null || listener == null || textWidth() <= 0 || textHeight() <= 0) {
            return;
        }
        if (text == null) {
            text = readText(document);
            if (text == null) {
                listener.onError();
                return;
            }
        }
        pages = new ArrayList<>();
        RectF bounds = new RectF(pageText.getPaddingLeft(), pageText.getPaddingTop(),
                pageText.getPaddingLeft() + textWidth(), pageText.getPaddingTop() + textHeight());
        for (Page page : textPages(text)) {
            BlockInfo block = listener.onLayoutPage(document, bounds, pages.size());
            if (block != null) {
                pages.add(new Page(page.start, null, fit(block)));
            }
            pages.add(page);
        }
        BlockInfo end = listener.getChapterEndBlockInfo(document);
        if (end != null) {
            end.type = 2;
            pages.add(new Page(text.length(), null, fit(end)));
        }
        int index = openAtEnd ? pages.size() - 1 : pageOf(document.currentPos);
        while (!showPage(index) && index > 0) {
            index--;
        }
        openAtEnd = false;
        listener.onOpenBook(pageIndex, pages.size(), false, 0);
    }

    private BlockInfo fit(BlockInfo block) {
        if (block.height < 0) {
            block.height = textHeight();
        }
        return block;
    }

    private String readText(DzFile file) {
        String content = listener.decryptFile(file);
        if (content == null) {
            File source = new File(String.valueOf(file.filePath));
            byte[] data = new byte[(int) source.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(source))) {
                in.readFully(data);
            } catch (IOException e) {
                return null;
            }
            content = new String(data, StandardCharsets.UTF_8);
        }
        return listener.convert(content, 0);
    }

    /** The text cut into lines of the view's width, the lines into pages of its height. */
    private List<Page> textPages(String text) {
        float size = pageText.getTextSize();
        int columns = Math.max(1, (int) (textWidth() / size));
        int rows = Math.max(1, (int) (textHeight() / (size * LINE_SPACING)));
        List<int[]> lines = new ArrayList<>();
        int pos = 0;
        while (pos < text.length()) {
            int lineEnd = text.indexOf('\n', pos);
            lineEnd = lineEnd < 0 ? text.length() : lineEnd;
            int end = Math.min(lineEnd, pos + columns);
            lines.add(new int[]{pos, end});
            pos = end == lineEnd ? end + 1 : end;
        }
        if (lines.isEmpty()) {
            lines.add(new int[]{0, 0});
        }
        List<Page> result = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += rows) {
            StringBuilder page = new StringBuilder();
            for (int[] line : lines.subList(i, Math.min(lines.size(), i + rows))) {
                page.append(text, line[0], line[1]).append('\n');
            }
            result.add(new Page(lines.get(i)[0], page.toString(), null));
        }
        return result;
    }

    /** The last text page that starts at or before the offset. */
    private int pageOf(long offset) {
        int index = 0;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).block == null && pages.get(i).start <= offset) {
                index = i;
            }
        }
        return index;
    }

    /** Shows the page; false for a block page whose view stays hidden (nothing changes then). */
    private boolean showPage(int index) {
        Page page = pages.get(index);
        blockLayout.removeAllViews();
        if (page.block != null) {
            View view = page.block.type == 2 ? chapterEndBlockView : chapterBlockView;
            if (view == null) {
                return false;
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            blockLayout.addView(view);
            listener.onBlockViewShow(view, page.block, document);
            if (view.getVisibility() != VISIBLE) {
                blockLayout.removeAllViews();
                return false;
            }
        }
        pageIndex = index;
        document.currentPos = page.start;
        pageText.setText(page.text);
        return true;
    }

    private void turn(int step) {
        if (pages == null) {
            return;
        }
        for (int index = pageIndex + step; index >= 0 && index < pages.size(); index += step) {
            if (showPage(index)) {
                boolean adPage = pages.get(index).block != null && pages.get(index).block.type != 2;
                if (step > 0) {
                    listener.onTurnNextPage(index, pages.size(), adPage);
                } else {
                    listener.onTurnPrePage(index, pages.size(), adPage);
                }
                return;
            }
        }
        DzFile next = step > 0 ? listener.getNextDocInfo() : listener.getPreDocInfo();
        if (next != null) {
            open(next, step < 0);
        } else if (step > 0) {
            listener.onBookEnd();
        } else {
            listener.onBookStart();
        }
    }

    public void turnNextPage() {
        turn(1);
    }

    public void turnPrePage() {
        turn(-1);
    }

    /** Laid out again at the same position (after the ad state changed, for one). */
    public void refresh() {
        layoutPages();
    }

    public void reDraw(boolean all) {
        if (pages != null) {
            showPage(pageIndex);
        }
    }

    /** A document is open but not laid out yet. */
    public boolean isBusy() {
        return document != null && pages == null;
    }

    /** The stand-in has no text selection, so no pop. */
    public boolean isPopShowing() {
        return false;
    }

    public void dismissPop() {
    }

    /** Pages turn without animation. */
    public void setAnimStyle(int animStyle) {
    }

    /**
     * Auto-reading (setSpeed, pause, resume, stop) and the copyright mark: nothing in this build
     * starts auto-reading or shows the mark.
     */
    public void setSpeed(int speed) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void setCopyrightImg(Bitmap bitmap) {
    }

    /** The text of the page shown (the next text page after a block), to be spoken. */
    public TtsSection getPageTtsSection() {
        if (pages == null) {
            return null;
        }
        for (int i = pageIndex; i < pages.size(); i++) {
            if (pages.get(i).block == null) {
                return new TtsSection(document, pages.get(i).start, document.chapterName, pages.get(i).text);
            }
        }
        return getNextTtsSection(new TtsSection(document, text.length(), document.chapterName, ""));
    }

    /**
     * The page after the section's, in its chapter or the next one; null at the book's end. For a
     * chapter not shown the next one is not known yet: null until it is shown.
     */
    public TtsSection getNextTtsSection(TtsSection section) {
        if (section == null || pages == null) {
            return null;
        }
        boolean shown = TextUtils.equals(section.document.chapterId, document.chapterId);
        for (Page page : shown ? pages : textPages(String.valueOf(readText(section.document)))) {
            if (page.block == null && page.start > section.start) {
                return new TtsSection(section.document, page.start, section.document.chapterName, page.text);
            }
        }
        DzFile next = shown ? listener.getNextDocInfo() : null;
        String nextText = next == null ? null : readText(next);
        if (nextText == null) {
            return null;
        }
        return new TtsSection(next, 0, next.chapterName, textPages(nextText).get(0).text);
    }

    /** Shows the section being spoken (opening its chapter if it is another one). */
    public void setCurrentTtsSection(TtsSection section) {
        ttsSection = section;
        if (section == null) {
            reDraw(false);
        } else if (document == null || !TextUtils.equals(section.document.chapterId, document.chapterId)) {
            section.document.currentPos = section.start;
            open(section.document, false);
        } else if (pages != null) {
            showPage(pageOf(section.start));
        }
    }

    /** Marks the first progress + 1 characters of the page being spoken. */
    public void setTtsProgress(int progress) {
        CharSequence shown = pageText.getText();
        if (ttsSection != null && shown.length() > 0) {
            SpannableString marked = new SpannableString(shown);
            marked.setSpan(new BackgroundColorSpan(0x4433B5E5), 0, Math.min(progress + 1, shown.length()), 0);
            pageText.setText(marked);
        }
    }
}
