/*
 * Collects picked file uris into one list and sums their sizes, then serves as the session's
 * TransferSession.FileSourceListener. The session reads the list through getFileUris and reports
 * the code, progress, end and errors back through the other callbacks. The progress dialog is
 * built only when onCancelled is called, so onProgress and onFinished check it for null first. The
 * Facebook banner is loaded only when MainActivity.adsRemoved is false.
 */
package com.ixnotra.smarttoolsapp.Filetransfer;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;

import java.util.ArrayList;

import app.ads.SendFacebookAdListener;
import app.ads.UriListAdapter;
import app.jaldevel.TransferSession;
import app.jaldevel.UriInfo;
import app.ui.AdsInitializer;
import h.a.b.DelegateAdapter;

/**
 * Sender: picks files, lists them with their total size, then shows the code the receiver types
 * and sends the files once it connects.
 */
public class SendActivity extends AppCompatActivity implements TransferSession.FileSourceListener {

    /**
     * Request code that lets onActivityResult tell the picker's result apart.
     */
    public static final int PICK_FILES = 2;

    /**
     * Only grows here; getFileUris hands this same list to the session, not a copy.
     */
    public ArrayList<Uri> uris = new ArrayList<>();
    /**
     * Sum of whole megabytes per file, each rounded down, e.g. files of 1.5 MB and 2.5 MB count 1
     * + 2 = 3.
     */
    public long totalSize;
    public DelegateAdapter adapter;
    public TextView totalText;
    public TextView codeText;
    public TransferSession session;
    public Dialog progressDialog;
    public ProgressBar progressBar;

    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);

        adFreeLayout = findViewById(R.id.adFree);

        // With ads removed, the ad area is hidden and no Facebook banner is created.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);

            SendFacebookAdListener listener = new SendFacebookAdListener(this);
            // SendFacebookAdListener decides between this banner and the Google fallback.
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());
        }
        // The Mobile Ads SDK is started whether or not ads were removed; the completion callback
        // does nothing.
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        totalText = findViewById(R.id.totalSize);
        codeText = findViewById(R.id.codeText);
        adapter = new DelegateAdapter(new UriListAdapter(this));
        RecyclerView fileList = findViewById(R.id.fileList);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        fileList.setAdapter(adapter);
        // Shows the starting total of 0 before any file is picked.
        updateTotalSize(this);

        findViewById(R.id.btn_pickFiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any type, openable content only, and several files per pick.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PICK_FILES);
            }
        });
        findViewById(R.id.btn_sendFiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new session in place of the last, with this activity as the
                // first two arguments.
                session = new TransferSession(SendActivity.this, SendActivity.this, null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled picker or a missing result leave the list unchanged.
        if (requestCode != PICK_FILES || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The old size marks where the new entries begin, so only they are queried and announced
        // to the adapter.
        int start = uris.size();
        ClipData clip = data.getClipData();
        // A multiple selection arrives as ClipData; a single file may come only through getData.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Each new file's size is added to the total once, here: rows are bound again as they scroll.
        for (int i = start; i < uris.size(); i++) {
            UriInfo.query(this, uris.get(i), new UriInfo.Callback() {
                @Override
                public void onFileInfo(String name, long size, long sizeMb) {
                    // Adds sizeMb, not bytes; a failed lookup adds nothing.
                    totalSize += sizeMb;
                }

                @Override
                public void onFailure() {
                }
            });
        }
        // UriInfo.query calls back before returning, so the total is complete here.
        updateTotalSize(this);
        adapter.notifyItemRangeInserted(start, uris.size() - start);
    }

    public static void updateTotalSize(SendActivity activity) {
        // totalSize fills the transfer_total format string.
        activity.totalText.setText(activity.getString(R.string.transfer_total, activity.totalSize));
    }

    public static DelegateAdapter getAdapter(SendActivity activity) {
        return activity.adapter;
    }

    @Override
    public ArrayList<Uri> getFileUris() {
        return uris;
    }

    @Override
    public void onAddressReady(String address) {
        // The address is the code the receiver types in.
        codeText.setText(address);
    }

    @Override
    public void onNoFiles() {
        Toast.makeText(this, R.string.transfer_no_files, Toast.LENGTH_SHORT).show();
    }

    // Called once the receiver has the file list: shows the sending progress dialog.
    @Override
    public void onCancelled() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressBar = progressDialog.findViewById(R.id.progressBar);
        ((TextView) progressDialog.findViewById(R.id.title)).setText(R.string.transfer_sending);
        progressDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling closes the session's streams; setCancelable(false) below makes this
                // button the only way out.
                session.closeStreams();
                progressDialog.dismiss();
            }
        });
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Widens the dialog to the full screen width, keeping its height to its content.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onProgress(int progress) {
        // Progress that arrives before the dialog exists is dropped.
        if (progressBar != null) progressBar.setProgress(progress);
    }

    @Override
    public void onFinished() {
        // Dismisses only if onCancelled built a dialog.
        if (progressDialog != null) progressDialog.dismiss();
        Toast.makeText(this, R.string.transfer_sent, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        // Every session error shows the permission message.
        Toast.makeText(this, R.string.transfer_permission, Toast.LENGTH_SHORT).show();
    }

    /**
     * One row of the file list: name, size and the remove button.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView sizeText;
        public final View removeButton;

        /**
         * Views are looked up once per row and reused as the list recycles.
         */
        public ItemHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.nameText);
            sizeText = view.findViewById(R.id.sizeText);
            removeButton = view.findViewById(R.id.removeButton);
        }
    }
}
