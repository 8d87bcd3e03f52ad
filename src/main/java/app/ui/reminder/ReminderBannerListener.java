package app.ui.reminder;

import android.app.Activity;
import android.view.View;

import com.ixnotra.smarttoolsapp.R;

import d.e.b.b.a.c_2;
import com.google.android.gms.ads.LoadAdError;

/**
 * Switches the ad views of the four reminder screens between admain, contrainer and ads; b, g and u
 * change nothing.
 */
public class ReminderBannerListener extends c_2
{
    public final Activity activity;

    public ReminderBannerListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void b()
    {

    }

    @Override
    public void c(LoadAdError errorCode)
    {
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void e()
    {
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    @Override
    public void g()
    {

    }

    @Override
    public void u()
    {

    }
}
