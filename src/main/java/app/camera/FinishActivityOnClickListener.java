/*
 * Dialog button listener that finishes the MagnifierActivity it was built with on a click of any
 * button; the which argument is ignored.
 */
package app.camera;

import android.content.DialogInterface;

import com.ixnotra.smarttoolsapp.Magnifier.MagnifierActivity;

public class FinishActivityOnClickListener implements DialogInterface.OnClickListener {
    public final MagnifierActivity activity;

    public FinishActivityOnClickListener(MagnifierActivity magnifierActivity) {
        this.activity = magnifierActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
