package reader;

/** Reads an image header byte by byte, big-endian. */
public interface ByteReader {
    int readUnsignedShort() throws EndOfDataException;

    short readUnsignedByte() throws EndOfDataException;

    long skip(long count);
}
