/*
 * Lists the answers from the feedback_faq string array, one per row, in a plain ListView that
 * fills the screen; the rows have no click action.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.s10.launcher.R;

/**
 * Answers to the common questions, shown before the user writes feedback.
 */
public class FeedbackFAQActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.feedback_faq)));
        setContentView(list);
    }
}
