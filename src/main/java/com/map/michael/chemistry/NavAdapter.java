/*
 * Lists the section names in the drawer and keeps the chosen index in the static currentSection,
 * which HistoryAdapter also reads. The constructor calls showSection, so the title and header
 * colour match whatever index the static field already holds, even for a new adapter. A tap stores
 * the tapped index and re-runs showSection. It then rebinds this list so the icons swap and tells
 * the history adapter to reload for the new section. Last, it closes the drawer and clears
 * drawerOpened.
 */
package com.map.michael.chemistry;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The drawer's list of the six calculators. Choosing one makes it the current section: its name
 * titles the header, the header takes its colour, the history shows its rows and the drawer closes.
 */
public class NavAdapter extends RecyclerView.Adapter<NavAdapter.ViewHolder> {

    /** The chosen section, 0 to 5: molar mass, mass %, mole %, solubility, empirical %, element info. */
    static int currentSection = 0;

    /**
     * Cleared when a section is chosen, because the drawer is closed at that point.
     */
    static boolean drawerOpened = false;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.nav_icon);
            name = view.findViewById(R.id.nav_name);
        }
    }

    private final String[] names;
    /**
     * Both arrays are indexed by row position: icons gives the coloured set, used only for the
     * current section, and iconsBlack gives the set for every other row.
     */
    private final TypedArray icons, iconsBlack;
    /**
     * Resource id used when an icon array has no resource at a row's index.
     */
    private final int defaultIcon;
    private final TextView sectionTitle;
    private final RelativeLayout header;
    private final DrawerLayout drawer;
    private final HistoryAdapter historyAdapter;
    private final Toolbar toolbar;
    private final Context context;
    private final DisplayActivity activity;

    public NavAdapter(String[] names, TypedArray icons, TypedArray iconsBlack, int defaultIcon,
                      TextView sectionTitle, RelativeLayout header, DrawerLayout drawer,
                      HistoryAdapter historyAdapter, Toolbar toolbar, Context context,
                      DisplayActivity activity) {
        this.names = names;
        this.icons = icons;
        this.iconsBlack = iconsBlack;
        this.defaultIcon = defaultIcon;
        this.sectionTitle = sectionTitle;
        this.header = header;
        this.drawer = drawer;
        this.historyAdapter = historyAdapter;
        this.toolbar = toolbar;
        this.context = context;
        this.activity = activity;
        showSection();
    }

    private void showSection() {
        sectionTitle.setText(names[currentSection]);
        // headerColors is indexed by section, so it needs at least as many entries as names.
        header.setBackgroundColor(context.getResources().getColor(activity.headerColors[currentSection]));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_display_nav_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(names[position]);
        // For example, with currentSection 2, row 2 gets icons[2] and rows 0, 1, 3, 4 and 5 get
        // their black icons.
        TypedArray iconArray = position == currentSection ? icons : iconsBlack;
        holder.icon.setImageResource(iconArray.getResourceId(position, defaultIcon));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder when the tap happens, not from the bound
                // position, because a recycled holder may have been rebound to another row since
                // the listener was set.
                currentSection = holder.getAdapterPosition();
                showSection();
                toolbar.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                // Rebinding every row lets the previously chosen row go back to its black icon and
                // the new one take its coloured icon.
                notifyDataSetChanged();
                // HistoryAdapter reads currentSection only when it binds or counts, so without
                // this call it keeps showing the old section's rows.
                historyAdapter.notifyDataSetChanged();
                drawer.closeDrawer(GravityCompat.START);
                drawerOpened = false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
