/*
 * Collects the local header of one ZIP entry from input that may arrive in pieces. read buffers
 * the 30-byte fixed part and parses it once, grows the buffer to fit the name and extra field, and
 * then buffers those too. finishEntry turns what is buffered into a ZipEntry. All progress lives
 * in the public fields, so calls for one entry must go to one instance in stream order.
 */
package app.binding.mass;

import com.google.android.play.core.assetpacks.i_2;

import java.util.Arrays;

public final class ZipEntryReader {

    /**
     * When the header is still incomplete, this returns a partial entry flagged true without
     * resetting, so reading can resume. A complete header is copied at exactly headerLength bytes
     * before reset clears the state.
     */
    public final ZipEntry finishEntry() {
        int limit = this.count;
        int headerLength = this.headerLength;
        if (limit < headerLength) {
            String name = this.name;
            long size = this.compressedSize;
            int method = this.method;
            byte[] data = Arrays.copyOf(this.buffer, limit);
            boolean invalid = this.invalid;
            return new ZipEntry(name, size, method, true, invalid, data);
        }
        String name = this.name;
        long size = this.compressedSize;
        int method = this.method;
        byte[] data = Arrays.copyOf(this.buffer, headerLength);
        boolean invalid = this.invalid;
        ZipEntry zipEntry = new ZipEntry(name, size, method, false, invalid, data);
        reset();
        return zipEntry;
    }

    public byte[] buffer = new byte[4096];
    public int count;
    public long compressedSize;
    public int headerLength;
    public int method;
    public int nameLength;
    public long signature;
    public boolean invalid;
    public String name;

    public ZipEntryReader() {
        reset();
    }

    /**
     * Returns -1 when all the given bytes were taken but count is still below targetCapacity, and
     * otherwise the number copied in this call. Example: with count 20 and target 30, length 15
     * copies 10 and returns 10, while length 5 copies 5 and returns -1.
     */
    public final int fill(int targetCapacity, byte[] src, int offset, int length) {
        int copied;
        int count = this.count;
        if (count < targetCapacity) {
            copied = Math.min(length, targetCapacity - count);
            byte[] target = this.buffer;
            int position = this.count;
            System.arraycopy(src, offset, target, position, copied);
            int newCount = this.count + copied;
            this.count = newCount;
            if (newCount < targetCapacity) {
                return -1;
            }
        } else {
            copied = 0;
        }
        return copied;
    }

    /**
     * Returns the bytes taken from src once the whole header is buffered, or -1 when all of src
     * was consumed and more input is needed.
     */
    public final int read(byte[] src, int offset, int length) {
        long header;
        int filled = fill(30, src, offset, length);
        if (filled == -1) {
            return -1;
        }
        // The -1 sentinel set by reset makes the fixed header parse only once per entry, however
        // many times read is called.
        if (this.signature == -1) {
            header = i_2.c(this.buffer, 0);
            this.signature = header;
            // local file header signature "PK\3\4"
            if (header == 67324752) {
                this.invalid = false;
                this.compressedSize = i_2.c(this.buffer, 18);
                this.method = i_2.e(this.buffer, 8);
                this.nameLength = i_2.e(this.buffer, 26);
                int extraLength = i_2.e(this.buffer, 28);
                int headerLength = this.nameLength + 30 + extraLength;
                this.headerLength = headerLength;
                int bufferLength = this.buffer.length;
                if (bufferLength < headerLength) {
                    // Doubling keeps the earlier bytes; a 5000-byte header grows the 4096-byte
                    // buffer to 8192.
                    do {
                        bufferLength += bufferLength;
                    } while (bufferLength < headerLength);
                    this.buffer = Arrays.copyOf(this.buffer, bufferLength);
                }
            } else {
                this.invalid = true;
            }
        }
        // This continues after the bytes the first fill took. For an unrecognized signature
        // headerLength is left at its reset value of 30, so this copies nothing and no name is
        // read.
        int filledRest = fill(this.headerLength, src, offset + filled, length - filled);
        if (filledRest == -1) {
            return -1;
        }
        int total = filled + filledRest;
        if (!this.invalid && this.name == null) {
            this.name = new String(this.buffer, 30, this.nameLength);
        }
        return total;
    }

    public final void reset() {
        this.count = 0;
        this.nameLength = -1;
        this.method = -1;
        this.signature = -1L;
        this.compressedSize = -1L;
        // 30 makes the first fill target just the fixed header; reset leaves the buffer as it is,
        // so a grown buffer is kept.
        this.headerLength = 30;
        this.name = null;
        this.invalid = false;
    }
}
