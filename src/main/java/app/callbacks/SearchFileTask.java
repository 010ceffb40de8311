package app.callbacks;

import android.content.Context;

import com.example.search.SearchActivity;

/**
 * A search screen file to load: UiTaskRunnable kind 15 reads "HotWord.txt" from context's files
 * and shows its hot words on activity.
 */
public final class SearchFileTask {
    public final Context context;
    public final SearchActivity activity;

    public SearchFileTask(Context context, SearchActivity activity) {
        this.context = context;
        this.activity = activity;
    }
}
