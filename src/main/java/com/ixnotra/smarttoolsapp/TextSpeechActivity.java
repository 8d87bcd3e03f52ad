/*
 * Text-to-speech screen. A TextToSpeech engine is created in onCreate and set to the device's
 * default locale once its asynchronous initialisation succeeds. The speak button sends the typed
 * text to that same engine, and onDestroy stops and shuts it down. The banner ad is set up only
 * while MainActivity.adsRemoved is false.
 */
package com.ixnotra.smarttoolsapp;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.TextSpeechAdListener;

import java.util.Locale;

/**
 * Speaks the typed text with the system text-to-speech engine.
 */
public class TextSpeechActivity extends AppCompatActivity {

    public TextToSpeech textToSpeech;
    public EditText textInput;
    public Button speakButton;

    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_speech);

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

            TextSpeechAdListener listener = new TextSpeechAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());
        }
        // The ads SDK is initialised even when ads are removed.
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });

        // onInit runs later, once the engine is ready. A failed init shows a toast and leaves the
        // language unset.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.getDefault());
                } else {
                    Toast.makeText(TextSpeechActivity.this, "Text to speech is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        textInput = findViewById(R.id.speakText);
        speakButton = findViewById(R.id.speakButton);
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = textInput.getText().toString();
                // trim only decides whether the text is blank, and the untrimmed text is what gets
                // spoken. For example, input of three spaces gives the toast.
                if (text.trim().isEmpty()) {
                    Toast.makeText(TextSpeechActivity.this, "Please enter some text", Toast.LENGTH_SHORT).show();
                } else {
                    // QUEUE_FLUSH drops anything still speaking or queued, so each press starts
                    // over. No extra params are passed, and the utterance id is always
                    // textToSpeech.
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "textToSpeech");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // stop cuts off speech in progress, then shutdown releases the engine, which lives as long
        // as this activity.
        textToSpeech.stop();
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
