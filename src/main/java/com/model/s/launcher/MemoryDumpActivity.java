/*
 * Writes a heap dump of this process into the cache folder on a background thread, because dumping
 * blocks while it runs. It then posts two tasks to the main thread: a long toast with the file
 * path or the error text, and a FolderDelayedRunnable for this activity.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/** Debug screen: writes a heap dump of the launcher process to its cache folder, then closes. */
public class MemoryDumpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final File dump = new File(getCacheDir(), "launcher-" + System.currentTimeMillis() + ".hprof");
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String message;
				try {
					// The name carries the current time in milliseconds, so each dump gets its own
					// file and earlier ones are kept.
					Debug.dumpHprofData(dump.getPath());
					message = dump.getPath();
				} catch (IOException e) {
					message = e.toString();
				}
				final String text = message;
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(MemoryDumpActivity.this, text, Toast.LENGTH_LONG).show();
					}
				});
				// Posted after the toast on the same main-thread handler, so it runs after the
				// toast has been shown.
				handler.post(new FolderDelayedRunnable(MemoryDumpActivity.this, 14));
			}
		}).start();
	}
}
