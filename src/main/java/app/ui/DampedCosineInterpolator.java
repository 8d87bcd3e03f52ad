package app.ui;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    public double damping = 1.0D;
    public double frequency = 10.0D;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    /**
     * Returns 1 - e^(-t/damping) * cos(frequency * t): 0 at t=0, and with damping 1 and frequency
     * 10 about 1.31 at t=1, so the animation overshoots.
     */
    public float getInterpolation(float f) {
        return (float) ((Math.pow(Math.E, -f / this.damping) * -1.0D * Math.cos(this.frequency * f)) + 1.0D);
    }
}
