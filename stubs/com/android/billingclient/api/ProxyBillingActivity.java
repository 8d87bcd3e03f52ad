// Stand-in for Play Billing's ProxyBillingActivity. With no store there is no buy screen behind BUY_INTENT to
// open: it reports the outcome through the "result_receiver" extra (0 with a buy intent, else 6) and closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) {
            // Answers at once; Play Billing first shows the purchase flow.
            receiver.send(getIntent().getParcelableExtra("BUY_INTENT") != null ? 0 : 6, null);
        }
        finish();
    }
}
