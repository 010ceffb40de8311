package com.model.s.launcher;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the launcher's settings screens: the action bar's up arrow closes the screen. */
public class BaseAppCompatActivity extends AppCompatActivity {
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
