/*
 * Visits the direct children of a view group, handing each one to the callback together with this
 * walker, and reports a view's bounds on screen. A view that is not a group has no children to
 * visit, so walk does nothing for it.
 */
package app.viewtree;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import v6.BoundsJson;

import y6.ViewVisitor;

public class ChildViewWalker implements ViewWalker {
    /**
     * Scratch array reused by getBounds. getLocationOnScreen fills it with x and then y, so no
     * array is allocated per call.
     */
    public final int[] location = new int[2];

    @Override // app.viewtree.ViewWalker
    public void walk(View view, JSONObject jSONObject, Callback callback, boolean z) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // When z is false, children are visited in child index order. The callback must be a
            // ViewVisitor, or the cast fails.
            if (!z) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    ((ViewVisitor) callback).visit(viewGroup.getChildAt(i), this, jSONObject);
                }
                return;
            }
            // Children are grouped by elevation and the groups are visited in ascending order,
            // keeping index order within a group. With A at 2, B at 0 and C at 2, the order is B,
            // A, C. Because the keys are Float objects, -0.0 and 0.0 form separate groups, with
            // -0.0 visited first.
            HashMap hashMap = new HashMap();
            for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                View childAt = viewGroup.getChildAt(i2);
                ArrayList arrayList = (ArrayList) hashMap.get(Float.valueOf(childAt.getZ()));
                if (arrayList == null) {
                    arrayList = new ArrayList();
                    hashMap.put(Float.valueOf(childAt.getZ()), arrayList);
                }
                arrayList.add(childAt);
            }
            ArrayList arrayList2 = new ArrayList(hashMap.keySet());
            Collections.sort(arrayList2);
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                Iterator it3 = ((ArrayList) hashMap.get((Float) it2.next())).iterator();
                while (it3.hasNext()) {
                    ((ViewVisitor) callback).visit((View) it3.next(), this, jSONObject);
                }
            }
        }
    }

    @Override // app.viewtree.ViewWalker
    public JSONObject getBounds(View view) {
        // A null view gets all-zero bounds instead of an exception.
        if (view == null) {
            return BoundsJson.of(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(this.location);
        int[] iArr = this.location;
        return BoundsJson.of(iArr[0], iArr[1], width, height);
    }
}
