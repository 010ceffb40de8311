package com.model.s.launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;

/**
 * The home screen: a DragLayer that holds the Workspace (the pages of icons and widgets) and
 * the Hotseat (the dock).
 */
public class Launcher extends AppCompatActivity {
	DragLayer mDragLayer;
	Workspace mWorkspace;
	Hotseat mHotseat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		mDragLayer = findViewById(R.id.drag_layer);
		mWorkspace = mDragLayer.findViewById(R.id.workspace);
		mHotseat = mDragLayer.findViewById(R.id.hotseat);
	}

	public DragLayer getDragLayer() {
		return mDragLayer;
	}
}
