/**
 * Moves by its velocity each update and hides once more than 20 pixels past the left, right or top
 * edge, or 40 below the bottom. It takes its image from the cache when constructed, so that image
 * must already be loaded.
 */
public final class Pickup extends Sprite {
    public short velX;
    public short velY;
    public byte damage;
    public short clipOffset;
    public short clipWidth;
    public short imageOffset;
    public byte group;

    public Pickup() {
        image = ImageCache.getImage(JJSeedGOW20100909200257406.smallBulletImage);
        this.visible = false;
        left = -3;
        right = 3;
        top = -3;
        bottom = 3;
    }

    public final void update() {
        this.x += this.velX;
        this.y += this.velY;
        if (x < -20 || x > BattleCanvas.screenWidth + 20 || y < -20 || y > BattleCanvas.screenHeight + 40) {
            this.visible = false;
        }
    }
}
