import javax.microedition.lcdui.Image;

/**
 * Base of every moving object: a position with a hit box given as offsets around it.
 */
public class Sprite {
    public int x, y;
    public boolean visible;
    public int left, right, top, bottom;
    public Image image;
    public int layer;

    /**
     * True when the two hit boxes share any area; touching edges do not count.
     */
    public final boolean overlaps(Sprite other) {
        // Edges are half-open: a box ending at x 10 and one starting at 10 do not overlap.
        return x + left < other.x + other.right && other.x + other.left < x + right
                && y + top < other.y + other.bottom && other.y + other.top < y + bottom;
    }
}
