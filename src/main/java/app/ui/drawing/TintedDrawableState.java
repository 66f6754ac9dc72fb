/*
 * Holds the drawing settings for ShapeStateDrawable: shape model, overlay tint, stroke, colour
 * lists, tint mode, padding, alpha, scale, elevation, shadow and paint style. newDrawable builds a
 * drawable over this state object itself. The copy constructor builds a second state from an
 * existing one.
 */
package app.ui.drawing;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.ui.overlay.OverlayTint;

public class TintedDrawableState extends Drawable.ConstantState {

    public ShapeModel shapeModel;

    public OverlayTint overlayTint;

    public float strokeWidth;

    /**
     * Colour lists and padding start null, and tint mode starts at SRC_IN. These initializers run
     * before either constructor body.
     */
    public ColorStateList fillColor = null;
    public ColorStateList strokeColor = null;
    public ColorStateList tintColor = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect padding = null;
    public int alpha;
    public float scale;
    public float interpolation;
    public float elevation;
    public float translationZ;
    public int shadowRadius;
    public int shadowOffset;
    public Paint.Style paintStyle;

    /**
     * Defaults are full opacity (alpha 255), scale and interpolation 1, no elevation or shadow,
     * FILL_AND_STROKE painting and no overlay tint.
     */
    public TintedDrawableState(ShapeModel shapeModel) {
        this.alpha = 255;
        this.scale = 1.0f;
        this.interpolation = 1.0f;
        this.elevation = 0.0f;
        this.translationZ = 0.0f;
        this.shadowRadius = 0;
        this.shadowOffset = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeModel;
        this.overlayTint = null;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        // Returning 0 reports that no configuration-change types affect this state.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        // The drawable receives this state object itself, not the copy made by the other
        // constructor.
        ShapeStateDrawable drawable = new ShapeStateDrawable(this);
        // Marks the drawable as built from this shared state
        drawable.createdFromState = true;
        return drawable;
    }

    /**
     * Shape model, overlay tint and colour lists are copied as references. Only padding gets a new
     * Rect, so editing the copy's padding leaves the source's untouched.
     */
    public TintedDrawableState(TintedDrawableState tintedDrawableState) {
        this.alpha = 255;
        this.scale = 1.0f;
        this.interpolation = 1.0f;
        this.elevation = 0.0f;
        this.translationZ = 0.0f;
        this.shadowRadius = 0;
        this.shadowOffset = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = tintedDrawableState.shapeModel;
        this.overlayTint = tintedDrawableState.overlayTint;
        this.strokeWidth = tintedDrawableState.strokeWidth;
        this.fillColor = tintedDrawableState.fillColor;
        this.strokeColor = tintedDrawableState.strokeColor;
        this.tintMode = tintedDrawableState.tintMode;
        this.tintColor = tintedDrawableState.tintColor;
        this.alpha = tintedDrawableState.alpha;
        this.scale = tintedDrawableState.scale;
        this.shadowOffset = tintedDrawableState.shadowOffset;
        this.interpolation = tintedDrawableState.interpolation;
        this.elevation = tintedDrawableState.elevation;
        this.translationZ = tintedDrawableState.translationZ;
        this.shadowRadius = tintedDrawableState.shadowRadius;
        this.paintStyle = tintedDrawableState.paintStyle;
        // A source with null padding leaves this copy's padding null.
        if (tintedDrawableState.padding != null) {
            this.padding = new Rect(tintedDrawableState.padding);
        }
    }
}
