import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Shared state lives in statics so the canvas and other classes can reach it without passing
 * references around.
 */
public class JJSeedGOW20100909200257406 extends MIDlet {

    public static BattleCanvas display;
    public static JJSeedGOW20100909200257406 instance = null;
    public static ImageCache imageCache = null;
    public static int imageCount = 52;
    public static boolean initialized = false;
    public static int smallBulletImage = 16;
    public static int largeBulletImage = 17;
    public static int longBulletImage = 18;
    public static Random random = null;
    public static boolean running = false;
    public static int shotCount = 50;
    public static boolean invincible = false;

    public JJSeedGOW20100909200257406() {
        running = true;
        random = new Random();
        instance = this;
        imageCache = new ImageCache(imageCount);
        // The canvas is created only once, even if this constructor runs again.
        if (display == null) {
            display = new BattleCanvas();
        }
        if (display != null) {
            // Setup happens in the constructor rather than in startApp, so the screen is shown and
            // the canvas thread started as soon as the MIDlet is built.
            Display.getDisplay(instance).
                    setCurrent(display);

            (new Thread(display)).start();
        }
    }

    @Override
    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    @Override
    public void pauseApp() {
    }

    @Override
    public void startApp() {
    }
}
