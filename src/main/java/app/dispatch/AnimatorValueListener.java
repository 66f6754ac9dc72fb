/*
 * Passes the current value of a float animation, with the start value fixed at construction, to
 * the owner's setProgress on every frame. The animator must produce Float values, or the cast
 * fails.
 */
package app.dispatch;

import android.animation.ValueAnimator;

public final class AnimatorValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final AuthResponse owner;
    public final float startValue;

    public AnimatorValueListener(AuthResponse owner, float startValue) {
        this.owner = owner;
        this.startValue = startValue;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue(), this.startValue);
    }
}
