package app.ads

import android.util.Log
import android.view.View
import com.ixnotra.smarttoolsapp.Filetransfer.TransferFile
import com.ixnotra.smarttoolsapp.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Fallback for a failed Facebook banner on TransferFile: hides its containers and loads a banner
 * into admain instead.
 */
class TransferAdListener2(val file: TransferFile) : AdListener {
    override fun onError(ad: Ad, adError: AdError) {
        file.findViewById<View>(R.id.ads).visibility = View.GONE
        file.findViewById<View>(R.id.contrainer).visibility = View.GONE
        val adView = AdView(file)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(file.getString(R.string.banner))
        // The request goes into the layout's admain view, with TransferAdListener handling its
        // events.
        file.adView = file.findViewById<View>(R.id.admain) as AdView
        val adRequest = AdRequest.Builder().build()
        file.adView!!.loadAd(adRequest)
        file.adView!!.setAdListener(TransferAdListener(file))
        Log.e("bannerfailed", "adload failed " + adError.errorMessage)
    }

    /**
     * On success only the Facebook container stays visible.
     */
    override fun onAdLoaded(ad: Ad) {
        file.findViewById<View>(R.id.facebookAds).visibility = View.VISIBLE
        file.findViewById<View>(R.id.admain).visibility = View.GONE
        file.findViewById<View>(R.id.ads).visibility = View.GONE
    }

    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}
}
