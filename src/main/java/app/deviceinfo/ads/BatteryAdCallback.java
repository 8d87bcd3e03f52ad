package app.deviceinfo.ads;

import android.view.View;

import com.ixnotra.smarttoolsapp.DeviceInfo.BatteryInfo;
import com.ixnotra.smarttoolsapp.R;

import d.e.b.b.a.c_2;
import com.google.android.gms.ads.LoadAdError;

/**
 * Switches banner containers on the battery screen. The empty overrides leave all other events
 * with no effect.
 */
public class BatteryAdCallback extends c_2 {

    public final BatteryInfo activity;
    public BatteryAdCallback(BatteryInfo activity) {
        this.activity=activity;
    }

    @Override
    public void b() {
    }

    @Override
    public void c(LoadAdError loadAdError) {
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void e() {
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    @Override
    public void g() {
    }

    @Override
    public void u() {
    }
}
