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
 * Chooses which cards the search page shows. It gets the current cards (extra "list") and
 * returns the ticked ones, in the same order, under "list" with RESULT_OK.
 */
public class CardManager extends Activity {
    private final ArrayList<String> mCards = new ArrayList<>();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> cards = getIntent().getStringArrayListExtra("list");
        if (cards != null) {
            mCards.addAll(cards);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mCards));
        for (int i = 0; i < mCards.size(); i++) {
            mListView.setItemChecked(i, true);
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
