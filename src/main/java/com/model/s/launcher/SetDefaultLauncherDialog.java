package com.model.s.launcher;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

/** Asks to make this launcher the default Home app; the button opens the system chooser (SetupScreenClickListener kind 4). */
public class SetDefaultLauncherDialog extends Dialog {
	private final SetDefaultLauncherDialogHolder mHolder;

	public SetDefaultLauncherDialog(Launcher launcher) {
		super(launcher);
		mHolder = new SetDefaultLauncherDialogHolder(launcher, this);
	}

	/** The launcher and this dialog, as the set-default button needs them. */
	public static Object getHolder(SetDefaultLauncherDialog dialog) {
		return dialog.mHolder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = DynamicGrid.pxFromDp(24, getContext().getResources().getDisplayMetrics());
		root.setPadding(pad, pad, pad, pad);
		TextView message = new TextView(getContext());
		message.setText(R.string.set_default_launcher_message);
		root.addView(message);
		Button setDefault = new Button(getContext());
		setDefault.setText(R.string.set_default_launcher_button);
		setDefault.setOnClickListener(new SetupScreenClickListener(this, 4));
		root.addView(setDefault);
		setContentView(root);
	}
}
