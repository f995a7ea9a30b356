package com.zalvinix.slble.service;

/**
 * The snore service's sound helper, written in Java: the native library its name points to (built
 * with CMake, reached over JNI) is not in the repo. Input is 16 kHz mono 16-bit little-endian PCM,
 * a 6-second window of 192000 bytes.
 * <ul>
 * <li>caculateDetect: the window's level figures. A level is 10·log10(1 + mean square of the raw
 * sample values), 0 for silence up to about 90 for a full-scale signal. Returns {max, average,
 * standard deviation} of the levels of the window's 32 ms frames (512 samples), then the level of
 * the whole window (the service's decibel and wav_db).</li>
 * <li>isQueit: a window is quiet when its loudest frame stays under {@link #QUIET_DB}; no figures
 * (null) count as quiet.</li>
 * <li>stringFromJNI3: the model's input, shaped [1][96][64][6]: channel c is second c of the
 * window as a log-mel patch of 96 frames (25 ms Hann window, 10 ms hop, 512-point FFT magnitude)
 * by 64 mel bands from 125 to 7500 Hz, each value ln(band + 0.01).</li>
 * </ul>
 */
public class CmakeUtils {
    static final double QUIET_DB = 45;
    private static final int RATE = 16000, FRAME = 512, WIN = 400, HOP = 160, FFT = 512, FRAMES = 96, BANDS = 64, SECONDS = 6;
    private static CmakeUtils instance;
    private final double[][] mel = new double[BANDS][FFT / 2 + 1];
    private final double[] hann = new double[WIN];

    public static synchronized CmakeUtils getInstance() {
        if (instance == null) {
            instance = new CmakeUtils();
        }
        return instance;
    }

    private CmakeUtils() {
        for (int i = 0; i < WIN; i++) {
            hann[i] = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / WIN);
        }
        double lo = hz2mel(125), hi = hz2mel(7500), step = (hi - lo) / (BANDS + 1);
        for (int k = 1; k <= FFT / 2; k++) {
            double m = hz2mel(k * (double) RATE / FFT);
            for (int b = 0; b < BANDS; b++) {
                double left = lo + b * step;
                mel[b][k] = Math.max(0, Math.min((m - left) / step, (left + 2 * step - m) / step));
            }
        }
    }

    public double[] caculateDetect(byte[] pcm) {
        int n = pcm.length / 2, frames = n / FRAME;
        double[] level = new double[frames];
        double all = 0, sum = 0, max = 0, var = 0;
        for (int i = 0; i < n; i++) {
            double s = sample(pcm, i);
            all += s * s;
        }
        for (int f = 0; f < frames; f++) {
            double sq = 0;
            for (int i = f * FRAME; i < (f + 1) * FRAME; i++) {
                double s = sample(pcm, i);
                sq += s * s;
            }
            level[f] = db(sq / FRAME);
            sum += level[f];
            max = Math.max(max, level[f]);
        }
        double avg = sum / frames;
        for (double l : level) {
            var += (l - avg) * (l - avg);
        }
        return new double[]{max, avg, Math.sqrt(var / frames), db(all / n)};
    }

    public boolean isQueit(double[] figures) {
        return figures == null || figures[0] < QUIET_DB;
    }

    public double[][][][] stringFromJNI3(byte[] pcm) {
        double[][][][] out = new double[1][FRAMES][BANDS][SECONDS];
        double[] re = new double[FFT], im = new double[FFT], mag = new double[FFT / 2 + 1];
        for (int c = 0; c < SECONDS; c++) {
            for (int t = 0; t < FRAMES; t++) {
                int start = c * RATE + t * HOP;
                for (int i = 0; i < FFT; i++) {
                    re[i] = i < WIN ? hann[i] * sample(pcm, start + i) / 32768.0 : 0;
                    im[i] = 0;
                }
                fft(re, im);
                for (int k = 0; k <= FFT / 2; k++) {
                    mag[k] = Math.sqrt(re[k] * re[k] + im[k] * im[k]);
                }
                for (int b = 0; b < BANDS; b++) {
                    double e = 0;
                    for (int k = 0; k <= FFT / 2; k++) {
                        e += mel[b][k] * mag[k];
                    }
                    out[0][t][b][c] = Math.log(e + 0.01);
                }
            }
        }
        return out;
    }

    private static double sample(byte[] pcm, int i) {
        return 2 * i + 1 < pcm.length ? (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8)) : 0;
    }

    private static double db(double meanSquare) {
        return 10 * Math.log10(1 + meanSquare);
    }

    private static double hz2mel(double hz) {
        return 1127 * Math.log(1 + hz / 700);
    }

    /** In-place radix-2 FFT; the length is a power of two. */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double a = -2 * Math.PI / len;
            for (int k = 0; k < len / 2; k++) {
                double wr = Math.cos(a * k), wi = Math.sin(a * k);
                for (int p = k; p < n; p += len) {
                    int q = p + len / 2;
                    double xr = re[q] * wr - im[q] * wi, xi = re[q] * wi + im[q] * wr;
                    re[q] = re[p] - xr;
                    im[q] = im[p] - xi;
                    re[p] += xr;
                    im[p] += xi;
                }
            }
        }
    }
}
