/*
 * Static one-line helpers for drawing an arc that starts at the top, writing a media item to a
 * parcel and clipping a round image view to its outline.
 */
package ui.widgets;

import android.graphics.Path;
import android.media.browse.MediaBrowser;
import android.os.Parcel;

import com.liveeffectlib.views.RoundImageView;

public abstract class GraphicsUtils {
	public static void addArcFromTop(Path p, float left, float top, float right, float bottom, float sweep) {
		// -90 degrees is the top of the oval; a positive sweep runs clockwise from there.
		p.addArc(left, top, right, bottom, -90, sweep);
	}

	public static void writeMediaItem(MediaBrowser.MediaItem item, Parcel out) {
		item.writeToParcel(out, 0);
	}

	public static void enableOutlineClip(RoundImageView roundImageView) {
		roundImageView.setClipToOutline(true);
	}
}
