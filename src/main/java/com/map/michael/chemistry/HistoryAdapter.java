/*
 * Shows, for the section held in the static NavAdapter.currentSection, one row per String array of
 * that section's list: item 0 is the entry, item 1 the result and item 2 the ignored text. Both
 * getItemCount and onBindViewHolder read that static index when they run, so after the section
 * changes the adapter must be notified or it shows the old section's rows. NavAdapter's click
 * handler does this notifying.
 */
package com.map.michael.chemistry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The older screen's history: the rows of the section chosen in the drawer, each an entry, its
 * result and what was ignored (that line is hidden when nothing follows "Ignored: ").
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView entry, result, ignored;

        ViewHolder(View view) {
            super(view);
            entry = view.findViewById(R.id.history_entry);
            result = view.findViewById(R.id.history_result);
            ignored = view.findViewById(R.id.history_ignored);
        }
    }

    /**
     * One list per section, indexed by NavAdapter.currentSection, so the array needs an entry for
     * every section index the drawer can select.
     */
    private final ArrayList<String[]>[] historyLists;
    private final LayoutInflater inflater;

    public HistoryAdapter(ArrayList<String[]>[] historyLists, RelativeLayout snackLayout, Context context) {
        this.historyLists = historyLists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.activity_display_history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A row may hold one, two or three strings; a missing result or ignored text becomes "".
        String[] item = historyLists[NavAdapter.currentSection].get(position);
        holder.entry.setText(item[0]);
        holder.result.setText(item.length > 1 ? item[1] : "");
        String ignored = item.length > 2 ? item[2] : "";
        holder.ignored.setText(ignored);
        // For example, "Ignored: " trims to "Ignored:" and is hidden, and a two-item row gives ""
        // and is hidden, while "Ignored: x" stays visible.
        holder.ignored.setVisibility(ignored.trim().endsWith(":") || ignored.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return historyLists[NavAdapter.currentSection].size();
    }
}
