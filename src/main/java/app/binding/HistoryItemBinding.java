/*
 * Binds one history card built from layout_history, keeping the card, its image, text fields,
 * indicator and search-type icon as fields. inflate always inflates unattached and then calls
 * bind. bind finds each child with the platform's findViewById and throws a NullPointerException
 * naming the first absent id. The constructor takes ten views but fills twelve fields, because two
 * pairs of fields share a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

// Binding of one history card (layout_history).
public final class HistoryItemBinding {
    public final ConstraintLayout root;
    /**
     * The card is named card by the adapter and background by the click listener; indicatorTrans
     * and indicator are likewise one view.
     */
    public final CardView card;
    public final CardView background;
    public final ImageView image;
    public final MaterialTextView formula;
    public final MaterialTextView name;
    public final MaterialTextView description;
    public final ImageView indicatorTrans;
    public final ImageView indicator;
    public final MaterialTextView mass;
    public final MaterialTextView time;
    public final ImageView searchType;

    /**
     * Each alias pair is filled from one parameter, so the two fields cannot diverge; giving them
     * separate views would need a new parameter and a new lookup in bind.
     */
    public HistoryItemBinding(ConstraintLayout root, CardView card, ImageView image,
                              MaterialTextView formula, MaterialTextView name,
                              MaterialTextView description, ImageView indicator_trans,
                              MaterialTextView mass, MaterialTextView time, ImageView search_type) {
        this.root = root;
        this.card = card;
        this.background = card;
        this.image = image;
        this.formula = formula;
        this.name = name;
        this.description = description;
        this.indicatorTrans = indicator_trans;
        this.indicator = indicator_trans;
        this.mass = mass;
        this.time = time;
        this.searchType = search_type;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent supplies the root's layout parameters even when the view is not attached. With
     * attachToParent true, a null parent throws a NullPointerException at addView.
     */
    public static HistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each required id is looked up in turn, and i tracks the id being looked up, so the error
     * names the first missing one.
     */
    public static HistoryItemBinding bind(View view) {
        int i = R.id.card;
        CardView card = view.findViewById(R.id.card);
        if (card != null) {
            i = R.id.image;
            ImageView image = view.findViewById(R.id.image);
            if (image != null) {
                i = R.id.formula;
                MaterialTextView formula = view.findViewById(R.id.formula);
                if (formula != null) {
                    i = R.id.name;
                    MaterialTextView name = view.findViewById(R.id.name);
                    if (name != null) {
                        i = R.id.description;
                        MaterialTextView description = view.findViewById(R.id.description);
                        if (description != null) {
                            i = R.id.indicator_trans;
                            ImageView indicatorTrans = view.findViewById(R.id.indicator_trans);
                            if (indicatorTrans != null) {
                                i = R.id.mass;
                                MaterialTextView mass = view.findViewById(R.id.mass);
                                if (mass != null) {
                                    i = R.id.time;
                                    MaterialTextView time = view.findViewById(R.id.time);
                                    if (time != null) {
                                        i = R.id.search_type;
                                        ImageView searchType = view.findViewById(R.id.search_type);
                                        if (searchType != null) {
                                            // Reached only when all nine lookups found a view. The
                                            // root is cast to ConstraintLayout, so a card layout
                                            // with another root type throws a ClassCastException
                                            // here.
                                            return new HistoryItemBinding((ConstraintLayout) view, card, image, formula, name, description, indicatorTrans, mass, time, searchType);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through the nested ifs to this line. For example, if mass is
        // absent, i was last set to R.id.mass, so the message names mass; if card is absent, i
        // still holds its first value, R.id.card.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
