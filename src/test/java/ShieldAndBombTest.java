import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ShieldAndBombTest {

    private static int visibleSideShots() {
        int count = 0;
        for (int i = 0; i < SideShotPool.count; i++) {
            count += SideShotPool.pieces[i].visible ? 1 : 0;
        }
        return count;
    }

    @Test
    public void holdingFireChargesTheShieldAndReleasingLetsSideShotsGo() {
        // Each pair is {ticks the fire key is held, side shots expected on release}: 16 ticks give
        // 1, 40 give 2, 76 give 4.
        Fresh.stage(1);
        int[][] levels = {{16, 1}, {40, 2}, {76, 4}};
        for (int[] level : levels) {
            // Cleared so each release counts only its own side shots.
            SideShotPool.resetSideShots();
            BattleCanvas.press(0, Canvas.FIRE, true);
            assertTrue(Player2.shieldOn);
            ShotPool.updateShots();
            // While the shield is held, a shot update must not switch on auto fire.
            assertFalse(Player2.autoFire);
            for (int i = 0; i < level[0]; i++) {
                Player2.update();
            }
            assertEquals(level[0], Player2.gauge);
            BattleCanvas.press(0, Canvas.FIRE, false);
            assertFalse(Player2.shieldOn);
            assertEquals(level[1], visibleSideShots());
            // Release empties the gauge, so the next pair charges from zero.
            assertEquals(0, Player2.gauge);
        }
        Sprite piece = SideShotPool.pieces[0];
        // Placed 3 right of and 50 above the first side shot; the enemy starts at 100 hp.
        ScriptedEnemy enemy = Fresh.enemy(5, 3, 7, piece.x + 3, piece.y - 50);
        ActorManager.collide();
        assertEquals(100 - SideShotPool.damage, enemy.hp);
        // 51 updates are enough for every side shot to expire and the pool to go idle.
        for (int i = 0; i < 51; i++) {
            SideShotPool.updateSideShots();
        }
        assertEquals(0, visibleSideShots());
        assertFalse(SideShotPool.active);
    }

    @Test
    public void aBombDamagesEveryEnemyAndItsMissilesHomeOnActorZero() {
        Fresh.stage(1);
        ScriptedEnemy target = Fresh.enemy(0, 3, 7, Player2.player.x + 30, Player2.player.y - 120);
        ScriptedEnemy other = Fresh.enemy(9, 3, 7, 20, Player2.player.y + 20);
        BattleCanvas.press(Canvas.KEY_NUM0, 0, true);
        assertEquals(2, Player2.bombs);
        assertTrue(HintController.active);
        ActorManager.collide();
        // The bomb takes 5 hp from every enemy, near or far.
        assertEquals(95, target.hp);
        assertEquals(95, other.hp);
        HintController.update();
        assertTrue(HintController.active);
        // One update keeps the hint up, and 19 more end it: 20 in all.
        for (int i = 0; i < 19; i++) {
            HintController.update();
        }
        assertFalse(HintController.active);

        // After 9 updates every visible missile moves sideways toward actor 0.
        for (int i = 0; i < 9; i++) {
            ParticleEmitter.update();
        }
        for (int i = 0; i < ParticleEmitter.poolSize; i++) {
            Missile missile = ParticleEmitter.pool[i];
            if (missile.visible) {
                assertTrue(missile.velX != 0 && missile.velX > 0 == target.x > missile.x);
            }
        }
        // Stops at the first hit, or after 20 rounds.
        for (int i = 0; i < 20 && target.hp == 95; i++) {
            ParticleEmitter.update();
            ActorManager.collide();
        }
        // Each of the 4 missiles no longer visible is counted as one hit on the target.
        int hits = 4;
        for (int i = 0; i < ParticleEmitter.poolSize; i++) {
            hits -= ParticleEmitter.pool[i].visible ? 1 : 0;
        }
        assertTrue(hits > 0);
        assertEquals(95 - Missile.damage * hits, target.hp);

        // With no bombs left, the key must not start the hint.
        Player2.bombs = 0;
        BattleCanvas.press(Canvas.KEY_NUM0, 0, true);
        assertFalse(HintController.active);
    }
}
