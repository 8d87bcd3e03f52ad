/*
 * Reacts to a Google interstitial shown from MainActivity and then opens the screen named by the
 * activity's pending feature key. MainAdLoadCallback attaches this callback when an ad loads. Each
 * show clears the activity's adMobInterstitial field. Dismissal clears it again, asks the activity
 * to load a fresh ad, then turns pendingFeature into an Intent for one of sixteen screens. A
 * failure to show runs the dismissal path, so the pending feature still opens.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import com.ixnotra.smarttoolsapp.CompassActivity;
import com.ixnotra.smarttoolsapp.DayCounterActivity;
import com.ixnotra.smarttoolsapp.DeviceInfo.DeviceInfoActivity;
import com.ixnotra.smarttoolsapp.Filetransfer.TransferFile;
import com.ixnotra.smarttoolsapp.MyLocationActivity;
import com.ixnotra.smarttoolsapp.NoteActivity;
import com.ixnotra.smarttoolsapp.PendulumActivity;
import com.ixnotra.smarttoolsapp.RandomNumActivity;
import com.ixnotra.smarttoolsapp.RoomTempActivity;
import com.ixnotra.smarttoolsapp.RulerActivity;
import com.ixnotra.smarttoolsapp.SignalsStrengthActivity;
import com.ixnotra.smarttoolsapp.SpeechTextActivity;
import com.ixnotra.smarttoolsapp.SpeedometerActivity;
import com.ixnotra.smarttoolsapp.TextSpeechActivity;
import com.ixnotra.smarttoolsapp.TorchActivity;
import com.ixnotra.smarttoolsapp.stepCounter.StepCounterActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAdCallback extends FullScreenContentCallback {


    /**
     * This callback reads and changes activity state only through owner.activity, which is a
     * MainActivity.
     */
    public final MainAdLoadCallback owner;

    public InterstitialAdCallback(MainAdLoadCallback owner)
    {
        this.owner = owner;
    }

    /**
     * Dropping the reference at show time means the activity no longer holds an ad that is already
     * on screen.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when the ad is shown
        owner.activity.adMobInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed
        Log.d("TAG", "The ad was dismissed.");
        owner.activity.adMobInterstitial = null;
        // The reload is wrapped, so an exception from loadInterstitialAd only prints a stack trace
        // and the navigation below still runs.
        try {
            owner.activity.loadInterstitialAd();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Reads the key MainActivity stored before showing the ad; this class never writes it, so
        // it is still set after navigation.
        String feature = owner.activity.pendingFeature;

        // Intents are built from the application context but started from the activity.
        Intent intent = null;
        // Each branch compares feature to one literal key; for example "compass" builds an intent
        // for CompassActivity. A value that matches no branch, null included, returns without
        // starting a screen.
        if(feature == "torch" )
            intent = new Intent(owner.activity.getApplicationContext(), TorchActivity.class);
        else if(feature == "randomDigit")
            intent = new Intent(owner.activity.getApplicationContext(), RandomNumActivity.class);
        else if(feature == "signalStrength")
            intent = new Intent(owner.activity.getApplicationContext(), SignalsStrengthActivity.class);
        else if(feature == "dayCounter")
            intent = new Intent(owner.activity.getApplicationContext(), DayCounterActivity.class);
        else if(feature == "textToSpeech")
            intent = new Intent(owner.activity.getApplicationContext(), TextSpeechActivity.class);
        else if(feature == "speechToText")
            intent = new Intent(owner.activity.getApplicationContext(), SpeechTextActivity.class);
        else if(feature == "compass")
            intent = new Intent(owner.activity.getApplicationContext(), CompassActivity.class);
        else if(feature == "roomTemp")
            intent = new Intent(owner.activity.getApplicationContext(), RoomTempActivity.class);
        else if(feature == "notes")
            intent = new Intent(owner.activity.getApplicationContext(), NoteActivity.class);
        else if(feature == "speedometer")
            intent = new Intent(owner.activity.getApplicationContext(), SpeedometerActivity.class);
        else if(feature == "myLocation")
            intent = new Intent(owner.activity.getApplicationContext(), MyLocationActivity.class);
        else if(feature == "ruler")
            intent = new Intent(owner.activity.getApplicationContext(), RulerActivity.class);
        else if(feature == "pendulumBob")
            intent = new Intent(owner.activity.getApplicationContext(), PendulumActivity.class);
        else if(feature == "stepCounter")
            intent = new Intent(owner.activity.getApplicationContext(), StepCounterActivity.class);
        else if(feature == "deviceInfo")
            intent = new Intent(owner.activity.getApplicationContext(), DeviceInfoActivity.class);
        else if(feature == "fileTransfer")
            intent = new Intent(owner.activity.getApplicationContext(), TransferFile.class);
        else
            return;
        owner.activity.startActivity(intent);
    }

    /**
     * As on dismissal, the stale ad is cleared and reloaded and the pending feature opens.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
       Log.d("TAG", "The ad failed to show.");
       // Because the dismissal path is reused, a show failure also logs "The ad was dismissed."
       // and triggers a reload.
       onAdDismissedFullScreenContent();
    }
}
