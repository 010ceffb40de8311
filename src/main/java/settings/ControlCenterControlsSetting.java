/*
 * An inline RecyclerView adapter binds each index of CONTROLS to a switch row. Each switch stores
 * a boolean at once in the PREFS file, under "pref_control_center_show_" plus the control's name.
 * Swiping a row reveals a remove icon that switches that control off and closes the row again. The
 * done button is handed to ActionClickListener with kind 14.
 */
package settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import app.wallpaper.list.ActionClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import swipe.SwipeViewHolder;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Chooses which controls the control centre shows; each switch is saved at once. The rows sit in a
 * SwipeMenuRecyclerViewControlCenter: swiped left, a row shows a button that turns its control off.
 * A button beside "done" opens ControlCenterButtonSetting.
 */
public class ControlCenterControlsSetting extends Activity {
	/**
	 * ControlCenterButtonSetting reads its button width from this same file.
	 */
	public static final String PREFS = "pref_control_center_prefernce";
	/**
	 * The order fixes the row order and must match the control_center_control_names array, which
	 * gives each row its label by the same index; its length is the item count.
	 */
	public static final String[] CONTROLS = {"wifi", "bluetooth", "flashlight", "rotation", "brightness", "music"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_center_controls_setting);
		SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		RecyclerView list = findViewById(R.id.controls_list);
		String[] labels = getResources().getStringArray(R.array.control_center_control_names);
		// 16 dp in pixels, e.g. 32 px at density 2.0; the cast truncates.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		list.setLayoutManager(new LinearLayoutManager(this));
		list.setAdapter(new RecyclerView.Adapter<SwipeViewHolder>() {
			/** A row: the control's switch, swiped aside to show a button that turns it off. */
			@Override
			public SwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext());
				row.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
				Switch control = new Switch(parent.getContext());
				control.setPadding(pad, pad, pad, pad);
				control.setBackgroundColor(Color.WHITE);
				ImageView off = new ImageView(parent.getContext());
				off.setImageResource(R.drawable.controls_remove);
				off.setPadding(pad, pad, pad, pad);
				// The switch fills the row's width, and the remove icon takes only its own width
				// at full row height.
				row.addView(control, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
				row.addView(off, new FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT));
				return new SwipeViewHolder(row, control, off);
			}

			@Override
			public void onBindViewHolder(SwipeViewHolder holder, int position) {
				final String key = "pref_control_center_show_" + CONTROLS[position];
				Switch control = (Switch) holder.contentLayout;
				// Detached first because rows are recycled: setChecked below would otherwise fire
				// the previous binding's listener and save this row's value under another
				// control's key.
				control.setOnCheckedChangeListener(null);
				control.setText(labels[position]);
				// A control that was never saved counts as shown.
				control.setChecked(prefs.getBoolean(key, true));
				control.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean(key, checked).apply());
				holder.topButton.setOnClickListener(v -> {
					// Going through setChecked fires the listener set just above, so turning a
					// control off from the menu is saved the same way as a tap on the switch.
					control.setChecked(false);
					((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
				});
			}

			@Override
			public int getItemCount() {
				return CONTROLS.length;
			}
		});
		findViewById(R.id.controls_button_width).setOnClickListener(
				v -> startActivity(new Intent(this, ControlCenterButtonSetting.class)));
		findViewById(R.id.controls_done).setOnClickListener(new ActionClickListener(this, 14));
	}
}
