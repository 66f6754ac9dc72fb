/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, with the surface shape at index 0 and the
 * background shape at index 1, and its mask is materialShape. The fields are configuration that
 * updateBackground reads each time it rebuilds the whole stack. getShapeDrawable and
 * getSecondaryLayer walk that stack to reach the live layers. setShapeAppearance and updateTint
 * change those layers in place, while updateInsets stores new insets and rebuilds unless
 * deferBackground is set. Before the first updateBackground, both lookups return null.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.lorsanex.xau.R;
import com.google.android.material.button.MaterialButton;

import app.graphics.DrawableTint;
import app.ripple.RippleColors;
import app.ui.drawing.ShapeModel;
import app.ui.drawing.ShapeModelHolder;
import app.ui.drawing.ShapedDrawable;
import app.ui.drawing.TintedDrawableState;
import app.viewcompat.ViewPaddingCompat;
import app.viewcompat.ViewRegistry;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public final MaterialButton materialButton;
    public ShapeModel shapeAppearance;
    public int insetBottom;
    public int insetTop;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public RippleDrawable rippleDrawable;
    public ShapedDrawable materialShape;
    public boolean checkable;
    public int cornerRadius;
    public int insetLeft;
    public int insetRight;
    public int elevation;
    /**
     * When true, updateInsets only records the insets and adjusts padding, and the drawable keeps
     * its old insets until updateBackground runs.
     */
    public boolean deferBackground = false;
    public boolean toggleChecked = false;
    public boolean fillEnabled;
    public boolean useSurfaceColor = false;

    public MaterialButtonHelper(MaterialButton button, ShapeModel appearance) {
        fillEnabled = true;
        materialButton = button;
        shapeAppearance = appearance;
    }

    /**
     * Takes layer 2 when the ripple has more than two layers, layer 1 when it has exactly two, and
     * null otherwise. With the content and mask that updateBackground passes, RippleDrawable holds
     * two layers, so this returns the mask, materialShape.
     */
    public final ShapeModelHolder getSecondaryLayer() {
        ShapeModelHolder layer;
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2) {
                layer = (ShapeModelHolder) rippleDrawable.getDrawable(2);
            } else {
                layer = (ShapeModelHolder) rippleDrawable.getDrawable(1);
            }
        } else {
            layer = null;
        }

        return layer;
    }

    // false selects the background shape, true the surface shape layered beneath it
    public final ShapedDrawable getShapeDrawable(boolean drawableState) {
        ShapedDrawable rippleDrawableShape;
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            // Unwraps layer 0 (the InsetDrawable) to its LayerDrawable, where false maps to index
            // 1 and true to index 0, matching the order updateBackground builds. The casts assume
            // exactly that structure.
            rippleDrawableShape = (ShapedDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!drawableState ? 1 : 0);
        } else {
            rippleDrawableShape = null;
        }

        return rippleDrawableShape;
    }

    public final void setShapeAppearance(ShapeModel appearance) {
        // Stored first, so a later rebuild uses the new model even when no drawable exists yet.
        shapeAppearance = appearance;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(appearance);
        }

        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(appearance);
        }

        if (getSecondaryLayer() != null) {
            getSecondaryLayer().setShapeAppearanceModel(appearance);
        }
    }

    /**
     * Swaps the old insets for the new ones in the padding rather than adding them. With top
     * padding 10, old insetRight 4 and rightInset 6, top padding becomes 10 + 6 - 4 = 12, so
     * repeated calls do not accumulate. Start and end padding are written back as read.
     */
    public final void updateInsets(int rightInset, int bottomInset) {
        WeakHashMap registry = ViewRegistry.views;
        MaterialButton button = materialButton;
        int paddingStart = ViewPaddingCompat.getPaddingStart(button);

        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewPaddingCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        int oldInsetRight = insetRight;
        int oldInsetBottom = insetBottom;
        insetBottom = bottomInset;
        insetRight = rightInset;
        if (!deferBackground) {
            this.updateBackground();
        }

        ViewPaddingCompat.setPaddingRelative(button, paddingStart, paddingTop + rightInset - oldInsetRight, paddingEnd,
                paddingBottom + bottomInset - oldInsetBottom);
    }

    public final void updateBackground() {
        ShapedDrawable backgroundShape = new ShapedDrawable(shapeAppearance);
        MaterialButton button = materialButton;
        backgroundShape.initFromContext(button.getContext());
        DrawableTint.setTintList(backgroundShape, backgroundTint);
        PorterDuff.Mode tintMode = backgroundTintMode;
        // A null mode leaves the drawable's default tint mode in place.
        if (tintMode != null) {
            DrawableTint.setTintMode(backgroundShape, tintMode);
        }

        float backgroundStroke = (float) strokeWidth;
        ColorStateList backgroundStrokeColor = rippleColor;
        // Copies strokeWidth into state.elevation and rippleColor into foregroundTint;
        // invalidateSelf makes the new value draw.
        backgroundShape.state.elevation = backgroundStroke;
        backgroundShape.invalidateSelf();
        TintedDrawableState state = backgroundShape.state;
        // Compared by reference: onStateChange reapplies the colour for the current drawable state
        // only when a different ColorStateList object is set.
        if (state.foregroundTint != backgroundStrokeColor) {
            state.foregroundTint = backgroundStrokeColor;
            backgroundShape.onStateChange(backgroundShape.getState());
        }

        ShapedDrawable surfaceShape = new ShapedDrawable(shapeAppearance);
        // 0 is transparent ARGB, so this layer has no fill of its own. Its colour comes from
        // foregroundTint below: the theme's colorSurface when useSurfaceColor is set, otherwise
        // transparent.
        surfaceShape.setTint(0);
        float surfaceStroke = (float) strokeWidth;
        int surfaceColor;
        if (useSurfaceColor) {
            surfaceColor = com.bumptech.glide.c_2.m(button, R.attr.colorSurface);
        } else {
            surfaceColor = 0;
        }

        surfaceShape.state.elevation = surfaceStroke;
        surfaceShape.invalidateSelf();
        ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
        state = surfaceShape.state;
        if (state.foregroundTint != surfaceStrokeColor) {
            state.foregroundTint = surfaceStrokeColor;
            surfaceShape.onStateChange(surfaceShape.getState());
        }

        this.materialShape = new ShapedDrawable(shapeAppearance);
        // -1 is 0xFFFFFFFF, opaque white. As the ripple mask, its opaque area limits the ripple to
        // the shape of shapeAppearance.
        DrawableTint.setTint(this.materialShape, -1);
        ColorStateList rippleTint = RippleColors.toRippleColor(strokeColor);
        // Index 0 is the surface and index 1 the background, so the background draws on top;
        // getShapeDrawable relies on this order.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{surfaceShape, backgroundShape});
        int left = insetLeft;
        int right = insetRight;
        int top = insetTop;
        RippleDrawable ripple = new RippleDrawable(rippleTint, new InsetDrawable(layers, left, right, top, insetBottom), this.materialShape);
        // Stored before the lookup below, so getShapeDrawable walks the new stack rather than the
        // old one.
        this.rippleDrawable = ripple;
        button.setInternalBackground(ripple);
        // Gives the new background layer the elevation field and the button's current drawable
        // state, so it matches pressed or checked state at once instead of on the next state
        // change.
        backgroundShape = this.getShapeDrawable(false);
        if (backgroundShape != null) {
            backgroundShape.setElevation(elevation);
            backgroundShape.setState(button.getDrawableState());
        }
    }

    /**
     * Reapplies strokeWidth and the colours to the existing layers without rebuilding. Nothing
     * happens before updateBackground has run, and the surface layer is only touched when the
     * background layer exists.
     */
    public final void updateTint() {
        int noColor = 0;
        ShapedDrawable backgroundShape = this.getShapeDrawable(false);
        ShapedDrawable surfaceShape = this.getShapeDrawable(true);
        if (backgroundShape != null) {
            float backgroundStroke = (float) strokeWidth;
            ColorStateList backgroundStrokeColor = rippleColor;
            backgroundShape.state.elevation = backgroundStroke;
            backgroundShape.invalidateSelf();
            TintedDrawableState state = backgroundShape.state;
            if (state.foregroundTint != backgroundStrokeColor) {
                state.foregroundTint = backgroundStrokeColor;
                backgroundShape.onStateChange(backgroundShape.getState());
            }

            if (surfaceShape != null) {
                float surfaceStroke = (float) strokeWidth;
                int surfaceColor;
                if (useSurfaceColor) {
                    surfaceColor = com.bumptech.glide.c_2.m(materialButton, R.attr.colorSurface);
                } else {
                    surfaceColor = noColor;
                }

                surfaceShape.state.elevation = surfaceStroke;
                surfaceShape.invalidateSelf();
                ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
                state = surfaceShape.state;
                if (state.foregroundTint != surfaceStrokeColor) {
                    state.foregroundTint = surfaceStrokeColor;
                    surfaceShape.onStateChange(surfaceShape.getState());
                }
            }
        }
    }
}
