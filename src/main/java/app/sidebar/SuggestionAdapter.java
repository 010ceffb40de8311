/*
 * Shows a list of SuggestionItem entries as icon-and-label cells, with the label colour chosen by
 * lightMode. SuggestionsWidget owns two of these adapters and changes lightMode before calling
 * notifyDataSetChanged.
 */
package app.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import java.util.List;

public final class SuggestionAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final LayoutInflater inflater;

    public boolean lightMode;

    /**
     * Until items is assigned, the adapter reports zero rows instead of failing.
     */
    public List items;

    public SuggestionAdapter(Context context, boolean lightMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // android.R.anim.fade_in; the loaded animation is not kept
        AnimationUtils.loadAnimation(context, 17432576);
        this.lightMode = lightMode;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) viewHolder;
        // The icon and label are read from the item at the bind position on every bind, so
        // replacing items and notifying the adapter is enough to refresh a cell.
        suggestionViewHolder.iconView.setImageDrawable(((SuggestionItem) this.items.get(position)).icon);
        TextView textView = suggestionViewHolder.nameView;
        textView.setText(((SuggestionItem) this.items.get(position)).label);
        // Light mode uses ViewCompat.MEASURED_STATE_MASK as the text colour, and the other mode
        // uses -1.
        textView.setTextColor(this.lightMode ? ViewCompat.MEASURED_STATE_MASK : -1);
        // A new listener is made on each bind and keeps the position current at that moment, so
        // cells must be rebound whenever items move.
        suggestionViewHolder.itemView.setOnClickListener(new ItemClickListener(position, 0, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SuggestionViewHolder(this.inflater.inflate(R.layout.sidebar_suggestions_item, viewGroup, false));
    }
}
