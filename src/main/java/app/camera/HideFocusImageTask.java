package app.camera;

import com.ixnotra.smarttoolsapp.Magnifier.FocusImageView;

public class HideFocusImageTask implements Runnable {
    public final FocusImageView focusView;

    public HideFocusImageTask(FocusImageView focusImageView) {
        this.focusView = focusImageView;
    }

    public void run() {
        // Sets the focus view to View.GONE (8), removing it from layout.
        this.focusView.setVisibility(8);
    }
}
