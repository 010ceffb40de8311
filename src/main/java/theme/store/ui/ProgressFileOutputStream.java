/*
 * File output stream that adds each written chunk's length to the owning download task's byte
 * total and reports the new total as progress after every write.
 */
package theme.store.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ProgressFileOutputStream extends FileOutputStream {

    public final FileDownloadTask owner;

    public ProgressFileOutputStream(FileDownloadTask owner, File file) throws FileNotFoundException {
        super(file);
        this.owner = owner;
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        // Counting happens only after the write returns, so a write that throws leaves the total
        // unchanged. Example: writing 4096 bytes and then 1000 reports 4096 and then 5096.
        super.write(buffer, offset, count);

        FileDownloadTask owner = this.owner;
        int total = owner.downloadedBytes + count;
        owner.downloadedBytes = total;
        FileDownloadTask.reportProgress(owner, new Integer[]{total});
    }
}
