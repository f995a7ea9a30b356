/*
 * Builds styled text by attaching Android text spans to one SpannableStringBuilder through chained
 * calls. Each setter adds one new span over the character range from start up to end, leaving out
 * end, and returns the same helper so the calls can be chained. Spans are added and never
 * replaced, so overlapping calls of the same kind stack. The builder passed to the constructor is
 * changed in place, and build returns that same object.
 */
package com.zalvinix.slble.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

public class TextViewUtil {

    /**
     * The caller's own builder, not a copy, so changes are visible through any other reference to
     * it.
     */
    private final SpannableStringBuilder ss;

    public TextViewUtil(SpannableStringBuilder ss) {
        this.ss = ss;
    }


    /**
     * The size is taken as raw pixels; start and end must lie within the text, with start not
     * after end, or setSpan throws.
     */
    public TextViewUtil setSizeSpanUsePx(Context context, int start, int end, int size) {
        ss.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Passing true makes the span treat size as density-independent pixels, so the text keeps the
     * same physical size on screens of different density.
     */
    public TextViewUtil setSizeSpanUseDip(Context context, int start, int end, int size) {
        ss.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Converts sp to pixels by hand using scaledDensity, which includes the user's font-scale
     * setting.
     */
    public TextViewUtil setSizeSpanSpToPx(Context context, int start, int end, int size) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 15 sp at a scaledDensity of 1.5 gives 22.5 plus 0.5, which is 23 px.
        int sizePx = (int) (size * scale + 0.5f);
        ss.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Multiplies the size the text already has, so a proportion of 1.5 turns 12 px text into 18
     * px.
     */
    public TextViewUtil setRelativeSizeSpan(Context context, int start, int end, float proportion) {
        ss.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextViewUtil setTypeFaceSpan(Context context, int start, int end, String family) {
        ss.setSpan(new TypefaceSpan(family), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * The style is a Typeface style constant, such as bold or italic.
     */
    public TextViewUtil setStyleSpan(Context context, int start, int end, int style) {
        ss.setSpan(new StyleSpan(style), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextViewUtil setUnderLineSpan(Context context, int start, int end) {
        ss.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextViewUtil setDeleteLineSpan(Context context, int start, int end) {
        ss.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextViewUtil setSuperscriptSpan(Context context, int start, int end) {
        ss.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * @param context 上下文
     * @param start   开始位置
     * @param end     结束位置
     * @param prop    字体缩放倍数  param 1.2f
     */
    public TextViewUtil setScaleSpan(Context context, int start, int end, float prop) {
        // Stretches glyph width only; line height is unchanged.
        ss.setSpan(new ScaleXSpan(prop), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextViewUtil setSubscriptSpan(Context context, int start, int end) {
        ss.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextViewUtil setBackGroundColorSpan(Context context, int start, int end, int color) {
        ss.setSpan(new BackgroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
     * without a leading # or a name it does not know.
     */
    public TextViewUtil setBackGroundColorSpan(Context context, int start, int end, String color) {
        ss.setSpan(new BackgroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextViewUtil setForegroundColorSpan(Context context, int start, int end, int color) {
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //创建对象，并通过构造函数设置文字颜色ss.setSpan，设置的起始位置，终点位置
        return this;
    }

    /**
     * Parses the string the same way as the background overload, and throws on the same inputs.
     */
    public TextViewUtil setForegroundColorSpan(Context context, int start, int end, String color) {
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Returns the same builder the helper wraps, so further calls on the helper still change what
     * was returned.
     */
    public SpannableStringBuilder build() {
        return ss;
    }


}
