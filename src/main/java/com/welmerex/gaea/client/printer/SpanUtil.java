package com.welmerex.gaea.client.printer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 图文混排与输入过滤
 */
public class SpanUtil {

    /**
     * Click on a span-bearing label.
     */
    public interface SpanClickListener {
        void onClick();
    }

    /**
     * Icon placement for setTextWithIcon: in front of the text.
     */
    public static final int ICON_BEFORE = 1;

    /**
     * Colour of the matched keyword in highlighted names.
     */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#ff790a");

    /**
     * Symbols kept out of remarks and search text, and emoji (characters outside the basic
     * plane); sentence punctuation stays.
     */
    private static final String SPECIAL_CHARS = "[`~@#$%^&*+=|{}\\[\\]<>/\\\\＠＃￥％＾＆＊＋＝｜｛｝【】＜＞]|[^\\u0000-\\uffff]";

    /**
     * Appends a space and the drawable as an inline picture, at the text's line height.
     */
    public static SpannableStringBuilder appendIcon(Context context, SpannableStringBuilder builder, int resId) {
        builder.append(" ");
        int start = builder.length();
        builder.append("[icon]");
        builder.setSpan(new ImageSpan(iconDrawable(context, resId), ImageSpan.ALIGN_BASELINE), start,
                builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder addIcon(Context context, SpannableStringBuilder builder, int resId) {
        return appendIcon(context, builder, resId);
    }

    public static SpannableStringBuilder appendImage(Context context, SpannableStringBuilder builder, int resId) {
        return appendIcon(context, builder, resId);
    }

    public static SpannableStringBuilder appendImageSpan(Context context, SpannableStringBuilder builder, int resId) {
        return appendIcon(context, builder, resId);
    }

    /**
     * Shows the text with the icon before it (ICON_BEFORE) or after it (any other position, e.g. 2).
     */
    public static void setTextWithIcon(Context context, TextView view, int position, String text, int resId) {
        view.setText(buildWithIcon(context, position, new SpannableStringBuilder(text == null ? "" : text), resId));
    }

    public static void highlight(Context context, TextView view, int position, String text, int resId) {
        setTextWithIcon(context, view, position, text, resId);
    }

    /**
     * As setTextWithIcon, with the first occurrence of keyword in the text coloured.
     */
    public static void setHighlightedTextWithIcon(Context context, TextView view, int position, String text,
            String keyword, int resId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int start = (text == null || keyword == null || keyword.length() == 0) ? -1 : text.indexOf(keyword);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        view.setText(buildWithIcon(context, position, builder, resId));
    }

    /**
     * Removes the special characters, e.g. "a#b@c，好" gives "abc，好". Filtered text passes
     * unchanged.
     */
    public static String filterInput(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll(SPECIAL_CHARS, "");
    }

    public static String filterText(String text) {
        return filterInput(text);
    }

    public static String filterSpecialChars(String text) {
        return filterInput(text);
    }

    /**
     * Keeps an amount being typed well formed: digits with at most one point and two decimals,
     * no leading zeros, and "." becomes "0.". For example "007.456" gives "7.45".
     */
    public static String formatDecimal(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean point = false;
        int decimals = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.' && !point) {
                if (sb.length() == 0) {
                    sb.append('0');
                }
                sb.append(c);
                point = true;
            } else if (c >= '0' && c <= '9') {
                if (point) {
                    if (decimals < 2) {
                        sb.append(c);
                        decimals++;
                    }
                } else if (sb.length() == 1 && sb.charAt(0) == '0') {
                    sb.setCharAt(0, c);
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Shows the text as one clickable span; a tap tells listener.
     */
    public static void setClickableText(TextView view, String text, SpanClickListener listener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ListenerSpan(listener), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Span that hands its click to a SpanClickListener, keeping the text's own colour.
     */
    static class ListenerSpan extends ClickableSpan {
        private final SpanClickListener listener;

        ListenerSpan(SpanClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    private static SpannableStringBuilder buildWithIcon(Context context, int position, SpannableStringBuilder text, int resId) {
        if (position == ICON_BEFORE) {
            SpannableStringBuilder builder = new SpannableStringBuilder("[icon] ");
            builder.setSpan(new ImageSpan(iconDrawable(context, resId), ImageSpan.ALIGN_BASELINE), 0, 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder.append(text);
        }
        return appendIcon(context, text, resId);
    }

    private static Drawable iconDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
