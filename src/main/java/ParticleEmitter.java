import javax.microedition.lcdui.Graphics;

/**
 * Ring of homing missiles launched by the bomb; each missile's slot is its own index in the pool.
 */
public final class ParticleEmitter {
    public static int poolSize = 8;
    public static Missile[] pool;
    private static int nextSlot = 0;

    /**
     * Launches four missiles from (x, y), fanning out before they turn on their targets at age 8.
     */
    public static void launch(int x, int y) {
        // i runs -3, -1, 1, 3, giving sideways speeds -6, -2, 2 and 6.
        for (int i = -3; i <= 3; i += 2) {
            pool[nextSlot].x = x;
            pool[nextSlot].y = y;
            pool[nextSlot].velX = i * 2;
            pool[nextSlot].velY = 1;
            pool[nextSlot].age = 0;
            pool[nextSlot].visible = true;
            // Eight slots hold two bombs' missiles; a third bomb reuses the oldest, even while
            // they fly.
            nextSlot = (nextSlot + 1) % poolSize;
        }
    }

    public static void update() {
        for (int i = 0; i < poolSize; i++) {
            pool[i].update();
        }
    }

    public static void draw(Graphics g) {
        for (int i = 0; i < poolSize; i++) {
            if (pool[i].visible) {
                BattleCanvas.iconSprites.paintParts(g, 11, pool[i].x, pool[i].y, 0, 0, 0);
            }
        }
    }

    public static void reset() {
        for (int i = 0; i < poolSize; i++) {
            pool[i].visible = false;
        }
    }

    static {
        pool = new Missile[poolSize];
        for (int i = 0; i < poolSize; i++) {
            pool[i] = new Missile();
            pool[i].slot = i;
        }
    }
}
