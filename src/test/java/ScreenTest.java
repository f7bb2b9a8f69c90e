import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreenTest {

    private static BattleCanvas canvas;

    @BeforeClass
    public static void startThePhone() {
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
        assertEquals("1234 1-1 ", texts());
        WaveScheduler.running = false;
        BattleCanvas.press(Canvas.KEY_STAR, 0, true);
        assertEquals("1234 PAUSE ", texts());
        BattleCanvas.press(Canvas.KEY_STAR, 0, true);
        Player2.lives = 1;
        Player2.damage(Player2.health);
        assertEquals("1234 GAME OVER ", texts());
    }
}
