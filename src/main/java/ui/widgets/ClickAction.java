/*
 * Click listener whose behaviour depends on action: it either opens the search screen for a
 * keyword or, once calendar read permission is granted, starts an intent from the launcher;
 * otherwise it asks for the permission.
 */
package ui.widgets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.liveeffectlib.search.SearchActivity;
import com.liveeffectlib.views.AutoLineBreakLayout;
import com.model.s.launcher.PermissionUtils;
import com.model.s.launcher.Utilities;

import widgetbase.PermissionCallback;
import search.SearchTabHost;

/**
 * Two click behaviours chosen by action. 0 searches for the String payload. Any other value treats
 * target as a PermissionCallback and payload as an Intent.
 */
public final class ClickAction implements View.OnClickListener {
	public final ViewGroup target;
	public final Object payload;
	public final int action;

	public ClickAction(ViewGroup target, int action, Object payload) {
		this.action = action;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0:
				// target must be an AutoLineBreakLayout here or the cast throws; if that layout
				// has no search tab host, the click does nothing.
				AutoLineBreakLayout layout = (AutoLineBreakLayout) target;
				SearchTabHost tabHost = layout.searchTabHost;
				if (tabHost != null) {
					Context context = tabHost.context;
					Intent intent = new Intent(context, SearchActivity.class);
					intent.putExtra("key_word", (String) payload);
					// Marks the search as launched from a tab.
					intent.putExtra("is_tab", true);
					context.startActivity(intent);
				}
				break;
			default:
				PermissionCallback host = (PermissionCallback) target;
				boolean marshmallow = Utilities.ATLEAST_MARSHMALLOW;
				// Runtime permissions exist only from Marshmallow on, so older devices go straight
				// to launching; any nonzero result means the permission is not granted.
				if (marshmallow && PermissionUtils.checkLauncherReadCalendarPermission(host.launcher) != 0) {
					PermissionUtils.requestLauncherPermissions(host.launcher, new String[]{
							Manifest.permission.READ_CALENDAR
					});
					// The host is recorded on the launcher as the view waiting on the request; the
					// intent is not started on this click.
					host.launcher.mPermissionReqBaseView = host;
				} else {
					// Any exception from starting the activity is swallowed, so the click then has
					// no effect.
					try {
						host.launcher.startActivity((Intent) payload);
					} catch (Exception ex) {
					}
				}
				break;
		}
	}
}
