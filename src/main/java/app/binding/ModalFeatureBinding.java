/*
 * Builds the feature modal from activity_modal_feature with no parent and finds its five required
 * child views by id. It throws a NullPointerException naming the first one absent. The inflated
 * root is cast to ConstraintLayout, and the private constructor leaves inflate as the only way to
 * get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

import app.util.ViewFinder;

// Binding for activity_modal_feature, in the style of ModalBinding.
public final class ModalFeatureBinding {
    public final ConstraintLayout root;
    public final View backgroundLayout;
    public final ConstraintLayout contentLayout;
    public final MaterialTextView popupName;
    public final LinearLayout featureLayout;
    public final ImageView readyIcon;

    private ModalFeatureBinding(ConstraintLayout root, View backgroundLayout, ConstraintLayout contentLayout,
                                MaterialTextView popupName, LinearLayout featureLayout, ImageView readyIcon) {
        this.root = root;
        this.backgroundLayout = backgroundLayout;
        this.contentLayout = contentLayout;
        this.popupName = popupName;
        this.featureLayout = featureLayout;
        this.readyIcon = readyIcon;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ModalFeatureBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_modal_feature, null, false);
        // Positions must match the casts below; for example, index 4, translate_logo, becomes
        // readyIcon.
        int[] ids = {R.id.background_layout, R.id.content_layout, R.id.popup_name, R.id.feature_layout, R.id.translate_logo};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findViewByIdRecursive(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A found view of the wrong class throws a ClassCastException here, after all five lookups
        // have passed.
        return new ModalFeatureBinding((ConstraintLayout) view, views[0], (ConstraintLayout) views[1],
                (MaterialTextView) views[2], (LinearLayout) views[3], (ImageView) views[4]);
    }
}
