/*
 * Contract for walking a view's children through a callback and reporting bounds.
 */
package app.viewtree;

import android.view.View;

import org.json.JSONObject;

public interface ViewWalker {

    public interface Callback {
    }

    JSONObject getBounds(View view);

    void walk(View view, JSONObject jSONObject, Callback callback, boolean z);
}
