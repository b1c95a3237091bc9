package printer.sdk.esc.image.template;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the printer SDK's ESC/POS image template (no registry serves the SDK):
 * toPrintData(bitmap, maxWidth, maxHeight, feedDots) scales the bitmap down to fit maxWidth x
 * maxHeight dots (keeping its shape, never enlarging), thresholds each pixel (dark and opaque
 * prints) and gives the raster command GS v 0 followed by ESC J feedDots to feed paper.
 */
public class BasePrintTemplate {
    public static byte[] toPrintData(Bitmap bitmap, int maxWidth, int maxHeight, int feedDots) {
        if (bitmap == null) {
            return new byte[0];
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write('v');
        out.write('0');
        out.write(0);
        out.write(bytesPerRow & 0xFF);
        out.write((bytesPerRow >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int xByte = 0; xByte < bytesPerRow; xByte++) {
                int bits = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xByte * 8 + bit;
                    if (x < width && isDark(scaled.getPixel(x, y))) {
                        bits |= 0x80 >> bit;
                    }
                }
                out.write(bits);
            }
        }
        if (feedDots > 0) {
            out.write(0x1B);
            out.write('J');
            out.write(Math.min(255, feedDots));
        }
        return out.toByteArray();
    }

    private static boolean isDark(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return luminance < 128;
    }
}
