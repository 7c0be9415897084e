/*
 * Stand-in for the guide library com.binioter.guideview, which no registry here serves: an
 * overlay over the whole window that dims all but the target view, shows the components beside
 * it, and goes away, calling onDismiss, when tapped.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Each show builds a new overlay on the window's decor view. On every layout pass it reads the
 * target's place in the window afresh and positions each component by the anchor and fit values
 * carried in its tag. It draws the dimming as the whole overlay minus the target's rounded
 * rectangle, cut out by even-odd filling.
 */
public class Guide {

    private final GuideBuilder builder;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final Overlay overlay = new Overlay(activity);
        for (Component component : builder.components) {
            View view = component.getView(LayoutInflater.from(activity));
            view.setTag(component);
            overlay.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(overlay);
                if (builder.listener != null) builder.listener.onDismiss();
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    private class Overlay extends FrameLayout {
        private final RectF target = new RectF();
        private final Paint paint = new Paint();

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int[] own = new int[2];
            int[] of = new int[2];
            getLocationInWindow(own);
            builder.targetView.getLocationInWindow(of);
            target.set(of[0] - own[0], of[1] - own[1], of[0] - own[0] + builder.targetView.getWidth(),
                    of[1] - own[1] + builder.targetView.getHeight());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int x = component.getFitPosition() == 16 ? (int) target.centerX() - child.getMeasuredWidth() / 2 : (int) target.left;
                int y = component.getAnchor() == 4 ? (int) target.bottom : (int) target.top - child.getMeasuredHeight();
                x += component.getXOffset();
                y += component.getYOffset();
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(target, builder.corner, builder.corner, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
