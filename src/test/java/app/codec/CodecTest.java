/*
 * Pins two helpers: the ordinal-indexed table that maps ironSource pacing types to switch branch
 * numbers, and a GZIP stream that takes a compression level. The level test compresses one
 * repetitive text at several levels and compares sizes and bytes. It then inflates the results to
 * prove they still round-trip.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.model.PlacementCappingType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** PacingTypeSwitchMap's branch numbers and LevelGzipOutputStream's levels. */
public class CodecTest {
    static final byte[] TEXT = "games games games games games games games games".repeat(40).getBytes(StandardCharsets.UTF_8);

    /**
     * Integer.MIN_VALUE selects a plain GZIPOutputStream at its default level. That is the
     * baseline which out-of-range levels such as 42 and -1 must match byte for byte.
     */
    static byte[] gzip(int level) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = level == Integer.MIN_VALUE ? new GZIPOutputStream(bytes) : new LevelGzipOutputStream(bytes, level)) {
            out.write(TEXT);
        }
        return bytes.toByteArray();
    }

    @Test
    public void pacingTypesSelectTheirBranches() {
        assertEquals(1, PacingTypeSwitchMap.$SwitchMap$com$ironsource$mediationsdk$model$PlacementCappingType[PlacementCappingType.PER_DAY.ordinal()]);
        assertEquals(2, PacingTypeSwitchMap.$SwitchMap$com$ironsource$mediationsdk$model$PlacementCappingType[PlacementCappingType.PER_HOUR.ordinal()]);
    }

    @Test
    public void levelsFromZeroToNineApplyAndOthersKeepTheDefault() throws IOException {
        byte[] stored = gzip(0);
        byte[] best = gzip(9);
        // Level 0 stores without compressing, so the framing makes the output longer than the
        // input. Level 9 must shrink the highly repetitive text below a tenth of its size.
        assertTrue(stored.length > TEXT.length);
        assertTrue(best.length < TEXT.length / 10);
        assertArrayEquals(gzip(Integer.MIN_VALUE), gzip(42));
        assertArrayEquals(gzip(Integer.MIN_VALUE), gzip(-1));
        for (byte[] packed : new byte[][] {stored, best}) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(packed))) {
                assertArrayEquals(TEXT, in.readAllBytes());
            }
        }
    }
}
