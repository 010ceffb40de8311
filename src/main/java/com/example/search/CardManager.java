package com.example.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Chooses which cards the search page shows. It gets the current cards (extra "list"), lists
 * them ticked and the other cards unticked, and returns the ticked ones, in that order, under
 * "list" with RESULT_OK.
 */
public class CardManager extends Activity {
    /** The search page's cards. */
    static final String[] ALL_CARDS = {"hot_words", "top_sites"};
    private final ArrayList<String> mCards = new ArrayList<>();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> cards = getIntent().getStringArrayListExtra("list");
        if (cards != null) {
            mCards.addAll(cards);
        }
        // A card taken off earlier is listed unticked, so that it can come back.
        for (String card : ALL_CARDS) {
            if (!mCards.contains(card)) {
                mCards.add(card);
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mCards));
        for (int i = 0; i < mCards.size(); i++) {
            mListView.setItemChecked(i, cards != null && cards.contains(mCards.get(i)));
        }
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            ArrayList<String> result = new ArrayList<>();
            for (int i = 0; i < mCards.size(); i++) {
                if (checked.get(i)) {
                    result.add(mCards.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", result));
            finish();
        });
        root.addView(done);
        setContentView(root);
    }
}
