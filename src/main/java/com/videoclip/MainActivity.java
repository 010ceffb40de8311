package com.videoclip;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.liveeffectlib.video.CustomVideoSelectorActivity;

import java.io.File;

/**
 * Turns a video into a live wallpaper: the user picks a video, VideoClipActivity trims it, the
 * clip becomes the video wallpaper's, and the result goes back to the caller of this screen.
 */
public class MainActivity extends ComponentActivity {
    public static final int DEFAULT_MODE = 0;
    /** Request codes of a pick: 1001 from the wallpaper widget, 1002 from the store. */
    public static final int REQUEST_PICK_WIDGET = 1001;
    public static final int REQUEST_PICK_STORE = 1002;
    private static final int REQUEST_CLIP = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CustomVideoSelectorActivity (one of these) opens on its own picker; its button picks here.
        if (savedInstanceState == null && getClass() == MainActivity.class) {
            startPick(getIntent().getIntExtra("request_code", REQUEST_PICK_WIDGET));
        }
    }

    /** Opens the system picker for a video; its answer comes back under requestCode. */
    public void startPick(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_WIDGET && requestCode != REQUEST_PICK_STORE && requestCode != REQUEST_CLIP) {
            return; // a result for the activity-result registry
        }
        if (requestCode == REQUEST_CLIP) {
            if (resultCode == RESULT_OK) {
                CustomVideoSelectorActivity.setVideoWallpaper(this, Uri.fromFile(clipFile()));
            }
            setResult(resultCode, data);
            finish();
            return;
        }
        Uri video = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || video == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent clip = new Intent(this, VideoClipActivity.class);
        clip.putExtra(VideoClipActivity.EXTRA_VIDEO_URI, video.toString());
        clip.putExtra(VideoClipActivity.EXTRA_OUTPUT_PATH, clipFile().getPath());
        startActivityForResult(clip, REQUEST_CLIP);
    }

    /** Where the trimmed clip is written; the video wallpaper plays it from there. */
    private File clipFile() {
        return new File(getFilesDir(), "video_clip.mp4");
    }
}
