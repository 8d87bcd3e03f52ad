package app.ui;

import android.view.View;

import com.ixnotra.smarttoolsapp.NewNotesActivity;
import com.ixnotra.smarttoolsapp.R;

import d.e.b.b.a.c_2;
import com.google.android.gms.ads.LoadAdError;

/**
 * Switches NewNotesActivity's ad views between admain, contrainer and ads; b, g and u change
 * nothing.
 */
public class NotesBannerListener extends c_2
{
    public final NewNotesActivity activity;

    /**
     * Class Constructor.
     * @param activity is an instance of the parent class.
     */
    public NotesBannerListener(NewNotesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void b()
    {

    }

    /**
     * Shows contrainer again after NotesFacebookAdListener.onError hid it; errorCode is not read.
     */
    @Override
    public void c(LoadAdError errorCode)
    {
        // Hide the ad banner in case of an error.
        activity.findViewById(R.id.admain).setVisibility(View.GONE);

        // Show the custom ad container instead.
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void e()
    {
        // Hide the custom ad container and the ads view.
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        // admain keeps its current visibility.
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
