package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose rows are built in two steps: the content view, then the holder around it. View
 * types are not used.
 */
public abstract class CompatAdapter extends RecyclerView.Adapter {

    /** Inflates the content of one row. */
    public abstract View onCreateContentView(ViewGroup parent);

    /** Wraps a content view from onCreateContentView in its holder. */
    public abstract RecyclerView.ViewHolder onCompatCreateViewHolder(View contentView);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent));
    }
}
