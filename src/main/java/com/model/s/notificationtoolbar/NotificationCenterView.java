package com.model.s.notificationtoolbar;

import android.animation.ObjectAnimator;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnimatorEndListener;
import app.callbacks.BlurPreDrawListener;
import app.callbacks.ClickHandler;
import app.callbacks.NotificationAdapter;
import app.callbacks.NotificationGroupData;
import app.callbacks.NotificationScrollListener;
import app.callbacks.NotificationSwipeCallback;
import app.callbacks.TouchListener;
import app.util.MultiPurposeHolder;
import com.model.s.launcher.BlurWallpaperProvider;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import n4.WallpaperNotifier;

/**
 * The pull-down notification centre shown in an overlay window: a list of new notifications and
 * of older ones grouped by package. It is pulled down by OverlayService and pushed up by touch.
 */
public class NotificationCenterView extends FrameLayout {
    /** 0 idle, 1 while a finger drags the view. */
    public static int sTouchState;

    public final WindowManager windowManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<StatusBarNotification> items = new ArrayList<>();
    public final ArrayList<NotificationGroupData> groupList = new ArrayList<>();
    public final NotificationAdapter listAdapter;
    public final RecyclerView recyclerView;
    public final View footerView;
    public Bitmap blurBackground;
    private float touchDownY;
    private float touchLastY;
    private ObjectAnimator animator;

    public NotificationCenterView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.notification_center_view, this, true);
        recyclerView = findViewById(R.id.notification_center_list);
        footerView = findViewById(R.id.notification_center_footer);
        listAdapter = new NotificationAdapter(context, (ArrayList) items, (ArrayList) groupList, new MultiPurposeHolder(this, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);
        new ItemTouchHelper(new NotificationSwipeCallback(listAdapter)).attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new NotificationScrollListener(this));
        getViewTreeObserver().addOnPreDrawListener(new BlurPreDrawListener(this));
        footerView.setOnTouchListener(new TouchListener(this, 0));
        // Opens the notification-access settings (ClickHandler kind 1).
        findViewById(R.id.notification_center_access).setOnClickListener(new ClickHandler(this, 1));
    }

    /**
     * 0 keeps a notification; any other value drops it: 1 ongoing or not clearable, 2 a group
     * summary, 3 one of this app's own.
     */
    public static int checkNotification(Context context, StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if (sbn.isOngoing() || !sbn.isClearable()) {
            return 1;
        }
        if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return 2;
        }
        if (context.getPackageName().equals(sbn.getPackageName())) {
            return 3;
        }
        return 0;
    }

    /** Moves the view with a finger that pushes it back up; on release it settles. */
    public void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                sTouchState = 1;
                touchDownY = event.getRawY();
                touchLastY = touchDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                touchLastY = event.getRawY();
                setTranslationY(Math.min(0f, touchLastY - touchDownY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sTouchState = 0;
                // Stays open unless pushed up by more than a quarter of its height.
                settle(touchDownY - touchLastY < getHeight() / 4.0f);
                break;
        }
    }

    /** Animates the view fully open or fully hidden above the screen. */
    public void settle(boolean open) {
        if (open) {
            // The rows' frosted backgrounds: the blurred wallpaper stretched over the screen.
            Bitmap wallpaper = WallpaperNotifier.getInstance(getContext()).wallpaperBitmap;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            blurBackground = wallpaper == null ? null : Bitmap.createScaledBitmap(BlurWallpaperProvider.blur(wallpaper), metrics.widthPixels, metrics.heightPixels, true);
        }
        setVisibility(View.VISIBLE);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), open ? 0f : -getHeight());
        animator.setDuration(250);
        if (!open) {
            animator.addListener(new AnimatorEndListener(this, 0));
        }
        animator.start();
    }

    /** Drops an opened, cancelled or removed notification from the new list and its group. */
    public void removeNotification(StatusBarNotification removed) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(items.get(i).getKey(), removed.getKey())) {
                items.remove(i);
            }
        }
        for (int g = groupList.size() - 1; g >= 0; g--) {
            ArrayList<Object> list = groupList.get(g).list;
            for (int i = list.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(((StatusBarNotification) list.get(i)).getKey(), removed.getKey())) {
                    list.remove(i);
                }
            }
            if (list.isEmpty()) {
                groupList.remove(g);
                listAdapter.expandedGroup = -1;
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    public void hide(boolean animate) {
        if (animate) {
            settle(false);
        } else {
            setTranslationY(-getHeight());
            setVisibility(View.INVISIBLE);
        }
    }

    public void setShowing(boolean showing) {
        if (showing) {
            settle(true);
        } else {
            hide(true);
        }
    }
}
