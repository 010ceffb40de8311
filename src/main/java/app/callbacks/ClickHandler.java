/*
 * Routes one click to one of many unrelated screen actions, chosen by the integer kind given at
 * construction. Each case casts target to the type it expects and works directly on that object's
 * public fields, such as adapter positions, picker views, crop bitmaps and filter indices. It then
 * starts an activity, shows a dialog or popup, writes files, or finishes the target. Kinds 0
 * through 18 each have their own case, and every other kind falls to the default branch, which
 * treats target as a DrawerController. The handler keeps no state beyond its two final fields,
 * except in case 18, where it passes itself to a dialog listener.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.liveeffectlib.colorpicker.ColorPickerLayout;
import com.liveeffectlib.colorpicker.ColorPickerView;
import com.liveeffectlib.ui.ColorPickerPalette;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.activity.AppRecommendActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.sidebar.EyeProtectionActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.util.FlowLayout;
import com.midelor.photoframe.NewCropPhotoActivity;
import com.liveeffectlib.search.SearchActivity;
import com.model.s.blurfilter.TeachingView;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s.slidingmenu.custom.SidebarEditActivity;
import com.model.s.slidingmenu.lib.SidebarLayoutCustom;
import com.model.s.switchwidget.SettingSwitchActivity;
import com.model.s.widget.SamsungWeatherClockView;
import com.model.s.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.s.widget.freestyle.FreeStyleSettingActivity;
import com.midelor.photoframe.CropPhotoActivity;
import com.model.s10.launcher.R;
import com.weather.widget.WidgetWeatherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;

import settings.AllSupportAudioAppActivity;

import app.actions2.ClickDispatcher;
import analytics.AnalyticsTracker;
import app.colorpicker.ColorPreviewDrawable;
import app.colorpicker.ColorPickerDialog;
import colordialog.ItemClickListener;
import app.ui.DeviceUtils;
import dialogs.WallpaperOptionListener;
import app.drawer.DrawerController;
import frame.PhotoFrameState;
import network.NetworkUtils;
import app.controls.SettingsPanel;
import themestore.FilterDismissListener;
import themestore.FilterTagTask;
import theme.store.ui.RewardPendingDialog;
import theme.store.ui.ThemeFilterClickListener;
import theme.store.ui.WallpaperSetTask;
import utils.BitmapUtils;
import app.views.DropTargetView;

/**
 * Handles click events for various UI components.
 * {@code kind} selects the action that is performed on {@code target}.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Picks the switch case in onClick; values 0 through 18 have their own branch and any other
     * value reaches the default branch.
     */
    public final int kind;
    /**
     * Cast by each case to the one type that case expects, so kind and target must be paired
     * correctly or onClick throws ClassCastException at click time.
     */
    public final Object target;


    /**
     * The interaction argument is stored as kind; nothing here checks that target has the type
     * that kind will cast it to.
     */
    public ClickHandler(Object target, int interaction) {
        this.kind = interaction;
        this.target = target;
    }

    /**
     * Most cases return directly. Case 1 on platforms older than Lollipop, case 2 and case 3 use
     * break instead, which ends the method just the same because nothing follows the switch.
     */
    @Override
    public final void onClick(View view) {
        // Each case reads target again through a cast, so a kind that is changed here must keep
        // matching the object the caller passes.
        switch (kind) {
            case 0:
                // Case 0 opens a notification group from a row click. item is the adapter holding
                // single notifications, groups and expandedGroup, and the -1 branch below handles
                // a list with no open group.
                NotificationGroupViewHolder notificationGroupViewHolder = (NotificationGroupViewHolder) target;
                // Position 0 and RecyclerView.NO_POSITION (-1, reported while the row is being
                // re-laid out) both fail this test, so such clicks are ignored.
                if (notificationGroupViewHolder.getAdapterPosition() > 0) {
                    try {
                        if (notificationGroupViewHolder.item.expandedGroup == -1) {
                            // Row 0 is ignored, rows 1..notifications.size() are single
                            // notifications, and one more row follows them, so the first group
                            // sits at notifications.size() + 2. For example, with 3 notifications,
                            // a click at position 6 gives 6 - 1 - 3 - 1 = 1, group 1.
                            notificationGroupViewHolder.item.expandedGroup = notificationGroupViewHolder.getAdapterPosition() - 1 - notificationGroupViewHolder.item.notifications.size() - 1;
                            // Rebinds the whole list, because opening a group inserts its child
                            // rows and moves every row after it.
                            notificationGroupViewHolder.item.notifyDataSetChanged();
                        } else if (notificationGroupViewHolder.item.groups.size() > notificationGroupViewHolder.item.expandedGroup) {
                            // At or above the open group's header, no child rows sit above the
                            // click, so the plain formula holds. Example: 3 notifications with
                            // group 2 open put its header at 2 + 1 + 3 + 1 = 7, and a click at 6
                            // opens group 1.
                            if (notificationGroupViewHolder.item.expandedGroup + 1 + notificationGroupViewHolder.item.notifications.size() + 1 >= notificationGroupViewHolder.getAdapterPosition()) {
                                notificationGroupViewHolder.item.expandedGroup = notificationGroupViewHolder.getAdapterPosition() - 1 - notificationGroupViewHolder.item.notifications.size() - 1;
                                notificationGroupViewHolder.item.notifyDataSetChanged();
                            } else {
                                // Below the open group, its expanded children push later headers
                                // down, so their count is also subtracted. Example: 3
                                // notifications and group 1 open with 4 children, click at 11: 11
                                // - 1 - 3 - 1 - 4 = 2.
                                NotificationAdapter notificationAdapterVar = notificationGroupViewHolder.item;
                                notificationAdapterVar.expandedGroup = notificationGroupViewHolder.getAdapterPosition() - 1 - notificationGroupViewHolder.item.notifications.size() - 1 - notificationGroupViewHolder.item.groups.get(notificationGroupViewHolder.item.expandedGroup).list.size();
                                notificationGroupViewHolder.item.notifyDataSetChanged();
                                // After the refresh the old group's children are gone, so the new
                                // header sits at notifications + 2 + index. Continuing the
                                // example, 3 + 1 + 1 + 2 = 7 is scrolled into view.
                                int gotoPosition = notificationGroupViewHolder.item.notifications.size() + 1 + 1 + notificationGroupViewHolder.item.expandedGroup;
                                // The adapter's listener target is cast to NotificationCenterView
                                // to reach its list; without a listener or a list, the scroll is
                                // skipped and only the refresh happens.
                                if (notificationGroupViewHolder.item.listener != null && ((NotificationCenterView) notificationGroupViewHolder.item.listener.target).recyclerView != null) {
                                    ((NotificationCenterView) notificationGroupViewHolder.item.listener.target).recyclerView.scrollToPosition(gotoPosition);
                                }
                            }
                        } else {
                            // An expandedGroup at or past the end of groups is handled like no
                            // open group, using the plain position formula.
                            notificationGroupViewHolder.item.expandedGroup = notificationGroupViewHolder.getAdapterPosition() - 1 - notificationGroupViewHolder.item.notifications.size() - 1;
                            notificationGroupViewHolder.item.notifyDataSetChanged();
                        }
                        return;
                    } catch (Exception e) {
                        // Any failure while expanding, such as a group index outside the list, is
                        // logged and the click has no further effect.
                        Log.e("测试", "error expand groupItem", e);
                    }
                }
                return;
            case 1:
                // Case 1 hides the notification center first, then opens the system screen where
                // notification-listener access is granted.
                NotificationCenterView notificationCenterView = (NotificationCenterView) target;
                notificationCenterView.hide(false);

                // On platforms before Lollipop only the hide happens; the break below leaves the
                // switch.
                if (Utilities.ATLEAST_LOLLIPOP) {
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");


                    // The intent starts only when some activity resolves it, so a device without
                    // this settings screen does not throw ActivityNotFoundException.
                    if (intent.resolveActivity(notificationCenterView.getContext().getPackageManager()) != null) {
                        // NEW_TASK lets the start succeed from a view's context, which need not be
                        // an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        notificationCenterView.getContext().startActivity(intent);
                    }

                    return;
                }
                break;
            // Case 2 only closes the recommendation activity.
            case 2:
                ((AppRecommendActivity) target).finish();
                break;
            case 3:
                // Case 3 opens the eye-protection screen from the control center with NEW_TASK,
                // for the same context reason as case 1, then closes the panel.
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) target;
                Intent intent = new Intent(controlCenterPanel.getContext(), EyeProtectionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                controlCenterPanel.getContext().startActivity(intent);
                controlCenterPanel.closePanel();
                break;
            case 4:
                // Case 4 builds an advanced color picker from the palette dialog's settings, seeds
                // it with the dialog's current color, and shows it in a MaterialDialog whose Done
                // button gets an ItemClickListener.
                ColorPickerDialog colorPickerPallete = ((ColorPickerPalette) target).colorPickerDialog;
                // Inflated without a parent because the layout becomes the dialog's content view
                // below.
                ColorPickerLayout mColorPickerLayout = (ColorPickerLayout) ((LayoutInflater) colorPickerPallete.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.advanced_colorpicker_layout, null);
                boolean cf = colorPickerPallete.alphaEnabled;
                // Changing the alpha slider setting makes the three cached panel drawings stale,
                // so they are cleared and a layout pass is requested to rebuild them.
                if (mColorPickerLayout.colorPickerView.alphaSliderEnabled != cf) {
                    ColorPickerView pickerView = mColorPickerLayout.colorPickerView;
                    pickerView.alphaSliderEnabled = cf;
                    pickerView.firstPanelCache = null;
                    pickerView.secondPanelCache = null;
                    pickerView.thirdPanelCache = null;
                    pickerView.requestLayout();
                }
                // With alpha the hex field allows '#' plus eight digits, and without it '#' plus
                // six, which is where the limits 9 and 7 come from.
                if (mColorPickerLayout.hexEnabled) {
                    if (mColorPickerLayout.colorPickerView.alphaSliderEnabled) {
                        mColorPickerLayout.hexEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                    } else {
                        mColorPickerLayout.hexEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    }
                    mColorPickerLayout.updateColorText(mColorPickerLayout.colorPickerView.getColor());
                }
                // With alpha enabled the dialog color is used unchanged; otherwise the branch
                // below forces it fully opaque before it reaches the picker.
                if (colorPickerPallete.alphaEnabled) {
                    mColorPickerLayout.color = colorPickerPallete.color;
                    ColorPickerView colorPickerView = mColorPickerLayout.colorPickerView;
                    if (colorPickerView != null) {
                        colorPickerView.setColor(mColorPickerLayout.color, false);
                    }
                    ColorPreviewDrawable ColorPickerView2 = mColorPickerLayout.colorPreview;
                    if (ColorPickerView2 != null) {
                        // The preview keeps its color both in a field and in its paint, so both
                        // are set before invalidateSelf redraws it.
                        ColorPickerView2.color = mColorPickerLayout.color;
                        ColorPickerView2.paint.setColor(ColorPickerView2.color);
                        ColorPickerView2.invalidateSelf();
                    }
                } else {
                    // The hex string is zero-padded to six digits, so it is 6 to 8 digits
                    // long. Any alpha digits are stripped and "ff" is forced in front. For
                    // example, 0x80123456 gives "80123456", then "123456", then "#ff123456".
                    // 0x0A123456 gives "a123456", which also becomes "123456".
                    StringBuilder stringBuilder = new StringBuilder("#ff");
                    String ColorPickerInt = String.format("%06x", colorPickerPallete.color);
                    if (ColorPickerInt.length() == 7) {
                        ColorPickerInt = ColorPickerInt.substring(1);
                    } else if (ColorPickerInt.length() == 8) {
                        ColorPickerInt = ColorPickerInt.substring(2);
                    }
                    CharSequence stringBuilder2 = stringBuilder.append(ColorPickerInt);
                    mColorPickerLayout.color = Color.parseColor(stringBuilder2.toString());
                    ColorPickerView colorPickerView = mColorPickerLayout.colorPickerView;
                    if (colorPickerView != null) {
                        colorPickerView.setColor(mColorPickerLayout.color, false);
                    }
                    ColorPreviewDrawable ColorPickerView2 = mColorPickerLayout.colorPreview;
                    if (ColorPickerView2 != null) {
                        ColorPickerView2.color = mColorPickerLayout.color;
                        ColorPickerView2.paint.setColor(ColorPickerView2.color);
                        ColorPickerView2.invalidateSelf();
                    }
                }
                // Runs again with the final color, because the earlier update used the picker's
                // color from before the dialog color was applied.
                mColorPickerLayout.updateColorText(mColorPickerLayout.color);
                MaterialDialog materialDialog = new MaterialDialog(colorPickerPallete.getActivity());
                materialDialog.setView(mColorPickerLayout);
                // The Done button's listener receives the palette, the picker layout and the
                // dialog itself, so it can reach all three when pressed.
                materialDialog.setPositiveButton(R.string.done, new ItemClickListener(colorPickerPallete, mColorPickerLayout, 0, materialDialog));
                materialDialog.show();
                // The background is tinted after show(), with the first value in night mode and -1
                // (opaque white) otherwise. SRC_ATOP paints the tint only over the drawable's own
                // opaque pixels.
                Drawable dialogBackground = colorPickerPallete.getResources().getDrawable(R.drawable.colorpicker_dialog_bg);
                dialogBackground.setColorFilter(SettingData.getNightModeEnable(colorPickerPallete.getActivity()) ? -13619152 : -1, PorterDuff.Mode.SRC_ATOP);
                materialDialog.setBackground(dialogBackground);
                return;
            case 5:
                // Case 5 joins the shown sidebar items, each followed by a semicolon, for example
                // A and B give "A;B;" and an empty list gives "". It then stores the string, sets
                // the reload flag and finishes the editor.
                StringBuilder stringBuilder3 = new StringBuilder();

                int i1 = 0;
                // The loop has no other exit: it ends only through the save branch once every
                // shown item has been appended.
                while (true) {
                    SidebarEditActivity sidebarEditActivityVar = (SidebarEditActivity) target;

                    if (i1 >= sidebarEditActivityVar.shownItems.size()) {
                        // commit() writes synchronously, so the list is stored before the reload
                        // flag is set and the activity finishes.
                        sidebarEditActivityVar.getSharedPreferences("sidebar_pref_name", Context.MODE_PRIVATE).edit().putString("sidebar_list_cfg", stringBuilder3.toString()).commit();
                        // Static flag on SidebarLayoutCustom, set only after the new list has been
                        // saved.
                        SidebarLayoutCustom.needReload = true;
                        ((SidebarEditActivity) target).finish();
                        return;
                    }

                    stringBuilder3.append(((SidebarEditActivity) target).shownItems.get(i1));
                    stringBuilder3.append(";");

                    i1++;
                }
            // Case 6 only dismisses the teaching overlay.
            case 6:
                ((TeachingView) target).dismiss();
                return;
            case 7:
                // Case 7 opens the switch settings screen from the panel's context with a WidgetId
                // extra of 15 and NEW_TASK.
                SettingsPanel settingsPanel = (SettingsPanel) target;
                Intent intent1 = new Intent(settingsPanel.context, SettingSwitchActivity.class);
                intent1.putExtra("WidgetId", 15);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsPanel.context.startActivity(intent1);
                return;
            case 8:
                // Case 8 binds this clock view to the weather screen first and only then launches
                // it.
                SamsungWeatherClockView samsungWeatherClockView = (SamsungWeatherClockView) target;
                WidgetWeatherActivity.bindWidgetView(samsungWeatherClockView);
                WidgetWeatherActivity.launch(samsungWeatherClockView.getContext());
                return;
            case 9:
                // Case 9 has two buttons. change_photo opens the system photo picker limited to
                // images and keeps the activity open. action builds, saves and returns the cropped
                // photo. Any other view id just finishes the activity.
                if (view.getId() == R.id.change_photo) {
                    ((NewCropPhotoActivity) target).pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    return;
                }
                // The whole surface is captured at its on-screen size into maskedBitmap, and the
                // shape-sized centre is cut from that capture next.
                if (view.getId() == R.id.action) {
                    ((NewCropPhotoActivity) target).maskedBitmap = Bitmap.createBitmap(((NewCropPhotoActivity) target).surfaceView.getWidth(), ((NewCropPhotoActivity) target).surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                    ((NewCropPhotoActivity) target).surfaceView.draw(new Canvas(((NewCropPhotoActivity) target).maskedBitmap));
                    // The centre crop offsets are half the size difference. Example: a 1080x1500
                    // capture with a 600x600 shape starts at x = 240, y = 450 and takes a 600x600
                    // region. If either bitmap is null, the else branch shows a toast.
                    if (((NewCropPhotoActivity) target).maskedBitmap != null && ((NewCropPhotoActivity) target).shapeBitmap != null) {
                        ((NewCropPhotoActivity) target).cropBitmap = Bitmap.createBitmap(((NewCropPhotoActivity) target).maskedBitmap, (((NewCropPhotoActivity) target).maskedBitmap.getWidth() - ((NewCropPhotoActivity) target).shapeBitmap.getWidth()) / 2, (((NewCropPhotoActivity) target).maskedBitmap.getHeight() - ((NewCropPhotoActivity) target).shapeBitmap.getHeight()) / 2, ((NewCropPhotoActivity) target).shapeBitmap.getWidth(), ((NewCropPhotoActivity) target).shapeBitmap.getHeight());
                        int PhotoCroppedWidth = ((NewCropPhotoActivity) target).shapeBitmap.getWidth();
                        int PhotoCroppedHeight = ((NewCropPhotoActivity) target).shapeBitmap.getHeight();
                        Bitmap bitmapCrop = ((NewCropPhotoActivity) target).cropBitmap;
                        Bitmap bitmapBg = ((NewCropPhotoActivity) target).shapeBitmap;
                        Rect rectBg = new Rect(0, 0, ((NewCropPhotoActivity) target).shapeBitmap.getWidth(), ((NewCropPhotoActivity) target).shapeBitmap.getHeight());
                        // The shape bitmap is drawn over the crop with DST_OUT, so crop pixels
                        // survive only where the shape is transparent, reduced by the shape's
                        // alpha elsewhere.
                        if (bitmapCrop != null && bitmapBg != null && !bitmapBg.isRecycled()) {
                            int cropWidth = bitmapCrop.getWidth();
                            int cropHeight = bitmapCrop.getHeight();
                            Bitmap result = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(result);
                            Paint paint = new Paint();
                            int bg_width = bitmapBg.getWidth();
                            int bg_height = bitmapBg.getHeight();
                            // The crop was cut to the shape's size, so source and destination
                            // rects match and this draw copies it unscaled.
                            canvas.drawBitmap(bitmapCrop, new Rect(0, 0, cropWidth, cropHeight), rectBg, paint);
                            Rect rect_bg = new Rect(0, 0, bg_width, bg_height);
                            result.setHasAlpha(true);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                            canvas.drawBitmap(bitmapBg, rect_bg, new Rect(0, 0, cropWidth, cropHeight), paint);
                            // The intermediate crop is recycled once the masked copy exists, and
                            // bitmapCrop is then pointed at that copy.
                            if (!bitmapCrop.isRecycled()) {
                                bitmapCrop.recycle();
                            }
                            bitmapCrop = result;
                        }
                        ((NewCropPhotoActivity) target).maskedBitmap = bitmapCrop;

                        // With a frame bitmap, the result takes the frame's size: the masked photo
                        // is drawn at the origin and the frame over it.
                        if (((NewCropPhotoActivity) target).frameBitmap != null) {
                            ((NewCropPhotoActivity) target).resultBitmap = Bitmap.createBitmap(((NewCropPhotoActivity) target).frameBitmap.getWidth(), ((NewCropPhotoActivity) target).frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(((NewCropPhotoActivity) target).resultBitmap);
                            // Identity matrices place both bitmaps at (0,0) without scaling, so
                            // anything outside the frame's size is cut off.
                            canvas.drawBitmap(((NewCropPhotoActivity) target).maskedBitmap, new Matrix(), null);
                            canvas.drawBitmap(((NewCropPhotoActivity) target).frameBitmap, new Matrix(), null);
                        } else {
                            // Without a frame, and unless photoShape is 16, the photo is scaled to
                            // fit frameShape.size and each side is shrunk by 10 pixels. Example: a
                            // 600x400 photo with size 300 gives scale 0.5 and a 290x190 bitmap.
                            if (((NewCropPhotoActivity) target).photoShape != 16) {
                                float widthScale = ((NewCropPhotoActivity) target).frameShape.size / (float) ((NewCropPhotoActivity) target).maskedBitmap.getWidth();
                                float heightScale = ((NewCropPhotoActivity) target).frameShape.size / (float) ((NewCropPhotoActivity) target).maskedBitmap.getHeight();
                                float scale = Math.min(widthScale, heightScale);
                                ((NewCropPhotoActivity) target).maskedBitmap = Bitmap.createScaledBitmap(((NewCropPhotoActivity) target).maskedBitmap, (int) (((NewCropPhotoActivity) target).maskedBitmap.getWidth() * scale) - 10, (int) (((NewCropPhotoActivity) target).maskedBitmap.getHeight() * scale) - 10, true);
                            }
                            // getRects is given the already scaled photo. The first rect's edges
                            // are then rescaled before they cut the output.
                            Rect[] rect = ((NewCropPhotoActivity) target).frameShape.getRects(((NewCropPhotoActivity) target).maskedBitmap);
                            // Each edge is divided by size over the larger bitmap side, moving it
                            // from shape units to bitmap pixels. Example: size 300 and a larger
                            // side of 600 give 0.5, so an edge at 150 becomes 300.
                            rect[0].top = (int) (rect[0].top / (((float) ((NewCropPhotoActivity) target).frameShape.size) / Math.max(((NewCropPhotoActivity) target).maskedBitmap.getWidth(), ((NewCropPhotoActivity) target).maskedBitmap.getHeight())));
                            rect[0].right = (int) (rect[0].right / (((float) ((NewCropPhotoActivity) target).frameShape.size) / Math.max(((NewCropPhotoActivity) target).maskedBitmap.getWidth(), ((NewCropPhotoActivity) target).maskedBitmap.getHeight())));
                            rect[0].left = (int) (rect[0].left / (((float) ((NewCropPhotoActivity) target).frameShape.size) / Math.max(((NewCropPhotoActivity) target).maskedBitmap.getWidth(), ((NewCropPhotoActivity) target).maskedBitmap.getHeight())));
                            rect[0].bottom = (int) (rect[0].bottom / (((float) ((NewCropPhotoActivity) target).frameShape.size) / Math.max(((NewCropPhotoActivity) target).maskedBitmap.getWidth(), ((NewCropPhotoActivity) target).maskedBitmap.getHeight())));

                            rect[2].width();
                            rect[2].height();
                            rect[1].width();
                            rect[1].height();
                            ((NewCropPhotoActivity) target).resultBitmap = Bitmap.createBitmap(rect[0].width(), rect[0].height(), Bitmap.Config.ARGB_8888);
                            // The output has the first rect's size, and the matching region of
                            // maskedBitmap is copied into it unscaled.
                            Canvas canvas = new Canvas(((NewCropPhotoActivity) target).resultBitmap);
                            Rect rectOut = new Rect(0, 0, rect[0].width(), rect[0].height());
                            Rect rectMask = new Rect(rect[0].left, rect[0].top, rect[0].right, rect[0].bottom);
                            canvas.drawBitmap(((NewCropPhotoActivity) target).maskedBitmap, rectMask, rectOut, null);
                        }

                        // From here both the result and the original picked image are written to
                        // the external cache directory.
                        Bitmap sourceFileCrop = ((NewCropPhotoActivity) target).resultBitmap;
                        Uri sourceFilepath = ((NewCropPhotoActivity) target).sourceUri;
                        // One timestamp names both cache files, so the crop and source copies of
                        // one save share a prefix.
                        long timeCurrent = System.currentTimeMillis();
                        File cropPhotoFile = new File(((NewCropPhotoActivity) target).getExternalCacheDir(), timeCurrent + "_" + "crop.png");
                        try {
                            cropPhotoFile.createNewFile();
                            FileOutputStream sourceFileCropOutputStream = new FileOutputStream(cropPhotoFile);
                            // PNG keeps the transparent areas made by the mask; the quality value
                            // has no effect on this lossless format.
                            sourceFileCrop.compress(Bitmap.CompressFormat.PNG, 100, sourceFileCropOutputStream);
                            sourceFileCropOutputStream.close();
                        } catch (IOException e) {
                            // A failed write shows a toast and finishes the activity without
                            // setting a result.
                            e.printStackTrace();
                            BitmapUtils.makeToast(((NewCropPhotoActivity) target), Toast.LENGTH_SHORT, "Something error happen").show();
                            ((NewCropPhotoActivity) target).finish();
                            return;
                        }

                        // The original image is copied from its content URI into a local cache
                        // file, so the caller receives file URIs for both images.
                        File sourceFile = new File(((NewCropPhotoActivity) target).getExternalCacheDir(), timeCurrent + "_" + "source.png");
                        try {
                            sourceFile.createNewFile();
                            try (FileOutputStream sourceFileOutputStream = new FileOutputStream(sourceFile);
                                 InputStream inputStream = ((NewCropPhotoActivity) target).getContentResolver().openInputStream(sourceFilepath)) {
                                byte[] buffer = new byte[8192];
                                int read;
                                // read returns -1 at end of stream; the > 0 test also ends the
                                // copy on a zero-length read.
                                while ((read = inputStream.read(buffer)) > 0) {
                                    sourceFileOutputStream.write(buffer, 0, read);
                                }

                                sourceFileOutputStream.flush();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            BitmapUtils.makeToast(((NewCropPhotoActivity) target), Toast.LENGTH_SHORT, "Something error happen").show();
                            ((NewCropPhotoActivity) target).finish();
                            return;
                        }
                        // Both URIs go back with result code -1, which is Activity.RESULT_OK, and
                        // the finish after this block delivers them.
                        Intent intent3 = new Intent();
                        intent3.putExtra("selected_photo_file_path", Uri.fromFile(sourceFile));
                        intent3.putExtra("selected_crop_photo_path", Uri.fromFile(cropPhotoFile));
                        ((NewCropPhotoActivity) target).setResult(-1, intent3);
                    } else {
                        // Reached when the capture or the shape bitmap is null; the activity still
                        // finishes below, with no result set.
                        BitmapUtils.makeToast(((NewCropPhotoActivity) target), Toast.LENGTH_SHORT, "Something error happen").show();
                    }
                }
                ((NewCropPhotoActivity) target).finish();
                return;
            case 10:
                // Case 10 starts the view's stored intent. A null intent does nothing, and any
                // exception from the start is swallowed.
                DropTargetView dropTargetView = (DropTargetView) target;
                Intent intent5 = dropTargetView.intent;
                if (intent5 != null) {
                    try {
                        dropTargetView.getContext().startActivity(intent5);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 11:
                // Case 11 opens the freestyle widget settings. ring_style sends style 0,
                // heart_style sends style 1, and any other view sends no style extra.
                FreeStyleSelectStyleActivity freeStyleSelectStyleActivity = (FreeStyleSelectStyleActivity) target;
                int appWidget = freeStyleSelectStyleActivity.appWidgetId;
                Intent freeStyleIntent = new Intent(freeStyleSelectStyleActivity, FreeStyleSettingActivity.class);
                if (view.getId() == R.id.ring_style) {
                    freeStyleIntent.putExtra("widget_style", 0);
                } else if (view.getId() == R.id.heart_style) {
                    freeStyleIntent.putExtra("widget_style", 1);
                }
                freeStyleIntent.putExtra("appWidgetId", appWidget);
                freeStyleIntent.putExtra("extra_is_create_setting", true);
                // The widget id is also used as the request code of this start.
                freeStyleSelectStyleActivity.startActivityForResult(freeStyleIntent, appWidget);
                return;
            case 12:
                ((SearchActivity) target).finish();
                return;
            case 13:
                // Case 13 leaves selection mode: the selection bar, count, delete and cancel
                // buttons hide, the first thumbnail child is removed, and the set and info buttons
                // come back. Outside selection mode the click does nothing.
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) target;
                if (wallpaperPickerActivity.selectionMode) {
                    wallpaperPickerActivity.selectionBar.setVisibility(View.GONE);

                    wallpaperPickerActivity.selectionCount.setVisibility(View.GONE);

                    wallpaperPickerActivity.deleteButton.setVisibility(View.GONE);

                    wallpaperPickerActivity.thumbScroll.scrollTo(0, 0);
                    wallpaperPickerActivity.thumbStrip.removeViewAt(0);
                    wallpaperPickerActivity.setButton.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.infoButton.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.cancelButton.setVisibility(View.GONE);
                    wallpaperPickerActivity.selectionMode = false;
                    return;
                }
                return;
            case 14:
                // Case 14 works like case 9 but uses resource bitmaps for mask and frame. It
                // stores the result in app-private storage and the frame's saved state instead of
                // returning it. Other view ids just finish.
                if (view.getId() == R.id.action) {
                    String fileName;

                    FileOutputStream fos = null;
                    Bitmap resultBitmap = null;
                    Bitmap background = null;
                    Bitmap crop = null;
                    Bitmap frame = null;
                    // The mask resource sets the crop size; its bitmap is both the crop rectangle
                    // and the DST_OUT mask below.
                    background = BitmapFactory.decodeResource(((CropPhotoActivity) target).getResources(), ((CropPhotoActivity) target).maskResId);

                    crop = Bitmap.createBitmap(((CropPhotoActivity) target).surfaceView.getWidth(), ((CropPhotoActivity) target).surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                    ((CropPhotoActivity) target).surfaceView.draw(new Canvas(crop));
                    // Same centre-crop arithmetic as case 9: the offsets are half the difference
                    // between the capture size and the mask size.
                    crop = Bitmap.createBitmap(crop, (crop.getWidth() - background.getWidth()) / 2, (crop.getHeight() - background.getHeight()) / 2, background.getWidth(), background.getHeight());
                    int cropWidth = background.getWidth();
                    int cropHeight = background.getHeight();
                    Rect rectBg = new Rect(0, 0, cropWidth, cropHeight);
                    // As in case 9, drawing the mask with DST_OUT keeps crop pixels only where the
                    // mask is transparent, and the unmasked crop is then recycled.
                    if (crop != null && !background.isRecycled()) {
                        int bg_width = crop.getWidth();
                        int bg_height = crop.getHeight();
                        Bitmap result = Bitmap.createBitmap(bg_width, bg_height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(result);
                        Paint paint = new Paint();

                        cropWidth = background.getWidth();
                        cropHeight = background.getHeight();
                        canvas.drawBitmap(crop, new Rect(0, 0, bg_width, bg_height), rectBg, paint);
                        Rect rect_bg = new Rect(0, 0, cropWidth, cropHeight);
                        result.setHasAlpha(true);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        canvas.drawBitmap(background, rect_bg, new Rect(0, 0, bg_width, bg_height), paint);
                        if (!crop.isRecycled()) {
                            crop.recycle();
                        }
                        crop = result;
                    }

                    // The result takes the frame resource's size: the masked crop is drawn at the
                    // origin and the frame over it.
                    frame = BitmapFactory.decodeResource(((CropPhotoActivity) target).getResources(), ((CropPhotoActivity) target).frameResId);
                    resultBitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas;
                    canvas = new Canvas(resultBitmap);
                    canvas.drawBitmap(crop, new Matrix(), null);
                    canvas.drawBitmap(frame, new Matrix(), null);

                    // The name is the current time in milliseconds plus .png, inside the app's
                    // files directory.
                    fileName = new Date().getTime() + ".png";
                    try {
                        try {
                            fos = ((CropPhotoActivity) target).openFileOutput(fileName, Context.MODE_MULTI_PROCESS);
                            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                        } finally {
                            try {
                                fos.flush();
                                fos.close();
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An empty name marks a failed write; the check below then leaves the
                        // photo list unchanged.
                        fileName = "";
                    }

                    // parts holds file names of the frame's photos. Only the first entry is
                    // replaced, and an empty list gets the new name appended.
                    List<String> photoList = ((CropPhotoActivity) target).frameState.parts;
                    if (fileName.isEmpty()) {
                        // Nothing was written, so the current photo stays in place.
                    } else if (photoList.size() > 0) {
                        // The old first file is deleted before its name is overwritten, so
                        // replaced photos do not pile up in storage.
                        String path = photoList.get(0);
                        ((CropPhotoActivity) target).deleteFile(path);
                        photoList.set(0, fileName);
                    } else {
                        photoList.add(fileName);
                    }

                    // The state is saved with its parts list even when the write failed, in which
                    // case the list is unchanged.
                    PhotoFrameState rahmenInfo = ((CropPhotoActivity) target).frameState;
                    rahmenInfo.parts = photoList;
                    ((CropPhotoActivity) target).frameStore.saveItem(rahmenInfo);

                    // The broadcast is limited to one package by setPackage and is sent only after
                    // the state has been saved.
                    Intent rahmenIntent = new Intent("com.model.s..rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
                    rahmenIntent.setPackage("com.model.s10.launcher");
                    ((CropPhotoActivity) target).sendBroadcast(rahmenIntent);

                    // All four bitmaps are recycled here, because the saved file and state now
                    // hold the result.
                    if (!background.isRecycled()) {
                        background.recycle();
                    }
                    if (crop != null && !crop.isRecycled()) {
                        crop.recycle();
                    }
                    if (!frame.isRecycled()) {
                        frame.recycle();
                    }
                    if (resultBitmap != null && !resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                }
                ((CropPhotoActivity) target).finish();
                return;
            case 15:
                // Case 15 handles music buttons by the view's action code: 1 opens the audio app
                // list, 2 refreshes the music panel, 3 sends play/pause, and any other code does
                // nothing.
                MusicControlView musicControlView = (MusicControlView) target;
                // A view without a control center holder ignores the click.
                if (musicControlView.controlCenterHolder != null) {
                    int viewId = musicControlView.action;
                    ControlCenterPanel musicControlCenterPanel = (ControlCenterPanel) musicControlView.controlCenterHolder.panel;
                    // Missing notification-listener access is requested first on API 19 and up,
                    // and no button action runs in that case. Below API 19 this check never
                    // blocks.
                    if (!ControlCenterPanel.isNotificationListenerEnabled(musicControlCenterPanel.context) && Build.VERSION.SDK_INT >= 19) {
                        ControlCenterPanel.requestNotificationAccess(musicControlCenterPanel);
                    } else if (viewId != 1) {
                        if (viewId != 2) {
                            if (viewId != 3) {
                                return;
                            } else {
                                // Play/pause needs an active media controller on the panel;
                                // without one the click is ignored and no animation runs.
                                if (musicControlCenterPanel.mediaController == null) {
                                    return;
                                }
                                musicControlCenterPanel.musicComponent.playButton.animate().scaleX(0.8f).scaleY(0.8f).setDuration(500).start();
                                // 85 is the play/pause media key code
                                MusicPlayComponentView.sendMediaKey(85);
                                return;
                            }
                        }

                        // Action 2 passes whether music is currently active to updateMusicPanel.
                        if (AnalyticsTracker.isMusicActive(musicControlCenterPanel.context)) {
                            musicControlCenterPanel.updateMusicPanel(true);
                        } else {
                            musicControlCenterPanel.updateMusicPanel(false);
                        }

                    } else {

                        // Action 1 opens the list of supported audio apps with a flag marking the
                        // control center as the opener. It goes through startIntentOrToast, then
                        // the panel closes.
                        Intent intent4 = new Intent(musicControlCenterPanel.context, AllSupportAudioAppActivity.class);
                        intent4.putExtra("isOpenByCenter", true);
                        intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DeviceUtils.startIntentOrToast(musicControlCenterPanel.context, intent4);
                        musicControlCenterPanel.closePanel();
                        return;
                    }
                }


                return;
            case 16:
                // Case 16 opens the theme filter popup. It maps the already selected tags to
                // per-category indices, fills the four tag layouts, shows the popup and wires
                // confirm, cancel and dismiss.
                NewThemeTabActivity newThemeTabActivity = (NewThemeTabActivity) target;
                // The popup is 90% of the display width and 1.4 times that tall. Example: a 1080
                // px wide display gives 972 x 1360.
                int finalWidth = (int) (newThemeTabActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
                int finalHeight = (int) (finalWidth * 1.4f);

                LayoutInflater inflater = LayoutInflater.from(newThemeTabActivity);
                View filterPWView = inflater.inflate(R.layout.new_theme_filter_popup, newThemeTabActivity.rootView, false);

                LinearLayout picFilterBottom = (LinearLayout) filterPWView.findViewById(R.id.pop_filter_bottom);
                TextView bottomCancel = (TextView) filterPWView.findViewById(R.id.pop_filter_bottom_cancel);
                TextView bottomConfirm = (TextView) filterPWView.findViewById(R.id.pop_filter_bottom_confirm);

                FlowLayout styleFilterFl = (FlowLayout) filterPWView.findViewById(R.id.pop_filter_style_fl);
                FlowLayout shapeFilterFl = (FlowLayout) filterPWView.findViewById(R.id.pop_filter_shape_fl);
                FlowLayout colorFilterFl = (FlowLayout) filterPWView.findViewById(R.id.pop_filter_color_fl);
                FlowLayout lifestyleFilterFl  = (FlowLayout) filterPWView.findViewById(R.id.pop_filter_life_fl);

                // The indices are reset before the scan, so a category with no selected tag stays
                // null.
                newThemeTabActivity.selectedStyleIndex = null;
                newThemeTabActivity.selectedShapeIndex = null;
                newThemeTabActivity.selectedColorIndex = null;
                newThemeTabActivity.selectedLifeIndex = null;

                // Each selected label belongs to the first category list that contains it
                for (int i = 0; i < newThemeTabActivity.selectedTags.size(); i++) {
                    // A later tag of the same category overwrites the earlier index, so each
                    // category keeps its last match, and a tag in no list changes nothing. An
                    // index is the string form of the list position, for example "2" for the third
                    // style tag.
                    String lable = newThemeTabActivity.selectedTags.get(i);
                    boolean isStyleFilter = false;
                    for (int j = 0; j < newThemeTabActivity.styleTags.size(); j++) {
                        if (lable.equals(newThemeTabActivity.styleTags.get(j))) {
                            newThemeTabActivity.selectedStyleIndex = String.valueOf(j);
                            isStyleFilter = true;
                            break;
                        }
                    }

                    boolean isShapeFilter = false;
                    if (!isStyleFilter) {
                        for (int j = 0; j < newThemeTabActivity.shapeTags.size(); j++) {
                            if (lable.equals(newThemeTabActivity.shapeTags.get(j))) {
                                newThemeTabActivity.selectedShapeIndex = String.valueOf(j);
                                isShapeFilter = true;
                                break;
                            }
                        }
                    }

                    boolean isColorFilter = false;
                    if (!isStyleFilter && !isShapeFilter) {
                        for (int j = 0; j < newThemeTabActivity.colorTags.size(); j++) {
                            if (lable.equals(newThemeTabActivity.colorTags.get(j))) {
                                newThemeTabActivity.selectedColorIndex = String.valueOf(j);
                                isColorFilter = true;
                                break;
                            }
                        }
                    }

                    if (!isStyleFilter && !isShapeFilter && !isColorFilter) {
                        for (int j = 0; j < newThemeTabActivity.lifeTags.size(); j++) {
                            if (lable.equals(newThemeTabActivity.lifeTags.get(j))) {
                                newThemeTabActivity.selectedLifeIndex = String.valueOf(j);
                                break;
                            }
                        }
                    }
                }

                newThemeTabActivity.fillFilterLayout(newThemeTabActivity.styleTags, styleFilterFl, newThemeTabActivity.selectedStyleIndex);
                newThemeTabActivity.fillFilterLayout(newThemeTabActivity.shapeTags, shapeFilterFl, newThemeTabActivity.selectedShapeIndex);
                newThemeTabActivity.fillFilterLayout(newThemeTabActivity.colorTags, colorFilterFl, newThemeTabActivity.selectedColorIndex);
                newThemeTabActivity.fillFilterLayout(newThemeTabActivity.lifeTags, lifestyleFilterFl, newThemeTabActivity.selectedLifeIndex);

                // The bottom bar gets about a tenth of the popup height. Example: 1360 / 9.66
                // gives 140 pixels.
                picFilterBottom.getLayoutParams().height = (int) (finalHeight / 9.66f);

                // The last argument makes the popup focusable. With a background set and outside
                // touch enabled, a tap outside closes it.
                PopupWindow popupWindow = new PopupWindow(filterPWView, finalWidth, finalHeight, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setAnimationStyle(R.style.animTranslate);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);

                popupWindow.showAtLocation(newThemeTabActivity.rootView, Gravity.CENTER, 0, 0);

                // FilterTagTask runs on a new plain thread after the popup is shown.
                FilterTagTask pushPhoneTheThemeAsyncTask = new FilterTagTask(newThemeTabActivity, true);
                new Thread(pushPhoneTheThemeAsyncTask).start();

                bottomConfirm.setOnClickListener(new ThemeFilterClickListener(newThemeTabActivity, styleFilterFl, shapeFilterFl, colorFilterFl, lifestyleFilterFl, popupWindow));
                // Cancel is handled through ClickDispatcher, which receives the popup itself.
                bottomCancel.setOnClickListener(new ClickDispatcher(popupWindow, 27));
                popupWindow.setOnDismissListener(new FilterDismissListener(newThemeTabActivity));

                return;
            case 17:
                // Case 17 hands the click to the reward dialog's action listener at most once.
                View.OnClickListener onClickListener = ((RewardPendingDialog) target).actionListener;
                if (onClickListener != null) {
                    // The same clicked view is forwarded to the dialog's listener. With no
                    // listener set, the click is ignored. The listener is then cleared, so the
                    // countdown's end does not ask for the ad again.
                    ((RewardPendingDialog) target).actionListener = null;
                    onClickListener.onClick(view);
                }
                return;
            case 18:
                // Case 18 sets the cropped wallpaper, either directly or after the user picks a
                // target in a dialog when a lock-screen wallpaper can be set.
                WallpaperCropperActivity wallpaperCropActivity = (WallpaperCropperActivity) target;
                if (wallpaperCropActivity.setDirectly) {
                    new WallpaperSetTask(wallpaperCropActivity, wallpaperCropActivity, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else if (NetworkUtils.canSetLockWallpaper()) {
                    MaterialAlertDialogBuilder wallpaperDialogBuilder = new MaterialAlertDialogBuilder(wallpaperCropActivity, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                    // The choice listener receives this handler, so it can reach the cropper
                    // activity through target.
                    wallpaperDialogBuilder.setTitle(R.string.wallpaper_instructions).setItems(R.array.which_wallpaper_options, new WallpaperOptionListener(this, 1)).show();
                    Drawable drawable = wallpaperDialogBuilder.getBackground();
                    // Corner rounding is applied only when the builder's background is a
                    // MaterialShapeDrawable.
                    if (drawable instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) drawable).setCornerSize(wallpaperCropActivity.getResources().getDimension(R.dimen.round_corner_20));
                    }
                } else {
                    // Without lock-screen support the wallpaper is set through the same task as
                    // the direct path.
                    new WallpaperSetTask(wallpaperCropActivity, wallpaperCropActivity, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                return;
            default:
                // The default branch treats target as a DrawerController. All apps are shown only
                // when its context is the Launcher; with any other context the click does nothing.
                Context context = ((DrawerController) target).context;
                if (context instanceof Launcher) {
                    ((Launcher) context).showAllApps(true, true);
                    return;
                }
        }
    }

}
