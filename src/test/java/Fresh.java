import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Puts the game's static state back to the start of a stage, as the title's FIRE does.
 */
final class Fresh {

    static void stage(int number) {
        new ImageCache(52);
        // A fixed seed makes every random choice repeat from run to run.
        JJSeedGOW20100909200257406.random = new Random(7);
        JJSeedGOW20100909200257406.invincible = false;
        WaveScheduler.secondRound = false;
        BattleCanvas.title = false;
        BattleCanvas.stageCleared = false;
        // Always ship 1; number only picks the stage WaveScheduler starts.
        Player2.startStage(1);
        WaveScheduler.start(number);
        EffectManager.clearAll();
    }

    /**
     * A free actor slot spawned as the given type and script at (x, y), placed there after spawn.
     */
    static ScriptedEnemy enemy(int slot, int type, int script, int x, int y) {
        ScriptedEnemy enemy = ActorManager.actors[slot];
        ScriptedEnemy.spawn(enemy, type, 0, 0, script);
        // Placed after spawn, which is given 0, 0, and the slot is taken whatever it held.
        enemy.x = x;
        enemy.y = y;
        return enemy;
    }

    static int visibleBullets() {
        int count = 0;
        for (int i = 0; i < SpritePool.poolSize; i++) {
            count += SpritePool.sprites[i].visible ? 1 : 0;
        }
        return count;
    }

    /**
     * Starts the real MIDlet on MicroEmulator's headless device and stops its loop, so a test
     * steps and paints the canvas alone.
     */
    static BattleCanvas phone() {
        Headless.main(new String[] {"--usesystemclassloader", "JJSeedGOW20100909200257406"});
        // Stops the game thread's loop after its current pass, so only the test ticks and paints.
        JJSeedGOW20100909200257406.running = false;
        return JJSeedGOW20100909200257406.display;
    }

    /**
     * Records the texts drawn through it, and where images are drawn; everything else is ignored.
     */
    static final class RecordingGraphics extends Graphics {
        final StringBuffer texts = new StringBuffer();
        final StringBuffer images = new StringBuffer();

        public void drawString(String text, int x, int y, int anchor) {
            texts.append(text).append(' ');
        }

        public void drawImage(Image image, int x, int y, int anchor) {
            images.append(x).append(',').append(y).append(' ');
        }

        /**
         * drawRegion and drawRGB log through drawImage, so every image drawing records its place.
         */
        public void drawRegion(Image image, int sx, int sy, int width, int height, int transform,
                int x, int y, int anchor) {
            drawImage(image, x, y, anchor);
        }

        public void drawRGB(int[] rgb, int offset, int scan, int x, int y, int width, int height,
                boolean alpha) {
            drawImage(null, x, y, 0);
        }

        /**
         * The other calls do nothing, so paint runs without a real drawing surface.
         */
        public void fillRect(int x, int y, int width, int height) {
        }

        public void drawRect(int x, int y, int width, int height) {
        }

        public void setClip(int x, int y, int width, int height) {
        }

        public void setColor(int rgb) {
        }

        public void setColor(int red, int green, int blue) {
        }
    }
}
