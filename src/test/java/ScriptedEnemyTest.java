import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScriptedEnemyTest {

    private static void updates(ScriptedEnemy enemy, int count) {
        for (int i = 0; i < count; i++) {
            enemy.update();
        }
    }

    @Test
    public void velocityStepsMoveAndASlotToggleFires() {
        Fresh.stage(1);
        // Script 4: {0, 1, 0, 6} straight down, {8, 4, 1, 0} one aimed shot.
        ScriptedEnemy enemy = Fresh.enemy(5, 1, 4, 40, -10);
        // One step of 6 down takes y from -10 to -4.
        updates(enemy, 1);
        assertEquals(40, enemy.x);
        assertEquals(-4, enemy.y);
        updates(enemy, 7);
        assertEquals(0, Fresh.visibleBullets());
        updates(enemy, 1);
        assertEquals(1, Fresh.visibleBullets());
    }

    @Test
    public void theStageTwoBossLoopSwitchesBothSideVolleysOnAgain() {
        Fresh.stage(2);
        ScriptedEnemy boss = Fresh.enemy(5, 4, 27, 88, -60);
        updates(boss, 285);
        SpritePool.clearAll();
        // Frame 285 jumps back to the frame-60 steps that toggle slots 18 and 19.
        updates(boss, 1);
        // Frame 61 after the jump, one past the frame-60 steps.
        assertEquals(61, boss.frame);
        int sideA = 0;
        int sideB = 0;
        for (int i = 0; i < SpritePool.poolSize; i++) {
            Pickup bullet = SpritePool.sprites[i];
            // Side volleys start 45 below the boss and 35 to either side.
            if (bullet.visible && bullet.group == 1 && bullet.y == boss.y + 45) {
                sideA += bullet.x == boss.x + 35 ? 1 : 0;
                sideB += bullet.x == boss.x - 35 ? 1 : 0;
            }
        }
        assertTrue(sideA > 0);
        assertTrue(sideB > 0);
    }

    @Test
    public void killsSwitchLargeTypesAndBossesToTheirDeathScripts() {
        Fresh.stage(1);
        EnemyBulletPool.clearAll();
        ScriptedEnemy large = Fresh.enemy(5, 2, 10, 50, 50);
        // Killing type 2 scores 1000, keeps it visible but inert, switches it to script 24 and
        // leaves an item.
        large.takeDamage(large.hp);
        assertEquals(1000, Player2.score);
        assertTrue(large.visible);
        assertFalse(large.hittable || large.running);
        assertEquals(24, large.scriptId);
        assertTrue(EnemyBulletPool.items[0].visible || EnemyBulletPool.items[1].visible);

        ScriptedEnemy boss = Fresh.enemy(6, 4, 21, 88, 40);
        // A bullet on screen shows that the boss's death clears them.
        SpritePool.spawn(0, 10, 10, 0, 1);
        boss.takeDamage(boss.hp);
        assertEquals(23, boss.scriptId);
        assertFalse(BattleCanvas.stageCleared);
        // Stage clear and the bullet sweep come only on the boss's next update.
        boss.update();
        assertTrue(BattleCanvas.stageCleared);
        assertEquals(0, Fresh.visibleBullets());
    }

    @Test
    public void aKilledTypeThreesSlotRespawnsMovingOncePerTick() {
        Fresh.stage(1);
        ScriptedEnemy drifting = Fresh.enemy(5, 3, 4, 40, -10);
        updates(drifting, 1);
        drifting.takeDamage(drifting.hp);
        assertFalse(drifting.visible);
        ScriptedEnemy reused = Fresh.enemy(5, 3, 4, 40, -10);
        // A reused slot moves once, -10 to -4, not twice, on its first update.
        updates(reused, 1);
        assertEquals(-4, reused.y);
    }

    @Test
    public void aimedShotsTakeFullSpeedOnTheLongerAxis() {
        Fresh.stage(1);
        // Script 10 fires four aimed shots (slot 2) at frame 23.
        ScriptedEnemy below = Fresh.enemy(5, 2, 10, 60, 20);
        Player2.player.x = 60;
        Player2.player.y = 400;
        updates(below, 24);
        ScriptedEnemy beside = Fresh.enemy(6, 2, 10, 20, 100);
        Player2.player.x = 600;
        Player2.player.y = 100;
        updates(beside, 24);
        int down = 0;
        int right = 0;
        for (int i = 0; i < SpritePool.poolSize; i++) {
            Pickup bullet = SpritePool.sprites[i];
            // At speed 5 the longer axis takes all of it, the shorter less.
            down += bullet.visible && bullet.velY == 5 && Math.abs(bullet.velX) < 5 ? 1 : 0;
            right += bullet.visible && bullet.velX == 5 && Math.abs(bullet.velY) < 5 ? 1 : 0;
        }
        assertEquals(4, down);
        assertEquals(4, right);
    }

    @Test
    public void typeOverridesSetHitPointsByStageAndRound() {
        Fresh.stage(1);
        // Stage 1 gives type 2 200 points, type 3 100 and the boss 1500, spawning unhittable.
        assertEquals(200, Fresh.enemy(5, 2, 4, 0, 0).hp);
        assertEquals(100, Fresh.enemy(5, 3, 4, 0, 0).hp);
        ScriptedEnemy boss = Fresh.enemy(5, 4, 21, 0, 0);
        assertEquals(1500, boss.hp);
        assertFalse(boss.hittable || boss.hurtsOnContact);
        // Stage 2 raises type 2 to 300; the second round to 400, with the boss at 2000 and type 9
        // at 7000.
        WaveScheduler.stage = 2;
        assertEquals(300, Fresh.enemy(5, 2, 4, 0, 0).hp);
        WaveScheduler.secondRound = true;
        assertEquals(400, Fresh.enemy(5, 2, 4, 0, 0).hp);
        assertEquals(2000, Fresh.enemy(5, 4, 21, 0, 0).hp);
        assertEquals(7000, Fresh.enemy(5, 9, 21, 0, 0).hp);
        assertEquals(2, Fresh.enemy(5, 1, 4, 0, 0).hp);
    }
}
