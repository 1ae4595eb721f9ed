/*
 * Stand-in for the page indicator library's PageIndicatorView, which no registry serves. It keeps
 * only what the app calls: setViewPager(ViewPager), after which it draws one dot a page, the
 * current page's dot filled and larger, and follows the pager's page changes.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            boolean current = i == viewPager.getCurrentItem();
            paint.setColor(current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x, getHeight() / 2f, current ? radius * 1.5f : radius, paint);
        }
    }
}
