/*
 * Reads every field once, in the constructor, from the battery broadcast that the system keeps
 * sticky, so later battery changes need a new instance. healthName turns the health code into a
 * label.
 */
package app.device.info.core.data;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * One snapshot of the battery, read from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryStatus {
    public boolean charging;
    public int batteryPercent;
    public String batteryHealth;
    /** In degrees Celsius; the broadcast gives tenths of a degree. */
    public float temperature;
    public String technology;
    /** In millivolts, as the broadcast gives it. */
    public int voltage;

    public BatteryStatus(Context context) {
        // With a null receiver nothing is registered and only the last sticky broadcast is
        // returned, or null if there is none; then every field keeps its default of false, 0 or
        // null.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging too.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The level is scaled to a percent, e.g. level 45 of scale 50 gives 90; if scale is
        // missing (-1), the raw level is kept.
        batteryPercent = scale > 0 ? level * 100 / scale : level;
        batteryHealth = healthName(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN));
        // E.g. 315 becomes 31.5.
        temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        technology = battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        voltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
    }

    public static String healthName(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD: return "Good";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT: return "Overheat";
            case BatteryManager.BATTERY_HEALTH_DEAD: return "Dead";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return "Over voltage";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: return "Failure";
            case BatteryManager.BATTERY_HEALTH_COLD: return "Cold";
            // Any other code, including BATTERY_HEALTH_UNKNOWN, gives Unknown.
            default: return "Unknown";
        }
    }
}
