import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.app.Headless;

public class StartTest {

    @Test
    public void fireOnTheTitleStartsStageOneAndEnemiesArrive() throws Exception {
        // Runs the game headless with the system class loader, so the test reads the same statics
        // the game sets.
        Headless.main(new String[] {"--usesystemclassloader", "JJSeedGOW20100909200257406"});
        try {
            BattleCanvas canvas = JJSeedGOW20100909200257406.display;
            assertEquals(176, BattleCanvas.screenWidth);
            assertEquals(220, BattleCanvas.screenHeight);
            assertTrue(BattleCanvas.title);
            // Uses the key code the device maps to FIRE, as a real key press would.
            canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
            canvas.keyReleased(canvas.getKeyCode(Canvas.FIRE));
            assertEquals(1, WaveScheduler.stage);
            int onScreen = 0;
            // Polls for up to 200 times 50 ms, 10 seconds, until an enemy is visible within the
            // screen height.
            for (int wait = 0; wait < 200 && onScreen == 0; wait++) {
                Thread.sleep(50);
                for (int i = 0; i < ActorManager.activeCount; i++) {
                    ScriptedEnemy actor = ActorManager.actors[i];
                    onScreen += actor.visible && actor.y > 0 && actor.y < BattleCanvas.screenHeight ? 1 : 0;
                }
            }
            assertTrue(onScreen > 0);
            assertTrue(WaveScheduler.tick > 50);
        } finally {
            // Stops the loop even on failure so it does not run into later tests.
            JJSeedGOW20100909200257406.running = false;
        }
    }
}
