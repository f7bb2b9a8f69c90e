import javax.microedition.lcdui.Graphics;

public final class TileRenderer {

    public static int scrollY = 42;
    public static int scrollX = 44;

    public static void drawTiles(Graphics g) {

        // Each frame shrinks both sizes by 6 and clamps them at 0. 42 reaches 0 on the 7th call,
        // and 44 on the 8th (44 - 48 clamps to 0), which is when the wipe ends.
        scrollY -= 6;
        scrollX -= 6;
        if (scrollY <= 0) {
            scrollY = 0;
        }
        if (scrollX <= 0) {
            scrollX = 0;
        }
        if (scrollY <= 0 && scrollX <= 0) {
            BattleCanvas.wiping = false;
        }
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                g.setColor(0x00000000);
                // Columns 0-1 and rows 0-2 stay unshifted, and column 2 is never drawn. Each cell
                // is scrollY wide and scrollX tall, so the cells vanish once both reach 0.
                int offsetY = i < 2 ? 0 : scrollX;
                int offsetX = j < 3 ? 0 : scrollY;
                if (i == 2) {
                    continue;
                }
                g.setClip(i * 44
                        - offsetY, j * 42 - offsetX, scrollY, scrollX);
                g.fillRect(i * 44
                        - offsetY, j * 42 - offsetX, scrollY, scrollX);
            }
        }

    }
}
