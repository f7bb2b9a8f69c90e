/**
 * The bomb: while active, ActorManager.collide damages every enemy on screen.
 */
public final class HintController {
    public static boolean active = false;
    private static int timer = 0;

    public static void start() {
        active = true;
        // 20 ticks, about 1.2 seconds at the loop's 60 ms frame; a new bomb restarts the count.
        timer = 20;
    }

    /**
     * Counts down once per tick and switches the bomb off when its time is up.
     */
    public static void update() {
        if (active && --timer <= 0) {
            active = false;
        }
    }
}
