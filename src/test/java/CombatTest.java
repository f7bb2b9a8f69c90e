import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class CombatTest {

    private static int visibleShots(int variant) {
        int count = 0;
        for (int i = 0; i < JJSeedGOW20100909200257406.shotCount; i++) {
            count += ShotPool.shots[i].visible && ShotPool.shots[i].variant == variant ? 1 : 0;
        }
        return count;
    }

    private static Drone pickupOnShip(int mode) {
        EnemyBulletPool.clearAll();
        EnemyBulletPool.spawn(Player2.player.x, Player2.player.y, mode);
        return visiblePickup();
    }

    /**
     * Loops until it finds a visible item; with none it runs off the array and throws.
     */
    private static Drone visiblePickup() {
        for (int i = 0; ; i++) {
            if (EnemyBulletPool.items[i].visible) {
                return EnemyBulletPool.items[i];
            }
        }
    }

    @Test
    public void autoFireSpawnsTheWeaponPatternAndShotsDamageEnemies() throws Exception {
        Fresh.stage(1);
        Player2.update();
        Player2.update();
        assertEquals(0, visibleShots(7));
        Player2.update();
        assertEquals(2, visibleShots(7));

        // Ship 2 at weapon level 3 fires one variant-8 and four variant-5 shots per volley.
        Player2.startStage(2);
        Player2.weaponLevel = 3;
        ShotPool.clearShots();
        for (int i = 0; i < 3; i++) {
            Player2.update();
        }
        assertEquals(1, visibleShots(8));
        assertEquals(4, visibleShots(5));

        ShotPool.clearShots();
        ShotPool.fireShot(50, 100, 0, -16, 1, 7, true);
        Shot shot = ShotPool.shots[0];
        for (int i = 0; !shot.visible; i++) {
            shot = ShotPool.shots[i];
        }
        // Type 2 has 200 hit points on stage 1, so one hit leaves 193.
        ScriptedEnemy enemy = Fresh.enemy(5, 2, 4, shot.x, shot.y);
        ActorManager.collide();
        assertEquals(193, enemy.hp);
        assertFalse(shot.visible);
        // The effects array is private, so it is read by reflection; kind 2 is counted at the
        // shot's x.
        Field field = EffectManager.class.getDeclaredField("effects");
        field.setAccessible(true);
        int sparks = 0;
        for (Effect effect : (Effect[]) field.get(null)) {
            sparks += effect.visible && effect.kind == 2 && effect.x == shot.x ? 1 : 0;
        }
        assertEquals(1, sparks);
        // Five points left, so the next shot kills it for 1000 points.
        enemy.hp = 5;
        ShotPool.fireShot(52, 100, 0, -16, 1, 7, true);
        ActorManager.collide();
        assertFalse(enemy.hittable);
        assertEquals(1000, Player2.score);
    }

    @Test
    public void enemyBulletsCostLivesUnlessInvincibleOrShielded() {
        Fresh.stage(1);
        EnemyBulletPool.clearAll();
        // A bullet on the ship costs a life, 5 to 4, and is removed.
        SpritePool.spawn(0, Player2.player.x, Player2.player.y, 0, 0);
        SpritePool.checkHits();
        assertEquals(4, Player2.lives);
        assertEquals(0, Fresh.visibleBullets());
        assertEquals(0, visiblePickup().mode);

        JJSeedGOW20100909200257406.invincible = true;
        SpritePool.spawn(0, Player2.player.x, Player2.player.y, 0, 0);
        SpritePool.checkHits();
        assertEquals(4, Player2.lives);
        JJSeedGOW20100909200257406.invincible = false;

        SpritePool.clearAll();
        Player2.shieldOn = true;
        Barrier.update();
        // Player2.render draws the shield 26 pixels above the ship.
        SpritePool.spawn(0, Player2.player.x, Player2.player.y - 26, 0, 0);
        SpritePool.checkHits();
        assertEquals(50, Player2.score);
        assertEquals(0, Fresh.visibleBullets());
        assertEquals(4, Player2.lives);

        // A new life blinks through the respawn sequence, where hits cost nothing.
        assertTrue(Player2.respawning);
        // Restarting the stage lets this hit count; on the last life it ends the game and hides
        // the ship.
        Player2.startStage(1);
        Player2.lives = 1;
        SpritePool.spawn(0, Player2.player.x, Player2.player.y, 0, 0);
        SpritePool.checkHits();
        assertTrue(Player2.gameOver);
        assertFalse(Player2.player.visible);
    }

    @Test
    public void pickupsRaiseWeaponBombStockAndScoreWithTheirPopUps() {
        Fresh.stage(1);
        pickupOnShip(0);
        EnemyBulletPool.checkHits();
        assertEquals(1, Player2.weaponLevel);
        Player2.bombs = 2;
        pickupOnShip(1);
        EnemyBulletPool.checkHits();
        pickupOnShip(1);
        EnemyBulletPool.checkHits();
        // Two bombs plus two pickups give 3, so the stock stops at 3.
        assertEquals(3, Player2.bombs);

        // Each row is {cycle, points}: the medal's cycle when collected sets its worth and pop-up
        // text.
        int[][] medals = {{0, 200}, {4, 500}, {3, 1000}};
        for (int[] medal : medals) {
            EffectManager.clearAll();
            int before = Player2.score;
            pickupOnShip(2).cycle = (short) medal[0];
            EnemyBulletPool.checkHits();
            assertEquals(medal[1], Player2.score - before);
            Fresh.RecordingGraphics g = new Fresh.RecordingGraphics();
            EffectManager.drawAll(g);
            assertEquals(medal[1] + " ", g.texts.toString());
        }
    }
}
