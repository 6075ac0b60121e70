/*
 * A screen that only inflates its bill-details layout and has no logic or state of its own.
 */
package com.garrolia.dkw.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garrolia.dkw.R;

public class BillDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
    }
}
