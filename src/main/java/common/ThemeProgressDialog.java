package common;

import android.app.ProgressDialog;
import android.content.Context;

import com.model.s10.launcher.R;

/** "Applying theme" progress dialog of the theme store. */
public class ThemeProgressDialog extends ProgressDialog {
    public ThemeProgressDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.theme_applying));
        setIndeterminate(true);
    }
}
