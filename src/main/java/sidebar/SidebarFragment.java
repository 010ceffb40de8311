/*
 * Hosts the sidebar layout as the fragment's view and ties its slide position to a blur overlay
 * and a workspace zoom on the host Launcher. onCreate builds the blur view detached and hidden.
 * applySlideOffset receives each horizontal offset: on first use it attaches the blur view to the
 * drag layer, then fades it and scales the workspace by the slide fraction, and moves the sliding
 * children by the same offset. refreshSidebar clears the guide flag, starts the first asynchronous
 * load behind a progress bar and refreshes each widget the layout holds. onResume calls
 * refreshSidebar when the sidebar is shown.
 */
package sidebar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import controlcenter.ControlCenterHolder;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.blur.LauncherRootBlurView;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.custom.SidebarClockWidget;
import com.model.s.slidingmenu.custom.SidebarTaboolaNews;
import com.model.s.slidingmenu.lib.SidebarLayoutCustom;
import com.model.s10.launcher.R;

import app.sidebar.IosClockWidget;
import app.sidebar.SuggestionsWidget;

import java.util.HashSet;
import java.util.Iterator;

import async.AsyncExecutor;

import prefs.PrefsHelper;

public class SidebarFragment extends Fragment
{
	public FragmentActivity activity;
	public SidebarLayoutCustom sidebarLayout;
	public LauncherRootBlurView blurView;

	/**
	 * Factor 2 makes the fade and zoom rise fast at the start of a slide and level off near the
	 * end.
	 */
	public final DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0F);

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		int orientation = this.activity.getResources().getConfiguration().orientation;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.activity = getActivity();

		if (this.activity != null)
		{
			// Inflated with no parent so that applySlideOffset can add it to the drag layer later;
			// GONE marks it as not yet attached.
			this.blurView = (LauncherRootBlurView) this.activity.getLayoutInflater().inflate(R.layout.blur_folder, null);

			this.blurView.setId(-1);
			this.blurView.setVisibility(View.GONE);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A fresh layout is built on each view creation, using the activity captured in onCreate.
		sidebarLayout = new SidebarLayoutCustom(this.activity, null);

		return sidebarLayout;
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	/** Back on the launcher with the sidebar open (from its editor, say): it refreshes. */
	@Override
	public final void onResume()
	{
		super.onResume();

		if (this.sidebarLayout != null && this.sidebarLayout.isShown())
		{
			refreshSidebar();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	/**
	 * Casts the activity to Launcher, so the host must be one. Example with width 600 and offset
	 * -300: fraction 0.5, interpolated 1-(1-0.5)^4 = 0.9375, so blur alpha is 0.9375 and workspace
	 * scale is 1-0.9375*0.05 = 0.953125.
	 */
	public final void applySlideOffset(float offset)
	{
		boolean isVisible = false;

		// Width above zero keeps the division below from dividing by zero before layout; the
		// translation further down still runs in that case.
		if (this.sidebarLayout != null && this.sidebarLayout.getWidth() > 0)
		{
			final Launcher launcher = (Launcher) this.activity;

			// Attaches the blur view only while it is detached and hidden, so repeated offsets
			// reuse one attached view.
			if (this.blurView.getParent() == null && this.blurView.getVisibility() != View.VISIBLE)
			{
				if (launcher.mBlurWallpaperProvider != null)
				{
					BitmapDrawable drawable = Utilities.isLiveWallpaper(this.activity) ?
							new BitmapDrawable(launcher.getDragLayerBlur(0x22000000, true)) :
							new BitmapDrawable(launcher.getLauncherBlur(0x22000000));

					this.blurView.setBackgroundDrawableNoAnimator(drawable);
				}
				else
				{
					// Without a blur provider, a translucent black colour stands in for the
					// blurred wallpaper.
					this.blurView.setBackgroundColor(0xA0000000);
				}

				launcher.getDragLayer().addView(this.blurView);

				this.blurView.setVisibility(View.VISIBLE);
			}

			if (this.blurView.getParent() != null && this.blurView.getVisibility() == View.VISIBLE)
			{
				// Alpha is driven only when a background is set, but the workspace is scaled
				// either way.
				isVisible = this.blurView.getBackground() != null;

				float slidedValue = Math.abs(offset);
				float slidedPercent = (slidedValue/this.sidebarLayout.getWidth()) * 1.0f;
				float progressValue = this.interpolator.getInterpolation(slidedPercent);

				if (isVisible)
				{
					this.blurView.setAlpha(progressValue);
				}

				if (launcher.mWorkspace != null)
				{
					launcher.mWorkspace.setWorkspaceScale(1.0f - (progressValue * 0.05f));
				}
			}
		}

		if (this.sidebarLayout != null)
		{
			// Every slide child gets the raw offset, not the interpolated value, so the children
			// track the finger exactly.
			Iterator<View> iterator = this.sidebarLayout.slideChildren.iterator();
			View slideChild = null;

			while (iterator.hasNext())
			{
				slideChild = iterator.next();
				slideChild.setTranslationX(offset);
			}

			if (this.sidebarLayout.slideTawaTaNews != null)
			{
				this.sidebarLayout.slideTawaTaNews.setTranslationX(offset);
			}
		}
	}

	public final void refreshSidebar()
	{
		Context context = getContext();
		Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
		// The default comes from Utilities.IS_IOS_LAUNCHER; once read as true, the flag is written
		// back as false through PrefsHelper.
		boolean isShowGuide = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("is_show_sidebar_guide", Utilities.IS_IOS_LAUNCHER);

		if (isShowGuide)
		{
			Context guideContext = getContext();
			PrefsHelper.getInstance(guideContext).putBoolean(PrefsHelper.getPrefsName(guideContext), "is_show_sidebar_guide", false);
		}

		SidebarLayoutCustom layout = this.sidebarLayout;

		if (layout != null)
		{
			layout.checkReload();

			// First refresh: show a loading indicator while the sidebar data loads
			if (!layout.isLoaded && layout.needsLoad)
			{
				// needsLoad is cleared first, so another refresh before loading ends adds no
				// second progress bar.
				layout.needsLoad = false;
				layout.progressBar = (ProgressBar) LayoutInflater.from(layout.getContext()).inflate(R.layout.sidebar_loading, layout, false);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				layout.addView(layout.progressBar, params);

				// Both runnables take the layout, so the work they start runs against this same
				// instance.
				AsyncExecutor.execute(new SidebarLoadRunnable(layout, 2), new ControlCenterHolder(layout, 6));
			}

			SuggestionsWidget suggestionsWidget = layout.suggestionsWidget;

			if (suggestionsWidget != null)
			{
				// Each widget is refreshed only when the layout holds it; absent widgets are
				// skipped.
				suggestionsWidget.refresh(true);
			}

			SidebarTaboolaNews taboolaNews = layout.taboolaNews;

			if (taboolaNews != null)
			{
				taboolaNews.refresh();
			}

			SidebarClockWidget clockWidget = layout.clockWidget;

			if (clockWidget != null)
			{
				clockWidget.refresh();
			}

			IosClockWidget iosClockWidget = layout.iosClockWidget;

			if (iosClockWidget != null)
			{
				// Any pending update is removed before posting, so at most one refreshRunnable is
				// queued.
				iosClockWidget.shouldUpdate = true;
				iosClockWidget.removeCallbacks(iosClockWidget.refreshRunnable);
				iosClockWidget.post(iosClockWidget.refreshRunnable);
			}
		}
	}
}
