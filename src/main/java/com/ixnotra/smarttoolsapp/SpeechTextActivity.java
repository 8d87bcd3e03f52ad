/*
 * Speech-to-text screen. The listen button launches the platform's speech recognition activity
 * with the free-form language model and a spoken prompt, and onActivityResult puts the recognised
 * text into the spokenText view. The request code ties the result to that launch, and only a
 * successful result with at least one match changes the text. As on the other tool screens, the
 * banner ad is set up only while MainActivity.adsRemoved is false.
 */
package com.ixnotra.smarttoolsapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.SpeechTextFacebookAdListener;

import java.util.ArrayList;

/**
 * Starts the system speech recognizer and shows the text it heard.
 */
public class SpeechTextActivity extends AppCompatActivity {

    /**
     * Shared by the launch and onActivityResult; results carrying any other code only reach the
     * superclass.
     */
    public static final int speechRequestCode = 100;

    public Button listenButton;
    public TextView resultText;

    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_text);

        adFreeLayout = findViewById(R.id.adFree);

        // adsRemoved is read once here, so a purchase shows only the next time this screen is
        // created.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);

            SpeechTextFacebookAdListener listener = new SpeechTextFacebookAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());
        }
        // The ads SDK is initialised even when ads are removed.
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });

        resultText = findViewById(R.id.spokenText);
        listenButton = findViewById(R.id.listenButton);
        listenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // The free-form model asks for dictation-style recognition rather than short
                // search phrases.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");
                try {
                    // Without an app that handles the recognition intent this throws
                    // ActivityNotFoundException, which is caught below and turned into a toast.
                    startActivityForResult(intent, speechRequestCode);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SpeechTextActivity.this, "Speech recognition is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the recognizer's best match, the first of its results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recognition returns something other than RESULT_OK, so the
        // previous text stays as it was.
        if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The extra can be missing or empty, and get(0) would throw in either case.
            if (results != null && !results.isEmpty()) {
                resultText.setText(results.get(0));
            }
        }
    }
}
