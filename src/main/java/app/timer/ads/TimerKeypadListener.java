/*
 * While the timer is stopped, appends the pressed button's label to the timer's input string and
 * refreshes the display; input already six characters long is refused with a toast.
 */
package app.timer.ads;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixnotra.smarttoolsapp.R;
import com.ixnotra.smarttoolsapp.timer.TimerActivity;

public class TimerKeypadListener implements View.OnClickListener {


    public final TimerActivity activity;

    public TimerKeypadListener(TimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.timerRun) {
            // The length is checked before appending, so with one-character labels "12345" plus
            // "6" becomes "123456" and the next press is refused.
            if (activity.timerApp.timeInput.length() < 6) {
                activity.timerApp.timeInput = activity.timerApp.timeInput.concat(((Button) v).getText()
                        .toString());
                activity.updateTimeDisplay();
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.time_too_long_warning, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
