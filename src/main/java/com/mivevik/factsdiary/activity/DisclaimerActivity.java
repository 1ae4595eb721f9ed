/*
 * Opens a screen with a toolbar titled Disclaimer and an up arrow, showing the activity_disclaimer
 * layout.
 */
package com.mivevik.factsdiary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.utils.Utils;

/**
 * Shows the disclaimer text that the first-start dialog shows.
 */
public class DisclaimerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        Toolbar toolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(toolbar);

        new Utils(this).setStatusBarGradient();
        getSupportActionBar().setTitle("Disclaimer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the item is still passed to the superclass, and its
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
