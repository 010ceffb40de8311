package freestyle;

import android.content.Context;
import android.view.View;

import com.model.s.widget.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;

/**
 * A free-style widget as its app cells' clicks see it (ClickDispatcher kind 19): in mode 0 a tap
 * opens the app picker, in mode 1 it starts the app tagged on the cell. The picker answers the
 * launcher with requestCode.
 */
public final class FreeStyleWidgetHolder {
    public final Context context;
    public final View widgetView;
    public int mode;
    public final ArrayList<FreeStyleAppInfo> apps;
    public final int requestCode;

    public FreeStyleWidgetHolder(Context context, View widgetView, int mode, ArrayList<FreeStyleAppInfo> apps, int requestCode) {
        this.context = context;
        this.widgetView = widgetView;
        this.mode = mode;
        this.apps = apps;
        this.requestCode = requestCode;
    }
}
