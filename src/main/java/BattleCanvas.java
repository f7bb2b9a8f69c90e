import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen and its loop: title, the stages, pause and game over. The MIDlet builds it once,
 * shows it and runs it on its own thread.
 */
public final class BattleCanvas extends Canvas implements Runnable {

    /**
     * Full-screen size, read from the canvas when it is built; Player2.hudY is computed from it.
     */
    public static int screenWidth = 176;
    public static int screenHeight = 220;

    public static Image background;
    public static Image stageImage;
    public static SpriteSet iconSprites;
    public static SpriteSet enemySprites;
    public static SpriteSet bossSprites;
    public static SpriteSet itemSprites;

    public static int[] itemFlags = new int[3];
    public static int killCount = 0;

    public static boolean enemiesFrozen = false;
    public static boolean stageCleared = false;
    public static boolean transitioning = false;
    public static boolean needsFullRepaint = false;
    public static boolean wiping = false;

    /**
     * True while the title is shown; ship is the one picked there, 1 or 2.
     */
    public static boolean title = true;
    public static int ship = 1;

    public BattleCanvas() {
        setFullScreenMode(true);
        // Read only after setFullScreenMode(true), so the sizes cover the whole display.
        screenWidth = getWidth();
        screenHeight = getHeight();
        // SpritePool's bullets, its Pickup objects, read these images when they are built.
        ImageCache.loadImage(JJSeedGOW20100909200257406.smallBulletImage, "/bullet16.png");
        ImageCache.loadImage(JJSeedGOW20100909200257406.largeBulletImage, "/bullet17.png");
        ImageCache.loadImage(JJSeedGOW20100909200257406.longBulletImage, "/bullet18.png");
        iconSprites = loadSprites("/iconSprites.bin");
        enemySprites = loadSprites("/enemySprites.bin");
        bossSprites = loadSprites("/bossSprites.bin");
        itemSprites = loadSprites("/itemSprites.bin");
        try {
            // A missing or unreadable image leaves background, and so stageImage, null.
            background = Image.createImage("/background.png");
        } catch (Exception ex) {
        }
        stageImage = background;
    }

    /**
     * Never returns null: on a missing resource or bad data the set comes back empty or as far as
     * it loaded.
     */
    private static SpriteSet loadSprites(String path) {
        SpriteSet set = new SpriteSet();
        try {
            InputStream in = BattleCanvas.class.getResourceAsStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            set.load(out.toByteArray(), 0);
            set.createImages(0, 0, -1, -1);
        } catch (Exception ex) {
        }
        return set;
    }

    public static void clipScreen(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public void run() {
        while (JJSeedGOW20100909200257406.running) {
            long start = System.currentTimeMillis();
            tick();
            repaint();
            serviceRepaints();
            // Frames are paced at 60 ms: a 20 ms tick sleeps 40, and one of 55 ms or more still
            // sleeps 10.
            long rest = 60 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 10 ? rest : 10);
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * One step of play: movement, collisions, then the stage-clear exit.
     */
    public static synchronized void tick() {
        // Paused or on the title nothing moves and WaveScheduler's tick count holds.
        if (title || StageData.paused) {
            return;
        }
        WaveScheduler.update();
        Player2.update();
        ShotPool.updateShots();
        SpritePool.updateAll();
        EnemyBulletPool.updateAll();
        ParticleEmitter.update();
        SideShotPool.updateSideShots();
        EffectManager.updateAll();
        ActorManager.updateActors();
        ScrollBackground.scroll();
        ActorManager.collide();
        SpritePool.checkHits();
        EnemyBulletPool.checkHits();
        Barrier.update();
        HintController.update();
        if (stageCleared && !Player2.gameOver) {
            // After a boss falls the ship flies up; once it is off the top the next stage starts,
            // and after stage 4 the round starts again from stage 1.
            Player2.upHeld = true;
            Player2.downHeld = false;
            // Player2.update leaves y unclamped at the top while stageCleared, so -20 is
            // reachable.
            if (Player2.player.y < -20) {
                stageCleared = false;
                Player2.upHeld = false;
                if (WaveScheduler.stage < 4) {
                    WaveScheduler.start(WaveScheduler.stage + 1);
                } else {
                    WaveScheduler.secondRound = true;
                    // Player2.stage holds the ship startStage was given, so the second round keeps
                    // the picked ship.
                    Player2.startStage(Player2.stage);
                    WaveScheduler.start(1);
                }
                wiping = true;
            }
        }
    }

    protected void paint(Graphics g) {
        clipScreen(g);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        ScrollBackground.draw(g);
        clipScreen(g);
        if (title) {
            iconSprites.paintParts(g, 0, screenWidth / 3, screenHeight / 2, 0, 0, 0);
            iconSprites.paintParts(g, 3, screenWidth * 2 / 3, screenHeight / 2, 0, 0, 0);
            g.setColor(255, 255, 0);
            // The box frames the picked ship: on a 176-pixel width, ship 1 centres at 58 and its
            // box starts at 44.
            g.drawRect(screenWidth * ship / 3 - 14, screenHeight / 2 - 12, 28, 28);
            DigitFont.drawText(g, screenWidth / 2 - 30, screenHeight / 2 + 40, "PRESS FIRE");
            return;
        }
        // Later calls draw over earlier ones, so the gauge, lives, bombs and score stay on top of
        // play.
        ActorManager.drawAll(g);
        EnemyBulletPool.drawAll(g);
        SpritePool.drawAll(g);
        ShotPool.drawShots(g);
        ParticleEmitter.draw(g);
        SideShotPool.drawSideShots(g);
        Player2.render(g);
        EffectManager.drawAll(g);
        Player2.drawGauge(g);
        Player2.drawLives(g, 2, 2);
        Player2.drawBombs(g, screenWidth - 40, 2);
        DigitFont.drawText(g, 60, 2, String.valueOf(Player2.score));
        if (WaveScheduler.showingStageName) {
            DigitFont.drawText(g, screenWidth / 2 - 10, screenHeight / 2 - 20,
                    WaveScheduler.stageNames[WaveScheduler.stage]);
        }
        if (wiping) {
            TileRenderer.drawTiles(g);
            clipScreen(g);
        }
        if (StageData.paused) {
            DigitFont.drawText(g, screenWidth / 2 - 20, screenHeight / 2, "PAUSE");
        }
        if (Player2.gameOver) {
            DigitFont.drawText(g, screenWidth / 2 - 30, screenHeight / 2, "GAME OVER");
        }
    }

    protected void keyPressed(int keyCode) {
        press(keyCode, getGameAction(keyCode), true);
    }

    protected void keyReleased(int keyCode) {
        press(keyCode, getGameAction(keyCode), false);
    }

    /**
     * Arrows are held flags; FIRE (and 5) held raises the shield and released lets the side shots
     * go, 0 fires a bomb and * pauses. On the title each press also moves on the key sequences of
     * StageData.patterns: a whole row sets its flag, which Player2 applies when a stage starts.
     */
    public static synchronized void press(int keyCode, int action, boolean down) {
        // Only presses on the title count. A key that is not the next one a pattern expects sends
        // its counter back to 0, even if it would start that pattern afresh.
        if (title && down) {
            for (int i = 0; i < StageData.patterns.length; i++) {
                StageData.counters[i] = action == StageData.patterns[i][StageData.counters[i]]
                        ? StageData.counters[i] + 1 : 0;
                if (StageData.counters[i] == StageData.patterns[i].length) {
                    StageData.flags[i] = true;
                    StageData.counters[i] = 0;
                }
            }
        }
        // Star and 0 are tested before any game action, so their key codes never act as arrows or
        // fire.
        if (keyCode == KEY_STAR) {
            if (down && !title) {
                StageData.paused = !StageData.paused;
            }
        } else if (keyCode == KEY_NUM0) {
            // A bomb needs stock; it opens HintController's damage window and launches four
            // missiles from the ship.
            if (down && !title && !Player2.gameOver && Player2.bombs > 0) {
                Player2.bombs--;
                HintController.start();
                ParticleEmitter.launch(Player2.player.x, Player2.player.y);
            }
        } else if (action == FIRE || keyCode == KEY_NUM5) {
            if (title) {
                if (down) {
                    title = false;
                    Player2.startStage(ship);
                    WaveScheduler.start(1);
                    wiping = true;
                }
            } else if (Player2.gameOver) {
                // The press on the game-over screen only returns to the title; the next FIRE
                // starts a new game, and secondRound is cleared so it begins in round one.
                if (down) {
                    title = true;
                    stageCleared = false;
                    WaveScheduler.secondRound = false;
                }
            } else if (down) {
                Player2.shieldOn = true;
            } else if (Player2.shieldOn) {
                // Side shots go only on a release that ends a raised shield, never on a bare
                // release.
                Player2.shieldOn = false;
                SideShotPool.spawnSideShots();
            }
        } else if (action == LEFT) {
            Player2.leftHeld = down;
            if (title) {
                ship = 1;
            }
        } else if (action == RIGHT) {
            Player2.rightHeld = down;
            if (title) {
                ship = 2;
            }
        } else if (action == UP) {
            Player2.upHeld = down;
        } else if (action == DOWN) {
            Player2.downHeld = down;
        }
    }
}
