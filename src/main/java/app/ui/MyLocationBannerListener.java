package app.ui;

import android.view.View;

import com.ixnotra.smarttoolsapp.MyLocationActivity;
import com.ixnotra.smarttoolsapp.R;
import com.google.android.gms.ads.LoadAdError;

/**
 * c hides admain and shows contrainer in its place; e hides contrainer and ads. b, g and u leave
 * the layout unchanged.
 */
public class MyLocationBannerListener extends d.e.b.b.a.c_2 {
    public final MyLocationActivity activity;

    public MyLocationBannerListener(MyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
    }

    @Override
    public void c(LoadAdError error) {
        this.activity.findViewById(R.id.admain).setVisibility(View.GONE);
        this.activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void e() {
        this.activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        this.activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    @Override
    public void g() {
    }

    @Override
    public void u() {
    }
}
