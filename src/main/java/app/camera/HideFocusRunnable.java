package app.camera;

import android.view.View;

import com.ixnotra.smarttoolsapp.Magnifier.FocusImageView;

public class HideFocusRunnable implements Runnable {
    public final FocusImageView focusView;

    public HideFocusRunnable(FocusImageView focusImageView) {
        this.focusView = focusImageView;
    }

    public void run() {
        // Sets the focus view to View.GONE, removing it from layout.
        this.focusView.setVisibility(View.GONE);
    }
}
