package app.stopwatch.ads;

import android.view.View;

import com.ixnotra.smarttoolsapp.R;
import com.ixnotra.smarttoolsapp.stopwatch.StopwatchActivity;

import d.e.b.b.a.c_2;
import com.google.android.gms.ads.LoadAdError;

/**
 * Switches banner containers on the stopwatch screen. The empty overrides leave all other events
 * with no effect.
 */
public class StopwatchAdCallback extends c_2 {

    public final StopwatchActivity activity;
    public StopwatchAdCallback(StopwatchActivity activity) {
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
