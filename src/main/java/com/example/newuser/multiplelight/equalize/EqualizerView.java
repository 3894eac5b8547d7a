/*
 * Draws barCount green bars along the bottom edge. While a ValueAnimator runs, each frame stores
 * its value in phase and triggers a redraw, and onDraw turns phase into bar heights; without an
 * animator every bar sits at a fixed low level. animateBars and stopBars start and end the
 * animator, and isAnimating only tests whether one is held.
 */
package com.example.newuser.multiplelight.equalize;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A row of bars that rise and fall while the view animates, like a music equalizer.
 */
public class EqualizerView extends View {
    private final Paint barPaint = new Paint();
    private int barCount = 20;
    private int barWidth = 8;
    private long animationDuration = 3000;
    private ValueAnimator animator;
    private float phase;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.GREEN);
    }

    public void setBarCount(int count) {
        barCount = count;
        invalidate();
    }

    public void setBarWidth(int width) {
        barWidth = width;
        invalidate();
    }

    public void setAnimationDuration(int duration) {
        // Read only by animateBars, so a new duration applies from the next start.
        animationDuration = duration;
    }

    public boolean isAnimating() {
        return animator != null;
    }

    public void animateBars() {
        // Cancelling any earlier animator first keeps two animators from both writing phase.
        stopBars();
        // One full turn of 2π per duration. Because onDraw multiplies phase by 4, that gives four
        // wave cycles per period, e.g. 750 ms per cycle at the default 3000 ms. The jump back to 0
        // on repeat is seamless because 8π is a whole number of turns.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(animationDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopBars() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        for (int i = 0; i < barCount; i++) {
            // each bar follows the same wave, a little later than the one before it
            float level = isAnimating() ? (float) (0.55 + 0.45 * Math.sin(phase * 4 + i * 0.7)) : 0.1f;
            // Bars are spaced a quarter of a bar width apart: with width 8, bar i starts at x =
            // 10i.
            float left = i * (barWidth + barWidth / 4f);
            canvas.drawRect(left, height * (1 - level), left + barWidth, height, barPaint);
        }
    }
}
