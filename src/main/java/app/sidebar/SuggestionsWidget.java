/*
 * Shows suggested app shortcuts in a sidebar widget as two four-column grids: a first grid, and a
 * second grid whose expansion the more icon toggles. SuggestionLoadTask fills both item lists in
 * place, calling addSuggestion for single intents and capping each list at 8. Reloads are posted
 * on a main-looper Handler when the widget attaches to a window and cancelled when it detaches.
 * refresh pushes the light or dark mode into both adapters.
 */
package app.sidebar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.IconCache;
import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.slidingmenu.lib.BlurConstraintLayoutWidget;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import collection.CollectionUtils;

public final class SuggestionsWidget extends BlurConstraintLayoutWidget implements View.OnClickListener {

    public static final int INIT_FLAG = 0;

    public final SuggestionAdapter firstRowAdapter;

    public final SuggestionAdapter moreAdapter;

    /**
     * Holds up to 8 suggestions; SuggestionLoadTask clears and refills it from a background
     * thread.
     */
    public final ArrayList firstRow = new ArrayList();

    /**
     * Overflow list for suggestions beyond the first 8, also capped at 8.
     */
    public final ArrayList moreRow = new ArrayList();

    public final RecyclerView moreList;

    public final TextView titleText;

    public final ImageView suggestionIcon;

    public final AppCompatImageView moreIcon;

    /**
     * Bound to the main looper, so posted reloads run on the UI thread whichever thread schedules
     * them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * scheduleRefresh posts a reload only while this is false or the first row is empty.
     */
    public boolean loaded;

   public boolean expanded = false;
   public final Context context;

    public SuggestionsWidget(Context context) {
        super(context, null);
        this.context = context;
        this.loaded = false;
        LayoutInflater.from(context).inflate(R.layout.sidebar_suggestions_widget, this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.suggestion_one);
        this.moreList = (RecyclerView) findViewById(R.id.suggestion_all);
        this.moreIcon = (AppCompatImageView) findViewById(R.id.more_icon);
        this.moreIcon.setOnClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.moreList.setItemAnimator(new DefaultItemAnimator());
        // Both adapters start with the widget's lightMode value as it stands during construction.
        this.firstRowAdapter = new SuggestionAdapter(context, this.lightMode);
        recyclerView.setAdapter(this.firstRowAdapter);
        this.moreAdapter = new SuggestionAdapter(context, this.lightMode);
        this.moreList.setAdapter(this.moreAdapter);
        // Both grids lay out 4 cells per row, so 8 items fill two rows in each grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        this.moreList.setLayoutManager(new GridLayoutManager(context, 4));
        this.suggestionIcon = (ImageView) findViewById(R.id.suggestion_icon);
        this.titleText = (TextView) findViewById(R.id.widget_text);
        Integer.toHexString(getContentColor());
        this.titleText.setTextColor(getContentColor());
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.expandable_layout);
        // Outside the iOS-style launcher, the title and header icon are hidden and the expandable
        // layout's bottom padding is set to 0.
        if (!Utilities.IS_IOS_LAUNCHER) {
            this.titleText.setVisibility(View.GONE);
            this.suggestionIcon.setVisibility(View.GONE);
            linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), 0);
        }
        this.moreIcon.setColorFilter(getContentColor());
        // Content alpha is a 0 to 1 fraction, scaled here to the drawable's 0 to 255 range; for
        // example, 0.6 gives 153.
        this.moreIcon.getDrawable().setAlpha((int) (getContentAlpha() * 255.0f));
        this.titleText.setAlpha(getContentAlpha());
    }

    /**
     * Resolves the intent to a launcher activity for the current user and fills a ShortcutInfo
     * with its title and icon. The new item goes into the first row, or into the more row once the
     * first row holds 8. Returns count unchanged when nothing resolves, and count + 1 otherwise.
     */
    public static int addSuggestion(SuggestionsWidget suggestionsWidget, IconCache iconCache, Intent intent, int count) {
        ArrayList arrayList = suggestionsWidget.firstRow;
        LauncherActivityInfoCompat resolveActivity = LauncherAppsCompat.getInstance(suggestionsWidget.context).resolveActivity(intent, UserHandleCompat.myUserHandle());
        if (resolveActivity == null || resolveActivity.getComponentName() == null) {
            return count;
        }
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        // The intent is pinned to the resolved component before it is stored on the shortcut.
        intent.setComponent(resolveActivity.getComponentName());
        shortcutInfo.intent = intent;
        iconCache.getTitleAndIcon(shortcutInfo, resolveActivity.getComponentName(), resolveActivity, UserHandleCompat.myUserHandle(), false);
        SuggestionItem suggestionItem = new SuggestionItem(shortcutInfo, shortcutInfo.title, resolveActivity.getComponentName().toString(), shortcutInfo.getIcon(iconCache));
        if (arrayList.size() < 8) {
            arrayList.add(suggestionItem);
        } else {
            ArrayList arrayList2 = suggestionsWidget.moreRow;
            if (arrayList2.size() < 8) {
                arrayList2.add(suggestionItem);
            }
        }
        return count + 1;
    }

    public final void scheduleRefresh() {
        // All pending callbacks are removed first, so repeated calls leave at most one reload
        // pending, which runs 5 seconds after the latest call.
        if (!this.loaded || !CollectionUtils.isNotEmpty(this.firstRow)) {
            Handler handler = this.handler;
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new SuggestionsReloadRunnable(this, 1), 5000);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach to a window may schedule a reload through this check.
        scheduleRefresh();
    }

    @Override
    public final void onClick(View view) {
        RecyclerView recyclerView;
        ImageView imageView;
        if (view.getId() == R.id.more_icon) {
            // The more icon rotates to 90 degrees when expanding and back to 0 when collapsing,
            // both over 268 ms, and the more grid is passed to animateExpand with the new state.
            boolean nowExpanded = !this.expanded;
            this.expanded = nowExpanded;
            if (nowExpanded) {
                imageView = this.moreIcon;
                recyclerView = this.moreList;
                imageView.animate().rotation(90.0f).setDuration(268).start();
                animateExpand(recyclerView, true);
                return;
            }
            imageView = this.moreIcon;
            recyclerView = this.moreList;
            imageView.animate().rotation(0.0f).setDuration(268).start();
            animateExpand(recyclerView, false);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping every pending message keeps a scheduled reload from running once the widget has
        // left its window.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void refresh(boolean lightMode) {
        // Both adapters take the new mode and rebind all cells, so the label colours follow it.
        super.refresh(lightMode);
        SuggestionAdapter suggestionAdapter = this.firstRowAdapter;
        if (suggestionAdapter != null) {
            suggestionAdapter.lightMode = lightMode;
            suggestionAdapter.notifyDataSetChanged();
        }
        SuggestionAdapter suggestionAdapter2 = this.moreAdapter;
        if (suggestionAdapter2 != null) {
            suggestionAdapter2.lightMode = lightMode;
            suggestionAdapter2.notifyDataSetChanged();
        }
    }
}
