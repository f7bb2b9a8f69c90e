import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class KeysTest {

    /** The key code MicroEmulator's device hands keyPressed for each game action (UP 1 to FIRE 8). */
    private static final int[] CODES = {0, -1, -3, 0, 0, -4, -2, 0, -5};

    /** Presses and releases each key as keyPressed and keyReleased hand it on. */
    private static void type(int... actions) {
        for (int action : actions) {
            BattleCanvas.press(CODES[action], action, true);
            BattleCanvas.press(CODES[action], action, false);
        }
    }

    /** The title, shown over a stage other than 1, so that FIRE's start of stage 1 can be seen. */
    private static void onTitle() {
        Fresh.stage(3);
        BattleCanvas.title = true;
        // Cleared so the check that FIRE turns the wipe on means something.
        BattleCanvas.wiping = false;
    }

    @Test
    public void leftAndRightPickTheShipAndFireStartsStageOneWithIt() {
        onTitle();
        type(Canvas.RIGHT);
        assertEquals(2, BattleCanvas.ship);
        type(Canvas.LEFT);
        assertEquals(1, BattleCanvas.ship);
        type(Canvas.RIGHT, Canvas.FIRE);
        assertFalse(BattleCanvas.title);
        assertTrue(BattleCanvas.wiping);
        // Player2.stage holds the picked ship, and the stage starts back at 1.
        assertEquals(2, Player2.stage);
        assertEquals(1, WaveScheduler.stage);
    }

    @Test
    public void starPausesPlayAndResumesItButDoesNothingOnTheTitle() {
        Fresh.stage(1);
        // Up is held so a tick's movement shows; star is passed with no game action.
        BattleCanvas.press(CODES[Canvas.UP], Canvas.UP, true);
        BattleCanvas.press(Canvas.KEY_STAR, 0, true);
        assertTrue(StageData.paused);
        int tick = WaveScheduler.tick;
        int y = Player2.player.y;
        for (int i = 0; i < 5; i++) {
            BattleCanvas.tick();
        }
        assertEquals(tick, WaveScheduler.tick);
        assertEquals(y, Player2.player.y);
        BattleCanvas.press(Canvas.KEY_STAR, 0, true);
        assertFalse(StageData.paused);
        BattleCanvas.tick();
        assertEquals(tick + 1, WaveScheduler.tick);
        assertTrue(Player2.player.y < y);

        BattleCanvas.title = true;
        BattleCanvas.press(Canvas.KEY_STAR, 0, true);
        assertFalse(StageData.paused);
    }

    @Test
    public void fireAfterGameOverGoesBackToTheTitleAndTheNextStartsANewGame() {
        Fresh.stage(3);
        WaveScheduler.secondRound = true;
        Player2.score = 500;
        Player2.lives = 1;
        Player2.damage(Player2.health);
        // A full-health hit on the last life ends the game.
        assertTrue(Player2.gameOver);
        // The first FIRE only goes back to the title; the second starts a game with score 0, five
        // lives and stage 1.
        type(Canvas.FIRE);
        assertTrue(BattleCanvas.title);
        assertFalse(WaveScheduler.secondRound);
        type(Canvas.FIRE);
        assertFalse(BattleCanvas.title);
        assertFalse(Player2.gameOver);
        assertEquals(0, Player2.score);
        assertEquals(5, Player2.lives);
        assertEquals(1, WaveScheduler.stage);
    }

    @Test
    public void aKeySequenceTypedOnTheTitleSetsItsFlagForEveryStart() {
        onTitle();
        int up = Canvas.UP, down = Canvas.DOWN, left = Canvas.LEFT, right = Canvas.RIGHT;
        // Not pattern 0; the closing FIRE leaves the title, so no key after it would count.
        type(up, up, down, down, up, left, right, left, right, Canvas.FIRE);
        assertFalse(BattleCanvas.title);
        assertFalse(StageData.flags[0]);

        BattleCanvas.title = true;
        // Pattern 0 itself leaves the title; its flag gives weapon level 0 and a hit costs no
        // life.
        type(StageData.patterns[0]);
        assertFalse(BattleCanvas.title);
        assertTrue(StageData.flags[0]);
        assertEquals(0, Player2.weaponLevel);
        Player2.damage(Player2.health);
        assertEquals(5, Player2.lives);

        BattleCanvas.title = true;
        type(StageData.patterns[1]);
        assertFalse(BattleCanvas.title);
        assertEquals(3, Player2.weaponLevel);
    }
}
