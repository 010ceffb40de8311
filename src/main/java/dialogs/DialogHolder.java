package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.model.s10.launcher.R;

/**
 * A dialog assembled from parts: a content view and a button row (cancel, done). The dialog is
 * built and shown the first time a WindowHolder is made for it; later it is shown again as is.
 */
public class DialogHolder {
    public final Context context;
    public AlertDialog dialog;
    /** Whether the dialog has been built. */
    public boolean created;
    public View contentView;
    public WindowHolder windowHolder;
    public Button doneButton;
    public Button cancelButton;
    public LinearLayout.LayoutParams cancelButtonParams;

    public DialogHolder(Activity activity) {
        this.context = activity;
    }

    public int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Builds the dialog of a holder and shows it; b is the dialog's window. */
    public static final class WindowHolder {
        public final Object b;

        public WindowHolder(DialogHolder holder) {
            if (holder.created && holder.dialog != null) {
                holder.dialog.show();
                b = holder.dialog.getWindow();
                return;
            }
            LinearLayout root = new LinearLayout(holder.context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout content = new LinearLayout(holder.context);
            content.setId(R.id.contentView);
            content.setOrientation(LinearLayout.VERTICAL);
            if (holder.contentView != null) {
                content.addView(holder.contentView);
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout buttons = new LinearLayout(holder.context);
            buttons.setGravity(Gravity.END);
            if (holder.cancelButton != null) {
                buttons.addView(holder.cancelButton);
            }
            if (holder.doneButton != null) {
                buttons.addView(holder.doneButton);
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.dialog = new AlertDialog.Builder(holder.context).setView(root).create();
            holder.created = true;
            holder.dialog.show();
            b = holder.dialog.getWindow();
        }
    }
}
