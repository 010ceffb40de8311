/*
 * Copies the part of the source between startMs and endMs into outputPath, sample by sample, and
 * reports progress for each sample. run reads through a MediaExtractor opened on uri or videoPath
 * and writes through a MediaMuxer. finish then passes the output path, or null, to listener and
 * delegate. Before run is called, set startMs, endMs and a Delegate, plus either uri with context
 * or videoPath.
 */
package app.image;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.cache.Delegate;
import render.ImageSize;
import app.scale.ScaleMode;
import v4.TaskCallback;

/**
 * The clip job of the video clipper: copies the part of the video between startMs and endMs into
 * outputPath (MP4), without re-encoding, so the samples keep their own size and rate. When it is
 * done the listener hears the output path (null on failure), and the clipper hears progress, the
 * end or the failure through its Delegate. frameRate, scaleMode and outputSize describe the
 * clip as measured by the clipper.
 */
public class ImageLoadRequest implements Runnable {
    public final String videoPath;
    public final String outputPath;
    public int frameRate;
    public ContentResolver contentResolver;
    public Context context;
    public Uri uri;
    public Object listener;
    public ScaleMode scaleMode;
    public ImageSize outputSize;
    public long startMs;
    public long endMs;
    public Object delegate;
    public ExecutorService executor;

    public ImageLoadRequest(String videoPath, String outputPath) {
        this.videoPath = videoPath;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        // Set only once the copy loop ends without an exception. A stop that throws clears it
        // again, so finish gets null.
        boolean done = false;
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            if (uri != null) {
                extractor.setDataSource(context, uri, null);
            } else {
                extractor.setDataSource(videoPath);
            }
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            HashMap<Integer, Integer> tracks = new HashMap<>();
            // Starts at 1 MiB (1,048,576 bytes) and grows to the largest KEY_MAX_INPUT_SIZE that a
            // kept track announces.
            int bufferSize = 1 << 20;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    // Maps each extractor track index to its muxer index, which the loop looks up
                    // for every sample. Tracks of other mime types are neither selected nor
                    // written.
                    tracks.put(i, muxer.addTrack(format));
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // Every track must be added before start, and start must come before the first
            // writeSampleData.
            muxer.start();
            long startUs = startMs * 1000L;
            long endUs = endMs * 1000L;
            // Goes back to the sync sample at or before the start, so the clip opens on a key
            // frame. The samples between that sync sample and startUs are still written.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                // A negative size marks the end of the input. A sample at exactly endUs is still
                // copied.
                if (info.size < 0 || time > endUs) {
                    break;
                }
                info.offset = 0;
                // Shifts times so the clip starts at 0. For example, startMs 2000 with a sync
                // sample at 1.5 s gives 1,500,000 − 2,000,000, which is clamped to 0.
                info.presentationTimeUs = Math.max(0L, time - startUs);
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                // Progress is the shifted time over the clip length, e.g. 2,500,000 / (7,000,000 −
                // 2,000,000) = 0.5. The max with 1 stops startMs == endMs from dividing by zero.
                muxer.writeSampleData(tracks.get(extractor.getSampleTrackIndex()), buffer, info);
                ((Delegate) delegate).notifyVideoClipProgress((double) info.presentationTimeUs / Math.max(1L, endUs - startUs));
                extractor.advance();
            }
            done = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    done = false;
                } finally {
                    muxer.release();
                }
            }
        }
        finish(done ? outputPath : null);
    }

    private void finish(final String result) {
        // A listener that is not a TaskCallback, or a null one, gets no result. The delegate is
        // told in either case.
        if (listener instanceof TaskCallback) {
            ((TaskCallback) listener).back(result);
        }
        if (result != null) {
            ((Delegate) delegate).notifyVideoClipReady();
        } else {
            ((Delegate) delegate).notifyVideoClipError(null);
        }
    }
}
