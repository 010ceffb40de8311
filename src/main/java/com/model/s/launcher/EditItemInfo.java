/*
 * Runs the launcher's dialog for renaming an item and replacing its icon. showEditIconDialog shows
 * the edit dialog, and showSelectIconDialog offers icon sources: reset, gallery pick with circle,
 * square or no crop, or an icon pack. Picked images come back through changeIconResultFirst, which
 * either scales and saves the image at once or starts a crop activity with request code 15.
 * changeIconResultSecond then loads that result, and every path ends in setItemBitmap, which
 * previews the bitmap and marks the icon as changed. Pending edits live in instance fields, so
 * reShow can rebuild the dialog without losing them; confirm writes the title and any new icon to
 * the database.
 */
package com.model.s.launcher;

import app.jalraro.ui.IconResetter;
import app.theme.BaseThemeAdapter;
import bitmaps.BitmapUtils;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.UIUtil;
import com.model.s10.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Deprecated
public final class EditItemInfo {
    /**
     * Set by the checkbox listener and cleared on cancel; it only seeds the checkbox state when
     * the dialog is rebuilt.
     */
    private boolean isApplyInDrawer;
    /**
     * Pending icon, assigned only in setItemBitmap. For a folder shown with a null bitmap, it also
     * stands in as the folder's preview.
     */
    private Bitmap tempBmp;
    /**
     * Restored into the name field only when an icon change is also pending, so a name with no new
     * icon is not brought back.
     */
    private String tempName;

    /**
     * The edit dialog currently on screen. The dismiss listener compares against it to tell a user
     * dismissal from a rebuild.
     */
    AlertDialog mAlertDialog;
    /**
     * Set true by setItemBitmap and not set back to false anywhere in this class. Confirm stores
     * an icon only when this is true and tempBmp is non-null.
     */
    private boolean mIconChange;
    /**
     * PNG path chosen in changeIconResultFirst, so that method must run before
     * changeIconResultSecond writes or decodes this file.
     */
    private String tempFile;

    private ItemInfo mItemInfo;
    ImageView mIconView;
    private final Launcher mLauncher;
    /**
     * Both crop flags are reset to false at every menu pick before the chosen option sets one.
     */
    private boolean isCropAsCircle = false;

    private boolean isNoCrop = false;
    private final View mView;
    private final IconCache mIconCache;
    /**
     * Fixed to WORKSPACE by the constructor, so the APPS_CUSTOMIZE test in showEditIconDialog
     * never matches for this instance.
     */
    private final Launcher.State mState;

    /**
     * Leaves mItemInfo and mIconView unset; showEditIconDialog must run before any result method
     * reaches setItemBitmap.
     */
    public EditItemInfo(Launcher launcher, View v, IconCache iconCache) {
        mLauncher = launcher;
        mView = v;
        mState = Launcher.State.WORKSPACE;
        LayoutInflater infalter = (LayoutInflater) launcher.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.mIconCache = iconCache;
    }

    public static boolean isCropAsCircle(EditItemInfo var) {
        return var.isCropAsCircle;
    }

    public static Launcher getLauncher(EditItemInfo var){
        return var.mLauncher;
    }

    public static ItemInfo getItemInfo(EditItemInfo var){
        return var.mItemInfo;
    }

    public static View getItemView(EditItemInfo var){
        return var.mView;
    }

    public static Bitmap getTempBmp(EditItemInfo var){
        return var.tempBmp;
    }

    public static void setApplyInDrawer(EditItemInfo var, boolean flag){
        var.isApplyInDrawer = flag;
    }

    /**
     * Only ever sets the flag; clearing it is left to the menu click handler.
     */
    public static void setCropAsCircle(EditItemInfo var){
        var.isCropAsCircle = true;
    }

    public static void setNoCrop(EditItemInfo var, boolean flag){
        var.isNoCrop = flag;
    }

    public static void clearTempBmp(EditItemInfo var){
        var.tempBmp = null;
    }

    public static void setTempName(EditItemInfo var, String name){
        var.tempName = name;
    }

    /**
     * Sets iconType 0 in the item's row so the stored custom icon is no longer used. For a
     * shortcut, the icon is also reset by package and class, with empty strings when the intent
     * has no component. Any other item type gets only the delayed refresh. The Handler binds to
     * the calling thread's looper, so this must be called on a thread that has one.
     */
    public static void resetItemIcon(EditItemInfo var){
        Launcher launcher = var.mLauncher;
        ContentValues values = new ContentValues();
        ItemInfo temp = var.mItemInfo;
        if (temp instanceof ShortcutInfo) {
            ComponentName component = ((ShortcutInfo) temp).intent.getComponent();
            values.put("iconType", 0);
            LauncherModel.updateItemInDatabaseHelper(launcher, values, var.mItemInfo);
            String pkg;
            String cls;
            if (component != null) {
                pkg = component.getPackageName();
                cls = component.getClassName();
            } else {
                pkg = "";
                cls = "";
            }
            IconResetter.getInstance(launcher).resetIcon(pkg, cls);
        } else if (temp instanceof FolderInfo) {
            values.put("iconType", 0);
            LauncherModel.updateItemInDatabaseHelper(launcher, values, var.mItemInfo);
        }
        (new Handler()).postDelayed(new RefreshAfterChangeRunnable(var, 2), 200L);
    }

    /**
     * decodeByteArray returns null for bytes it cannot decode, and setItemBitmap ignores null, so
     * a bad image changes nothing.
     */
    public final void changeIconResult(byte[] selectedImage) {
        setItemBitmap(BitmapFactory.decodeByteArray(selectedImage, 0, (selectedImage.length)));
    }

    public final void changeIconResultFirst(Uri uri) {
        // The name carries a timestamp down to the second, so each pick gets its own file under
        // the hidden .cropicon folder.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
        String basePath = LauncherApplication.getRootPath() + "/Launcher/" + ".cropicon";
        tempFile = basePath + "/kklauncher_" + format.format(new Date()) + ".png";
        File dir = new File(basePath);
        // The directory is created up front because both branches below write tempFile inside it.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Launcher launcher = mLauncher;
        // The no-crop branch decodes at icon size and resamples. It saves a copy to tempFile but
        // applies the bitmap even if the write fails, since failures are only printed.
        if (isNoCrop) {
            int iconSize = (int) launcher.getResources().getDimension(R.dimen.app_icon_size);
            OutputStream fos = null;
            Bitmap temp = null;
            try {
                temp = BitmapUtils.decodeUri(launcher, uri, iconSize, iconSize);
                if (temp != null) {
                    temp = Utilities.resampleIconBitmap(launcher, temp);
                }
                fos = new FileOutputStream(tempFile);
                if (temp != null) {
                    temp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {}
                }
            }
            setItemBitmap(temp);
        } else {
            // The crop branch asks for a 1:1 crop at icon size, written to tempFile and also
            // returned as data. The result comes back to the launcher under request code 15.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            int iconSize = (int) launcher.getResources().getDimension(R.dimen.app_icon_size);
            intent.putExtra("outputX", iconSize);
            intent.putExtra("outputY", iconSize);
            intent.putExtra("scale", true);
            intent.putExtra("output", Uri.fromFile(new File(tempFile)));
            intent.putExtra("return-data", true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("outputFormat","PNG");
            Utilities.startActivityForResultSafely(launcher, intent, 15);
        }
    }

    /**
     * Picks its source in order: a returned bitmap, then the URI's file path, then the file at
     * tempFile.
     */
    public final void changeIconResultSecond(Uri uri, Bitmap bitmap) {
        Bitmap temp = null;
        Launcher launcher = mLauncher;
        if (bitmap != null) {
            // A failure to prepare or write the file does not drop the bitmap.
            temp = bitmap;
            try {
                File temporaryFile = new File(tempFile);
                // An existing file is deleted and recreated, so the returned bitmap fully replaces
                // any earlier content.
                if (temporaryFile.exists()) {
                    temporaryFile.delete();
                }
                temporaryFile.createNewFile();
                try (FileOutputStream out = new FileOutputStream(temporaryFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
        } else if(uri != null) {
            int iconSize = (int) launcher.getResources().getDimension(R.dimen.app_icon_size);
            temp = UIUtil.getBitmap(iconSize, iconSize, uri.getPath());
            if (temp != null) {
                temp = Utilities.resampleIconBitmap(launcher, temp);
            }
        } else {
            // Decode failures, including running out of memory, leave temp null, which leads to
            // the toast below.
            try {
                temp = BitmapFactory.decodeFile(tempFile);
            } catch (OutOfMemoryError e1) {
            } catch (Exception e2) {}
        }

        if (temp == null) {
            Toast.makeText(launcher, R.string.invalid_file, Toast.LENGTH_SHORT).show();
            return;
        }

        // If toRoundBitmap yields null, nothing is applied and no toast is shown.
        if(isCropAsCircle) {
            Bitmap tempCircle = UIUtil.toRoundBitmap(temp);
            if(tempCircle != null) {
                setItemBitmap(tempCircle);
            }
        } else {
            setItemBitmap(temp);
        }
    }

    /**
     * Acts only while the dialog is showing. Dialog dismissal callbacks are delivered through a
     * posted message, so by the time onDismiss runs, mAlertDialog already points at the new
     * dialog. Passing null makes a folder fall back to tempBmp.
     */
    public final void reShow() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            showEditIconDialog(mItemInfo, null);
        }
    }

    /**
     * Only shortcuts, apps and folders are updated; for any other item type the bitmap is dropped
     * and mIconChange stays unchanged.
     */
    private void setItemBitmap(Bitmap temp) {
        if(temp == null) return;

        if (this.mItemInfo instanceof ShortcutInfo || this.mItemInfo instanceof AppInfo
                || this.mItemInfo instanceof FolderInfo) {
            mIconView.setImageBitmap(temp);
            mIconChange = true;
            tempBmp = temp;
        }
    }

    /**
     * A folder needs a preview bitmap: with neither the argument nor a live tempBmp, the method
     * returns without showing anything.
     */
    public final void showEditIconDialog(ItemInfo itemInfo, Bitmap folderBitmap) {
        boolean hasIcon = itemInfo instanceof FolderInfo;
        if(hasIcon && folderBitmap == null ) {
            if (tempBmp != null && !tempBmp.isRecycled()) {
                folderBitmap = tempBmp;
            } else {
                return;
            }
        }
        mItemInfo = itemInfo;
        final Launcher launcher = mLauncher;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(launcher,
                SettingData.getNightModeEnable(launcher) ?
                        R.style.LibPref_MD_Dialog_Dark : R.style.LibPref_MD_Dialog);
        builder.setTitle(R.string.quickmenu_edit_dialog_title);
        builder.setView(R.layout.edit_info_view);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface paramAnonymousDialogInterface,
                                      int paramAnonymousInt) {
                // Cancel drops the pending name, icon and drawer choice but not mIconChange.
                if (tempBmp != null) {
                    tempBmp = null;
                }
                tempName = null;
                isApplyInDrawer = false;
                launcher.destoryIconEditor();
                paramAnonymousDialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                // The field text is saved as-is, so an empty name is stored as an empty title.
                String name = ((TextView) mAlertDialog.findViewById(R.id.info_edit_text)).getText().toString();
                // The label, and a new icon as PNG bytes (iconType 1), are saved to the item's row.
                ContentValues values = new ContentValues();
                mItemInfo.title = name;
                values.put("title", name);
                if (mIconChange && tempBmp != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    tempBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    values.put("iconType", 1);
                    values.put("icon", out.toByteArray());
                    if (mItemInfo instanceof ShortcutInfo) {
                        ((ShortcutInfo) mItemInfo).setIcon(tempBmp);
                    }
                }
                LauncherModel.updateItemInDatabaseHelper(launcher, values, mItemInfo);
                // Only a BubbleTextView showing a shortcut is redrawn here; other views rely on
                // the later model update.
                if (mView instanceof BubbleTextView && mItemInfo instanceof ShortcutInfo) {
                    ((BubbleTextView) mView).applyFromShortcutInfo((ShortcutInfo) mItemInfo, mIconCache);
                }
                launcher.destoryIconEditor();
                paramAnonymousDialogInterface.dismiss();
            }
        });
        // Backing out ends the editor; a dialog replaced by reShow does not.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mAlertDialog) {
                    launcher.destoryIconEditor();
                }
            }
        });
        mAlertDialog = builder.show();

        EditText editName = mAlertDialog.findViewById(R.id.info_edit_text);
        CheckBox editCheckBox = mAlertDialog.findViewById(R.id.checkbox);
        // After the early return above, a folder always has a non-null folderBitmap, so every
        // folder hides the checkbox. So do shortcuts whose intent has no component, and items of
        // itemType 1 that have one.
        if (mState == Launcher.State.APPS_CUSTOMIZE ||
                (hasIcon && folderBitmap != null)||
                (mItemInfo instanceof ShortcutInfo
                && ((ShortcutInfo) mItemInfo).intent.getComponent() == null) ||
                    (mItemInfo.itemType == 1 &&
                            mItemInfo.getIntent().getComponent() != null)) {
            editCheckBox.setVisibility(View.GONE);
        }
        editCheckBox.setChecked(isApplyInDrawer);
        editCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setApplyInDrawer(EditItemInfo.this, isChecked);
            }
        });
        // The icon view must be looked up after show(), because the dialog's layout is inflated
        // only then.
        mIconView = (ImageView)mAlertDialog.findViewById(R.id.info_icon);
        mIconView.setOnClickListener(new LauncherTargetClickListener(2, this, editName));

        if (this.mItemInfo instanceof ShortcutInfo) {
            ShortcutInfo mShortcutInfo = ((ShortcutInfo) this.mItemInfo);
            // The pending edit is restored only when an icon change, a live tempBmp and a saved
            // name are all present. Otherwise the item's stored title and icon are shown.
            if (mIconChange && this.tempBmp != null && !this.tempBmp.isRecycled() && tempName != null) {
                editName.setText(tempName);
                this.mIconView.setImageBitmap(this.tempBmp);
            } else {
                editName.setText(mShortcutInfo.title);
                this.mIconView.setImageBitmap(mShortcutInfo.getIcon(this.mIconCache));
            }
        } else if (this.mItemInfo instanceof AppInfo) {
            AppInfo mAppInfo = ((AppInfo) this.mItemInfo);
            if (mIconChange && tempBmp != null && !tempBmp.isRecycled() && tempName != null) {
                editName.setText(tempName);
                mIconView.setImageBitmap(tempBmp);
            } else {
                editName.setText(mAppInfo.title);
                mIconView.setImageBitmap(mAppInfo.iconBitmap);
            }
        } else if(hasIcon) {
            FolderInfo info = (FolderInfo)mItemInfo;
            if (folderBitmap != null && !folderBitmap.isRecycled()) {
                mIconView.setImageBitmap(folderBitmap);
            }
            editName.setText(info.title);
        }

        // The corner radius is 20 dp converted with the system density; at a density of 2.75 it
        // becomes (int) 55.0 = 55 pixels.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        Drawable background = builder.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            final MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
            materialShapeDrawable.setCornerSize((int) (20 * scale));
        }
    }

    public final void showSelectIconDialog() {
        final Context context = mLauncher;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context,
                SettingData.getNightModeEnable(context) ?
                        R.style.Theme_MaterialComponents_Dialog_Alert :
                        R.style.Theme_MaterialComponents_Light_Dialog_Alert);
        builder.setTitle(R.string.select_other_launcher_icon);
        // Only the initial capacity; the list grows to hold the five entries added below.
        int size = 3;
        List<String> items = new ArrayList<>(size);
        items.add(context.getString(R.string.reset_default));
        items.add(context.getString(R.string.crop_picture_as_circle));
        items.add(context.getString(R.string.crop_picture_as_square));
        items.add(context.getString(R.string.crop_picture_no_crop));
        items.add(context.getString(R.string.icon_packages));
        builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                // Each pick starts from a square crop; circle (1) and no crop (3) set their flag.
                isCropAsCircle = false;
                isNoCrop = false;
                // Indices follow the order the entries were added: 0 reset, 1 circle, 2 square, 3
                // no crop, 4 icon packs.
                switch (which) {
                    case 0:
                        resetItemIcon(EditItemInfo.this);
                        break;
                    // Falls through into case 2 to launch the same image picker. isNoCrop becomes
                    // false here because the circle flag was just set true.
                    case 1 :
                        setCropAsCircle(EditItemInfo.this);
                        isNoCrop = !isCropAsCircle(EditItemInfo.this);
                    case 2 :
                        // When the launcher has no picker registered, the menu just closes with
                        // nothing launched.
                        if (mLauncher.editFolderPick != null) {
                            mLauncher.editFolderPick.launch(new PickVisualMediaRequest.Builder()
                                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                    .build());
                        }
                        break;
                    case 3 :
                        // The circle flag was reset to false above, so isNoCrop is always true
                        // here and changeIconResultFirst skips the crop activity.
                        isNoCrop = !isCropAsCircle(EditItemInfo.this);
                        if (getLauncher(EditItemInfo.this).editFolderPick != null) {
                            getLauncher(EditItemInfo.this).editFolderPick.launch(new PickVisualMediaRequest.Builder()
                                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                    .build());
                        }
                        break;
                    case 4 :
                        BaseThemeAdapter baseThemeAdapter = new BaseThemeAdapter();
                        baseThemeAdapter.selectedIndex = 1;
                        baseThemeAdapter.showDialog(getLauncher(EditItemInfo.this), new IconPackAndVoiceCallbacks(new IconChoiceHolder(EditItemInfo.this), 2));
                        break;
                    default:
                }
                // The menu closes after every choice, including reset and icon packs.
                dialog.dismiss();
            }
        });
        builder.show();

        // Same 20 dp corner rounding as the edit dialog, applied after show().
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        Drawable background = builder.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            final MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
            materialShapeDrawable.setCornerSize((int) (20 * scale));
        }
    }
}
