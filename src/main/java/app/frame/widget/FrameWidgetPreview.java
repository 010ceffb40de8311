/*
 * Previews a frame widget using either a downloaded frame or a user photo. With a FrameWidgetBean
 * set, applyPhoto records the photo path and downloads the bean's file, handing completion to
 * FrameDownloadListener. Without one, it clears the background containers and the border and loads
 * the photo from app-private storage into photoView.
 */
package app.frame.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lib.request.Request;
import com.model.s10.launcher.R;
import com.widgetbox.lib.framewidget.AddImageView;
import com.widgetbox.lib.framewidget.FrameWidgetBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public final class FrameWidgetPreview extends FrameLayout {

  public final Context context;

  public FrameWidgetBean bean;

  public int mode = 0;

  public int whichImage;

  public final int[] bgIds;

  public String photoPath;

  public final ImageView photoView;

  public FrameWidgetPreview(Context ctxt) {
    super(ctxt);
    whichImage = 0;
    int[] ids = new int[]{R.id.rl_bg2, R.id.rl_bg3};
    this.bgIds = ids;
    this.context = ctxt;
    // The saved choice under "mWhichIMG2" replaces the initial 0, and defaults to 0 when unset.
    whichImage = ctxt.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getInt("mWhichIMG2", 0);
    LayoutInflater.from(ctxt).inflate(R.layout.frame_widget_larger_layout_preview, this, true);
    this.photoView = (ImageView) this.findViewById(R.id.iv_photo);
  }

  // Recursively collects every AddImageView below the given group
  public static void collectAddImageViews(ArrayList list, ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      // AddImageView is checked before ViewGroup, so a matched view's own children are not
      // searched.
      if (child instanceof AddImageView) {
        list.add((AddImageView) child);
      } else if (child instanceof ViewGroup) {
        collectAddImageViews(list, (ViewGroup) child);
      }
    }
  }

  public final void applyPhoto(String photoPath) {
    if (this.bean != null) {
      this.photoPath = photoPath;
      ImageView view = this.photoView;
      view.setClickable(false);
      String url = this.bean.getDownload_url();
      // The name is the text between the last '/' and the last '.'; for example,
      // ".../frames/gold.zip" gives "gold", stored under <external files>/res/frame_widget/gold. A
      // URL with no '.' after its last '/' makes substring throw.
      String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
      Context ctxt = this.context;
      File dir = new File(new File(ctxt.getExternalFilesDir((String) null), "res").getAbsolutePath() + "/frame_widget/" + fileName);
      Request.Companion.download(ctxt, url, dir, new FrameDownloadListener(this));
    } else {
      int count = bgIds.length;

      int id;
      for (int index = 0; index < count; ++index) {
        id = bgIds[index];
        View view2 = this.findViewById(id);
        // Each id in bgIds must resolve to a ViewGroup in the inflated layout.
        ViewGroup group = ((ViewGroup) view2);
        group.removeAllViews();
        group.setBackgroundDrawable((Drawable) null);
      }

      this.findViewById(R.id.border_photo).setBackgroundDrawable((Drawable) null);
      ImageView photoView = this.photoView;
      photoView.setVisibility(View.VISIBLE);
      if (photoView instanceof AddImageView) {
        ((AddImageView) photoView).addEnabled = false;
      }

      // An empty path or the "photo_path_def" marker leaves the current image untouched.
      if (!TextUtils.isEmpty(photoPath) && !TextUtils.equals(photoPath, (CharSequence) "photo_path_def")) {
        Context ctxt = this.context;
        Bitmap btp = null;
        // openFileInput reads from app-private storage, so photoPath must be a bare file name. On
        // a read error or undecodable data, btp stays null and the image view is cleared.
        try (FileInputStream in = ctxt.openFileInput(photoPath)) {
          btp = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
        this.photoPath = photoPath;
        photoView.setImageBitmap(btp);
      }
    }

  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
