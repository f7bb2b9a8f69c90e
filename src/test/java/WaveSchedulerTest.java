import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WaveSchedulerTest {

    private static void updates(int count) {
        for (int i = 0; i < count; i++) {
            WaveScheduler.update();
        }
    }

    @Test
    public void rowsAreReleasedAtTheirTickWithTypePositionAndScript() {
        Fresh.stage(1);
        // 50 updates leave actor 21 unreleased; the 51st releases it.
        updates(50);
        assertFalse(ActorManager.actors[21].visible);
        updates(1);
        ScriptedEnemy first = ActorManager.actors[21];
        assertTrue(first.visible);
        assertEquals(5, first.type);
        assertEquals(5, first.x);
        assertEquals(-10, first.y);
        assertEquals(8, first.scriptId);
        assertTrue(ActorManager.actors[22].visible && ActorManager.actors[23].visible);
        assertFalse(ActorManager.actors[1].visible);
        // By update 56 actor 1 is released.
        updates(5);
        // A start x of 88 or more is pushed 50 pixels right.
        assertEquals(3, ActorManager.actors[1].type);
        assertEquals(185, ActorManager.actors[1].x);
        assertEquals(7, ActorManager.actors[1].scriptId);
    }

    @Test
    public void aRowListedAfterALaterOneWaitsForIt() {
        Fresh.stage(2);
        // After 101 updates actor 28 has been released with script 4.
        updates(101);
        assertEquals(4, ActorManager.actors[28].scriptId);
        // {100, 21, ...} stands after the time-110 rows, so actor 21 keeps its tick-50 script.
        assertEquals(1, ActorManager.actors[21].scriptId);
        // 111 updates reach the later row, which gives actor 21 script 0 and x 196.
        updates(10);
        assertEquals(0, ActorManager.actors[21].scriptId);
        assertEquals(196, ActorManager.actors[21].x);
    }
}
