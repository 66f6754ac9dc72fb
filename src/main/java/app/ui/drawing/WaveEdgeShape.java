/*
 * Builds a corner as a quarter arc scaled by interpolation, followed by a straight line.
 */
package app.ui.drawing;

import app.push.PushRegistrar2;

public final class WaveEdgeShape extends PushRegistrar2 {

    @Override
    public final void getCornerPath(MessageBoardViewModel path, float interpolation, float radius) {
        // Quarter arc starting at 180 degrees, then a line to its end point
        path.addArc(radius * interpolation, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double radiusValue = radius;
        double interpolationValue = interpolation;
        // For example, radius 10 and interpolation 0.5 scale the arc to 5; since sin 90° is 1 and
        // sin 0° is 0, the line ends at (5, 0).
        path.lineTo((float) (sin * radiusValue * interpolationValue), (float) (Math.sin(Math.toRadians(0.0f)) * radiusValue * interpolationValue));
    }
}
