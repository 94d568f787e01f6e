// Stand-in for the morphing-button library's MorphingButton: a Button that morphs, over the given
// duration, to the size of its Params, with their text and a rounded background in their colour
// (their pressed colour while pressed).
package com.dd.morphingbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

public class MorphingButton extends Button {
    private boolean touchBlocked;

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text, background colour and corner radius switch at once, and only width and height are
     * animated, whereas the library's morph also animates colour, corner radius and stroke.
     */
    public void morph(Params params) {
        setText(params.text);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, rounded(params.colorPressed, params.cornerRadius));
        background.addState(new int[0], rounded(params.color, params.cornerRadius));
        setBackground(background);

        final ViewGroup.LayoutParams layout = getLayoutParams();
        final int fromWidth = getWidth();
        final int fromHeight = getHeight();
        final Params to = params;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(params.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                layout.width = (int) (fromWidth + (to.width - fromWidth) * f);
                layout.height = (int) (fromHeight + (to.height - fromHeight) * f);
                setLayoutParams(layout);
            }
        });
        animator.start();
    }

    private static GradientDrawable rounded(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /** Touches are ignored, so no click reaches the listener, until unblockTouch. */
    public void blockTouch() {
        touchBlocked = true;
    }

    public void unblockTouch() {
        touchBlocked = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchBlocked || super.onTouchEvent(event);
    }

    /**
     * These Params have no stroke, icon or animation listener, all of which the library's Params
     * carries.
     */
    public static class Params {
        int duration;
        int cornerRadius;
        int width;
        int height;
        int color;
        int colorPressed;
        String text = "";

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }
    }
}
