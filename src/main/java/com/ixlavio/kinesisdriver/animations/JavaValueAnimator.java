/*
 * Builds unstarted ValueAnimator objects that drive on-screen changes. One counts a TextView's
 * number from a start value to an end value. One writes a fixed string into a TextView on every
 * frame. One fades a Circle's alpha toward a target. Each factory attaches the update listener and
 * evaluator and sets a duration, and the caller must start the returned animator.
 */
package com.ixlavio.kinesisdriver.animations;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

public class JavaValueAnimator {

    public static ValueAnimator getValueAnimator(final TextView textView, final int start, final int end) {
        ValueAnimator valueAnimator = new ValueAnimator();
        // Negative bounds are clamped to 0, so start -5 and end 40 animate from 0 to 40.
        valueAnimator.setObjectValues(start < 0 ? 0: start, end < 0 ? 0 : end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                textView.setText(String.valueOf(animator.getAnimatedValue()));
            }
        });

        // Interpolates linearly between the two Integer values and rounds to the nearest int, so
        // the TextView only ever shows whole numbers.
        valueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Worked example: start 0, end 40, fraction 0.33 gives 13.2, which rounds to 13;
                // at fraction 0.5 it gives 20.
                return Math.round((int)startValue + ((int)endValue - (int)startValue) * fraction);
            }
        });

        // The count runs for 2000 ms unless the caller changes the duration before starting.
        valueAnimator.setDuration(2000);
        return valueAnimator;
    }

    public static ValueAnimator getValueIdleAnimator(final TextView textView, final String score) {
        ValueAnimator valueAnimator = new ValueAnimator();
        // Both values are 0, so the evaluator always yields 0; the animator only supplies 2000 ms
        // of frames, and the listener ignores the animated value.
        valueAnimator.setObjectValues(0, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                textView.setText(score);
            }
        });

        valueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round((int)startValue + ((int)endValue - (int)startValue) * fraction);
            }
        });

        valueAnimator.setDuration(2000);
        return valueAnimator;
    }

    public static ValueAnimator AlphaAnimator(final Circle backCircle, Float alert){
        ValueAnimator alphaAnimator = new ValueAnimator();
        // The start alpha is read when the animator is built, not when it starts, so an alpha
        // change in between makes the first frame jump back to the old value.
        alphaAnimator.setObjectValues(backCircle.getAlpha(), alert);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backCircle.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        alphaAnimator.setEvaluator(new TypeEvaluator<Float>() {
            @Override
            public Float evaluate(float fraction, Float startValue, Float endValue) {

                // The result is not rounded, so fading from 1.0 to 0.2 reaches 0.6 at fraction
                // 0.5.
                return  startValue+(endValue -startValue)*fraction;
            }
        });
        alphaAnimator.setDuration(500);
        return alphaAnimator;
    }

}
