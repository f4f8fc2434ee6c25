/*
 * Builds the mass modal from activity_modal_mass with no parent and finds eight required child
 * views by id, throwing a NullPointerException naming the first absent one. The numpad view is not
 * kept as a plain view but handed to ModalBinding.bind. This way the keypad is bound as a nested
 * binding at the same time as this one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

import app.util.ViewFinder;

// Binding for activity_modal_mass, in the style of ModalBinding; numpad is the keypad variant.
public final class ModalMassBinding {
    public final ConstraintLayout root;
    public final View background;
    public final ConstraintLayout content;
    public final MaterialTextView massLabel;
    public final TextInputEditText massEditText;
    public final MaterialTextView molLabel;
    public final TextInputEditText moleEditText;
    public final ModalBinding numpad;
    public final ImageView readyView;

    private ModalMassBinding(ConstraintLayout root, View background, ConstraintLayout content,
                             MaterialTextView massLabel, TextInputEditText massEditText,
                             MaterialTextView molLabel, TextInputEditText moleEditText,
                             ModalBinding numpad, ImageView readyView) {
        this.root = root;
        this.background = background;
        this.content = content;
        this.massLabel = massLabel;
        this.massEditText = massEditText;
        this.molLabel = molLabel;
        this.moleEditText = moleEditText;
        this.numpad = numpad;
        this.readyView = readyView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ModalMassBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_modal_mass, null, false);
        // Index order must match the casts below. Index 6, numpad, goes to ModalBinding.bind, and
        // index 7, translate_logo, becomes readyView.
        int[] ids = {R.id.background, R.id.content, R.id.mass_label, R.id.mass_edit_text, R.id.mol_label,
                R.id.mole_edit_text, R.id.numpad, R.id.translate_logo};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findViewByIdRecursive(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // ModalBinding.bind runs only after all eight lookups pass. If it throws, the constructor
        // is never reached and no ModalMassBinding is returned.
        return new ModalMassBinding((ConstraintLayout) view, views[0], (ConstraintLayout) views[1],
                (MaterialTextView) views[2], (TextInputEditText) views[3], (MaterialTextView) views[4],
                (TextInputEditText) views[5], ModalBinding.bind(views[6]), (ImageView) views[7]);
    }
}
