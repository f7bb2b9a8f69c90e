/*
 * Holds images in one static array, indexed by slots the caller chooses. Constructing an instance
 * replaces that array with an empty one of the given size.
 */
import javax.microedition.lcdui.Image;

public final class ImageCache {

    public static Image[] images;
    public int imageCount = 0;

    public ImageCache(int imageCount) {
        this.imageCount = imageCount;
        images = new Image[this.imageCount];
    }

    public static Image getImage(int index) {
        return images[index];
    }

    /**
     * A failed load returns null, so getImage then returns null for that slot.
     */
    private static Image createImage(String path) {
        Image imageTemp = null;
        try {
            imageTemp = Image.createImage(path);
        } catch (Exception ex) {
        }
        return imageTemp;
    }

    public static void loadImage(int index, String path) {
        images[index] = createImage(path);
    }


}
