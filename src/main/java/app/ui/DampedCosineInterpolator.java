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
     * Returns 1 - e^(-input/damping) * cos(frequency * input): 0 at input 0, and with damping 1 and
     * frequency 10 about 1.31 at input 1, so the animation overshoots.
     */
    public float getInterpolation(float input) {
        return (float) ((Math.pow(Math.E, -input / this.damping) * -1.0D * Math.cos(this.frequency * input)) + 1.0D);
    }
}
