import javax.microedition.lcdui.Graphics;

/**
 * Draws short texts such as scores and stage names in the phone's own font.
 */
public final class DigitFont {

    public static void drawText(Graphics g, int x, int y, String text) {
        // The colour is always white and stays set on g after the call.
        g.setColor(255, 255, 255);
        g.drawString(text, x, y, Graphics.LEFT | Graphics.TOP);
    }
}
