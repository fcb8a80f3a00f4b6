package model;

import com.tormedex.reader.model.DzFile;

/**
 * Stand-in for the reading engine's speech section (model.TtsSection), which can't be had: the
 * text of one page, with the document and the offset it starts at.
 */
public class TtsSection {

    public final DzFile document;
    public final long start;
    private final String title;
    private final String content;

    public TtsSection(DzFile document, long start, String title, String content) {
        this.document = document;
        this.start = start;
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
