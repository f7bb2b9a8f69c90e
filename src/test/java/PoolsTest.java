import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PoolsTest {

    @Test
    public void ringPoolsOverwriteTheirOldestSlot() {
        Fresh.stage(1);
        for (int x = 1; x <= SpritePool.poolSize; x++) {
            SpritePool.spawn(0, x, 0, 0, 0);
        }
        int oldest = 0;
        // The first spawn's slot is the oldest, whichever index the ring began at.
        while (SpritePool.sprites[oldest].x != 1) {
            oldest++;
        }
        SpritePool.spawn(0, 999, 0, 0, 0);
        assertEquals(999, SpritePool.sprites[oldest].x);
        assertEquals(2, SpritePool.sprites[(oldest + 1) % SpritePool.poolSize].x);

        int shots = JJSeedGOW20100909200257406.shotCount;
        for (int x = 1; x <= shots; x++) {
            // A shot lands 2 left of the x given, so these give x 1 upward and 999 stores 997.
            ShotPool.fireShot(x + 2, 0, 0, 0, 0, 0, true);
        }
        oldest = 0;
        while (ShotPool.shots[oldest].x != 1) {
            oldest++;
        }
        ShotPool.fireShot(999, 0, 0, 0, 0, 0, true);
        assertEquals(997, ShotPool.shots[oldest].x);
    }

    @Test
    public void dronesBounceOffTheEdgesUntilTheirTimeRunsOut() {
        Drone drone = new Drone();
        // Six pixels from the right edge a moving drone turns back; mode 2 does not, nor one whose
        // timer is 0.
        drone.x = BattleCanvas.screenWidth - 6;
        drone.velX = 2;
        drone.velY = 1;
        drone.timer = 800;
        drone.update();
        assertEquals(-2, drone.velX);
        drone.mode = 2;
        drone.velX = 2;
        drone.update();
        assertEquals(2, drone.velX);
        drone.mode = 0;
        drone.timer = 0;
        drone.update();
        assertEquals(2, drone.velX);
        drone.x = BattleCanvas.screenWidth + 19;
        drone.visible = true;
        drone.update();
        assertFalse(drone.visible);
    }

    @Test
    public void modeThreeDronesSlowSidewaysAndFallFaster() {
        Drone drone = new Drone();
        drone.mode = 3;
        drone.velX = -4;
        drone.velY = -4;
        drone.timer = 800;
        // Rows are {age, velX, velY} checked once the drone reaches that age.
        int[][] ages = {{11, -3, 2}, {14, -2, 3}, {16, -1, 4}};
        for (int[] age : ages) {
            while (drone.age < age[0]) {
                drone.update();
            }
            assertEquals(age[1], drone.velX);
            assertEquals(age[2], drone.velY);
        }
        assertTrue(drone.y > -200);
    }
}
