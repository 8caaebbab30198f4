// Stand-in for ViewPagerIndicator's CirclePageIndicator (no registry serves it): one dot a page of its pager, the
// current one in the fill colour, the others in the page colour.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 3 * getResources().getDisplayMetrics().density;
    private ViewPager pager;
    private int fillColor;
    private int pageColor;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
    }

    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    public void setPageColor(int color) {
        pageColor = color;
        invalidate();
    }

    public float getStrokeWidth() {
        return 0;
    }

    /**
     * The width is ignored and getStrokeWidth always gives 0, unlike ViewPagerIndicator's
     * CirclePageIndicator, which outlines each circle with a stroke of that width.
     */
    public void setStrokeWidth(float width) {
    }

    private int pages() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (4 * radius * pages()), widthSpec), resolveSize((int) (4 * radius), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int page = 0; page < pages(); page++) {
            paint.setColor(page == pager.getCurrentItem() ? fillColor : pageColor);
            canvas.drawCircle((4 * page + 2) * radius, 2 * radius, radius, paint);
        }
    }
}
