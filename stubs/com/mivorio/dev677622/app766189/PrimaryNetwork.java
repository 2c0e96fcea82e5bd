/*
 * Stand-in for the banner ad network, an outside service: it always fills its container with a
 * plain placeholder banner, one solid shape with the word Ad.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class PrimaryNetwork extends AdNetwork {

    @Override
    protected boolean isAvailable() {
        return true;
    }

    @Override
    public boolean showInGroup(final Activity activity, final ViewGroup container, final int animId) {
        final TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x5E, 0x35, 0xB1));
        banner.setMinHeight(Math.round(50 * activity.getResources().getDisplayMetrics().density));
        container.removeAllViews();
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        return true;
    }
}
