/*
 * Builds a bell icon in code, with a count badge laid over its top end corner. shake sets the
 * badge text and visibility and plays one rotation on the bell. The badge stays GONE until a
 * positive count arrives.
 */
package com.mivevik.factsdiary.Widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevik.factsdiary.R;

/**
 * Notification bell with a badge: shake(n) shows n unread notifications on the badge and swings
 * the bell; shake(0) hides the badge.
 */
public class ShakingBell extends FrameLayout {

    ImageView bell;
    TextView badge;

    public ShakingBell(Context context, AttributeSet attrs) {
        super(context, attrs);

        bell = new ImageView(context);
        bell.setImageResource(R.drawable.ic_bell);
        bell.setContentDescription("Notifications");
        // 12dp converted to pixels, e.g. 24px at density 2; the badge gets a third of it, 8px, on
        // each side.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        bell.setPadding(padding, padding, padding, padding);
        addView(bell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        badge = new TextView(context);
        badge.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        badge.setTextColor(getResources().getColor(R.color.white));
        badge.setTextSize(10);
        badge.setPadding(padding / 3, 0, padding / 3, 0);
        badge.setVisibility(View.GONE);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void shake(int count) {
        // Zero or a negative count only hides the badge, and the bell does not move.
        if (count < 1) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(String.valueOf(count));
        badge.setVisibility(View.VISIBLE);

        // Swings from 0 to 20 degrees around the bell's top centre, so it pivots like a hanging
        // bell.
        RotateAnimation swing = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        swing.setDuration(1000);
        swing.setInterpolator(new SpringInterpolator());
        bell.startAnimation(swing);
    }
}
