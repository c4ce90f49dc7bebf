package org.brivirix.widget.jumpingbeans;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

/**
 * Appends three dots to a TextView's text that jump one after another, in a loop, until
 * stopJumping() is called. Must be built on the main thread.
 */
public class JumpingBeans {

    private static final String DOTS = "...";

    private final TextView mTextView;
    private final JumpingBeanSpan[] mSpans;

    private JumpingBeans(TextView textView, JumpingBeanSpan[] spans) {
        mTextView = textView;
        mSpans = spans;
    }

    /**
     * Cancels the animation and puts the dots at rest; the text, dots included, stays as it is.
     */
    public void stopJumping() {
        for (JumpingBeanSpan span : mSpans) {
            // Only stops the motion. The dots stay in the text, and calling build again would
            // append three more.
            span.mAnimator.cancel();
            // Reset so the following redraw shows every dot on the baseline.
            span.mShift = 0;
        }
        mTextView.invalidate();
    }

    public static class Builder {

        private TextView mTextView;
        private int mLoopDuration = 1300;

        public Builder appendJumpingDots(TextView textView) {
            mTextView = textView;
            return this;
        }

        /**
         * Time in milliseconds for all three dots to jump once.
         */
        public Builder setLoopDuration(int loopDuration) {
            mLoopDuration = loopDuration;
            return this;
        }

        /**
         * Appends "..." to the TextView's current text and starts the animation.
         */
        public JumpingBeans build() {
            SpannableStringBuilder text = new SpannableStringBuilder(mTextView.getText());
            int start = text.length();
            text.append(DOTS);
            // Half the font's ascent, which is negative, so the dots jump upwards.
            int height = (int) (mTextView.getPaint().ascent() / 2);
            JumpingBeanSpan[] spans = new JumpingBeanSpan[DOTS.length()];
            for (int i = 0; i < spans.length; i++) {
                // With the default 1300 ms loop the delays are 0, 433 and 866 ms, so each dot
                // starts as the previous one lands.
                spans[i] = new JumpingBeanSpan(mTextView, height, mLoopDuration, i * mLoopDuration / spans.length);
                // EXCLUSIVE_EXCLUSIVE: text inserted at a dot's edges does not take on its span.
                text.setSpan(spans[i], start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTextView.setText(text);
            return new JumpingBeans(mTextView, spans);
        }
    }

    /**
     * Shifts one dot's baseline. Only drawing is affected, so the line's height does not change
     * while the dot moves.
     */
    private static class JumpingBeanSpan extends MetricAffectingSpan {

        private final ValueAnimator mAnimator;
        private int mShift;

        JumpingBeanSpan(final TextView textView, final int height, int loopDuration, int delay) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(loopDuration);
            mAnimator.setStartDelay(delay);
            // Repeats until stopJumping; until then each update invalidates the TextView.
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // Up and down in the first third of each loop, at rest for the other two thirds.
            mAnimator.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    // sin(pi * 3t) rises from 0 to 1 at t = 1/6 and falls back to 0 at t = 1/3.
                    return input < 1f / 3 ? (float) Math.sin(Math.PI * input * 3) : 0f;
                }
            });
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mShift = (int) (height * (Float) animation.getAnimatedValue());
                    // The redraw is needed because the shift only applies when the text is drawn.
                    textView.invalidate();
                }
            });
            mAnimator.start();
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += mShift;
        }
    }
}
