// Replacement for utilcode's SpanUtils (the served utilcode needs AndroidX at run time): each
// append starts a piece of text, and the setters that follow style that piece.
package com.blankj.utilcode.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;

public final class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    public SpanUtils appendLine(CharSequence text) {
        append(text);
        builder.append('\n');
        return this;
    }

    /**
     * align is a DynamicDrawableSpan alignment (2 = centre).
     */
    public SpanUtils appendImage(int resourceId, int align) {
        // Android's ImageSpan honours alignment 2 only from Android 10 and draws the image at the
        // bottom before that, whereas utilcode's SpanUtils centres the image itself on every
        // version.
        return append(" ").span(new ImageSpan(Utils.getApp(), resourceId, align));
    }

    /**
     * A blank as wide as size pixels.
     */
    public SpanUtils appendSpace(final int size) {
        return append(" ").span(new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                return size;
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            }
        });
    }

    public SpanUtils setFontSize(int size, boolean isSp) {
        return span(new AbsoluteSizeSpan(isSp ? SizeUtils.sp2px(size) : size));
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private SpanUtils span(Object what) {
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
