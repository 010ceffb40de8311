package rewind;

/**
 * Hands out a buffer that is rewound to its start, so that it can be read again from the
 * beginning.
 */
public interface DataRewinder {
    Object getBuffer();
}
