/*
 * Shows a loader, checks the network, then fetches the policy with a Volley request sent through
 * the queue from Utils. A JSON answer whose scode is "200" hides the loader and renders its
 * app_privacy_policy field as HTML. Each other case opens a blocking dialog instead: a different
 * scode, unparsable JSON or a request error uses the general error layout, and no network uses the
 * network layout.
 */
package com.mivevik.factsdiary.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Utils;
import com.mivevik.factsdiary.widget.Loader;

import org.json.JSONObject;

/**
 * Loads the privacy policy from the service and shows it as formatted text.
 */
public class PolicyActivity extends AppCompatActivity {

    TextView policy;
    Loader loading;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        Toolbar toolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(toolbar);

        utils = new Utils(this);
        utils.setStatusBarGradient();
        getSupportActionBar().setTitle("Privacy Policy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        policy = findViewById(R.id.policy_tv_text);
        loading = findViewById(R.id.policy_process_loading);
        init();
    }

    /**
     * Can be called again; it shows the loader first and leaves any text already shown in place.
     */
    public void init() {
        utils.showVisibility(loading);
        // With no network no request is made, and the loader stays visible behind the dialog.
        if (utils.isNetworkAvailable()) {
            StringRequest request = new StringRequest(Config.policy_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing scode or app_privacy_policy key throws JSONException, which
                        // lands in the catch below and shows the error dialog.
                        if (jsonObject.getString("scode").equals("200")) {
                            utils.hideVisibility(loading);
                            // Html.fromHtml turns the returned markup into styled text for the
                            // TextView.
                            policy.setText(Html.fromHtml(jsonObject.getString("app_privacy_policy")));
                        } else {
                            onDialog(R.layout.layout_error);
                        }
                    } catch (Exception e) {
                        onDialog(R.layout.layout_error);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onDialog(R.layout.layout_error);
                }
            });
            utils.getRequestQueue().add(request);
        } else {
            onDialog(R.layout.layout_network);
        }
    }

    /**
     * Retry loads the policy again; Cancel closes the screen. The dialog cannot be dismissed any
     * other way.
     */
    public void onDialog(int layout) {
        // autoDismiss(false) stops button taps from closing the dialog by themselves, and
        // cancelable(false) blocks back press and outside taps, so each button callback closes the
        // dialog itself.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .customView(layout, true)
                .autoDismiss(false)
                .positiveText("Retry")
                .negativeText("Cancel")
                .backgroundColor(getResources().getColor(R.color.item_background))
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .negativeColor(getResources().getColor(R.color.colorPrimary))
                .cancelable(false);

        MaterialDialog dialog = builder.build();
        // A freshly built dialog is not yet showing, so each call shows a new dialog.
        if (dialog != null && !dialog.isShowing())
            dialog.show();

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                init();
                dialog.cancel();
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.cancel();
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen without waiting for the request.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
