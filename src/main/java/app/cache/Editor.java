/*
 * Gives one writer access to a cache entry's temporary files until commit passes the edit to
 * DiskCache.completeEdit. For an entry not yet readable, written holds one flag per cache value,
 * set as files are handed out.
 */
package app.cache;

import java.io.File;
import java.io.IOException;

public final class Editor {
    public boolean committed;
    public final DiskCache cache;
    public final Entry entry;
    public final boolean[] written;

    public Editor(DiskCache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
        this.written = (entry.readable) ? null : new boolean[cache.valueCount];
    }

    /**
     * Returns the temporary file of the first value and creates the cache
     * directory if it is missing.
     */
    public final File getFile() {
        synchronized (cache) {
            // Only the entry's current editor may get a file; any other editor gets
            // IllegalStateException.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!entry.readable) {
                written[0] = true;
            }
            File dirtyFile = entry.dirtyFiles[0];
            if (!cache.directory.exists()) {
                cache.directory.mkdirs();
            }
            return dirtyFile;
        }
    }

    public final void commit() throws IOException {
        DiskCache.completeEdit(cache, this, false);
    }
}
