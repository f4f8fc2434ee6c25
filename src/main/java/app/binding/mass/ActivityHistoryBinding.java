/*
 * Holds typed references to the views of the activity_history screen: the list, its title, an
 * empty-list label, back and clear buttons and two images. inflate() creates the layout without a
 * parent and passes it to bind(). bind() looks up seven required ids in a nested chain and throws
 * a NullPointerException naming the first one that is absent. The root is cast rather than looked
 * up, so bind() needs the layout's root view.
 */
package app.binding.mass;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

// Binding of the history screen (activity_history).
public final class ActivityHistoryBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final MaterialTextView pageName;
    public final MaterialTextView noHistoryLabel;
    public final MaterialButton backButton;
    public final MaterialButton clearButton;
    public final ImageView readyIcon;
    /** The header picture, id history_image, that fades while the list scrolls. */
    public final ImageView headerImage;

    /**
     * Parameter names follow the layout ids; history_image is stored under the name headerImage.
     */
    public ActivityHistoryBinding(ConstraintLayout root, RecyclerView recycler_view,
                                  MaterialTextView page_name, MaterialTextView no_history_label,
                                  MaterialButton back_button, MaterialButton clear_button,
                                  ImageView ready_icon, ImageView history_image) {
        this.root = root;
        this.recyclerView = recycler_view;
        this.pageName = page_name;
        this.noHistoryLabel = no_history_label;
        this.backButton = back_button;
        this.clearButton = clear_button;
        this.readyIcon = ready_icon;
        this.headerImage = history_image;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        // The null parent leaves the tree unattached, and it is bound straight away.
        return bind(inflater.inflate(R.layout.activity_history, null, false));
    }

    /**
     * Each required id is looked up in turn, and i tracks the id being looked up, so the error
     * names the first missing one.
     */
    public static ActivityHistoryBinding bind(View view) {
        // i starts at the first id, so the error names recycler_view if the list itself is
        // missing; each later step sets i before its own lookup.
        int i = R.id.recycler_view;
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Each view that is found opens one more level of nesting, and the single return sits at
        // the innermost level, so any null falls through every closing brace to the throw.
        if (recyclerView != null) {
            i = R.id.page_name;
            MaterialTextView pageName = view.findViewById(R.id.page_name);
            if (pageName != null) {
                i = R.id.no_history_label;
                MaterialTextView noHistoryLabel = view.findViewById(R.id.no_history_label);
                if (noHistoryLabel != null) {
                    i = R.id.back_button;
                    MaterialButton backButton = view.findViewById(R.id.back_button);
                    if (backButton != null) {
                        i = R.id.clear_button;
                        MaterialButton clearButton = view.findViewById(R.id.clear_button);
                        if (clearButton != null) {
                            i = R.id.ready_icon;
                            ImageView readyIcon = view.findViewById(R.id.ready_icon);
                            if (readyIcon != null) {
                                i = R.id.history_image;
                                ImageView headerImage = view.findViewById(R.id.history_image);
                                if (headerImage != null) {
                                    // ClassCastException is thrown here if the given view is not
                                    // the ConstraintLayout root.
                                    return new ActivityHistoryBinding((ConstraintLayout) view, recyclerView, pageName, noHistoryLabel, backButton, clearButton, readyIcon, headerImage);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, and i still holds that lookup's id. For
        // example, with clear_button absent, i was set to it just before the lookup and never
        // moved on.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
