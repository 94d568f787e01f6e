// Stand-in for MPAndroidChart's Description (shrunk name com.github.mikephil.charting.b.c): the
// text a chart draws in its lower right corner.
package com.github.mikephil.charting.b;

public class c {
    public String text = "";

    /** setText */
    public void a(String text) {
        this.text = text;
    }
}
