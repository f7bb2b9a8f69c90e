/**
 * The charge shield: active while Player2.shieldOn, its box sits where Player2.render draws the
 * shield, so SpritePool.checkHits removes the enemy bullets that reach it.
 */
public final class Barrier {
    public static boolean active = false;
    public static Sprite sprite = new Sprite();

    static {
        sprite.left = -16;
        sprite.right = 16;
        sprite.top = -10;
        sprite.bottom = 10;
    }

    /**
     * Runs after SpritePool.checkHits in each tick, so those checks use the previous tick's shield
     * state and place.
     */
    public static void update() {
        active = Player2.shieldOn;
        sprite.x = Player2.player.x;
        sprite.y = Player2.player.y - 26;
    }
}
