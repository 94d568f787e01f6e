// Stand-in for the morphing-button library's IndeterminateProgressButton: a MorphingButton that
// can morph to a text-less bar and run an endless progress animation on it in four colours, each
// in turn filling the bar from the left, until the next morph.
package com.dd.morphingbutton.impl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dd.morphingbutton.MorphingButton;

public class IndeterminateProgressButton extends MorphingButton {
    private final Paint paint = new Paint();
    private ValueAnimator progress;
    private int[] colors;
    private float sweep;

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void morph(Params params) {
        if (progress != null) {
            progress.cancel();
            progress = null;
        }
        super.morph(params);
    }

    public void morphToProgress(int color, int cornerRadius, int width, int height, int duration,
                                int color1, int color2, int color3, int color4) {
        morph(Params.create().duration(duration).cornerRadius(cornerRadius).width(width)
                .height(height).color(color).colorPressed(color));
        colors = new int[]{color1, color2, color3, color4};
        progress = ValueAnimator.ofFloat(0f, colors.length);
        progress.setDuration(800L * colors.length);
        progress.setRepeatCount(ValueAnimator.INFINITE);
        progress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progress.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress == null) {
            return;
        }
        // In pass k, colour k fills the bar from the left.
        int k = Math.min((int) sweep, colors.length - 1);
        paint.setColor(colors[k]);
        canvas.drawRect(0, 0, getWidth() * (sweep - k), getHeight(), paint);
    }
}
