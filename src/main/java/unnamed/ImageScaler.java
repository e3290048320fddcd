package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageScaler {
    /**
     * Returns a new image of the given size, each pixel taken from the nearest source pixel, alpha kept.
     */
    public static Image scale(Image source, int newWidth, int newHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] src = new int[w * h];
        source.getRGB(src, 0, w, 0, 0, w, h);
        int[] dst = new int[newWidth * newHeight];
        for (int y = 0; y < newHeight; y++) {
            // The nearest source row comes from integer division and always stays below h: scaling
            // 2 rows to 4 maps y = 3 to row 3 * 2 / 4 = 1.
            int row = (y * h / newHeight) * w;
            for (int x = 0; x < newWidth; x++) {
                // Columns map the same way, so x * w / newWidth is always below w.
                dst[y * newWidth + x] = src[row + x * w / newWidth];
            }
        }
        return Image.createRGBImage(dst, newWidth, newHeight, true);
    }
}
