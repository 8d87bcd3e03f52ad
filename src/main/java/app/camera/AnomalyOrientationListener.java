package app.camera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class AnomalyOrientationListener extends OrientationEventListener {
    public AnomalyOrientationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override // android.view.OrientationEventListener
    public void onOrientationChanged(int orientation) {
        // The ranges together cover every valid orientation, so this only throws if none of them match
        if (orientation != ORIENTATION_UNKNOWN && orientation <= 315 && orientation > 45 && ((orientation <= 45 || orientation > 135) && ((orientation <= 135 || orientation > 225) && (orientation <= 225 || orientation > 315)))) {
            throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
        }
    }
}
