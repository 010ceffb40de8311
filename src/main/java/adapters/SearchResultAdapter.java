/*
 * Lists the search page's top sites as title rows. Each row shows the first text of its
 * HotWordInfo, and a tap sends a view intent for the site's url through the adapter's context.
 * items is a raw list that must hold HotWordInfo objects, and a null list shows no rows.
 */
package adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.model.HotWordInfo;
import com.model.s10.launcher.R;

import java.util.List;

/**
 * The top sites of the search page; a tap opens the site. A link stored without its scheme
 * ("//host/path"), as a hot word may be, is opened over https.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.Holder> {
    public final Context context;
    public List items;

    public SearchResultAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.search_result_title);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HotWordInfo site = (HotWordInfo) items.get(position);
        holder.title.setText(site.first);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site.url.startsWith("//") ? "https:" + site.url : site.url));
            // Needed when context is not an Activity, since starting an activity from another kind
            // of context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the link, the error is printed and the tap does nothing.
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
