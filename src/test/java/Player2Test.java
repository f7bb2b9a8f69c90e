import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Player2Test {

    @Test
    public void theShipIsKeptOnScreenExceptThroughTheTopWhileLeaving() {
        Fresh.stage(1);
        Player2.player.x = -20;
        Player2.player.y = -20;
        Player2.update();
        // Clamped to 7 at the left and top.
        assertEquals(7, Player2.player.x);
        assertEquals(7, Player2.player.y);
        Player2.player.x = BattleCanvas.screenWidth;
        Player2.player.y = BattleCanvas.screenHeight;
        Player2.update();
        // On a 176 by 220 screen the far limits are 168 and 190.
        assertEquals(BattleCanvas.screenWidth - 8, Player2.player.x);
        assertEquals(BattleCanvas.screenHeight - 30, Player2.player.y);
        BattleCanvas.stageCleared = true;
        Player2.player.y = -20;
        Player2.update();
        // While the stage is cleared the top limit is lifted so the ship can fly off.
        assertEquals(-20, Player2.player.y);
    }

    @Test
    public void aLostLifeRespawnsThroughTheBlinkingSequence() {
        Fresh.stage(1);
        Player2.weaponLevel = 2;
        Player2.player.x = 20;
        Player2.damage(1);
        assertEquals(4, Player2.lives);
        assertEquals(0, Player2.weaponLevel);
        // A lost life resets weapon level and recentres the ship, at 88 on a 176-pixel width.
        assertEquals(BattleCanvas.screenWidth >> 1, Player2.player.x);
        assertTrue(Player2.entering && Player2.respawning);
        Player2.upHeld = true;
        for (int i = 0; i < 50; i++) {
            Player2.update();
        }
        assertFalse(Player2.entering);
        assertEquals(100, Player2.health);
        // Ticks 26-28 lift the ship by 12 pixels while it cannot be steered.
        assertEquals(BattleCanvas.screenHeight - 42, Player2.player.y);
        Player2.damage(5);
        assertEquals(4, Player2.lives);
        for (int i = 0; i < 50; i++) {
            Player2.update();
        }
        assertFalse(Player2.respawning);
        assertTrue(Player2.player.visible);
        assertEquals(1, Player2.health);
    }
}
