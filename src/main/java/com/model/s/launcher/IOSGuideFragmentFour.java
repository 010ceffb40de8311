package com.model.s.launcher;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.model.s10.launcher.R;

/** The last page of the first-run guide: it says the set-up is done; Skip closes the guide (SetupScreenClickListener kind 2). */
public class IOSGuideFragmentFour extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		TextView message = new TextView(inflater.getContext());
		message.setText(R.string.guide_finished);
		root.addView(message);
		Button skip = new Button(inflater.getContext());
		skip.setText(R.string.guide_skip);
		skip.setOnClickListener(new SetupScreenClickListener(this, 2));
		root.addView(skip);
		return root;
	}
}
