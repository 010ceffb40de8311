package com.model.s.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * The add/edit strip of overview mode. Its options change the desktop, so while the desktop is
 * locked each one first asks for confirmation (or offers the security settings).
 */
public class EditModePagedView extends PagedView {
	private final Launcher mLauncher;
	private Runnable mPendingAction;

	public EditModePagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLauncher = (Launcher) context;
	}

	public static Launcher getLauncher(EditModePagedView view) {
		return view.mLauncher;
	}

	/** The user confirmed the locked-desktop dialog: it closes and the option goes ahead. */
	public static void onDialogConfirm(EditModePagedView view, DialogInterface dialog) {
		dialog.dismiss();
		Runnable action = view.mPendingAction;
		view.mPendingAction = null;
		if (action != null) {
			action.run();
		}
	}

	@Override
	public void syncPages() {
		if (getChildCount() > 0) {
			syncPageItems(0, true);
		}
	}

	@Override
	public void syncPageItems(int page, boolean immediate) {
		View widgets = findViewById(R.id.edit_mode_widgets);
		if (widgets != null) {
			widgets.setOnClickListener(v -> runOption(mLauncher::showWidgetsPicker));
		}
		View folder = findViewById(R.id.edit_mode_folder);
		if (folder != null) {
			folder.setOnClickListener(v -> runOption(() -> {
				if (mLauncher.mOverviewCreateFolderTip != null) {
					mLauncher.mOverviewCreateFolderTip.setVisibility(View.VISIBLE);
				}
			}));
		}
		View tidy = findViewById(R.id.edit_mode_tidy);
		if (tidy != null) {
			tidy.setOnClickListener(v -> runOption(mLauncher::showTidyIconsDialog));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		syncPages();
	}

	/** Runs the option, or asks first while the desktop is locked. */
	void runOption(Runnable action) {
		if (!SettingData.getDesktopLockDesktop(getContext())) {
			action.run();
			return;
		}
		mPendingAction = action;
		new MaterialAlertDialogBuilder(getContext(), R.style.Theme_MaterialComponents_Light_Dialog_Alert)
				.setMessage(R.string.edit_mode_desktop_locked)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> onDialogConfirm(this, dialog))
				.setNeutralButton(R.string.edit_mode_security_settings, new DesktopLockDialogClickListener(this, 1))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
