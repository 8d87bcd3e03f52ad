/*
 * Picks a uniformly random whole number from 1 to a maximum typed by the user and shows it. Each
 * tap of generateButton reads the field and rejects empty, unparseable or non-positive input with
 * a toast. Otherwise it draws from a fresh Random. The ad banner is set up as on the other tool
 * screens unless MainActivity reports ads removed.
 */
package com.ixnotra.smarttoolsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import app.ui.RandomNumFacebookAdListener;

import java.util.Random;

public class RandomNumActivity extends AppCompatActivity {

    public EditText expectedInput;
    public LinearLayout generateButton;
    public TextView resultText;

    public ConstraintLayout adFreeLayout;

    public AdView bannerAd;
    public com.facebook.ads.AdView facebookAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_num);

        adFreeLayout = findViewById(R.id.adFree);

        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            adContainer.addView(facebookAdView);

            // request a new ad
            RandomNumFacebookAdListener adListener = new RandomNumFacebookAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }

        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (!MainActivity.adsRemoved) {

                }
            }
        });

        // resultText keeps the last number until the next successful draw; rejected input leaves
        // it unchanged.
        resultText = findViewById(R.id.mNumber);
        expectedInput = findViewById(R.id.expectedNum);
        generateButton = findViewById(R.id.generateBtn);
        // Reads the field on every tap, so the latest typed value is used.
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = expectedInput.getText().toString();
                if (number == null || number.equals("")) {
                    Toast.makeText(RandomNumActivity.this, "Please Add a Value", Toast.LENGTH_SHORT).show();
                } else {
                    // Text that is not a number, or is outside int range, is rejected like zero.
                    int max;
                    try {
                        max = Integer.parseInt(number);
                    } catch (NumberFormatException e) {
                        max = 0;
                    }
                    // Needed because Random.nextInt throws IllegalArgumentException for a bound of
                    // zero or less.
                    if (max < 1) {
                        Toast.makeText(RandomNumActivity.this, "Please Add a Value", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A new generator per tap, seeded by the library default.
                    Random rand = new Random();
                    // max + 1 - 1 equals max, so nextInt gives 0 to max - 1, and the +1 shifts
                    // that to 1..max; max 6 gives 1 to 6. For Integer.MAX_VALUE the +1 overflows
                    // and the -1 wraps back, so the bound stays MAX_VALUE.
                    int result = rand.nextInt(max + 1 - 1) + 1;
                    resultText.setText(String.valueOf(result));
                }
            }
        });
    }
}
