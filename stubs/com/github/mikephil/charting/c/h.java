// Stand-in for MPAndroidChart's PieDataSet (shrunk name com.github.mikephil.charting.c.h): the
// entries with their slice colours and the label text size.
package com.github.mikephil.charting.c;

import java.util.List;

public class h {
    public final List<i> entries;
    public final String label;
    public int[] colors;
    public float textSize;

    public h(List<i> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** setColors: slice k takes colour k, repeating when there are fewer colours than slices. */
    public void a(int[] colors) {
        this.colors = colors;
    }

    /** setValueTextSize, in dp. */
    public void a(float size) {
        textSize = size;
    }
}
