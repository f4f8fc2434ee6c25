/*
 * Records an ad view's tracker, class name, purpose and reason at construction.
 */
package web.omid;

import android.view.View;

import session.ResultStatus;

import tracking.ViewTracker;

public class AdViewInfo {
    public final ViewTracker viewTracker;
    public final String viewClassName;
    public final ResultStatus purpose;
    public final String reason;

    public AdViewInfo(View adView, ResultStatus purpose, String reason) {
        this.viewTracker = new ViewTracker(adView, 0);
        // getCanonicalName returns null for anonymous or local view classes, so this field can be
        // null.
        this.viewClassName = adView.getClass().getCanonicalName();
        this.purpose = purpose;
        this.reason = reason;
    }
}
