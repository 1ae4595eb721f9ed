/*
 * Wraps a Toast whose content is a view inflated from the app's toast layout, with the given text
 * in its text field.
 */
package com.mivevik.factsdiary.Widget2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivevik.factsdiary.R;

/**
 * Toast that shows its text in the app's own small layout.
 */
public class CustomToast extends Toast {

    Context context;

    public CustomToast(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Call this before show(), because this Toast has no view until then.
     */
    public void setCustomView(String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        ((TextView) view.findViewById(R.id.layout_toast_tv_text)).setText(text);
        setView(view);
    }
}
