/*
 * Drives the shots that ActorManager.collide tests against actors. fireShot places a shot in the
 * ring, updateShots moves the live ones, and drawShots paints those marked shown. releaseGroups
 * uses slotTable rows of shot indices to make a whole group shown again once any member is gone.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Shot ring of JJSeedGOW20100909200257406.shotCount entries; fireShot overwrites the oldest even if
 * still visible.
 */
public final class ShotPool {
    public static short[][] slotTable;
    private static int nextShot;
    public static Shot[] shots;
    
    

    public static void updateShots() {
        // autoFire is refreshed from the shield on every call, so it is on exactly while the
        // shield is off.
        Player2.autoFire = !Player2.shieldOn;
        for (int i = 0; i < JJSeedGOW20100909200257406.shotCount; i++) {
            if (shots[i].visible) {
                shots[i].update();
            }
        }
    }

    public static void fireShot(int x, int y, int velX, int velY, int frame, int variant, boolean shown) {
        shots[nextShot].frame = (byte) frame;
        shots[nextShot].visible = true;
        // x is stored 2 left of the given value. The byte casts make velocities, frame and variant
        // outside -128 to 127 wrap.
        shots[nextShot].x = x - 2;
        shots[nextShot].y = y;
        shots[nextShot].velX = (byte) velX;
        shots[nextShot].velY = (byte) velY;
        shots[nextShot].shown = shown;
        shots[nextShot].variant = (byte) variant;
        nextShot = (nextShot + 1) % JJSeedGOW20100909200257406.shotCount;
    }

    public static void drawShots(Graphics g) {
        for (int i = 0; i < JJSeedGOW20100909200257406.shotCount; i++) {
            // A live shot with shown false is not drawn, yet it still moves and collides.
            if (shots[i].visible && shots[i].shown) {
                // Part index is frame plus 6, so frame 0 uses part 6.
                BattleCanvas.iconSprites.paintParts(g, shots[i].frame + 6, shots[i].x, shots[i].y, 0, 0, 0);
            }
        }
    }

    public static void clearShots() {
        for (int i = 0; i < JJSeedGOW20100909200257406.shotCount; i++) {
            shots[i].visible = false;
        }
    }

    // Column 5 holds a group's shot count, column 6 is reset once any shot of the group is gone
    public static void releaseGroups() {
        for (int j = 0; j < 20; j++) {
            // Columns 0 to 4 hold shot indices. The inner loop reuses i, and the break ends that
            // row, so a row listing shots 4, 7 and 9 with shot 7 hidden sets all three shown and
            // column 6 to 10.
            for (int i = 0; i < slotTable[j][5]; i++) {
                if (!shots[slotTable[j][i]].visible) {
                    slotTable[j][6] = 10;
                    for (i = 0; i < slotTable[j][5]; i++) {
                        shots[slotTable[j][i]].shown = true;
                    }
                    break;
                }
            }
        }
    }
    
    static {
        slotTable = new short[20][7];
        for (int i = 0; i < 20; i++) {
            // Every group starts with column 6 at 10, the same value releaseGroups writes back.
            slotTable[i][6] = 10;
        }
        nextShot = 0;
        shots = new Shot[JJSeedGOW20100909200257406.shotCount];
        for (int i = 0; i < JJSeedGOW20100909200257406.shotCount; i++) {
            shots[i] = new Shot();
        }
    }
}
