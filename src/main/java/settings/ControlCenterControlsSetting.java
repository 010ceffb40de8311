package settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.model.s10.launcher.R;

import app.wallpaper.list.ActionClickListener;

/** Chooses which controls the control centre shows; each switch is saved at once. */
public class ControlCenterControlsSetting extends Activity {
	public static final String PREFS = "pref_control_center_prefernce";
	public static final String[] CONTROLS = {"wifi", "bluetooth", "flashlight", "rotation", "brightness", "music"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_center_controls_setting);
		SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		LinearLayout list = findViewById(R.id.controls_list);
		String[] labels = getResources().getStringArray(R.array.control_center_control_names);
		for (int i = 0; i < CONTROLS.length; i++) {
			final String key = "pref_control_center_show_" + CONTROLS[i];
			Switch control = new Switch(this);
			control.setText(labels[i]);
			int pad = (int) (16 * getResources().getDisplayMetrics().density);
			control.setPadding(pad, pad, pad, pad);
			control.setChecked(prefs.getBoolean(key, true));
			control.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean(key, checked).apply());
			list.addView(control);
		}
		findViewById(R.id.controls_done).setOnClickListener(new ActionClickListener(this, 14));
	}
}
