/*
 * Receives a result and a list of SkuDetails. When the result code a is 0 and the list is
 * non-empty, it enables MainActivity's removeAdsButton and gives the button a click handler bound
 * to one SKU. On click, the handler checks the SKU list, fills a purchase-parameter object f_2 and
 * asks the activity's billing client for a buy intent, waiting at most 5000 ms on the returned
 * Future. A zero response code starts ProxyBillingActivity with the returned BUY_INTENT. Each
 * refusal, error code, timeout or exception is instead reported through the client's b method. The
 * button, the billing client and the launching activity all come from the one MainActivity held
 * here.
 */
package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import d.c.a.a.i_2;
import d.c.a.a.l;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BuyButtonListener implements i_2 {
    /**
     * Supplies removeAdsButton and billingClient, and is the activity that starts
     * ProxyBillingActivity.
     */
    public final MainActivity activity;

    public BuyButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The loop enables the button and sets a new click listener once per SkuDetails in the list.
     * With several entries, each setOnClickListener replaces the one before, so a click acts on
     * the last entry only.
     */
    public void a(d.c.a.a.g_2 result, List<SkuDetails> list) {
        // A nonzero code or an empty list leaves the button as it was.
        if (result.a == 0 && !list.isEmpty()) {
            for (final SkuDetails skuDetails : list) {
                String sku = skuDetails.a();
                boolean adsRemoved = MainActivity.adsRemoved;
                if (sku == "remove_ads") {
                    Objects.requireNonNull(activity);
                }

                // The button is enabled for every entry, whatever that entry's a() value is.
                activity.removeAdsButton.setEnabled(true);
                activity.removeAdsButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The list is rebuilt on each click with the single captured skuDetails.
                        // The checks below apply the general rules for a list: it must be
                        // non-empty and hold no null entries, and two or more items must share one
                        // b() type and one c() value.
                        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                        skuDetailsList.add(skuDetails);

                        // Validate the SKU list before building the purchase parameters
                        if (skuDetailsList.isEmpty()) {
                            throw new IllegalArgumentException("SkuDetails must be provided.");
                        }
                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            if (skuDetailsList.get(i) == null) {
                                throw new IllegalArgumentException("SKU cannot be null.");
                            }
                        }
                        if (skuDetailsList.size() > 1) {
                            SkuDetails firstSku = skuDetailsList.get(0);
                            String type = firstSku.b();
                            for (SkuDetails item : skuDetailsList) {
                                if (!type.equals(item.b())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }
                            // An empty c() on the first item requires every item's c() to be
                            // empty; otherwise each item must equal it exactly. For example, a
                            // first item with "" and a second with "x" throws.
                            String packageName = firstSku.c();
                            if (TextUtils.isEmpty(packageName)) {
                                for (SkuDetails item : skuDetailsList) {
                                    if (!TextUtils.isEmpty(item.c())) {
                                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                                    }
                                }
                            } else {
                                for (SkuDetails item : skuDetailsList) {
                                    if (!packageName.equals(item.c())) {
                                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                                    }
                                }
                            }
                        }

                        // Every optional field is cleared, so only the SKU list f carries data.
                        // With e at 0 and g false, the extra-params check and the bundle below get
                        // nothing from these fields.
                        d.c.a.a.f_2 billingFlowParams = new d.c.a.a.f_2(null);
                        billingFlowParams.a = null;
                        billingFlowParams.d = null;
                        billingFlowParams.b = null;
                        billingFlowParams.c = null;
                        billingFlowParams.e = 0;
                        billingFlowParams.f = skuDetailsList;
                        billingFlowParams.g = false;

                        MainActivity mainActivity = BuyButtonListener.this.activity;
                        // The cast to d_2 exposes the fields read below. When a() is false, the
                        // whole flow is skipped and result s.l is reported at the end.
                        d.c.a.a.d_2 billingClient = (d.c.a.a.d_2) mainActivity.billingClient;
                        d.c.a.a.g_2 billingResult;
                        if (billingClient.a()) {
                            // This copy of f feeds the log text, the first SKU and the
                            // additionalSkus entry.
                            ArrayList<SkuDetails> skus = new ArrayList<>();
                            skus.addAll(billingFlowParams.f);
                            // The first SKU decides the item type and, further down, supplies the
                            // token and the c() value placed in the request.
                            SkuDetails firstSku = skus.get(0);
                            String skuType = firstSku.b();
                            // A "subs" type with h false is refused with s.n before any request is
                            // made.
                            if (skuType.equals("subs") && !billingClient.h) {
                                d.e.b.b.g.h.b_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                billingResult = d.c.a.a.s.n;
                            } else {
                                // b holds a replaced SKU. Here it is null, so isReplace is false
                                // and this check passes.
                                boolean isReplace = billingFlowParams.b != null;
                                if (isReplace && !billingClient.i) {
                                    d.e.b.b.g.h.b_2.f("BillingClient", "Current client doesn't support subscriptions update.");
                                    billingResult = d.c.a.a.s.o;
                                } else {
                                    // The flag turns false at the first item whose c() is empty.
                                    // When every item has a non-empty c(), the flag alone makes
                                    // hasExtraParams true, so one item with a non-empty c()
                                    // already requires j.
                                    boolean allHavePackageName = true;
                                    for (SkuDetails item : billingFlowParams.f) {
                                        if (item.c().isEmpty()) {
                                            allHavePackageName = false;
                                            break;
                                        }
                                    }
                                    boolean hasExtraParams = billingFlowParams.g || billingFlowParams.a != null
                                            || billingFlowParams.d != null || billingFlowParams.e != 0
                                            || allHavePackageName;
                                    // Extra params with j false are refused with s.h.
                                    if (hasExtraParams && !billingClient.j) {
                                        d.e.b.b.g.h.b_2.f("BillingClient",
                                                "Current client doesn't support extra params for buy intent.");
                                        billingResult = d.c.a.a.s.h;
                                    } else {
                                        // The string form of each SkuDetails is joined with ", ",
                                        // so two items give "A, B". The result is used only in the
                                        // log lines.
                                        String skusText = "";
                                        for (int i = 0; i < skus.size(); i++) {
                                            skusText = skusText + skus.get(i);
                                            if (i < skus.size() - 1) {
                                                skusText = skusText.concat(", ");
                                            }
                                        }
                                        d.e.b.b.g.h.b_2.c("BillingClient",
                                                "Constructing buy intent for " + skusText + ", item type: " + skuType);

                                        Future<?> future;
                                        Activity launchActivity;
                                        // With j true, the request carries a Bundle of extras
                                        // built from the parameters. Without j, one of two simpler
                                        // request objects is used: k_2 when replacing, m
                                        // otherwise.
                                        if (billingClient.j) {
                                            boolean supportsPendingPurchases = billingClient.k;
                                            boolean pendingPurchasesEnabled = billingClient.n;
                                            String libraryVersion = billingClient.b;
                                            // Only non-default values are added: prorationMode
                                            // when nonzero, strings when non-empty, and flags when
                                            // true. With the values set above, the bundle holds
                                            // the version string plus whatever firstSku supplies,
                                            // and enablePendingPurchases when k and n are both
                                            // true.
                                            Bundle extraParams = new Bundle();
                                            extraParams.putString("playBillingLibraryVersion", libraryVersion);
                                            int prorationMode = billingFlowParams.e;
                                            if (prorationMode != 0) {
                                                extraParams.putInt("prorationMode", prorationMode);
                                            }
                                            if (!TextUtils.isEmpty(billingFlowParams.a)) {
                                                extraParams.putString("accountId", billingFlowParams.a);
                                            }
                                            if (!TextUtils.isEmpty(billingFlowParams.d)) {
                                                extraParams.putString("obfuscatedProfileId", billingFlowParams.d);
                                            }
                                            if (billingFlowParams.g) {
                                                extraParams.putBoolean("vr", true);
                                            }
                                            if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                                extraParams.putStringArrayList("skusToReplace",
                                                        new ArrayList<>(Arrays.asList(new String[]{billingFlowParams.b})));
                                            }
                                            if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                                extraParams.putString("oldSkuPurchaseToken", billingFlowParams.c);
                                            }
                                            if (supportsPendingPurchases && pendingPurchasesEnabled) {
                                                extraParams.putBoolean("enablePendingPurchases", true);
                                            }
                                            // optString gives an empty string for a missing key,
                                            // so in that case no token is added.
                                            if (!firstSku.b.optString("skuDetailsToken").isEmpty()) {
                                                extraParams.putString("skuDetailsToken",
                                                        firstSku.b.optString("skuDetailsToken"));
                                            }
                                            if (!TextUtils.isEmpty(firstSku.c())) {
                                                extraParams.putString("skuPackageName", firstSku.c());
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putString("accountName", null);
                                            }
                                            // Items after the first go into additionalSkus by
                                            // their a() value. With three items that is two
                                            // entries; with one item the key is absent.
                                            if (skus.size() > 1) {
                                                ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                                for (int i = 1; i < skus.size(); i++) {
                                                    additionalSkus.add(skus.get(i).a());
                                                }
                                                extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                            }
                                            // The value is 9 when k is true, else 7 when g is
                                            // true, else 6. With g false and k false it is 6.
                                            int apiVersion = billingClient.k ? 9 : billingFlowParams.g ? 7 : 6;
                                            // The Future returned by c is awaited below for at
                                            // most 5000 ms.
                                            future = billingClient.c(new l(billingClient, apiVersion, firstSku, skuType,
                                                    billingFlowParams, extraParams), 5000L, null);
                                            // The same MainActivity is used to build and start the
                                            // intent on both request paths.
                                            launchActivity = mainActivity;
                                        } else {
                                            launchActivity = mainActivity;
                                            future = billingClient.c(isReplace
                                                    ? new d.c.a.a.k_2(billingClient, billingFlowParams, firstSku)
                                                    : new d.c.a.a.m(billingClient, firstSku, skuType), 5000L, null);
                                        }

                                        // Wait for the buy intent and start the purchase screen
                                        launch: {
                                            // The label lets a general exception break out to the
                                            // s.l result after the block. Timeouts and error codes
                                            // report and return on their own.
                                            try {
                                                // Future.get throws TimeoutException after 5000 ms
                                                // and CancellationException if the task was
                                                // cancelled; both map to s.m below.
                                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                int responseCode = d.e.b.b.g.h.b_2.a(response, "BillingClient");
                                                String debugMessage = d.e.b.b.g.h.b_2.e(response, "BillingClient");
                                                // A nonzero code is wrapped with its debug message
                                                // through the g_2 builder and reported through b,
                                                // and no activity is started.
                                                if (responseCode != 0) {
                                                    d.e.b.b.g.h.b_2.f("BillingClient",
                                                            "Unable to buy item, Error response code: " + responseCode);
                                                    d.c.a.a.g_2.a builder = d.c.a.a.g_2.a();
                                                    builder.a = responseCode;
                                                    builder.b = debugMessage;
                                                    billingClient.b(builder.a());
                                                    return;
                                                }
                                                // ProxyBillingActivity gets the pending BUY_INTENT
                                                // from the response and the client's p under the key
                                                // result_receiver.
                                                Intent intent = new Intent(launchActivity, ProxyBillingActivity.class);
                                                intent.putExtra("result_receiver", billingClient.p);
                                                intent.putExtra("BUY_INTENT",
                                                        (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                launchActivity.startActivity(intent);
                                            } catch (TimeoutException | CancellationException e) {
                                                d.e.b.b.g.h.b_2.f("BillingClient",
                                                        "Time out while launching billing flow: ; for sku: " + skusText
                                                        + "; try to reconnect");
                                                billingResult = d.c.a.a.s.m;
                                                billingClient.b(billingResult);
                                                return;
                                            } catch (Exception e) {
                                                d.e.b.b.g.h.b_2.f("BillingClient",
                                                        "Exception while launching billing flow: ; for sku: " + skusText
                                                        + "; try to reconnect");
                                                break launch;
                                            }
                                            d.c.a.a.g_2 okResult = d.c.a.a.s.k;
                                            // A successful start returns here, so b is called only
                                            // on failure paths.
                                            return;
                                        }
                                        // This line is reached only through the break above.
                                        billingResult = d.c.a.a.s.l;
                                    }
                                }
                            }
                        } else {
                            billingResult = d.c.a.a.s.l;
                        }
                        // This is the single report for the refusal branches, the not-ready branch
                        // and the exception break.
                        billingClient.b(billingResult);
                    }
                });


            }
        }
    }
}
