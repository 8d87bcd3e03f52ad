/*
 * Entry screen for file transfer. The send button starts SendActivity. The receive button opens a
 * dialog that asks for a number-only code, and the dialog's OK is handled by OtpConfirmListener.
 * The receive path is a chain of objects, each holding the one before it: OtpPrompt keeps its
 * ReceiveHandler, and the handler keeps this activity, so the prompt passed to the listener leads
 * back to the activity through owner.activity. The banner ad is set up only when
 * MainActivity.adsRemoved is false, and that flag is read once, in onCreate.
 */
package com.ixnotra.smarttoolsapp.Filetransfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;

import app.ads.OtpConfirmListener;
import app.ads.TransferFacebookAdListener;
import app.jaldevel.TransferSession;
import app.ui.AdsInitializer;
import kotlin.jvm.internal.Ref;

/**
 * File transfer start: Send opens the sender screen, Receive asks for the sender's code and
 * receives its files.
 */
public class TransferFile extends AppCompatActivity {

    public static int requestCode = 1;

    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;
    public TransferSession session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_file);

        // The view with id adFree is hidden as a whole when ads are removed; otherwise the banner
        // below is built inside it.
        adFreeLayout = findViewById(R.id.adFree);

        // adsRemoved is static and read only here, so a purchase made while this screen is open
        // shows only the next time the screen is created.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);

            // A 50 dp banner whose placement id comes from R.string.bannerFacebook; it is added to
            // the facebookAds container before loading, and the load outcome goes to
            // TransferFacebookAdListener.
            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);

            TransferFacebookAdListener listener = new TransferFacebookAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());
        }
        // The mobile ads SDK is initialised even when ads are removed; the completion callback
        // does nothing.
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TransferFile.this, SendActivity.class));
            }
        });
        // The handler keeps this activity in a public field, which the code dialog uses as its
        // context.
        findViewById(R.id.btn_receive).setOnClickListener(new ReceiveHandler(this));
    }

    /**
     * Receive button: asks for the code shown on the sender.
     */
    public static class ReceiveHandler implements View.OnClickListener {
        public final TransferFile activity;

        public ReceiveHandler(TransferFile activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Each click builds a new prompt, so every dialog gets a new, empty field and result
            // holder.
            new OtpPrompt(this).show();
        }

        /**
         * The code dialog: a text field whose OK starts receiving through OtpConfirmListener.
         */
        public static class OtpPrompt {
            public final ReceiveHandler owner;

            public OtpPrompt(ReceiveHandler owner) {
                this.owner = owner;
            }

            /**
             * Builds the field and the dialog on each call; Cancel has no listener and only closes
             * the dialog.
             */
            public void show() {
                EditText otpField = new EditText(owner.activity);
                otpField.setId(R.id.otpCode);
                // The number input type brings up a digit keyboard for the code.
                otpField.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The OK button hands OtpConfirmListener this prompt, the field and a new
                // Ref.ObjectRef whose element starts as null, so nothing carries over from an
                // earlier attempt.
                new AlertDialog.Builder(owner.activity)
                        .setTitle(R.string.transfer_enter_code)
                        .setView(otpField)
                        .setPositiveButton(android.R.string.ok, new OtpConfirmListener(this, otpField, new Ref.ObjectRef<String>()))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        }
    }
}
