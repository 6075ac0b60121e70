/*
 * build constructs the animator and starts it at once. A ValueAnimator steps an int across the
 * range over the duration. Each update rebuilds the text from a snapshot taken at construction and
 * lifts the character at that index with RaiseSpan. The builder's defaults cover the whole text,
 * not looping, with duration 0.
 */
package com.garrolia.dkw.activity.creditcenter.wordjump;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

/**
 * Makes the characters of a text view jump one after another, from the start to the end of the
 * range, within the duration; built with with(textView)...build(), which starts it.
 */
public class WordJumpAnimator {
    private final ValueAnimator animator;

    private WordJumpAnimator(final TextView textView, final int start, final int end, boolean looping, long duration) {
        // toString drops any spans, so each frame starts from plain text and only one character is
        // ever raised.
        final CharSequence text = textView.getText().toString();
        // Math.max keeps the range from running backwards; an end before start just stays at
        // start. The final value equals end, which the check below leaves unraised. For a range of
        // 0 to 4, characters 0 to 3 jump in turn and the text ends plain.
        animator = ValueAnimator.ofInt(start, Math.max(start, end));
        animator.setDuration(duration);
        // A repeat count of 0 plays the range once.
        animator.setRepeatCount(looping ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int index = (int) animation.getAnimatedValue();
                SpannableString jumping = new SpannableString(text);
                if (index < end && index < text.length()) {
                    // The lift is a third of the text size: 12 px for 36 px text.
                    jumping.setSpan(new RaiseSpan(textView.getTextSize() / 3), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(jumping);
            }
        });
        animator.start();
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    /** Stops the jumping; the text stays as it is. */
    public void stop() {
        animator.cancel();
    }

    public static class Builder {
        private final TextView textView;
        private int start;
        private int end;
        private boolean looping;
        private long duration;

        Builder(TextView textView) {
            this.textView = textView;
            // Start is 0 and duration is 0 until set. A zero duration goes straight to the final
            // value.
            this.end = textView.getText().length();
        }

        public Builder setRange(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public WordJumpAnimator build() {
            return new WordJumpAnimator(textView, start, end, looping, duration);
        }
    }

    /** Lifts a character above the baseline. */
    private static class RaiseSpan extends MetricAffectingSpan {
        private final int shift;

        RaiseSpan(float shift) {
            this.shift = (int) shift;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // A negative baselineShift moves the glyph up. It is applied to measuring too, so the
            // line height allows for the lift.
            tp.baselineShift -= shift;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.baselineShift -= shift;
        }
    }
}
