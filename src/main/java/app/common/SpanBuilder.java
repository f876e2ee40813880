package app.common;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/** Text with spans, such as icons, put in line. */
public class SpanBuilder extends SpannableStringBuilder {
    /** Appends one character that the span covers. */
    public SpanBuilder appendSpan(Object span) {
        int start = length();
        append(' ');
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
