package com.liveeffectlib.search;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;

/**
 * Search screen of the wallpaper library. Extra "key_word" fills the search field; "is_tab" tells
 * that it was opened from a search tab's hot word.
 */
public class SearchActivity extends AppCompatActivity {
	public String keyWord;
	public boolean fromTab;
	public EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_search_activity);
		keyWord = getIntent().getStringExtra("key_word");
		fromTab = getIntent().getBooleanExtra("is_tab", false);
		searchEdit = findViewById(R.id.lib_search_edit);
		findViewById(R.id.lib_search_back).setOnClickListener(v -> finish());
		if (keyWord != null) {
			searchEdit.setText(keyWord);
			searchEdit.setSelection(keyWord.length());
		}
	}
}
