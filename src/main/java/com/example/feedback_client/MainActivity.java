/*
 * Builds a checklist from the feedback_topics string array, one FeedbackItem per topic, whose
 * selected flag flips on each tap. Send joins the ticked titles and the trimmed message into the
 * service's feedbackText and runs WorkerThread on a new thread. Back on the main thread it reads
 * lastResponseCode: a 2xx code shows the success toast and closes the screen, and anything else
 * shows the failure toast. The sending flag blocks a second send while one is under way.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.model.s10.launcher.R;
import app.callbacks.ActionClickListener;
import app.callbacks.WorkerThread;
import feedback.FeedbackItem;

import java.util.ArrayList;

/**
 * The feedback screen: the user ticks topics and writes a message, which is sent to the feedback
 * server. The FAQ button opens FeedbackFAQActivity.
 */
public class MainActivity extends Activity {
    public static final String TAG = "FeedbackClient";

    public final ArrayList<FeedbackItem> items = new ArrayList<>();
    public ArrayAdapter<FeedbackItem> adapter;
    private GetFeedBackService service;
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        service = new GetFeedBackService(getPackageName());
        for (String topic : getResources().getStringArray(R.array.feedback_topics)) {
            items.add(new FeedbackItem(topic));
        }
        ListView topics = findViewById(R.id.feedback_topics);
        // getView sets the title and tick from the FeedbackItem itself, because ArrayAdapter would
        // otherwise show its toString and the ListView keeps no choice state of its own here.
        adapter = new ArrayAdapter<FeedbackItem>(this, android.R.layout.simple_list_item_multiple_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
                view.setText(items.get(position).title);
                view.setChecked(items.get(position).selected);
                return view;
            }
        };
        topics.setAdapter(adapter);
        topics.setOnItemClickListener((parent, view, position, id) -> {
            FeedbackItem item = items.get(position);
            item.selected = !item.selected;
            adapter.notifyDataSetChanged();
        });
        final EditText message = findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_send).setOnClickListener(v -> send(message.getText().toString().trim()));
        findViewById(R.id.feedback_faq).setOnClickListener(new ActionClickListener(this, 4));
    }

    private void send(String message) {
        ArrayList<String> topics = new ArrayList<>();
        for (FeedbackItem item : items) {
            if (item.selected) {
                topics.add(item.title);
            }
        }
        // Either a message or one ticked topic is enough to send.
        if (TextUtils.isEmpty(message) && topics.isEmpty()) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked after the empty test, so the empty toast still shows while a send is under way.
        if (sending) {
            return;
        }
        sending = true;
        service.feedbackText.setLength(0);
        // Ticking "Crash" and "Battery" with message "x" gives "Crash, Battery\nx"; with no topic
        // ticked the text starts with an empty line.
        service.feedbackText.append(TextUtils.join(", ", topics)).append('\n').append(message);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            new WorkerThread(service, 3).run(); // sends type 1 with feedbackText
            // Posted back to the main thread because the toast and finish need it; sending is
            // cleared only there.
            main.post(() -> {
                sending = false;
                // A failed send leaves -1, which falls outside 200 to 299 and counts as failure.
                boolean sent = service.lastResponseCode >= 200 && service.lastResponseCode < 300;
                Toast.makeText(this, sent ? R.string.feedback_sent : R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                if (sent) {
                    finish();
                }
            });
        }).start();
    }
}
