/*
 * Inflates the subscription-done layout on creation and does nothing else; it reads nothing from
 * its intent or saved state.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import android.app.Activity;
import android.os.Bundle;

import com.beltevio.android.csmsrenewal.R;

/**
 * The screen that says the subscription is done.
 */
public class SubscriptionDoneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_done);
    }
}
