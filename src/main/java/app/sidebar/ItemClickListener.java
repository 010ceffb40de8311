/*
 * Click handler bound to one item: its position and kind are fixed when it is created, and target
 * is cast to the owner that kind expects. Kind 0 reads that suggestion's intent from the adapter's
 * list, and every other kind is handled as a frame-widget photo slot.
 */
package app.sidebar;

import android.content.Intent;
import android.view.View;

import app.frame.widget.FrameWidgetPreview;

import com.widgetbox.lib.framewidget.FrameEditActivity;

/**
 * Click on the item at position. Kind 0: a suggestion in a SuggestionAdapter starts its app. Kind
 * 1: a photo slot of a FrameWidgetPreview opens the photo picker for that slot.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object target;

    public ItemClickListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                SuggestionAdapter adapter = (SuggestionAdapter) target;
                SuggestionItem item = (SuggestionItem) adapter.items.get(position);
                Intent intent = item.shortcutInfo.intent;
                if (intent == null) {
                    return;
                }
                // The flag is added to the stored intent itself and lets a non-activity context
                // start it. Failures to start, such as no matching app, are swallowed, so the tap
                // then does nothing.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    adapter.context.startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            }
            default: {
                FrameWidgetPreview preview = (FrameWidgetPreview) target;
                if (preview.context instanceof FrameEditActivity) {
                    ((FrameEditActivity) preview.context).pickPhoto(position);
                }
                break;
            }
        }
    }
}
