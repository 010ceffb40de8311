/*
 * Holds one suggestion row's icon and name views, looked up once by id so later binds fill them
 * without searching the view tree again.
 */
package app.sidebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView iconView;

    public SuggestionViewHolder(View view) {
        super(view);
        this.iconView = view.findViewById(R.id.icon_suggestion);
        this.nameView = view.findViewById(R.id.name_suggestion);
    }
}
