package com.model.widget.flip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/**
 * One choice in the flip widget's settings sheet: its name and a check mark.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView check;

    public ItemViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.flip_config_title);
        check = view.findViewById(R.id.flip_config_check);
    }
}
