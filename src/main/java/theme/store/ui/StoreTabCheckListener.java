/*
 * Switches the store's tab host when a tab radio button is checked and remembers the choice. Each
 * of the four known button ids maps to a tag (THEME, WALLPAPER, MINE, LIVE_WALLPAPER) and a
 * toolbar title; the tag selects the tab and is saved as pref_last_display_tab in store_pref_file.
 */
package theme.store.ui;

import android.widget.RadioGroup;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.s10.launcher.R;

import prefs.PrefsHelper;

public final class StoreTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final KKStoreTabHostActivity activity;

    public StoreTabCheckListener(final KKStoreTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedRadioId) {
        final int checkedId = checkedRadioId;
        String tag = null;
        // Each tab sets the toolbar title of its button.
        if (checkedId == R.id.theme_tab) {
            activity.toolbar
                    .setTitle(R.string.play_theme_tab_title);
            tag = "THEME";
        } else if (checkedId == R.id.wallpaper_tab) {
            activity.toolbar
                    .setTitle(R.string.play_wallpaper_tab_title);
            tag = "WALLPAPER";
        }
        else if (checkedId == R.id.mine_tab) {
            activity.toolbar.setTitle(R.string.theme_mine_tab_title);
            tag = "MINE";
        }
        else if (checkedId == R.id.live_wallpaper_tab) {
            activity.toolbar.setTitle(R.string.theme_live_wallpaper_tab_title);
            tag = "LIVE_WALLPAPER";
        }
        else{
            // An unknown id changes nothing: this return skips both the tab switch and the saved
            // preference.
            return;
        }
        activity.tabHost.setCurrentTabByTag(tag);
        PrefsHelper.getInstance(activity).putString("store_pref_file", "pref_last_display_tab", tag);
    }
}
