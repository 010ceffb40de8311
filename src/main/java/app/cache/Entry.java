package app.cache;

import java.io.File;

/**
 * cleanFiles, dirtyFiles and lengths each have one slot per cache value, indexed alike.
 */
public final class Entry {
    public final String key;

    // Lengths of this entry's files.
    public final long[] lengths;

    public boolean readable;

    public Editor currentEditor;

    public final DiskCache cache;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;

    public Entry(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
        cleanFiles = new File[cache.valueCount];
        dirtyFiles = new File[cache.valueCount];

        // One builder is reused for all file names.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        int truncateTo = fileBuilder.length();
        // Key "k" with two values gives k.0, k.0.tmp, k.1 and k.1.tmp. truncateTo cuts the builder
        // back to "k." each round.
        for (int i = 0; i < cache.valueCount; i++) {
            fileBuilder.append(i);
            cleanFiles[i] = new File(cache.directory, fileBuilder.toString());
            fileBuilder.append(".tmp");
            dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
            fileBuilder.setLength(truncateTo);
        }
    }

    /**
     * Returns the lengths of all files in this entry, each preceded by a space.
     */
    public final String formatLengths() {
        // Lengths {12, 0} give " 12 0", and no values give an empty string.
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }
}
