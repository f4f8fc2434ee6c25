// Plain stand-in for AppLovin MAX (com.applovin.mediation.ads), written from the app's calls.
// An ad service: no real ads; the banner is a plain placeholder that says "Ad".
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The banner slot: empty until loadAd(), then a grey strip with the word "Ad". */
public class MaxAdView extends FrameLayout {
    /** The ad unit id is not used: no ad is fetched. */
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the placeholder banner. */
    public void loadAd() {
        // The real MAX banner fetches ads; this stub only draws locally.
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        placeholder.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Removes the banner; the view stays empty. */
    public void destroy() {
        removeAllViews();
    }
}
