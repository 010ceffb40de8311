/*
 * Reads the video's duration and rotation, plays it in a VideoView, and lets two seek bars set
 * startMs and endMs in milliseconds, seeking the preview to each moved edge. A content uri wins
 * over a path for both metadata and playback. The output defaults to clip.mp4 in the cache
 * directory. The done button passes this activity to app.callbacks.ActionClickListener kind 2. The
 * public fields, the accessors and showProgress/hideProgress expose the trim bounds, paths and
 * progress bar to code outside the class.
 */
package com.videoclip;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.model.s10.launcher.R;

/**
 * Trims a video before it is used as a wallpaper. The caller passes the video as a path
 * ("video_path") or a content uri ("video_uri") and where the clip goes ("output_path"); the two
 * bars pick the start and the end. Done starts the clip; when it is written the activity finishes
 * with RESULT_OK.
 */
public class VideoClipActivity extends Activity {
    public static final String EXTRA_VIDEO_PATH = "video_path";
    public static final String EXTRA_VIDEO_URI = "video_uri";
    public static final String EXTRA_OUTPUT_PATH = "output_path";

    public long startMs;
    public long endMs;
    public long durationMs;
    /** The video is stored turned by 90 or 270 degrees. */
    public boolean isRotated;
    public Uri videoUri;
    /**
     * Stays 1 here: nothing in this class changes it.
     */
    public float speed = 1f;

    private String videoPath;
    private String outputPath;
    private Binding binding;

    /** The views of the screen. */
    public static class Binding {
        public final VideoView videoView;
        public final View cropView;
        public final View trimView;
        public final SeekBar trimStart;
        public final SeekBar trimEnd;
        public final ProgressBar progress;
        public final View doneButton;
        public final View backButton;

        Binding(Activity activity) {
            videoView = activity.findViewById(R.id.video_view);
            cropView = activity.findViewById(R.id.crop_view);
            trimView = activity.findViewById(R.id.trim_view);
            trimStart = activity.findViewById(R.id.trim_start);
            trimEnd = activity.findViewById(R.id.trim_end);
            progress = activity.findViewById(R.id.clip_progress);
            doneButton = activity.findViewById(R.id.clip_done);
            backButton = activity.findViewById(R.id.clip_back);
        }
    }

    public Binding binding() {
        return binding;
    }

    public String videoPath() {
        return videoPath;
    }

    public String outputPath() {
        return outputPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        String uri = getIntent().getStringExtra(EXTRA_VIDEO_URI);
        videoUri = uri == null ? null : Uri.parse(uri);
        outputPath = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
        if (outputPath == null) {
            outputPath = getCacheDir().getAbsolutePath() + "/clip.mp4";
        }
        setContentView(R.layout.video_clip);
        // Built after setContentView, or every findViewById in Binding would return null.
        binding = new Binding(this);
        // Must come after the uri and path reads it depends on, and before the bar set-up, which
        // uses durationMs.
        readVideoInfo();
        // The clip ends at 30 s at most: a 90 s video gives 30000, a 12 s one gives 12000, and
        // unread metadata gives 0.
        endMs = Math.min(durationMs, 30000L);

        if (videoUri != null) {
            binding.videoView.setVideoURI(videoUri);
        } else if (videoPath != null) {
            binding.videoView.setVideoPath(videoPath);
        }
        binding.videoView.start();

        // The bars count milliseconds up to the duration, so their maximum is 0 when the duration
        // is unknown.
        int max = (int) durationMs;
        binding.trimStart.setMax(max);
        binding.trimEnd.setMax(max);
        binding.trimStart.setProgress((int) startMs);
        binding.trimEnd.setProgress((int) endMs);
        SeekBar.OnSeekBarChangeListener trimListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the bounds; progress set from code leaves startMs, endMs
                // and the preview alone.
                if (!fromUser) {
                    return;
                }
                // One listener serves both bars: the start bar sets startMs, and any other bar
                // sets endMs.
                if (seekBar == binding.trimStart) {
                    startMs = progress;
                } else {
                    endMs = progress;
                }
                // Seeks the preview to the moved edge so the frame at that time shows.
                binding.videoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        binding.trimStart.setOnSeekBarChangeListener(trimListener);
        binding.trimEnd.setOnSeekBarChangeListener(trimListener);
        binding.doneButton.setOnClickListener(new app.callbacks.ActionClickListener(this, 2));
        binding.backButton.setOnClickListener(v -> onBackPressed());
    }

    private void readVideoInfo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoUri != null) {
                retriever.setDataSource(this, videoUri);
            } else {
                retriever.setDataSource(videoPath);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration counts as 0 ms.
            durationMs = duration == null ? 0L : Long.parseLong(duration);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Only 90 and 270 count as rotated; 0, 180 or no tag leave isRotated false.
            isRotated = "90".equals(rotation) || "270".equals(rotation);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Shows how far the clip has got, 0 to 1. */
    public void showProgress(double progress) {
        binding.progress.setVisibility(View.VISIBLE);
        // 0.42 becomes 42, which is a percentage of a bar whose maximum is 100.
        binding.progress.setProgress((int) (progress * 100));
    }

    public void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the preview while the screen is hidden; nothing in this class restarts it
        // on resume.
        binding.videoView.pause();
    }
}
