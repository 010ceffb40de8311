/*
 * Reads the card choice and the recent apps from the "search_pref" preferences as ";"-separated
 * strings, loads the launchable activities of the current user, and makes every change to the
 * query field call updateViews. updateViews switches the hint, icon and clear button, shows or
 * hides the cards, and fills the result list with apps whose label contains the query, or with the
 * recent apps while the query is empty. Search or go on the keyboard calls search, which opens an
 * address or starts a web search. onActivityResult takes the chosen cards from request 1 and saves
 * them, and takes the spoken text from request 2, which onCreate starts when the voice extra is
 * set.
 */
package com.example.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SearchResultAdapter;
import com.model.s10.launcher.R;
import hotword.HotWordAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The launcher's search page: apps whose name matches the query, and a web search or the typed
 * address on enter. Without a query it shows its cards (hot words, top sites), whose choice and
 * order CardManager edits.
 */
public class SearchActivity extends Activity {
    /** A typed text that is an address is opened, anything else is searched. */
    public static final Pattern PATTERN = Patterns.WEB_URL;

    /** The views of the search bar and the cards. */
    public static final class Binding {
        public EditText searchText;
        public TextView searchHint;
        public ImageView searchIcon;
        public ImageView clearButton;
        public View hotWordLayout;
        public RecyclerView hotWordList;
        public ListView resultList;
    }

    /** The top-sites card. */
    public static final class TopSitesHolder {
        public View root;
        public RecyclerView list;
    }

    public Context context;
    public final Binding binding = new Binding();
    public final TopSitesHolder topSitesHolder = new TopSitesHolder();
    public ArrayList hotWords = new ArrayList();
    public ArrayList topSites = new ArrayList();
    public SearchResultAdapter topSitesAdapter;
    /**
     * Card names in display order; updateViews checks it for "hot_words" and "top_sites".
     */
    public ArrayList<String> cardList = new ArrayList<>();
    private final ArrayList<LauncherActivityInfo> apps = new ArrayList<>();
    /**
     * Backing list of resultAdapter, rebuilt by each updateViews call.
     */
    private final ArrayList<LauncherActivityInfo> matches = new ArrayList<>();
    /** The launcher's recent apps (Launcher.setRecentAppsToSearchPage), shown while the query is empty. */
    private final List<String> recentApps = new ArrayList<>();
    private ArrayAdapter<LauncherActivityInfo> resultAdapter;

    /** Opens the search page; showKeyboard focuses the query, voice starts with speech input. */
    public static void start(Context context, boolean showKeyboard, boolean voice) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("show_keyboard", showKeyboard);
        intent.putExtra("voice", voice);
        // Needed because the caller's context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startSearch(Context context, boolean showKeyboard, boolean voice) {
        start(context, showKeyboard, voice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.search_activity);
        binding.searchText = findViewById(R.id.search_text);
        binding.searchHint = findViewById(R.id.search_hint);
        binding.searchIcon = findViewById(R.id.search_icon);
        binding.clearButton = findViewById(R.id.search_clear);
        binding.hotWordLayout = findViewById(R.id.search_hot_word_layout);
        binding.hotWordList = findViewById(R.id.search_hot_word_list);
        binding.resultList = findViewById(R.id.search_result_list);
        topSitesHolder.root = findViewById(R.id.search_top_sites_layout);
        topSitesHolder.list = findViewById(R.id.search_top_sites_list);

        // Defaults to both cards when nothing was saved; TextUtils.split of an empty recent_apps
        // value gives no entries, so a fresh install starts with no recent apps.
        String cards = getSharedPreferences("search_pref", MODE_PRIVATE).getString("cards", "hot_words;top_sites");
        cardList.addAll(Arrays.asList(TextUtils.split(cards, ";")));
        recentApps.addAll(Arrays.asList(TextUtils.split(getSharedPreferences("search_pref", MODE_PRIVATE).getString("recent_apps", ""), ";")));
        binding.hotWordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topSitesAdapter = new SearchResultAdapter(this, topSites);
        topSitesHolder.list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topSitesHolder.list.setAdapter(topSitesAdapter);

        LauncherApps launcherApps = (LauncherApps) getSystemService(LAUNCHER_APPS_SERVICE);
        // Every launchable activity of this user, read once; apps installed while the page is open
        // do not show until it is created again.
        apps.addAll(launcherApps.getActivityList(null, Process.myUserHandle()));
        resultAdapter = new ArrayAdapter<LauncherActivityInfo>(this, android.R.layout.simple_list_item_1, matches) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Shows the app label, which ArrayAdapter's default toString would not.
                view.setText(matches.get(position).getLabel());
                return view;
            }
        };
        binding.resultList.setAdapter(resultAdapter);
        binding.resultList.setOnItemClickListener((parent, view, position, id) -> {
            LauncherActivityInfo app = matches.get(position);
            launcherApps.startMainActivity(app.getComponentName(), app.getUser(), null, null);
            // Finishing after the launch takes the search page off the back stack.
            finish();
        });

        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change goes through here, including setText from key_word, the clear
                // button and speech.
                updateViews();
            }
        });
        binding.searchText.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
            // Returning true keeps the keyboard from also handling search or go; other actions are
            // left to it.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                search(view.getText().toString().trim());
                return true;
            }
            return false;
        });
        binding.clearButton.setOnClickListener(v -> binding.searchText.setText(""));
        findViewById(R.id.search_card_manage).setOnClickListener(new com.model.s.launcher.MultiClickListener(this, 4));

        String keyWord = getIntent().getStringExtra("key_word");
        if (keyWord != null) {
            binding.searchText.setText(keyWord);
        }
        // Called directly as well, because with no key_word the watcher never fires and the views
        // would stay as the layout left them.
        updateViews();
        // These tasks are posted to the hot-word list, so they run later on the main thread rather
        // than inside onCreate.
        binding.hotWordList.post(new app.callbacks.UiTaskRunnable(new app.callbacks.SearchFileTask(this, this), 15));
        binding.hotWordList.post(new app.callbacks.UiTask(new controlcenter.ControlCenterHolder(this, 15), 15));
        binding.hotWordList.post(new app.callbacks.UiTask(this, 14)); // the cards chosen in CardManager
        // Voice wins over show_keyboard; request code 2 is read back in onActivityResult, and with
        // no recognizer installed the page simply stays open without speech.
        if (getIntent().getBooleanExtra("voice", false)) {
            try {
                startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 2);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (getIntent().getBooleanExtra("show_keyboard", false)) {
            binding.searchText.requestFocus();
            // Posted so the keyboard is asked for after the field has taken focus in a laid-out
            // window.
            binding.searchText.post(() -> ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .showSoftInput(binding.searchText, InputMethodManager.SHOW_IMPLICIT));
        }
    }

    /** Shows the bar and the lists for the current query. */
    public void updateViews() {
        // Trimmed, so a query of only spaces counts as empty and shows the cards.
        String query = binding.searchText.getText().toString().trim();
        boolean empty = query.isEmpty();
        binding.searchHint.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.searchIcon.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The result list stays visible for any query, and with no query only if there are recent
        // apps to list.
        binding.resultList.setVisibility(empty && recentApps.isEmpty() ? View.GONE : View.VISIBLE);
        // A card shows only with an empty query, when it is chosen and has entries.
        binding.hotWordLayout.setVisibility(empty && cardList.contains("hot_words") && !hotWords.isEmpty() ? View.VISIBLE : View.GONE);
        topSitesHolder.root.setVisibility(empty && cardList.contains("top_sites") && !topSites.isEmpty() ? View.VISIBLE : View.GONE);
        matches.clear();
        if (!empty) {
            String lower = query.toLowerCase();
            for (LauncherActivityInfo app : apps) {
                // Case-insensitive substring match, so "map" finds both "Maps" and "Street Map".
                if (app.getLabel().toString().toLowerCase().contains(lower)) {
                    matches.add(app);
                }
            }
        } else {
            // Looping over recentApps on the outside keeps their saved order; an entry that
            // matches no loaded app, such as an uninstalled one, is skipped.
            for (String recent : recentApps) {
                for (LauncherActivityInfo app : apps) {
                    if (app.getComponentName().flattenToShortString().equals(recent)) {
                        matches.add(app);
                    }
                }
            }
        }
        resultAdapter.notifyDataSetChanged();
    }

    public void showHotWords() {
        // A new adapter is built on each call, so the list reflects hotWords as it is at that
        // moment.
        binding.hotWordList.setAdapter(new HotWordAdapter(this, hotWords));
    }

    private void search(String query) {
        if (query.isEmpty()) {
            return;
        }
        Intent intent;
        if (PATTERN.matcher(query).matches()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query.contains("://") ? query : "http://" + query));
        } else {
            intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query);
        }
        // When no app handles the intent, the query is dropped after logging.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled card manager or recognizer leaves everything as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            // The cards chosen in CardManager.
            ArrayList<String> cards = data.getStringArrayListExtra("list");
            if (cards != null) {
                // The saved form is the names joined by ";", so [top_sites, hot_words] becomes
                // "top_sites;hot_words"; an empty choice is saved as "", which the next onCreate
                // splits into no cards rather than the default.
                cardList = cards;
                getSharedPreferences("search_pref", MODE_PRIVATE).edit().putString("cards", TextUtils.join(";", cards)).apply();
                updateViews();
            }
        } else if (requestCode == 2) {
            List<String> spoken = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (spoken != null && !spoken.isEmpty()) {
                // The first and most likely result fills the field, which updates the lists
                // through the watcher, and is searched at once.
                binding.searchText.setText(spoken.get(0));
                search(spoken.get(0));
            }
        }
    }
}
