package app.sidebar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A sidebar part that shows a list; getAdapter is null until the list is set up.
 */
public interface AdapterOwner {
    RecyclerView.Adapter<?> getAdapter();
}
