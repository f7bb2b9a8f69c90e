import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteSetTest {

    private static final int BLUE = 0x0000f8;
    private static final int YELLOW = 0xf8f800;
    /** The 4 by 2 frame every format below encodes: 1 1 0 0 / 0 0 0 1 (1 yellow, 0 blue). */
    private static final int[] FRAME = {1, 1, 0, 0, 0, 0, 0, 1};

    @BeforeClass
    public static void startThePhone() {
        Fresh.phone();
    }

    @AfterClass
    public static void stopTheLoop() {
        // Ends the game loop so it does not outlive this class's tests.
        JJSeedGOW20100909200257406.running = false;
    }

    /**
     * Paints frame 0 at the origin and returns its 8 pixels row by row.
     */
    private static int[] paint(SpriteSet set, int flip) {
        Image image = Image.createImage(4, 2);
        set.paintFrame(image.getGraphics(), 0, 0, 0, flip);
        int[] rgb = new int[8];
        image.getRGB(rgb, 0, 4, 0, 0, 4, 2);
        return rgb;
    }

    private static void assertFrame(int[] indices, int[] rgb) {
        for (int i = 0; i < indices.length; i++) {
            // Alpha is masked off; only the colour is compared.
            assertEquals("pixel " + i, indices[i] == 1 ? YELLOW : BLUE, rgb[i] & 0xffffff);
        }
    }

    /** One 4 by 2 frame with a four-colour palette (blue, yellow, black, black). */
    private static SpriteSet frame(int format, int... data) {
        // 26 header bytes, then the data, then two zero bytes.
        byte[] blob = new byte[26 + 2 + data.length];
        // The format goes low byte first; data.length fits in one byte, so data must stay under
        // 256 bytes.
        int[] head = {'S', 'P', 0x01, 0, 0, 0x01, 1, 0, 4, 2, 0x15, 0x55, 1, 4,
            0x1f, 0x80, 0xe0, 0xff, 0, 0x80, 0, 0x80, format & 0xff, format >> 8, data.length, 0};
        for (int i = 0; i < head.length; i++) {
            blob[i] = (byte) head[i];
        }
        for (int i = 0; i < data.length; i++) {
            blob[head.length + i] = (byte) data[i];
        }
        SpriteSet set = new SpriteSet();
        set.load(blob, 0);
        return set;
    }

    @Test
    public void aShippedSetPaintsItsPartsAndSequencesWhereTheyBelong() {
        Image image = Image.createImage(80, 60);
        Graphics g = image.getGraphics();
        // Part 2 of the enemies is a 30 by 16 box at (0, -8); flipped, it lies left of the origin.
        BattleCanvas.enemySprites.paintParts(g, 2, 40, 20, 0, 0, 0);
        BattleCanvas.enemySprites.paintParts(g, 2, 20, 20, 1, 0, 0);
        // Sequence 5 (the spark) is a 4 by 4 box at (3, 23).
        BattleCanvas.iconSprites.paintSequence(g, 5, 1, 60, 30, 0, 0, 0);
        int[] row = new int[80];
        // Row 12 is the top row of both boxes: y 20 minus 8.
        image.getRGB(row, 0, 80, 0, 12, 80, 1);
        int red = row[40] & 0xffffff;
        assertEquals(0xf83030, red);
        for (int x = 0; x < 80; x++) {
            // Unflipped at 40 the box covers 40 to 69; mirrored at 20 it covers -10 to 19, clipped
            // to 0 to 19.
            boolean inside = x >= 40 && x < 70 || x < 20;
            assertEquals("x " + x, inside, (row[x] & 0xffffff) == red);
        }
        int[] spark = new int[6];
        // The spark covers x 63 to 66 on row 53; reading from 62 leaves one background pixel on
        // each side.
        image.getRGB(spark, 0, 6, 62, 53, 6, 1);
        assertEquals(0xffffff, spark[0] & 0xffffff);
        assertEquals(0xa0f8f8, spark[1] & 0xffffff);
        assertEquals(0xa0f8f8, spark[4] & 0xffffff);
        assertEquals(0xffffff, spark[5] & 0xffffff);
    }

    @Test
    public void everyPixelFormatDecodesAndMirrors() {
        // Each row is a format code followed by its data bytes, and every one must decode to
        // FRAME.
        int[][] formats = {
            {22018, 1, 1, 0, 0, 0, 0, 0, 1},
            {5632, 0x11, 0x00, 0x00, 0x01},
            {1024, 0x50, 0x01},
            {512, 0xc1},
            {10225, 0x82, 1, 0x85, 0, 1},
            {22258, 2, 1, 5, 0, 0x81, 1},
            {25840, 1 | 1 << 2, 0 | 4 << 2, 1},
        };
        for (int[] format : formats) {
            int[] data = new int[format.length - 1];
            System.arraycopy(format, 1, data, 0, data.length);
            assertFrame(FRAME, paint(frame(format[0], data), 0));
        }
        SpriteSet set = frame(25840, 1 | 1 << 2, 0 | 4 << 2, 1);
        // Flip 1 reverses each row; flip 2 reverses the order of the rows.
        int[] mirrored = {0, 0, 1, 1, 1, 0, 0, 0};
        int[] upsideDown = {0, 0, 0, 1, 1, 1, 0, 0};
        assertFrame(mirrored, paint(set, 1));
        assertFrame(upsideDown, paint(set, 2));
        // Built as Images, the same flips go through the drawing transforms.
        set.createImages(0, 0, -1, -1);
        assertFrame(FRAME, paint(set, 0));
        assertFrame(mirrored, paint(set, 1));
        assertFrame(upsideDown, paint(set, 2));
    }
}
