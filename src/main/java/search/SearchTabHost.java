package search;

import android.content.Context;

/**
 * The search tab that owns a hot-word layout; its context starts the search screen.
 */
public class SearchTabHost {
	public final Context context;

	public SearchTabHost(Context context) {
		this.context = context;
	}
}
