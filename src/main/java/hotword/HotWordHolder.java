package hotword;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One hot-word chip; the item view is the TextView.
 */
public final class HotWordHolder extends RecyclerView.ViewHolder {
    public final TextView wordView;

    public HotWordHolder(TextView view) {
        super(view);
        this.wordView = view;
    }
}
