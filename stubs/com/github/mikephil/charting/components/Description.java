// Stand-in for MPAndroidChart's Description: the text a chart draws in its lower right corner.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * This starts empty, whereas the library's Description starts with the text Description Label.
     */
    public String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
