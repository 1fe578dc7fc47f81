/*
 * Shows the splash layout for Constants.splash_time, then opens Get_Permissions and finishes.
 * Meanwhile, if a network connection is available, it starts a BillingProcessor with this activity
 * as its handler. Once billing initializes, owned purchases are loaded and the remove_ad product
 * sets the remove-ad preference that NavigationDrawer reads. onDestroy cancels the pending
 * navigation and releases billing.
 */
package com.raldera.offshore.inventory.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.utility.Constants;
import com.raldera.offshore.inventory.utility.GlobalFunction;
import com.raldera.offshore.inventory.utility.SharedPreferenceManager;

public class Splash extends Activity implements BillingProcessor.IBillingHandler {
    BillingProcessor billingProcessor;
    GlobalFunction globalFunction;
    String TAG;
    SharedPreferenceManager sharedPreferenceManager;
    /**
     * Created while the activity is constructed on the main thread, so the delayed navigation also
     * runs on the main thread.
     */
    Handler handler = new Handler();

    public Splash() {
        this.TAG = getClass().getSimpleName();

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize shared preference
        sharedPreferenceManager = new SharedPreferenceManager(Splash.this);

        //global functions
        globalFunction = new GlobalFunction(Splash.this);
        setContentView(R.layout.splash);
        /*set language*/
        globalFunction.set_locale_language();

        //initialize billing
        if (globalFunction.isConnectingToInternet()) {
            // Without a connection billingProcessor stays null, onBillingInitialized never runs,
            // and the stored remove-ad flag keeps its earlier value.
            billingProcessor = new BillingProcessor(this, getString(R.string.base64),
                    this);
        }

          /*Analytics*/
        globalFunction.sendAnalyticsData(TAG, TAG);

        // Navigation does not wait for billing. If billing has not initialized before finish(),
        // onDestroy releases it and the flag is not refreshed on this launch. onDestroy also drops
        // this step, so closing the splash early opens nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs once after Constants.splash_time milliseconds, whatever state billing is
                // in.
                Intent intent = new Intent(Splash.this, Get_Permissions.class);
                startActivity(intent);
                finish();
            }
        }, Constants.splash_time);


    }

    @Override
    public void onBillingInitialized() {

        // The flag is written only when loading owned purchases succeeds; if it fails, the earlier
        // value is kept.
        if (billingProcessor.loadOwnedPurchasesFromGoogle()) {

            // The product id must match the id of the ad-removal purchase; any other owned product
            // leaves the flag false.
            if (billingProcessor.isPurchased("remove_ad")) {
                // ad removal was purchased
                sharedPreferenceManager.set_Remove_Ad(true);

            } else {
                sharedPreferenceManager.set_Remove_Ad(false);
            }
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (billingProcessor != null)
            billingProcessor.release();

    }
}
