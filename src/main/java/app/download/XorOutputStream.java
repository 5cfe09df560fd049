package app.download;

import androidx.annotation.NonNull;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * XORs every written byte with key, so XORing again with the same key restores the data. For
 * example, 0x41 with key 0x0F is written as 0x4E.
 */
public class XorOutputStream extends FilterOutputStream {

    public byte key;

    public XorOutputStream(byte key, OutputStream out) {
        super(out);
        this.key = key;
    }

    @Override
    public void write(int oneByte) throws IOException {
        // out.write keeps only the low 8 bits, so the sign extension of a negative key does not
        // matter.
        int oneByteXor = oneByte ^ key;
        out.write(oneByteXor);
    }

    /**
     * Writes {@code len} bytes from {@code b} starting at {@code off},
     * each XORed with the key. The bytes in {@code b} are modified in place.
     *
     * @param b   the data.
     * @param off the start offset in the data.
     * @param len the number of bytes to write.
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public void write(@NonNull byte[] b, int off, int len) throws IOException {
        int dstLen = b.length;
        // A negative off or len, an overflowing off+len, or a range past b.length sets the sign
        // bit. For example, off 2 and len 5 on 6 bytes gives 6-7=-1.
        if ((off | len | (off + len) | (dstLen - (off + len))) < 0) {
            throw new IndexOutOfBoundsException();
        }
        for (int i = 0; i < len; i++) {
            b[off + i] = (byte) (b[off + i] ^ key);
        }

        out.write(b, off, len);
    }
}
