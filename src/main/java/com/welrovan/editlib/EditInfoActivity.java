package com.welrovan.editlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.model.s10.launcher.R;

/**
 * Edits an item's label: extra "extra_title" is the current label; done returns RESULT_OK with
 * the new one under the same key, back discards it.
 */
public class EditInfoActivity extends Activity {
    public static final String EXTRA_TITLE = "extra_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_info_activity_layout);
        final EditText title = findViewById(R.id.edit_info_title);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.edit_info_back).setOnClickListener(v -> finish());
        findViewById(R.id.edit_info_done).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TITLE, title.getText().toString()));
            finish();
        });
    }
}
