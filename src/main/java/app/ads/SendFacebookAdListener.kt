/*
 * Switches SendActivity's ad views by the outcome of a Facebook Audience Network banner. On error
 * it turns to a Google Mobile Ads banner already in the layout, keeps it in activity.adView and
 * sets SendAdListener on it. On load it leaves facebookAds as the only visible container.
 */
package app.ads

import android.util.Log
import android.view.View
import com.ixnotra.smarttoolsapp.Filetransfer.SendActivity
import com.ixnotra.smarttoolsapp.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Fallback for a failed Facebook banner: hides its containers and loads a banner into the layout's
 * admain view instead.
 */
class SendFacebookAdListener(val activity: SendActivity) : AdListener {
    override fun onError(ad: Ad, adError: AdError) {
        activity.findViewById<View>(R.id.ads).visibility = View.GONE
        activity.findViewById<View>(R.id.contrainer).visibility = View.GONE
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(activity.getString(R.string.banner))
        // The request goes into the admain view from the layout, with SendAdListener handling its
        // events.
        activity.adView = activity.findViewById<AdView>(R.id.admain)
        // The !! relies on the layout holding an admain view of type AdView; without one,
        // findViewById gives null and this line throws.
        activity.adView!!.loadAd(AdRequest.Builder().build())
        activity.adView!!.setAdListener(SendAdListener(activity))
        // Logged at error level under bannerfailed with the SDK's message.
        Log.e("bannerfailed", "adload failed " + adError.errorMessage)
    }

    /**
     * On success only the Facebook container stays visible.
     */
    override fun onAdLoaded(ad: Ad) {
        activity.findViewById<View>(R.id.facebookAds).visibility = View.VISIBLE
        activity.findViewById<View>(R.id.admain).visibility = View.GONE
        activity.findViewById<View>(R.id.ads).visibility = View.GONE
    }

    /**
     * Clicks and impressions change no views.
     */
    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}
}
