package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.s10.launcher.R;

/** A one-time guide over the desktop that shows where the control centre's settings are. */
public class CenterSettingGuide extends FrameLayout {
	public CenterSettingGuide(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Puts the guide over parent; its button takes it away again. */
	public static CenterSettingGuide show(ViewGroup parent) {
		CenterSettingGuide guide = (CenterSettingGuide) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.center_setting_guide, parent, false);
		parent.addView(guide);
		guide.findViewById(R.id.center_setting_guide_ok).setOnClickListener(new LauncherPromptClickListener((android.view.KeyEvent.Callback) parent, (Object) guide, 2));
		return guide;
	}
}
