// Stand-in for MPAndroidChart's PieChart: draws one slice an entry, its angle in proportion to
// its value over the sum, in the data set's colours in order, with each slice's label; then the
// transparent circle, the hole with the centre text in it, and the description. The animation
// grows the slices over the given time, with no easing curves.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private Description description;
    private PieData data;
    private CharSequence centerText = "";
    private float centerTextSize = 12;
    private float holeRadius = 50;
    private float transparentCircleRadius = 55;
    private float phase = 1;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** In percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** The slices grow from nothing to their full angles in the given time. */
    public void animateY(int millis, Easing.EasingOption easing) {
        // The easing argument is ignored, and ValueAnimator's default interpolator runs in place
        // of the chosen curve.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(millis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 8 * density;
        // With no data this draws nothing, whereas the library's chart shows its no-data text.
        if (data == null || radius <= 0) {
            return;
        }
        PieDataSet set = data.dataSet;
        float sum = 0;
        for (PieEntry entry : set.entries) {
            sum += entry.value;
        }
        // Slices run clockwise from the top.
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float[] middles = new float[set.entries.size()];
        float start = -90;
        for (int k = 0; k < middles.length; k++) {
            float sweep = sum > 0 ? 360 * phase * set.entries.get(k).value / sum : 0;
            paint.setColor(set.colors[k % set.colors.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            middles[k] = (float) Math.toRadians(start + sweep / 2);
            start += sweep;
        }
        paint.setColor(Color.argb(100, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
        float hole = radius * holeRadius / 100;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, hole, paint);

        // Labels, in white, sit halfway between the hole and the rim.
        paint.setTextAlign(Paint.Align.CENTER);
        // Here setValueTextSize sizes the entry labels. In the library it sizes the values, which
        // this stub never draws, and labels have their own size.
        paint.setTextSize(set.textSize * density);
        float labelRadius = (radius + hole) / 2;
        for (int k = 0; k < middles.length; k++) {
            canvas.drawText(set.entries.get(k).label, cx + labelRadius * (float) Math.cos(middles[k]),
                    cy + labelRadius * (float) Math.sin(middles[k]) + paint.getTextSize() / 3, paint);
        }

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(centerTextSize * density);
        paint.setTextAlign(Paint.Align.LEFT);
        int width = (int) (hole * 1.8f);
        StaticLayout centre = new StaticLayout(centerText, paint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        canvas.save();
        canvas.translate(cx - width / 2f, cy - centre.getHeight() / 2f);
        centre.draw(canvas);
        canvas.restore();

        // With no description set, nothing is drawn here, whereas the library draws its default
        // description text; no legend is drawn either, though the library shows one by default.
        if (description != null) {
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.text, getWidth() - 8 * density, getHeight() - 8 * density, paint);
        }
    }
}
