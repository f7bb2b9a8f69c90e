/**
 * Moves by its velocity and hides only once y drops below -5. Its box spans 4 wide by 8 tall.
 */
public final class Shot extends Sprite {

    public byte velX, velY;
    public byte variant;
    public byte frame;
    public boolean shown = true;

    public Shot() {
        this.visible = false;
        left = -2;
        right = 2;
        top = -4;
        bottom = 4;
    }

    public final void update() {
        x += velX;
        y += velY;
        if (y < -5) {
            this.visible = false;
        }
    }
}
