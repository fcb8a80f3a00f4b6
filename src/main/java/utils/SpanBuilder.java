/*
 * Builds styled text piece by piece; each append returns this same builder, so calls chain, and
 * appendColor colours only the text it adds.
 */
package utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text built piece by piece, some pieces coloured.
 */
public class SpanBuilder extends SpannableStringBuilder {

    public SpanBuilder() {
    }

    public SpanBuilder(String text) {
        super(text);
    }

    public SpanBuilder appendColor(String text, int color) {
        // The span runs from the old length to the new one, so it covers exactly the appended
        // text; EXCLUSIVE_EXCLUSIVE keeps text appended later from taking the colour.
        int start = length();
        append(text);
        setSpan(new ForegroundColorSpan(color), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanBuilder appendText(String text) {
        append(text);
        return this;
    }
}
