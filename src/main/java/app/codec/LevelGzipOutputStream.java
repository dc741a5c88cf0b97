/*
 * Gzip-compresses into a byte-array stream, applying the caller's deflate level when it is in
 * range.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

/***
 * 可设置压缩等级的gzip输出流.
 * <p>
 * 等级在0到9之外时保留默认压缩等级
 * </p>
 */
public final class LevelGzipOutputStream extends GZIPOutputStream {

    /**
     * @param stream
     *            流
     * @param level
     *            压缩等级
     */
    public LevelGzipOutputStream(ByteArrayOutputStream stream, int level) throws IOException {
        super(stream);
        // Out-of-range levels, such as -1, keep the default level.
        if (level >= Deflater.NO_COMPRESSION && level <= Deflater.BEST_COMPRESSION) {
            // Set before any data is deflated, so the whole body uses it.
            def.setLevel(level);
        }
    }
}
