package app.ui;

import android.view.View;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;

import d.e.b.b.a.c_2;
import com.google.android.gms.ads.LoadAdError;

/**
 * Google banner listener for the main screen; only c and e touch views.
 */
public class MainGoogleAdListener extends c_2 {

    public final MainActivity activity;

    public MainGoogleAdListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Swaps admain for contrainer; the error argument is never read.
     */
    @Override
    public void c(LoadAdError error) {
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void b() {

    }

    /**
     * Hides contrainer and ads; admain's visibility stays unchanged.
     */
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
