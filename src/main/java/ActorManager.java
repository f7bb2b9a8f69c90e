/*
 * Runs a fixed pool of 70 ScriptedEnemy actors built in the static block, and each actor's slot
 * holds its array index. updateActors steps each actor and advances the shared animation counters.
 * drawAll picks a sprite routine from each actor's type. collide applies damage from shots, the
 * particle pool, side-shot pieces and an active hint, and also applies contact damage to the
 * player. Only the first activeCount slots are updated, drawn and collided, while reset hides all
 * 70, and the boss flags set while drawing persist across frames until reset.
 */
import javax.microedition.lcdui.Graphics;

public final class ActorManager {
    /**
     * These flags are set on first draw of their type and cleared by reset, so drawBoss uses the
     * sprite of the first boss type drawn since the stage started.
     */
    public static boolean showTypeFour;
    public static boolean showTypeSix;
    public static boolean showTypeEight;
    public static boolean showTypeNine;

    /**
     * frameIndex and animFrame both run 0 to 3 and always advance together, once every third
     * subTick.
     */
    public static int frameIndex = 0;
    public static int subTick = 0;
    public static int animFrame = 0;
    private static int capacity = 70;
    /**
     * Bounds every per-frame loop, so it must stay at or below capacity, the length of actors.
     */
    public static int activeCount = 70;

    public static ScriptedEnemy[] actors;

    public static void updateActors() {
        for (int i = 0; i < activeCount; i++) {
            actors[i].update();
            // The counters advance once per actor updated, not once per call: subTick wraps after
            // three increments, so from subTick 0 a call over 70 actors moves frameIndex 23 times.
            subTick++;
            if (subTick > 2) {
                subTick = 0;
                frameIndex++;
                if (frameIndex >= 4) {
                    frameIndex = 0;
                }
                animFrame++;
                if (animFrame >= 4) {
                    animFrame = 0;
                }
            }
        }
    }

    private static void drawBeacon(int i, Graphics g) {
        // Moving left draws part 9 with argument 0, and standing still draws part 10. Moving right
        // draws part 9 with argument 1 only while x - 8 is below screenWidth, so a right-moving
        // actor at x 250 on a 240 wide screen draws nothing.
        if (actors[i].velocityX < 0) {
            BattleCanvas.enemySprites.paintParts(g, 9, actors[i].x, actors[i].y, 0, 0, 0);
        } else if (actors[i].velocityX > 0 && actors[i].x - 8 < BattleCanvas.screenWidth) {
            BattleCanvas.enemySprites.paintParts(g, 9, actors[i].x, actors[i].y, 1, 0, 0);
        } else if (actors[i].velocityX == 0) {
            BattleCanvas.enemySprites.paintParts(g, 10, actors[i].x, actors[i].y, 0, 0, 0);
        }
        BattleCanvas.clipScreen(g);
    }

    public static void drawAll(Graphics g) {
        for (int i = 0; i < activeCount; i++) {
            // Only actors that are both visible and blinking get their type sprite; one that fails
            // this test but is still moving is drawn through drawBubble instead.
            if (actors[i].visible && actors[i].blinking) {
                if (actors[i].type == 1 || actors[i].type == 5) {
                    drawBeacon(i, g);
                } else if (actors[i].type == 3) {
                    drawBubble(i, g);
                } else if (actors[i].type == 4) {
                    showTypeFour = true;
                    drawBoss(i, g);
                } else if (actors[i].type == 6) {
                    showTypeSix = true;
                    drawBoss(i, g);
                } else if (actors[i].type == 8) {
                    showTypeEight = true;
                    drawBoss(i, g);
                } else if (actors[i].type == 9) {
                    showTypeNine = true;
                    drawBoss(i, g);
                } else if (actors[i].type == 7) {
                    drawSign(i, g);
                } else if (actors[i].type == 10) {
                    drawTypeTen(i, g);
                } else if (actors[i].type == 11) {
                    drawTypeEleven(i, g);
                } else {
                    BattleCanvas.enemySprites.paintParts(g, 6, actors[i].x, actors[i].y, 0, 0, 0);
                }
            } else if (actors[i].moving) {
                drawBubble(i, g);
            }
        }
    }

    public static void collide() {
        for (int i = 0; i < activeCount; i++) {
            // A shot is hidden on its first hit and deals its variant as damage, so it damages at
            // most one actor, the lowest-index one it overlaps.
            if (actors[i].visible && actors[i].hittable && !Player2.gameOver) {
                for (int j = 0; j < JJSeedGOW20100909200257406.shotCount; j++) {
                    if (ShotPool.shots[j].visible && actors[i].overlaps(ShotPool.shots[j])) {
                        ShotPool.shots[j].visible = false;
                        actors[i].takeDamage(ShotPool.shots[j].variant);
                        EffectManager.spawn(2, ShotPool.shots[j].x, ShotPool.shots[j].y, 0);
                    }
                }
            }
        }
        for (int i = 0; i < activeCount; i++) {
            if (actors[i].visible && actors[i].hittable && !Player2.gameOver) {
                for (int j = 0; j < ParticleEmitter.poolSize; j++) {
                    // Each particle that hits is hidden, deals the shared Missile.damage and
                    // spawns kind 4 effects at its position.
                    if (ParticleEmitter.pool[j].visible && actors[i].overlaps(ParticleEmitter.pool[j])) {
                        EffectManager.spawn(4, ParticleEmitter.pool[j].x, ParticleEmitter.pool[j].y, 0);
                        ParticleEmitter.pool[j].visible = false;
                        actors[i].takeDamage(Missile.damage);
                        EffectManager.spawn(4, ParticleEmitter.pool[j].x, ParticleEmitter.pool[j].y, 0);
                    }
                }
            }

        }
        for (int i = 0; i < activeCount; i++) {
            // Contact damage has no gameOver check and repeats for every overlapping actor, so
            // touching three actors at once calls Player2.damage(2) three times in one call.
            if (actors[i].visible && actors[i].hurtsOnContact) {
                if (Player2.player.overlaps(actors[i])) {
                    Player2.damage(2);
                }
            }
        }
        for (int i = 0; i < activeCount; i++) {
            // While HintController.active is true, every visible hittable actor loses 5 per call,
            // with no overlap test.
            if (actors[i].visible && HintController.active && actors[i].hittable && !Player2.gameOver) {
                actors[i].takeDamage(5);
            }
        }
        for (int i = 0; i < activeCount; i++) {
            if (actors[i].visible && !Player2.gameOver) {
                for (int j = 0; j < SideShotPool.count; j++) {
                    if (SideShotPool.pieces[j].visible && actors[i].hittable) {
                        // A piece hits when its bottom edge is below the actor's top edge, with no
                        // lower limit, and its left or right edge lies strictly inside the actor's
                        // span. With actor x 100, left -10 and right 10 the span is 90 to 110
                        // exclusive, so edges 85 and 95 hit through the right edge, while edges 80
                        // and 120 miss.
                        if (SideShotPool.pieces[j].y + SideShotPool.pieces[j].bottom > actors[i].y + actors[i].top && ((SideShotPool.pieces[j].x + SideShotPool.pieces[j].left > actors[i].x + actors[i].left && SideShotPool.pieces[j].x + SideShotPool.pieces[j].left < actors[i].x + actors[i].right) || (SideShotPool.pieces[j].x + SideShotPool.pieces[j].right > actors[i].x + actors[i].left && SideShotPool.pieces[j].x + SideShotPool.pieces[j].right < actors[i].x + actors[i].right))) {
                            // Pieces are not hidden on a hit, so one keeps dealing
                            // SideShotPool.damage on every call while it stays in range.
                            actors[i].takeDamage(SideShotPool.damage);
                            EffectManager.spawn(2, SideShotPool.pieces[j].x, actors[i].y, 0);
                            EffectManager.spawn(2, SideShotPool.pieces[j].x + 5, actors[i].y, 0);
                        }
                    }
                }
            }

        }
    }

    private static void drawBubble(int i, Graphics g) {
        if (actors[i].moving) {
            // In both branches drawing stops once y is 40 or more below the screen bottom, and
            // this early return also skips clipScreen.
            if (actors[i].y >= BattleCanvas.screenHeight + 40) {
                return;
            }
            // Stages below 3 use parts 8 and 7, and later stages use parts 5 and 4; only the
            // moving form adds icon sequence 6 at frameIndex.
            if (WaveScheduler.stage < 3) {
                BattleCanvas.enemySprites.paintParts(g, 8, actors[i].x - 20, actors[i].y - 60, 0, 0, 0);
                BattleCanvas.iconSprites.paintSequence(g, 6, frameIndex, actors[i].x - 10, actors[i].y - 38, 0, 0, 0);
            } else {
                BattleCanvas.enemySprites.paintParts(g, 5, actors[i].x - 20, actors[i].y - 60, 0, 0, 0);
                BattleCanvas.iconSprites.paintSequence(g, 6, frameIndex, actors[i].x - 13, actors[i].y - 20, 0, 0, 0);
            }
        } else {
            if (actors[i].y >= BattleCanvas.screenHeight + 40) {
                return;
            }
            if (WaveScheduler.stage < 3) {
                BattleCanvas.enemySprites.paintParts(g, 7, actors[i].x - 20, actors[i].y - 60, 0, 0, 0);
            } else {
                BattleCanvas.enemySprites.paintParts(g, 4, actors[i].x - 20, actors[i].y - 60, 0, 0, 0);
            }
        }

        BattleCanvas.clipScreen(g);
    }

    public static void reset() {
        // Loops over capacity rather than activeCount, so slots beyond activeCount are cleared
        // too. Clearing the flags lets the next boss drawn choose the sprite again.
        for (int i = 0; i < capacity; i++) {
            actors[i].visible = false;
            actors[i].moving = false;
        }
        showTypeFour = false;
        showTypeSix = false;
        showTypeEight = false;
        showTypeNine = false;
    }

    private static void drawTypeTen(int i, Graphics g) {
        // Same direction rule as drawBeacon, using parts 2 and 3.
        if (actors[i].velocityX < 0) {
            BattleCanvas.enemySprites.paintParts(g, 2, actors[i].x, actors[i].y, 0, 0, 0);
        } else if (actors[i].velocityX > 0 && actors[i].x - 8 < BattleCanvas.screenWidth) {
            BattleCanvas.enemySprites.paintParts(g, 2, actors[i].x, actors[i].y, 1, 0, 0);
        } else if (actors[i].velocityX == 0) {
            BattleCanvas.enemySprites.paintParts(g, 3, actors[i].x, actors[i].y, 0, 0, 0);
        }
        BattleCanvas.clipScreen(g);
    }

    private static void drawTypeEleven(int i, Graphics g) {
        // Same direction rule as drawBeacon, using parts 0 and 1.
        if (actors[i].velocityX < 0) {
            BattleCanvas.enemySprites.paintParts(g, 0, actors[i].x, actors[i].y, 0, 0, 0);
        } else if (actors[i].velocityX > 0 && actors[i].x - 8 < BattleCanvas.screenWidth) {
            BattleCanvas.enemySprites.paintParts(g, 0, actors[i].x, actors[i].y, 1, 0, 0);
        } else if (actors[i].velocityX == 0) {
            BattleCanvas.enemySprites.paintParts(g, 1, actors[i].x, actors[i].y, 0, 0, 0);
        }
        BattleCanvas.clipScreen(g);
    }

    /**
     * Sprite choice follows the first flag set, not this actor's type, since the flags are checked
     * in fixed priority order.
     */
    private static void drawBoss(int i, Graphics g) {
        if (showTypeFour) {
            // Each boss branch draws only while y is above the screen bottom, at a fixed offset
            // for its sprite.
            if (actors[i].y < BattleCanvas.screenHeight) {
                BattleCanvas.bossSprites.paintParts(g, 0, actors[i].x - 40, actors[i].y - 30, 0, 0, 0);
            }
        } else if (showTypeSix) {
            if (actors[i].y < BattleCanvas.screenHeight) {
                BattleCanvas.bossSprites.paintParts(g, 1, actors[i].x - 61, actors[i].y, 0, 0, 0);
            }
        } else if (showTypeEight) {
            if (actors[i].y < BattleCanvas.screenHeight) {
                BattleCanvas.bossSprites.paintParts(g, 2, actors[i].x - 41, actors[i].y - 30, 0, 0, 0);
            }
        } else if (showTypeNine && actors[i].y < BattleCanvas.screenHeight) {
            // The type nine boss is always drawn at x 0.
            BattleCanvas.bossSprites.paintParts(g, 3, 0, actors[i].y, 0, 0, 0);
        }
        BattleCanvas.clipScreen(g);
    }

    private static void drawSign(int i, Graphics g) {
        // clipScreen runs only when the sign is drawn.
        if (actors[i].y < BattleCanvas.screenHeight) {
            BattleCanvas.enemySprites.paintParts(g, 11, actors[i].x - 20, actors[i].y - 30, 0, 0, 0);
            BattleCanvas.clipScreen(g);
        }
    }
    
    static {
        actors = new ScriptedEnemy[capacity];
        for (int i = 0; i < capacity; i++) {
            actors[i] = new ScriptedEnemy();
            // Each actor's slot holds its own index in actors.
            actors[i].slot = i;
        }
    }
}
