// Stand-in for Walle's WalleChannelReader: reads the channel from the APK Signing Block (id 0x71777777,
// a JSON object with a "channel" key); returns null when the APK has no such block or can't be read.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long length = apk.length();
            int tail = (int) Math.min(length, 0xFFFF + 22);
            ByteBuffer end = read(apk, length - tail, tail);
            int eocd = -1;
            // Takes the first signature met, from the shortest comment up, without Walle's check
            // that the record's comment length matches.
            for (int i = tail - 22; i >= 0; i--) {
                if (end.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long cdOffset = end.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (cdOffset < 24) {
                return null;
            }
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            if (!SIG_BLOCK_MAGIC.equals(new String(footer.array(), 8, 16, "US-ASCII"))) {
                return null;
            }
            long blockSize = footer.getLong(0);
            if (blockSize < 24 || blockSize > cdOffset - 8) {
                return null;
            }
            // Starts past the block's leading size field, which Walle checks against the footer
            // size and this stub never reads.
            ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                long len = pairs.getLong();
                if (len < 4 || len > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                if (id == CHANNEL_BLOCK_ID) {
                    String json = new String(pairs.array(), pairs.position(), (int) len - 4, "UTF-8");
                    return new JSONObject(json).optString("channel", null);
                }
                pairs.position(pairs.position() + (int) len - 4);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws java.io.IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
