/*
 * Applies the filter popup's choices. Each of four tag groups yields a stored index string, and
 * the activity's selected tag labels are rebuilt from those indexes. The tag strip is then shown
 * or hidden, a message goes to the activity's handler and the popup closes.
 */
package theme.store.ui;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

import java.util.ArrayList;

public final class ThemeFilterClickListener implements View.OnClickListener {

    public final NewThemeTabActivity activity;
    public final FlowLayout firstLayout;
    public final FlowLayout secondLayout;
    public final FlowLayout thirdLayout;
    public final FlowLayout fourthLayout;
    public final PopupWindow popup;

    public ThemeFilterClickListener(NewThemeTabActivity activity, FlowLayout firstLayout, FlowLayout secondLayout, FlowLayout thirdLayout, FlowLayout fourthLayout, PopupWindow popup) {
        this.activity = activity;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        String firstValue = firstLayout.selectedValue;
        String secondValue = secondLayout.selectedValue;
        String thirdValue = thirdLayout.selectedValue;
        String fourthValue = fourthLayout.selectedValue;

        // For each group, a cleared layout drops its filter, no new pick keeps the activity's
        // earlier value, and a new pick replaces it. Example: if the layout is not cleared,
        // nothing is picked and the earlier style is "2", the style stays "2".
        if (firstLayout.cleared) firstValue = null;
        else if (firstValue == null) firstValue = activity.selectedStyleIndex;
        activity.selectedStyleIndex = firstValue;

        if (secondLayout.cleared) secondValue = null;
        else if (secondValue == null) secondValue = activity.selectedShapeIndex;
        activity.selectedShapeIndex = secondValue;

        if (thirdLayout.cleared) thirdValue = null;
        else if (thirdValue == null) thirdValue = activity.selectedColorIndex;
        activity.selectedColorIndex = thirdValue;

        if (fourthLayout.cleared) fourthValue = null;
        else if (fourthValue == null) fourthValue = activity.selectedLifeIndex;
        activity.selectedLifeIndex = fourthValue;

        // The list is emptied in place and then refilled, so anything holding this same list
        // reference sees the new tags.
        activity.selectedTags.clear();
        var selected = activity.selectedTags;

        var labels = new ArrayList();
        String label;
        // Values are index strings into each group's tag list and are parsed with Integer.valueOf.
        // A non-numeric value throws NumberFormatException, and an index past the end of the list
        // throws IndexOutOfBoundsException. Labels are added in a fixed order: style, shape,
        // color, life.
        if (firstValue != null) {
            label = activity.styleTags.get(Integer.valueOf(firstValue).intValue());
            labels.add(label);
        }
        if (secondValue != null) {
            label = activity.shapeTags.get(Integer.valueOf(secondValue).intValue());
            labels.add(label);
        }
        if (thirdValue != null) {
            label = activity.colorTags.get(Integer.valueOf(thirdValue).intValue());
            labels.add(label);
        }
        if (fourthValue != null) {
            label = activity.lifeTags.get(Integer.valueOf(fourthValue).intValue());
            labels.add(label);
        }

        selected.addAll(labels);
        RecyclerView.Adapter adapter = activity.tagAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // 0 is View.VISIBLE and 8 is View.GONE, so the strip appears only when at least one tag is
        // selected.
        var visibility = activity.selectedTags.size() > 0 ? 0 : 8;
        activity.tagView.setVisibility(visibility);

        // The message is sent after the tags and the strip visibility are updated, so the handler
        // sees the new selection.
        Message msg = Message.obtain();
        msg.what = 6;
        activity.handler.sendMessage(msg);

        popup.dismiss();
    }
}
