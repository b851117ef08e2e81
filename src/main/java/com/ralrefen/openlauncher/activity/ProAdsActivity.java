/*
 * Offers the pro version for sale. Buy starts billing; a completed purchase closes the page, and
 * anything else keeps it open with a not-purchased notice.
 */
package com.ralrefen.openlauncher.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.launcher.launcher2022.R;

import base.BaseActivity;
import billing.Billing;

/**
 * Tells that the feature needs the pro version and offers to buy it through billing.
 */
public class ProAdsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pro_ads);
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        // The callback's flag decides the outcome: true closes the page, while false writes the
        // notice into tvProMsg and also shows it as a toast, leaving Buy available to try again.
        findViewById(R.id.btBuy).setOnClickListener(view -> Billing.buy(this, purchased -> {
            if (purchased) {
                finish();
            } else {
                ((TextView) findViewById(R.id.tvProMsg)).setText(R.string.pro_ads_not_purchased);
                Toast.makeText(this, R.string.pro_ads_not_purchased, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
