// Part of the stand-in for the app's ad layer (not served): the media area of the app
// recommendation screen, showing a picture, an animated GIF or a video of the recommended app.
package com.da.config.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;

public class RecommendMediaView extends FrameLayout {
    public final ImageView imageView;
    public final VideoView videoView;

    public RecommendMediaView(Context context) {
        this(context, null);
    }

    public RecommendMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoView = new VideoView(context);
        videoView.setVisibility(View.GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showImage(File file) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    public void showGif(File file) {
        Glide.with(imageView).asGif().load(file).into(imageView);
    }
}
