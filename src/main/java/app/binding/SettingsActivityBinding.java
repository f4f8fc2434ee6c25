/*
 * Holds typed references to the views of the settings_activity layout so callers need not look
 * them up one by one. inflate() creates the layout with no parent and hands it to bind(). bind()
 * looks up nine required child views by id and builds the binding, or throws a
 * NullPointerException naming the first id it could not find. The root itself is cast to
 * ConstraintLayout rather than looked up, so bind() must be given the layout's root. Every field
 * is final and is set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

// Binding of settings_activity: the header with the back button and the translation-ready icon,
// the fading header image, the preference container and the footer with the pro and reset buttons.
public final class SettingsActivityBinding {
    /**
     * The view that was passed to bind(), and the one getRoot() returns.
     */
    public final ConstraintLayout root;
    public final ConstraintLayout header;
    public final ImageButton backButton;
    public final MaterialTextView title;
    public final ImageView readyView;
    public final ImageView settingsImage;
    public final FrameLayout container;
    public final LinearLayout footer;
    public final MaterialButton proButton;
    public final MaterialButton resetButton;

    /**
     * Stores the views as given, with no checks of its own; going through bind() is what ensures
     * none of them is null.
     */
    public SettingsActivityBinding(ConstraintLayout root, ConstraintLayout header, ImageButton backButton,
                                   MaterialTextView title, ImageView readyView, ImageView settingsImage,
                                   FrameLayout container, LinearLayout footer, MaterialButton proButton,
                                   MaterialButton resetButton) {
        this.root = root;
        this.header = header;
        this.backButton = backButton;
        this.title = title;
        this.readyView = readyView;
        this.settingsImage = settingsImage;
        this.container = container;
        this.footer = footer;
        this.proButton = proButton;
        this.resetButton = resetButton;
    }

    /**
     * Each required id is looked up in turn, and i tracks the id being looked up, so the error names
     * the first missing one.
     */
    public static SettingsActivityBinding bind(View view) {
        // Holds the id of the current lookup; it is read only after a break has left the labeled
        // block.
        int i;
        // A labeled block: each failed lookup breaks out to the throw below, and a full success
        // returns from inside, so the throw runs only when a view is missing.
        missingId:
        {
            i = R.id.header;
            ConstraintLayout header = view.findViewById(i);
            if (header == null) break missingId;
            i = R.id.back_button;
            ImageButton backButton = view.findViewById(i);
            if (backButton == null) break missingId;
            i = R.id.settings_title;
            MaterialTextView title = view.findViewById(i);
            if (title == null) break missingId;
            i = R.id.ready_view;
            ImageView readyView = view.findViewById(i);
            if (readyView == null) break missingId;
            i = R.id.settings_image;
            ImageView settingsImage = view.findViewById(i);
            if (settingsImage == null) break missingId;
            i = R.id.settings_container;
            FrameLayout container = view.findViewById(i);
            if (container == null) break missingId;
            i = R.id.footer;
            LinearLayout footer = view.findViewById(i);
            if (footer == null) break missingId;
            i = R.id.pro_button;
            MaterialButton proButton = view.findViewById(i);
            if (proButton == null) break missingId;
            i = R.id.reset_button;
            MaterialButton resetButton = view.findViewById(i);
            if (resetButton == null) break missingId;
            // The cast throws ClassCastException if the given view is not a ConstraintLayout, for
            // example when a child of the layout is passed instead of its root.
            return new SettingsActivityBinding((ConstraintLayout) view, header, backButton, title, readyView,
                    settingsImage, container, footer, proButton, resetButton);
        }
        // getResourceName turns the int id into its package:type/entry name, so a missing back
        // button is reported by its resource name rather than as a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SettingsActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the tree is left unattached, and its root's
        // layout_ attributes get no parent LayoutParams until it is added somewhere.
        return bind(inflater.inflate(R.layout.settings_activity, null, false));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
