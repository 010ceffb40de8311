package com.model.s.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.model.s10.launcher.R;

/**
 * Shown over the blurred desktop: the user picks the launcher's settings or the system's. The
 * launcher takes the blur away when this returns (request 616).
 */
public class SettingChooseActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataBindingUtil.setContentView(this, R.layout.activity_setting_choose);
		findViewById(android.R.id.content).setOnClickListener(v -> finishChoice());
	}

	public void onChooseLauncherSetting(View view) {
		startActivity(new Intent().setClassName(this, "com.model.s.launcher.LauncherSetting"));
		finishChoice();
	}

	public void onChooseSystemSetting(View view) {
		startActivity(new Intent(Settings.ACTION_SETTINGS));
		finishChoice();
	}

	private void finishChoice() {
		setResult(RESULT_OK);
		finish();
	}
}
