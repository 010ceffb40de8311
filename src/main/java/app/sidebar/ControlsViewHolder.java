/*
 * Holds the views of one sidebar controls row (title, operation icon, picture icon, drag handle
 * and content container), found once from the inflated row so binding code can set them directly.
 * The row view's context is kept for resource access.
 */
package app.sidebar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

public final class ControlsViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView operationIcon;
    public final ImageView pictureIcon;
    public final ImageView dragHandle;
    public final TextView titleText;
    public final RelativeLayout contentView;
    public ControlsViewHolder(View view) {
        super(view);
        titleText = view.findViewById(R.id.controls_title);
        operationIcon = view.findViewById(R.id.controls_operation);
        pictureIcon = view.findViewById(R.id.controls_picture);
        // The drag handle is the one view this holder has that LegacyControlsViewHolder lacks.
        dragHandle = view.findViewById(R.id.controls_drag);
        contentView = view.findViewById(R.id.view_content);
        context = view.getContext();
    }
}
