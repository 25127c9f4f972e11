/*
 * Shows Channels names as grid or list items and narrows them by a name substring. It holds two
 * lists. channels is the caller's own list, which is displayed and rewritten in place by filter().
 * allChannels is a copy made at construction, and filter() always searches that copy. viewtype
 * chooses the item layout whenever a holder is created.
 */
package com.ixnenor.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnenor.app.R;
import com.ixnenor.app.models.Channels;

import java.util.ArrayList;
import java.util.Locale;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<Channels> channels;
    private ArrayList<Channels> allChannels;
    private int viewtype;

    public RecyclerViewAdapter(Activity activity, ArrayList<Channels> channels, boolean youtube, int viewtype) {
        this.activity = activity;
        // This keeps a reference to the caller's list, not a copy, so filter() also empties and
        // refills the list the caller holds.
        this.channels = channels;
        // The copy is taken once, so entries added to the caller's list afterwards are never found
        // by filter().
        this.allChannels = new ArrayList<>(channels);
        this.viewtype = viewtype;
    }

    public void filter(String text) {
        // Both sides are lowercased in the default locale, so "BUN" matches a name containing
        // "Bunny". An empty query matches every name, because contains("") is true, which restores
        // the full list.
        String query = text.toLowerCase(Locale.getDefault());
        channels.clear();
        for (Channels channel : allChannels) {
            if (channel.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                channels.add(channel);
            }
        }
        // This redraws every row, since the list may have shrunk or grown by any amount.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // viewtype 1 selects the grid item layout; any other value selects the list item layout.
        int layout = viewtype == 1 ? R.layout.item_grid : R.layout.item_list;
        return new ViewHolder(activity.getLayoutInflater().inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding reads the filtered list, so positions refer to what is currently shown, not to
        // allChannels.
        holder.name.setText(channels.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Both item layouts must contain a TextView with the id name, or this field stays null
            // and binding throws.
            name = itemView.findViewById(R.id.name);
        }
    }
}
