/*
 * Keeps a ring of 15 Effect objects used for short animations and floating score text. spawn fills
 * the slot at nextSlot with timing chosen by kind and then moves the slot on. updateAll advances
 * each effect's frame clock, and drawAll paints the visible ones by kind. Because slots are reused
 * in order, the 16th spawn overwrites the first even if it is still showing.
 */
import javax.microedition.lcdui.Graphics;

public final class EffectManager {

    private static int effectCount = 15;
    /**
     * Score text for kinds 5, 6 and 7, drawn with DigitFont.
     */
    private static String points200Text = "200";
    private static String points500Text = "500";
    private static String points1000Text = "1000";
    private static int nextSlot = 0;

    private static Effect[] effects;

    public static void updateAll() {
        for (int i = 0; i < effectCount; i++) {
            // Effect.update does nothing for hidden effects, so all 15 can be stepped every frame.
            effects[i].update();
        }
    }

    public static void spawn(int kind, int x, int y, int targetIndex) {
        // kind is written before the branches, so a kind with no branch, such as 3, keeps the
        // slot's old position, timing and visibility but still uses up the slot.
        effects[nextSlot].kind = (byte) kind;
        if (kind == 0) {
            effects[nextSlot].x = x;
            effects[nextSlot].y = y;
            effects[nextSlot].maxFrames = 6;
            effects[nextSlot].frame = 0;
            effects[nextSlot].elapsed = 0;
            effects[nextSlot].visible = true;
            effects[nextSlot].ticksPerFrame = 2;
        }
        if (kind == 1) {
            effects[nextSlot].x = x;
            effects[nextSlot].y = y;
            // Kind 1 runs 4 frames of 2 ticks and follows ParticleEmitter.pool[targetIndex],
            // hiding on the update where elapsed reaches 9.
            effects[nextSlot].maxFrames = 4;
            effects[nextSlot].frame = 0;
            effects[nextSlot].elapsed = 0;
            effects[nextSlot].visible = true;
            effects[nextSlot].ticksPerFrame = 2;
            effects[nextSlot].targetIndex = targetIndex;
        }
        if (kind == 2) {
            effects[nextSlot].x = x;
            effects[nextSlot].y = y;
            // Kind 2, spawned by ActorManager.collide for shot and side-shot hits, lasts 3 frames
            // and hides when elapsed reaches 7.
            effects[nextSlot].maxFrames = 3;
            effects[nextSlot].frame = 0;
            effects[nextSlot].elapsed = 0;
            effects[nextSlot].visible = true;
            effects[nextSlot].ticksPerFrame = 2;
        }
        if (kind == 4) {
            effects[nextSlot].x = x;
            effects[nextSlot].y = y;
            effects[nextSlot].maxFrames = 6;
            effects[nextSlot].frame = 0;
            effects[nextSlot].elapsed = 0;
            effects[nextSlot].visible = true;
            effects[nextSlot].ticksPerFrame = 2;
        }
        if (kind == 5) {
            effects[nextSlot].x = x;
            effects[nextSlot].y = y;
            effects[nextSlot].maxFrames = 6;
            effects[nextSlot].frame = 0;
            effects[nextSlot].elapsed = 0;
            effects[nextSlot].visible = true;
            effects[nextSlot].ticksPerFrame = 2;
        }
        if (kind == 6) {
            effects[nextSlot].x = x;
            effects[nextSlot].y = y;
            effects[nextSlot].maxFrames = 6;
            effects[nextSlot].frame = 0;
            effects[nextSlot].elapsed = 0;
            effects[nextSlot].visible = true;
            effects[nextSlot].ticksPerFrame = 2;
        }
        if (kind == 7) {
            effects[nextSlot].x = x;
            effects[nextSlot].y = y;
            effects[nextSlot].maxFrames = 6;
            effects[nextSlot].frame = 0;
            effects[nextSlot].elapsed = 0;
            effects[nextSlot].visible = true;
            effects[nextSlot].ticksPerFrame = 2;
        }
        // The modulo wraps 15 back to 0, keeping the index inside the 15-entry array.
        nextSlot++;
        nextSlot %= effectCount;
    }

    public static void drawAll(Graphics g) {
        for (int i = 0; i < effectCount; i++) {
            if (effects[i].visible) {
                if (effects[i].kind == 0) {
                    // Kinds 0 to 2 draw icon sequences at the effect's current frame, at fixed
                    // offsets from x and y.
                    BattleCanvas.iconSprites.paintSequence(g, 4, effects[i].frame, effects[i].x - 40, effects[i].y - 18, 0, 0, 0);
                }
                if (effects[i].kind == 1) {
                    BattleCanvas.iconSprites.paintSequence(g, 0, effects[i].frame, effects[i].x, effects[i].y, 0, 0, 0);
                }
                if (effects[i].kind == 2) {
                    BattleCanvas.iconSprites.paintSequence(g, 5, effects[i].frame, effects[i].x - 5, effects[i].y - 25, 0, 0, 0);
                }
                // Kind 4 shows a filled white circle on frame 1, sprite frames 0 and 2 to 4, then
                // frame 5; from its first drawing on it speeds to one tick per frame.
                if (effects[i].kind == 4) {
                    // Drawing is limited to a 20 by 20 box centred on x and y, and fillArc uses
                    // the white colour set here.
                    g.setClip(effects[i].x - 10, effects[i].y - 10, 20, 20);
                    g.setColor(255, 255, 255);
                    if (effects[i].frame == 1) {
                        g.fillArc(effects[i].x - 10, effects[i].y - 10, 20, 20, 0, 360);
                    } else if (effects[i].frame <= 4) {
                        BattleCanvas.iconSprites.paintSequence(g, 7, effects[i].frame, effects[i].x - 10, effects[i].y - 10, 0, 0, 0);
                        effects[i].ticksPerFrame = 1;
                    }
                    if (effects[i].frame == 5) {
                        BattleCanvas.iconSprites.paintSequence(g, 7, 5, effects[i].x - 10, effects[i].y - 10, 0, 0, 0);
                    }
                    
                } else if (effects[i].kind == 5) {
                    // Score texts are clipped to 32 by 20 from their top-left corner.
                    g.setClip(effects[i].x, effects[i].y, 32, 20);
                    DigitFont.drawText(g, effects[i].x, effects[i].y, points200Text);
                } else if (effects[i].kind == 6) {
                    g.setClip(effects[i].x, effects[i].y, 32, 20);
                    DigitFont.drawText(g, effects[i].x, effects[i].y, points500Text);
                } else if (effects[i].kind == 7) {
                    g.setClip(effects[i].x, effects[i].y, 32, 20);
                    DigitFont.drawText(g, effects[i].x, effects[i].y, points1000Text);
                }
            }
        }
        BattleCanvas.clipScreen(g);
    }

    public static void clearAll() {
        for (int i = 0; i < effectCount; i++) {
            // nextSlot is left unchanged, so later spawns continue from the same place in the
            // ring.
            effects[i].visible = false;
        }
    }

    static {
        effects = new Effect[effectCount];
        for (int i = 0; i < effectCount; i++) {
            effects[i] = new Effect();
        }
    }
}
