/*
 * Keeps the crop frame's aspect ratio matched to the checked wallpaper type: static uses the
 * screen size and scroll twice its width, so a 1080 by 2340 screen gives 2160:2340 for scroll.
 */
package theme.store.ui;

import android.widget.RadioGroup;

import com.welrovan.theme.store.WallpaperCropperActivity;
import com.model.s10.launcher.R;

import app.ui.ShapeUtils;

public final class WallpaperTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final WallpaperCropperActivity activity;

	public WallpaperTypeChangeListener(final WallpaperCropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Screen size not known yet: measure it once more before giving up
		if (ShapeUtils.screenWidth <= 0 || ShapeUtils.screenHeight <= 0) {
			ShapeUtils.initScreenSize(activity);
			if (ShapeUtils.screenWidth <= 0 || ShapeUtils.screenHeight <= 0) {
				// If the size is still unknown after measuring again, the ratio stays as it was.
				return;
			}
		}
		// Any other checked id leaves the ratio unchanged.
		if (checkedId == R.id.static_type) {
			activity.cropImageView.setAspectRatio(ShapeUtils.screenWidth,
					ShapeUtils.screenHeight);
		} else if (checkedId == R.id.scroll_type) {
			activity.cropImageView.setAspectRatio(ShapeUtils.screenWidth * 2,
					ShapeUtils.screenHeight);
		}

	}

}
