/*
 * Outline provider that gives a view a rounded rectangle covering its full current width and
 * height, with a fixed corner radius in pixels.
 */
package app.callbacks;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角矩形ViewOutlineProvider
 * 按给定半径生成视图的圆角轮廓
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        p5.g.f("view", view);
        p5.g.f("outline", outline);
        // Width and height are read on each call, so after a resize the outline matches the new
        // size once the view's outline is invalidated.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
