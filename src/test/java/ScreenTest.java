import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreenTest {

    private static BattleCanvas canvas;

    @BeforeClass
    public static void startThePhone() {
        // Starts the MIDlet once for the class, with its loop stopped, so only these paints draw.
        canvas = Fresh.phone();
    }

    private static String texts() {
        Fresh.RecordingGraphics g = new Fresh.RecordingGraphics();
        canvas.paint(g);
        return g.texts.toString();
    }

    @Test
    public void theScreenShowsTheScoreStageNamePauseAndGameOver() {
        Fresh.stage(1);
        Player2.score = 1234;
        // A fresh stage shows its name "1-1" after the score.
        assertEquals("1234 1-1 ", texts());
        WaveScheduler.showingStageName = false;
        BattleCanvas.press(Canvas.KEY_STAR, 0, true);
        assertEquals("1234 PAUSE ", texts());
        // Pause off again so only GAME OVER is added.
        BattleCanvas.press(Canvas.KEY_STAR, 0, true);
        Player2.lives = 1;
        Player2.damage(Player2.health);
        assertEquals("1234 GAME OVER ", texts());
    }

    @Test
    public void eachStagesBossIsDrawnWithItsOwnSprite() {
        Fresh.stage(1);
        Fresh.enemy(19, 4, 21, 88, 40);
        ActorManager.drawAll(new Fresh.RecordingGraphics());
        WaveScheduler.start(2);
        Fresh.enemy(19, 6, 21, 88, 40);
        Fresh.RecordingGraphics drawn = new Fresh.RecordingGraphics();
        ActorManager.drawAll(drawn);
        Fresh.RecordingGraphics typeSixSprite = new Fresh.RecordingGraphics();
        // Expected: part 1 of bossSprites drawn 61 pixels left of the boss's x of 88.
        BattleCanvas.bossSprites.paintParts(typeSixSprite, 1, 88 - 61, 40, 0, 0, 0);
        assertEquals(typeSixSprite.images.toString(), drawn.images.toString());
    }
}
