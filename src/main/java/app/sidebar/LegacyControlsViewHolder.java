/*
 * Holds the title, operation icon, picture icon and content container of one controls row, found
 * once from the inflated view, along with the row's context for resources. Unlike
 * ControlsViewHolder, it has no drag handle.
 */
package app.sidebar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

public final class LegacyControlsViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView operationIcon;
    public final ImageView pictureIcon;
    public final TextView titleText;
    public final RelativeLayout contentView;
    public LegacyControlsViewHolder(View view) {
        super(view);
        titleText = view.findViewById(R.id.controls_title);
        operationIcon = view.findViewById(R.id.controls_operation);
        pictureIcon = view.findViewById(R.id.controls_picture);
        contentView = view.findViewById(R.id.view_content);
        context = view.getContext();
    }
}
