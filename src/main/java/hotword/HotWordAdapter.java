package hotword;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.model.HotWordInfo;
import com.model.s10.launcher.R;

import java.util.List;

import app.sidebar.ClickActionListener;

/**
 * Hot words of the search page as chips; a tap opens the word's link through the search screen
 * held by callback.
 */
public final class HotWordAdapter extends RecyclerView.Adapter<HotWordHolder> {
    /** Where taps are reported: host is the search screen that shows the words. */
    public static final class Callback {
        public final Object host;

        public Callback(Object host) {
            this.host = host;
        }
    }

    public final Callback callback;
    public final List items;

    public HotWordAdapter(Object host, List items) {
        this.callback = new Callback(host);
        this.items = items;
    }

    @Override
    public HotWordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotWordHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_word_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HotWordHolder holder, int position) {
        holder.wordView.setText(((HotWordInfo) items.get(position)).first);
        holder.itemView.setOnClickListener(new ClickActionListener(2, this, holder));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
