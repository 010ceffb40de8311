/*
 * Static one-line helpers that set a view's layout direction, read the animator duration scale,
 * change a configuration's density and set start padding.
 */
package ui.widgets;

import android.content.ContentResolver;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.liveeffectlib.views.TabContainer;

public abstract class ViewUtils {
	public static void setViewLayoutDirection(int direction, View v) {
		v.setLayoutDirection(direction);
	}

	public static float getAnimatorDurationScale(ContentResolver cr) {
		// Returns 1 when the setting is absent; a value of 0 means animations are turned off.
		return Settings.Global.getFloat(cr, Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
	}

	public static void setDensityDpi(Configuration config, int density) {
		// Only changes the given object; the new density has effect once the caller applies this
		// configuration.
		config.densityDpi = density;
	}

	public static void setPaddingStart(LinearLayout panel, int size) {
		// Relative padding: start gets size, end gets 1, top and bottom 0, so the sides swap in
		// right-to-left layouts.
		panel.setPaddingRelative(size, 0, 1, 0);
	}

	public static void setLeftToRight(TabContainer popUps) {
		popUps.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
	}
}
