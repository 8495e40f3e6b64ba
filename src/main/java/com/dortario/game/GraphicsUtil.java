/*
 * Static drawing helpers shared by the game: clipped drawing of one cell of a sprite sheet, text
 * wrapped to the screen width, strings drawn from a bitmap font, an alpha toggle, random ranges
 * and an in-place descending sort. The clipped helpers read the screen size from MatchGameCanvas
 * and leave the clip set to the whole screen, whatever it was before the call.
 */
package com.dortario.game;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil
{
    /**
     * Lines completed by the last drawWrappedText call; the final unbroken line is not counted.
     */
    public static int lineCount = 0;
    private static Random random = new Random();

    /**
     * On failure this prints the stack trace and returns null, so callers receive null rather than
     * an exception.
     */
    public static final Image loadImage(String filename) {
        Image image = null;
        try {
            image = Image.createImage(filename);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return image;
    }

    public static final void drawImageClipped(Graphics g, Image source, int x, int y, int clipX, int clipY, int clipWidth, int clipHeight) {
        // Shifting the whole image by (clipX, clipY) puts the wanted cell under the clip
        // rectangle; for example, clipX 144 draws the image at x - 144, so source column 144 lands
        // on x.
        g.setClip(x, y, clipWidth, clipHeight);
        g.drawImage(source, x - clipX, y - clipY, 0);
        g.setClip(0, 0, MatchGameCanvas.screenWidth, MatchGameCanvas.screenHeight);
    }

    public static final void drawWrappedText(Graphics graphics, String text, Font font, int color, int x, int y) {
        char[] chars = text.toCharArray();
        char[] array2 = chars;
        int length = chars.length;
        int lineStart = 0;
        int lineY = y;
        GraphicsUtil.lineCount = 0;
        graphics.setColor(color);
        graphics.setFont(font);
        for (int i = 0; i < length; ++i) {
            final char c = array2[i];
            int index = i;
            // The line limit comes from the width of the current character. For example, a 176-px
            // screen with 8-px characters gives 22 per line. A newline may have no width, so the
            // width counts as at least 1 px.
            int maxChars = MatchGameCanvas.screenWidth / Math.max(1, font.charWidth(c));
            // Each ordinary character redraws the current line from lineStart through itself. A
            // character that reaches maxChars draws the line without itself and becomes the first
            // character of the next line. A newline draws the line only if it fits, then skips
            // past the newline.
            if (c == '\n') {
                if (index - lineStart <= maxChars) {
                    graphics.drawChars(array2, lineStart, index - lineStart, x, lineY, 0);
                    ++GraphicsUtil.lineCount;
                }
                lineStart = i + 1;
                lineY += font.getHeight();
            } else if (index - lineStart >= maxChars) {
                graphics.drawChars(array2, lineStart, index - lineStart, x, lineY, 0);
                ++GraphicsUtil.lineCount;
                lineStart = i;
                lineY += font.getHeight();
            } else {
                graphics.drawChars(array2, lineStart, index + 1 - lineStart, x, lineY, 0);
            }
        }
    }

    public static final int randomInt(int ceiling, int floor) {
        // Gives a value from ceiling to floor inclusive: randomInt(2, 5) takes nextInt() % 4 in
        // -3..3, abs gives 0..3, and adding 2 gives 2..5. A floor equal to ceiling - 1 makes the
        // divisor zero and throws ArithmeticException.
        return Math.abs(GraphicsUtil.random.nextInt() % (floor - ceiling + 1)) + ceiling;
    }

    // Toggles alpha bits of every non-transparent pixel
    public static final Image invertImage(Image image, int n) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] array = new int[width * height];
        image.getRGB(array, 0, width, 0, 0, width, height);
        for (int i = 0; i < array.length; ++i) {
            if ((array[i] & 0xFF000000) != 0x0) {
                // XOR with 0x50000000 flips two alpha bits, so an alpha of 0xFF becomes 0xAF;
                // applying it again restores the original.
                array[i] ^= 0x50000000;
            }
        }
        return Image.createRGBImage(array, width, height, true);
    }

    public static final void drawStringFromImage(Graphics g, String s1, String inputString, Image font, int width, int height, int x, int y) {
        int length = inputString.length();
        for (int i = 0; i < length; i += 1) {
            // x grows before each glyph is drawn, so the first glyph lands at x + width. Each
            // glyph's source column is the character's index in s1 times width.
            x += width;
            g.drawRegion(font, s1.indexOf(inputString.substring(i, i + 1)) * width, 0, width, height, 0, x, y, 0);
        }
    }

    public static final void drawImageRegionClipped(Graphics g, Image source, int clipX, int x, int y, int clipWidth, int clipHeight) {
        g.setClip(x, y, clipWidth, clipHeight);
        // Here clipX is a cell index, not a pixel offset: cell 2 with 30-pixel cells draws the
        // image at x - 60.
        g.drawImage(source, x - clipWidth * clipX, y, 0);
        g.setClip(0, 0, MatchGameCanvas.screenWidth, MatchGameCanvas.screenHeight);
    }

    public static void sortDescending(final int[] array) {
        // Exchange sort in O(n²): after pass i, array[i] holds the largest of the remaining
        // values; for example, [3, 7, 5] becomes [7, 3, 5] and then [7, 5, 3].
        for (int i = 0; i < array.length; ++i) {
            for (int j = i; j < array.length; ++j) {
                if (array[i] < array[j]) {
                    final int temp = array[i];
                    array[i] = array[j];
                    array[j] = temp;
                }
            }
        }
    }
}
