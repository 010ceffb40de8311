/*
 * Handles a click in one of five ways chosen by actionType, each casting the stored target to the
 * class that way needs, so the pair must match or the click throws ClassCastException. Action 0
 * rotates the cropper's image, 1 broadcasts open_wallpaper3d to this app's own package, 2 builds
 * an advanced color picker dialog, 3 passes the click to a DrawerController, and any other value
 * updates a weather widget and dismisses its panel. Action 2 inflates the picker, matches its
 * alpha mode and start color to the ColorPickerDialog, puts it into a DialogHolder window and adds
 * Done and Cancel buttons.
 */
package theme.store.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.liveeffectlib.colorpicker.ColorPickerLayout;
import com.liveeffectlib.colorpicker.ColorPickerView;
import com.liveeffectlib.ui.ColorPickerPalette;
import com.model.s10.launcher.R;
import com.weather.widget.WidgetWeatherActivity;

import app.actions2.ClickDispatcher;
import app.clicks.MultiActionClickListener;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorPreviewDrawable;
import app.dialog.DialogFocusListener;
import dialogs.DialogHolder;
import app.drawer.DrawerController;
import app.weather.WeatherWidgetPanel;

public final class ActionClickListener implements View.OnClickListener {

    public final int                   actionType;
    public final KeyEvent.Callback target;

    public ActionClickListener(KeyEvent.Callback target, int actionType) {
        this.actionType = actionType;
        this.target     = target;
    }

    @Override
    public final void onClick(View v) {
        // Arrow cases never fall through, so exactly one branch runs per click.
        switch (actionType) {
            case 0 -> { // WallpaperCropperActivity Logic
                WallpaperCropperActivity activity = (WallpaperCropperActivity) target;
                // rotateDegrees is read at click time, so a change to it after this listener was
                // built still applies.
                activity.cropImageView.rotateImage(activity.rotateDegrees);
            }
            case 1 -> { // WallpaperTabActivity Logic
                Intent intent = new Intent();
                intent.setAction("open_wallpaper3d");
                Context context = (WallpaperTabActivity) target;
                // Setting the package keeps the broadcast inside this app's own receivers.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
            case 2 -> { // ColorPickerPalette Logic
                ColorPickerDialog activity = ((ColorPickerPalette) target).colorPickerDialog;
                LayoutInflater inflater = (LayoutInflater) activity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ColorPickerLayout colorPickerLayout = (ColorPickerLayout) inflater.inflate(R.layout.advanced_colorpicker_layout, null);
                ColorPickerLayout colorPickerLayout2 = colorPickerLayout;
                boolean alphaEnabled = activity.alphaEnabled;
                ColorPickerView colorPickerView = colorPickerLayout2.colorPickerView;
                // The three panel caches are cleared and a layout requested only when the slider
                // mode actually changes, so an unchanged mode costs nothing.
                if (colorPickerView.alphaSliderEnabled != alphaEnabled) {
                    colorPickerView.alphaSliderEnabled = alphaEnabled;
                    colorPickerView.firstPanelCache = null;
                    colorPickerView.secondPanelCache = null;
                    colorPickerView.thirdPanelCache = null;
                    colorPickerView.requestLayout();
                }
                if (colorPickerLayout2.hexEnabled) {
                    // #AARRGGBB with alpha, #RRGGBB without
                    if (colorPickerLayout2.colorPickerView.alphaSliderEnabled) {
                        // 9 is '#' plus eight hex digits; 7 is '#' plus six.
                        colorPickerLayout2.hexEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                    } else {
                        colorPickerLayout2.hexEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    }
                    // Rewrites the hex text for the view's current color so it fits the length
                    // limit just set.
                    colorPickerLayout2.updateColorText(colorPickerLayout2.colorPickerView.getColor());
                }
                // With alpha on, the dialog's color is used as is, alpha byte included.
                if (activity.alphaEnabled) {
                    ColorPickerView colorPickerView2 = colorPickerLayout2.colorPickerView;
                    int color = activity.color;
                    colorPickerLayout2.color = color;
                    // The picker view and the preview drawable are each null-checked; when one is
                    // absent, only the layout's color field and whichever of them exists are
                    // updated.
                    if (colorPickerView2 != null) {
                        colorPickerView2.setColor(color, false);
                    }
                    ColorPreviewDrawable previewDrawable = colorPickerLayout2.colorPreview;
                    if (previewDrawable != null) {
                        int previewColor = colorPickerLayout2.color;
                        previewDrawable.color = previewColor;
                        previewDrawable.paint.setColor(previewColor);
                        // invalidateSelf makes the drawable redraw with its new paint color.
                        previewDrawable.invalidateSelf();
                    }
                } else {
                    // drop any alpha digits and force an opaque color
                    String hex = Integer.toHexString(activity.color | 0xFF000000);
                    // With the alpha byte set, toHexString keeps every digit: 0x00001234 gives
                    // "ff001234", which loses its first two, and "#ff001234" follows.
                    if (hex.length() == 7) {
                        hex = hex.substring(1);
                    } else if (hex.length() == 8) {
                        hex = hex.substring(2);
                    }
                    ColorPickerView colorPickerView3 = colorPickerLayout2.colorPickerView;
                    // Example: color 0x80123456 becomes "ff123456", is cut to "123456", and parses
                    // back as the opaque 0xFF123456.
                    int parseColor = Color.parseColor("#ff" + hex);
                    colorPickerLayout2.color = parseColor;
                    if (colorPickerView3 != null) {
                        colorPickerView3.setColor(parseColor, false);
                    }
                    ColorPreviewDrawable previewDrawable = colorPickerLayout2.colorPreview;
                    if (previewDrawable != null) {
                        int parseColor2 = colorPickerLayout2.color;
                        previewDrawable.color = parseColor2;
                        previewDrawable.paint.setColor(parseColor2);
                        previewDrawable.invalidateSelf();
                    }
                }
                // Runs after either branch, so the hex field always shows the final start color.
                colorPickerLayout2.updateColorText(colorPickerLayout2.color);
                DialogHolder dialogHolder = new DialogHolder(activity.getActivity());
                // The theme's primary color, used below as the text color of both buttons.
                int color = activity.getResources().getColor(R.color.theme_primary_color);
                dialogHolder.contentView = colorPickerLayout;
                DialogHolder.WindowHolder windowHolder = dialogHolder.windowHolder;
                // The picker goes into the window's content view only when a window holder already
                // exists; otherwise only contentView is set.
                if (windowHolder != null) {
                    ViewGroup viewGroup = (LinearLayout) ((Window) windowHolder.b).findViewById(R.id.contentView);
                    viewGroup.removeAllViews();
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height to fit.
                    colorPickerLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    colorPickerLayout.setOnFocusChangeListener(new DialogFocusListener(windowHolder));
                    viewGroup.addView(colorPickerLayout);
                    // Only direct children of the picker layout are scanned, so a field nested
                    // deeper is not made focusable here.
                    for (int i2 = 0; i2 < colorPickerLayout.getChildCount(); i2++) {
                        if (colorPickerLayout.getChildAt(i2) instanceof EditText) {
                            EditText editText = (EditText) colorPickerLayout.getChildAt(i2);
                            editText.setFocusable(true);
                            editText.requestFocus();
                            editText.setFocusableInTouchMode(true);
                        }
                    }
                    // An AutoCompleteTextView is also an EditText, so the first loop already
                    // touched it; this pass requests focus on it again after all plain EditTexts,
                    // so its request comes last.
                    for (int i3 = 0; i3 < colorPickerLayout.getChildCount(); i3++) {
                        if (colorPickerLayout.getChildAt(i3) instanceof AutoCompleteTextView) {
                            AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) colorPickerLayout.getChildAt(i3);
                            autoCompleteTextView.setFocusable(true);
                            autoCompleteTextView.requestFocus();
                            autoCompleteTextView.setFocusableInTouchMode(true);
                        }
                    }
                }
                // Done gets a MultiActionClickListener with action 4 on the dialog, the picker and
                // the holder; Cancel further down gets a ClickDispatcher with action 7 on the
                // holder.
                MultiActionClickListener doneListener = new MultiActionClickListener(activity, colorPickerLayout, 4, dialogHolder);
                dialogHolder.doneButton = new Button(dialogHolder.context);
                LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(-2, -2);
                // These params are replaced further down by ones that carry margins, so only the
                // second set takes effect.
                dialogHolder.doneButton.setLayoutParams(doneParams);
                dialogHolder.doneButton.setBackgroundResource(R.drawable.button);
                dialogHolder.doneButton.setTextColor(color);
                dialogHolder.doneButton.setText(R.string.done);
                // 17 is Gravity.CENTER.
                dialogHolder.doneButton.setGravity(17);
                dialogHolder.doneButton.setTextSize(14.0f);
                LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-2, -2);
                // Margins are 2dp left, 0 top, 12dp right and 9dp bottom, turned into pixels by
                // the holder.
                marginLayoutParams.setMargins(dialogHolder.dpToPx(2.0f), 0, dialogHolder.dpToPx(12.0f), dialogHolder.dpToPx(9.0f));
                dialogHolder.doneButton.setLayoutParams(marginLayoutParams);
                dialogHolder.doneButton.setOnClickListener(doneListener);
                dialogHolder.cancelButton = new Button(dialogHolder.context);
                LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-2, -2);
                dialogHolder.cancelButtonParams = cancelParams;
                dialogHolder.cancelButton.setLayoutParams(dialogHolder.cancelButtonParams);
                dialogHolder.cancelButton.setTextColor(color);
                dialogHolder.cancelButton.setBackgroundResource(R.drawable.button);
                dialogHolder.cancelButton.setText(R.string.cancel);
                dialogHolder.cancelButton.setTextSize(14.0f);
                dialogHolder.cancelButton.setGravity(17);
                dialogHolder.cancelButton.setOnClickListener(new ClickDispatcher(dialogHolder, 7));
                // When created is false a WindowHolder is built instead of showing; otherwise the
                // existing dialog is shown. Either way created ends up true.
                if (!dialogHolder.created) {
                    dialogHolder.windowHolder = new DialogHolder.WindowHolder(dialogHolder);
                } else {
                    dialogHolder.dialog.show();
                }
                dialogHolder.created = true;
            }
            case 3 -> { // DrawerController Logic
                ((DrawerController) target).handleClick();
            }
            // Any actionType outside 0 to 3 lands here, so the target must then be a
            // WeatherWidgetPanel.
            default -> {
                WeatherWidgetPanel panel = (WeatherWidgetPanel) target;
                // The widget is updated from the panel's owner before the panel itself is
                // dismissed.
                WidgetWeatherActivity.updateWidget(panel.owner);
                WidgetWeatherActivity.dismissPanel(panel);
            }
        }
    }
}
