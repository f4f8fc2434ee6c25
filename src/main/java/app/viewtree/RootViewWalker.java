/*
 * Finds the root views of the visible views tracked by ObstructionRegistry and hands each root,
 * once, to the callback along with the delegate walker, so the delegate walks inside each root.
 * Roots are visited from lowest to highest elevation. getBounds reports zero bounds.
 */
package app.viewtree;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import r6.TrackedView;

import web.omid.ObstructionRegistry;

import v6.BoundsJson;

import y6.ViewVisitor;

public class RootViewWalker implements ViewWalker {
    public final ViewWalker delegate;

    public RootViewWalker(ViewWalker viewWalker) {
        this.delegate = viewWalker;
    }

    // Visits the distinct root views of all visible tracked views, ordered by elevation.
    @Override // app.viewtree.ViewWalker
    public void walk(View view, JSONObject jSONObject, Callback callback, boolean z) {
        ArrayList<View> rootViews = new ArrayList<>();
        ObstructionRegistry registry = ObstructionRegistry.instance;
        // With no registry instance, the list stays empty and nothing is visited.
        if (registry != null) {
            Collection<TrackedView> trackedViews = registry.getTrackedViews();
            // Identity keys count each root once even when several tracked views share it. The
            // initial capacity only sizes the map.
            IdentityHashMap<View, View> seen = new IdentityHashMap<>(trackedViews.size() * 2 + 3);
            for (TrackedView trackedView : trackedViews) {
                View target = trackedView.getView();
                if (target != null) {
                    boolean visible = false;
                    // A view counts as visible when it is attached and shown and neither it nor
                    // any View ancestor has alpha exactly 0. The climb stops, as visible, once the
                    // parent is not a View.
                    if (target.isAttachedToWindow() && target.isShown()) {
                        View current = target;
                        while (true) {
                            if (current == null) {
                                visible = true;
                                break;
                            }
                            if (current.getAlpha() == 0.0f) {
                                break;
                            }
                            ViewParent parent = current.getParent();
                            if (parent instanceof View) {
                                current = (View) parent;
                                continue;
                            }
                            current = null;
                        }
                    }
                    if (visible) {
                        View rootView = target.getRootView();
                        if (rootView != null && !seen.containsKey(rootView)) {
                            seen.put(rootView, rootView);
                            float rootZ = rootView.getZ();
                            int index = rootViews.size();
                            // The insertion keeps the list sorted by Z and stable, placing the new
                            // root after every root whose Z is at most its own. With Zs 0 and 2
                            // and a new root at 1, index moves from 2 to 1, and the list becomes
                            // 0, 1, 2.
                            while (index > 0) {
                                if (!(rootViews.get(index - 1).getZ() > rootZ)) {
                                    break;
                                }
                                index--;
                            }
                            rootViews.add(index, rootView);
                        }
                    }
                }
            }
        }
        for (View rootView : rootViews) {
            ((ViewVisitor) callback).visit(rootView, this.delegate, jSONObject);
        }
    }

    @Override // app.viewtree.ViewWalker
    public JSONObject getBounds(View view) {
        // Returns zero bounds for any view, including null.
        return BoundsJson.of(0, 0, 0, 0);
    }
}
