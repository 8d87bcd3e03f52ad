package app.camera;

import android.content.Context;
import android.view.OrientationEventListener;

public class AnomalyOrientationListener extends OrientationEventListener {
    public AnomalyOrientationListener(Context context) {
        // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
        super(context, 3);
    }

    @Override // android.view.OrientationEventListener
    public void onOrientationChanged(int orientation) {
        // The ranges together cover every valid orientation, so this only throws if none of them match
        if (orientation != -1 && orientation <= 315 && orientation > 45 && ((orientation <= 45 || orientation > 135) && ((orientation <= 135 || orientation > 225) && (orientation <= 225 || orientation > 315)))) {
            throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
        }
    }
}
