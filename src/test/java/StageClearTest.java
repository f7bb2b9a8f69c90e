import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StageClearTest {

    private static int ticksUntilStage(int stage) {
        int ticks = 0;
        // The 300-tick cap keeps a stalled transition from hanging the test.
        while (WaveScheduler.stage != stage && ticks < 300) {
            BattleCanvas.tick();
            ticks++;
        }
        return ticks;
    }

    @Test
    public void afterTheBossFallsTheShipLeavesAndTheNextStageStarts() {
        Fresh.stage(1);
        // Invincible, so the player cannot die while ticking toward the next stage.
        JJSeedGOW20100909200257406.invincible = true;
        ScriptedEnemy boss = Fresh.enemy(19, 4, 21, 88, 40);
        // Damage equal to the boss's full hp kills it.
        boss.takeDamage(boss.hp);
        assertTrue(ticksUntilStage(2) < 300);
        assertFalse(BattleCanvas.stageCleared);
        assertTrue(BattleCanvas.wiping);
        assertEquals(BattleCanvas.screenHeight - 30, Player2.player.y);
        assertFalse(WaveScheduler.secondRound);
    }

    @Test
    public void afterStageFourTheSecondRoundKeepsTheScore() {
        Fresh.stage(4);
        JJSeedGOW20100909200257406.invincible = true;
        Player2.score = 1234;
        Player2.lives = 2;
        BattleCanvas.stageCleared = true;
        assertTrue(ticksUntilStage(1) < 300);
        assertTrue(WaveScheduler.secondRound);
        assertEquals(1234, Player2.score);
        // Lives are 5 after the second round starts, not the 2 set above.
        assertEquals(5, Player2.lives);
    }
}
