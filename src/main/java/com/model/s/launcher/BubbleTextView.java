package com.model.s.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/** An icon with its label under it, as shown on the desktop and in folders; it can carry a badge count. */
public class BubbleTextView extends TextView {
	private int mBadgeCount;
	private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect mTextBounds = new Rect();
	private final CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this);
	/** Where the last press came down, to tell a swipe on a dock icon. */
	private float mDownY;

	public BubbleTextView(Context context) {
		this(context, null);
	}

	public BubbleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		setSingleLine(true);
		mBadgePaint.setColor(0xFFFF3B30);
		mBadgeTextPaint.setColor(0xFFFFFFFF);
		mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
		mBadgeTextPaint.setTextSize(getResources().getDisplayMetrics().density * 11);
	}

	/** Shows the shortcut's icon and title, and tags this view with it. */
	public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
		setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(info.getIcon(iconCache)), null, null);
		setText(info.title);
		setTextColor(com.model.s.launcher.setting.data.SettingData.getDesktopIconLabelColor(getContext()));
		setContentDescription(info.contentDescription != null ? info.contentDescription : info.title);
		setTag(info);
	}

	/**
	 * A press held for the long-press timeout performs the long click (FolderDelayedRunnable kind 4).
	 * On a dock icon, a swipe up or down runs its saved gesture (Launcher.runDockGesture) instead of a tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
			mLongPressHelper.postCheckForLongPress();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			mLongPressHelper.cancelLongPress();
			float dy = event.getY() - mDownY;
			if (event.getActionMasked() == MotionEvent.ACTION_UP && getTag() instanceof ItemInfo
					&& ((ItemInfo) getTag()).container == LauncherSettings$Favorites.CONTAINER_HOTSEAT
					&& Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && getContext() instanceof Launcher
					&& ((Launcher) getContext()).runDockGesture((ItemInfo) getTag(), dy < 0)) {
				setPressed(false);
				cancelLongPress();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	public int getBadgeCount() {
		return mBadgeCount;
	}

	/** A count above 0 is drawn in a red circle at the icon's top right; 0 removes it. */
	public void setBadgeCount(int count) {
		if (mBadgeCount != count) {
			mBadgeCount = count;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBadgeCount <= 0) {
			return;
		}
		String text = mBadgeCount > 99 ? "99+" : String.valueOf(mBadgeCount);
		mBadgeTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
		float radius = Math.max(mTextBounds.width(), mTextBounds.height()) / 2f + getResources().getDisplayMetrics().density * 4;
		float cx = getScrollX() + (getWidth() + Utilities.sIconTextureWidth) / 2f;
		if (Utilities.sIconTextureWidth <= 0 || cx + radius > getScrollX() + getWidth()) {
			cx = getScrollX() + getWidth() - radius;
		}
		float cy = getScrollY() + getPaddingTop() + radius;
		canvas.drawCircle(cx, cy, radius, mBadgePaint);
		canvas.drawText(text, cx, cy + mTextBounds.height() / 2f, mBadgeTextPaint);
	}
}
