/**
 * Homing projectile with a box of 4 pixels each way. For its first 8 updates it keeps its launch
 * velocity. On update 8 it picks a target by a round-robin scan shared by all missiles and spawns
 * a kind 1 effect tied to its slot. A target must be visible and more than 20 above, with rise * 2
 * / horizontal gap above 1: 40 up and 30 aside gives 2 and is taken, while 40 up and 80 aside
 * gives 1 and is not. It then climbs 9 per update, steering velX by dx divided by the gap over the
 * target, with gaps above 10 becoming 5.
 */
public final class Missile extends Sprite {
    public int velX, velY;
    public int slot;
    private int gap;
    public int age;
    private int targetIndex;
    public static int damage = 50;
    private static int scanStart = 0;

    public Missile() {
        age = 0;
        this.visible = false;
        left = -4;
        right = 4;
        top = -4;
        bottom = 4;
        targetIndex = -1;
    }

    // Round-robin search for a visible actor far enough above and within a steep cone
    private int findTarget() {
        int i;
        scanStart %= ActorManager.activeCount;
        for (i = scanStart; i < ActorManager.activeCount; i++) {
            gap = ActorManager.actors[i].x - x;
            if (gap == 0) {
                gap = 1;
            }
            if (gap < 0) {
                gap = -gap;
            }
            if (ActorManager.actors[i].visible && (y - ActorManager.actors[i].y) > 20 && (y - ActorManager.actors[i].y) * 2 / gap > 1) {
                scanStart = i + 1;
                return i;
            }
        }

        for (i = 0; i < scanStart; i++) {
            gap = ActorManager.actors[i].x - x;
            if (gap == 0) {
                gap = 1;
            }
            if (gap < 0) {
                gap = -gap;
            }
            if (ActorManager.actors[i].visible && (y - ActorManager.actors[i].y) > 20 && (y - ActorManager.actors[i].y) * 2 / gap > 1) {
                scanStart = i + 1;
                return i;
            }
        }

        return -1;

    }

    public final void update() {
        if (visible) {
            age++;
            x += velX;
            y += velY;
            if (age == 8) {
                targetIndex = findTarget();
                EffectManager.spawn(1, x, y + 5, slot);
            }
            if (age > 8) {
                velX = 0;
                velY = -9;
                // -1 means no target; actor 0 is a real one.
                if (targetIndex >= 0) {
                    gap = (y - ActorManager.actors[targetIndex].y) - 10;
                    if (gap > 0 && ActorManager.actors[targetIndex].visible) {
                        if (gap > 10) {
                            gap = 5;
                        }
                        if (gap < 2) {
                            gap = 1;
                        }
                        velX = (ActorManager.actors[targetIndex].x - x) / gap;
                        velY = -9;
                    }
                }
            }
        }
        if (y < -20) {
            this.visible = false;
        }
    }
}
