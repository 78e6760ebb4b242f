/*
 * Scales a bitmap, then blurs it in place with a sliding-window box blur. fastblur reads the
 * pixels into one int array, and blurLines runs first along each row and then along each column of
 * that array. add keeps the four per-channel running sums, and clamp repeats edge pixels past the
 * border.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur over rows, then columns.
 */
public class Bgblur {

    /**
     * Returns a copy of bmp scaled by scale, each pixel the mean of the pixels up to radius away
     * along its row and then its column; edge pixels repeat past the border.
     */
    public Bitmap fastblur(Bitmap bmp, float scale, int radius) {
        int w = Math.max(1, Math.round(bmp.getWidth() * scale));
        int h = Math.max(1, Math.round(bmp.getHeight() * scale));
        Bitmap out = Bitmap.createScaledBitmap(bmp, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) return out;

        int[] pix = new int[w * h];
        out.getPixels(pix, 0, w, 0, 0, w, h);
        // In the row pass each line is w pixels with step 1, and lines start w apart; the column
        // pass swaps these, giving h pixels with step w and lines starting 1 apart.
        blurLines(pix, w, h, 1, w, radius);
        blurLines(pix, h, w, w, 1, radius);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Blurs lines of len pixels, step apart within a line and lineStep apart between lines.
     */
    private void blurLines(int[] pix, int len, int lines, int step, int lineStep, int radius) {
        int[] line = new int[len];
        int div = 2 * radius + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            // The line is copied because the loop overwrites pix while the window still needs the
            // original values ahead of it.
            for (int i = 0; i < len; i++) line[i] = pix[base + i * step];
            int[] sum = new int[4];
            // The first window is centred on pixel 0; with radius 2 it sums indices 0, 0, 0, 1, 2,
            // so the edge pixel counts three times.
            for (int i = -radius; i <= radius; i++) add(sum, line[clamp(i, len)], 1);
            for (int i = 0; i < len; i++) {
                pix[base + i * step] = (sum[0] / div) << 24 | (sum[1] / div) << 16
                        | (sum[2] / div) << 8 | (sum[3] / div);
                // Dropping the pixel at i - radius and adding the one at i + radius + 1 moves the
                // window to pixel i + 1. Each sum stays at most div × 255, so its quotient fits in
                // 8 bits; division truncates, so 1274 / 5 gives 254.
                add(sum, line[clamp(i - radius, len)], -1);
                add(sum, line[clamp(i + radius + 1, len)], 1);
            }
        }
    }

    private void add(int[] sum, int c, int sign) {
        for (int k = 0; k < 4; k++) sum[k] += sign * ((c >>> (24 - 8 * k)) & 0xff);
    }

    private int clamp(int i, int len) {
        return Math.min(len - 1, Math.max(0, i));
    }
}
