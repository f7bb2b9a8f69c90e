import javax.microedition.lcdui.Graphics;

public final class TileRenderer {

    public static int cellWidth = 42;
    public static int cellHeight = 44;

    public static void drawTiles(Graphics g) {

        // Each frame shrinks both sizes by 6 and clamps them at 0. 42 reaches 0 on the 7th call,
        // and 44 on the 8th (44 - 48 clamps to 0), which is when the wipe ends.
        cellWidth -= 6;
        cellHeight -= 6;
        if (cellWidth <= 0) {
            cellWidth = 0;
        }
        if (cellHeight <= 0) {
            cellHeight = 0;
        }
        if (cellWidth <= 0 && cellHeight <= 0) {
            BattleCanvas.wiping = false;
        }
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                g.setColor(0x00000000);
                // Columns 0-1 and rows 0-2 stay unshifted, and column 2 is never drawn. Each cell
                // is cellWidth wide and cellHeight tall, so the cells vanish once both reach 0.
                int offsetX = i < 2 ? 0 : cellHeight;
                int offsetY = j < 3 ? 0 : cellWidth;
                if (i == 2) {
                    continue;
                }
                g.setClip(i * 44
                        - offsetX, j * 42 - offsetY, cellWidth, cellHeight);
                g.fillRect(i * 44
                        - offsetX, j * 42 - offsetY, cellWidth, cellHeight);
            }
        }

    }
}
