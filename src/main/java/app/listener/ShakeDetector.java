package app.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake when total acceleration exceeds 2.7 g, at most once every 500 ms.
 */
public class ShakeDetector implements SensorEventListener {

    private long lastShakeTime;

    private int shakeCount;

    private OnShakeListener listener;

    public ShakeDetector(OnShakeListener listener) {
        this.listener = listener;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        if (this.listener == null)
            return;

        // get accelerometer ax, ay, az values
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];

        // Dividing by standard gravity makes a device at rest read about 1 g in any orientation;
        // 2.7 g is about 26.5 m/s².
        float eg = SensorManager.GRAVITY_EARTH;
        float gx = ax / eg;
        float gy = ay / eg;
        float gz = az / eg;

        // gForce will be close to 1 when there is no movement.
        Double gForce = Math.sqrt(gx * gx + gy * gy + gz * gz);

        if (gForce.floatValue() > 2.7f) {
            long now = System.currentTimeMillis();
            // ignore shake events too close to each other (500ms)
            if (lastShakeTime + 500 > now) {
                return;
            }

            // reset the shake count after 3 seconds of no shakes
            if (lastShakeTime + 3000 < now) {
                shakeCount = 0;
            }

            lastShakeTime = now;
            // The listener is called on every accepted shake; shakeCount is kept here but never
            // passed on.
            shakeCount++;
            this.listener.onShake();
        }
    }

    public interface OnShakeListener {
        void onShake();
    }
}
