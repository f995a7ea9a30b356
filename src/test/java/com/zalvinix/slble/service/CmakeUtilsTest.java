package com.zalvinix.slble.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The figures the snore service reads from each 6-second window, and the model input's shape. */
public class CmakeUtilsTest {
    private final CmakeUtils cmake = CmakeUtils.getInstance();

    /** 6 s of 16 kHz mono 16-bit PCM: a tone, with a burst of another amplitude in second 2. */
    private static byte[] window(double amplitude, double hz, double burst) {
        byte[] b = new byte[192000];
        for (int i = 0; i < 96000; i++) {
            double a = i >= 32000 && i < 36000 ? burst : amplitude;
            short s = (short) Math.round(a * Math.sin(2 * Math.PI * hz * i / 16000));
            b[2 * i] = (byte) s;
            b[2 * i + 1] = (byte) (s >> 8);
        }
        return b;
    }

    @Test
    public void levelsOfTheWindowAndTheQuietRule() {
        double[] silence = cmake.caculateDetect(new byte[192000]);
        assertEquals(0, silence[0], 0);
        assertTrue(cmake.isQueit(silence));
        assertTrue(cmake.isQueit(null));

        // a steady tone of amplitude A: mean square A²/2, so 10·log10(1 + A²/2) in every frame
        double[] soft = cmake.caculateDetect(window(50, 1000, 50));
        assertEquals(30.97, soft[3], 0.1);
        assertEquals(soft[1], soft[0], 0.1);
        assertEquals(0, soft[2], 0.1);
        assertTrue(cmake.isQueit(soft));

        // one loud quarter second makes the window loud, though the whole window's level stays low
        double[] snort = cmake.caculateDetect(window(50, 1000, 3000));
        assertEquals(66.53, snort[0], 0.2);
        assertTrue(snort[2] > 5);
        assertTrue(snort[3] < CmakeUtils.QUIET_DB + 15);
        assertFalse(cmake.isQueit(snort));
    }

    @Test
    public void modelInputIsOneLogMelPatchPerSecond() {
        double[][][][] in = cmake.stringFromJNI3(window(8000, 1000, 0));
        assertEquals(1, in.length);
        assertEquals(96, in[0].length);
        assertEquals(64, in[0][0].length);
        assertEquals(6, in[0][0][0].length);
        // the 1 kHz tone peaks in band 19 of 64 (mel bands from 125 to 7500 Hz), far above ln(0.01), the
        // floor of silence, which the first quarter of second 2 is
        int peak = 0;
        for (int b = 0; b < 64; b++) {
            if (in[0][50][b][0] > in[0][50][peak][0]) {
                peak = b;
            }
        }
        assertEquals(19, peak);
        assertTrue(in[0][50][19][5] > 3);
        assertTrue(in[0][50][19][2] > 3);
        assertEquals(Math.log(0.01), in[0][5][19][2], 1e-6);
    }
}
