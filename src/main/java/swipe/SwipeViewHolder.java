package swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a swipe-menu list: its content part and the button at its top.
 */
public class SwipeViewHolder extends RecyclerView.ViewHolder {
    public final View contentLayout;
    public final View topButton;

    public SwipeViewHolder(View itemView, View contentLayout, View topButton) {
        super(itemView);
        this.contentLayout = contentLayout;
        this.topButton = topButton;
    }
}
