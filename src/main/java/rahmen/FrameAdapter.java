/*
 * Lists SelectRahmenActivity.frameItems as preview tiles in a RecyclerView. Each bound tile gets a
 * click listener that writes the tile's frame value into the stored state of the activity's
 * widget. It then starts ImageSelectorActivity for a result, which the activity receives under
 * REQUEST_SELECT_PHOTO.
 */
package rahmen;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;
import com.midelor.photoframe.SelectRahmenActivity;
import com.model.s10.launcher.R;

import app.cache.Delegate;
import frame.PhotoFrameState;

/**
 * The frame previews of SelectRahmenActivity. Tapping one stores it as the widget's frame and
 * opens the image selector; its result comes back to the activity.
 */
public final class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    /**
     * The request code the activity matches when the image selector returns.
     */
    public static final int REQUEST_SELECT_PHOTO = 1;

    public final SelectRahmenActivity activity;

    public FrameAdapter(SelectRahmenActivity activity) {
        this.activity = activity;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView preview;

        public Holder(View view) {
            super(view);
            preview = view.findViewById(R.id.rahmen_preview);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rahmen_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Every element of frameItems must be a FrameItem, or this cast throws.
        final FrameItem item = (FrameItem) activity.frameItems.get(position);
        holder.preview.setImageResource(item.previewResId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new store is made on each tap, so it reads the widget's state as it is at that
                // moment.
                Delegate store = new Delegate(activity);
                PhotoFrameState state = store.loadItem(activity.widgetId);
                // When no state is stored for the widget, nothing is saved, but the selector still
                // opens.
                if (state != null) {
                    state.lastPart = item.value;
                    store.saveItem(state);
                }
                activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), REQUEST_SELECT_PHOTO);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the activity's list each time, so the adapter holds no copy of
        // it.
        return activity.frameItems.size();
    }
}
