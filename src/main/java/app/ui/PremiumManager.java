/*
 * Wraps the private preferences file premium; the static instance is public and never assigned
 * here, so whoever uses it must set it first.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the premium flag "is_premium", written by MainActivity once "remove_ads" is paid and read by the
 * messaging service; instance is created on first use.
 */
public class PremiumManager {

    public static PremiumManager instance;

    public final SharedPreferences prefs;

    public PremiumManager(Context context) {
        prefs = context.getSharedPreferences("premium", Context.MODE_PRIVATE);
    }
}
