package widgetbase;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.s.launcher.Launcher;
import com.model.s.widget.OSWidgetContainer;

/**
 * Base of the sidebar widgets: a title header over a rounded container that subclasses fill. A
 * widget that needs a runtime permission asks for it through launcher and is kept as the
 * launcher's mPermissionReqBaseView until the answer comes.
 */
public abstract class PermissionCallback extends FrameLayout {
	public final Launcher launcher;
	public final OSWidgetContainer container;
	public final TextView headerView;

	public PermissionCallback(Context context) {
		super(context);
		this.launcher = (Launcher) context;
		float density = getResources().getDisplayMetrics().density;
		headerView = new TextView(context);
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LayoutParams headerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerParams.gravity = Gravity.TOP | Gravity.START;
		addView(headerView, headerParams);
		container = new OSWidgetContainer(context);
		LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		containerParams.topMargin = (int) (24 * density);
		addView(container, containerParams);
	}

	/** The title shown in the header. */
	public abstract String getWidgetTitle();

	/** The permission this widget asked for was granted (Launcher, request 3002). */
	public void onPermissionGranted() {
	}

	/** Fills the views once the content is inflated; subclasses call super first. */
	public void bindViews() {
		headerView.setText(getWidgetTitle());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		bindViews();
	}
}
