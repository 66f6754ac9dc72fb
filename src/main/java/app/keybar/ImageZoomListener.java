/*
 * Scales an ImageView on both axes as a pinch gesture proceeds, keeping the scale between 0.1 and
 * 5.
 */
package app.keybar;

import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public final class ImageZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public float currentScale = 1.0f;
    public final ImageView imageView;

    public ImageZoomListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        p5.g.f("detector", scaleGestureDetector);
        // The factor is applied to the running scale, and the result is then clamped. For example,
        // 4.0 times a factor of 1.5 gives 6.0, which is stored as 5.0.
        float currentScale = this.currentScale * scaleGestureDetector.getScaleFactor();
        this.currentScale = currentScale;
        if (currentScale < 0.1f) {
            currentScale = 0.1f;
        } else if (currentScale > 5.0f) {
            currentScale = 5.0f;
        }
        this.currentScale = currentScale;
        this.imageView.setScaleX(currentScale);
        this.imageView.setScaleY(this.currentScale);
        // Returning true tells the detector the factor was used, so the next factor is measured
        // from this event.
        return true;
    }
}
