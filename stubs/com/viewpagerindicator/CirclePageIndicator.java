// Stand-in for ViewPagerIndicator's CirclePageIndicator (no registry serves it): draws nothing.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
    }

    public void setFillColor(int color) {
    }

    public void setPageColor(int color) {
    }

    public float getStrokeWidth() {
        return 0;
    }

    public void setStrokeWidth(float width) {
    }
}
