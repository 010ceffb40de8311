/*
 * Shows the icons of one installed icon pack so the user can choose one for an app. onCreate reads
 * the extras and loads the pack's Resources, finishing at once if the pack cannot be found. It
 * then hands the list to ChangeIconAdapter and starts loading off the main thread. The adapter
 * resolves cells through getComponentIcon and getPackDrawable, and onIconPicked turns the chosen
 * drawable into PNG bytes and ends with the result. iconPackParser's componentDrawables is shared
 * state that getComponentIcon reads, so a component icon appears only after that map has been
 * filled.
 */
package com.welrovan.editlib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.launcher.ui.TaskRunner;

/**
 * Picks an icon from an installed icon pack (extra "package_name") for an app (extra
 * "app_name", and "component" when known). The pack is read in the background
 * (TaskRunner kind 1); the pick returns as PNG bytes under "icon" with RESULT_OK.
 */
public class ChangeIconSelectActivity extends Activity {
    public static final String EXTRA_ICON = "icon";

    public final IconPackParser iconPackParser = new IconPackParser();
    public String iconPackPackage;
    public Resources iconPackResources;
    public ArrayList<String> iconNames = new ArrayList<>();
    public ChangeIconAdapter iconAdapter;
    /** The app whose icon is being changed, or null. */
    public ComponentName componentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icon pack's package name. Every resource lookup below uses it.
        iconPackPackage = getIntent().getStringExtra("package_name");
        String appName = getIntent().getStringExtra("app_name");
        if (appName != null) {
            setTitle(appName);
        }
        String component = getIntent().getStringExtra("component");
        // A component string that does not unflatten also leaves componentName null.
        componentName = component == null ? null : ComponentName.unflattenFromString(component);
        try {
            // If the pack's resources cannot be loaded, the activity finishes without a result.
            iconPackResources = getPackageManager().getResourcesForApplication(iconPackPackage);
        } catch (Exception e) {
            finish();
            return;
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        iconAdapter = new ChangeIconAdapter(this);
        list.setAdapter(iconAdapter);
        setContentView(list);
        // The pack is read on a separate thread so the list can appear before reading completes.
        new Thread(new TaskRunner(1, this, new ArrayList<ArrayList<String>>())).start();
    }

    /** The icon the pack gives this app, or null. */
    public Drawable getComponentIcon() {
        if (componentName == null) {
            return null;
        }
        // The key follows appfilter.xml's format. For example, "com.example/com.example.Main" is
        // looked up as "ComponentInfo{com.example/com.example.Main}".
        String name = iconPackParser.componentDrawables.get("ComponentInfo{" + componentName.flattenToString() + "}");
        return name == null ? null : getPackDrawable(name);
    }

    /** A drawable of the pack by resource id (decimal text) or name. */
    public Drawable getPackDrawable(String idOrName) {
        try {
            // Text made only of digits is used directly as a resource id, so "12345" becomes id
            // 12345. Any other text is resolved as a drawable name in the pack, which gives 0 when
            // no such drawable exists.
            int id = idOrName.matches("\\d+") ? Integer.parseInt(idOrName)
                    : iconPackResources.getIdentifier(idOrName, "drawable", iconPackPackage);
            // Ids of 0 or less give null rather than a failed lookup.
            return id > 0 ? iconPackResources.getDrawable(id, null) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public void onIconPicked(Drawable drawable) {
        // A cell with no drawable does nothing and leaves the picker open.
        if (drawable == null) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below
            // 1, so each side is at least 1 px.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ICON, out.toByteArray()));
        finish();
    }
}
