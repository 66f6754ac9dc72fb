/*
 * Float transform whose result depends only on the fraction, which is passed with fixed bounds 0.4
 * and 1.0 to Interpolation.lerp.
 */
package app.dispatch;

import app.anim.Interpolation;
import app.codec.FloatTransform;

public final class EaseInterpolator extends FloatTransform {
    @Override
    public final float transform(float fraction, float secondary) {
        return Interpolation.lerp(0.4f, 1.0f, fraction);
    }

    public EaseInterpolator(int mode) {
        super(mode);
    }
}
