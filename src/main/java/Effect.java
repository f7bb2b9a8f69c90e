/**
 * Timed animation that counts elapsed updates only while visible. frame advances after each
 * ticksPerFrame updates, and the effect hides once elapsed passes ticksPerFrame * maxFrames; with
 * the defaults 2 and 6 that happens on the 13th update. Kind 1 tracks
 * ParticleEmitter.pool[targetIndex], 5 pixels below it.
 */
public final class Effect extends Sprite {

    public byte kind;
    public int targetIndex;
    public short ticksPerFrame;
    public short maxFrames;
    public short frame;
    public int elapsed;

    public Effect() {
        ticksPerFrame = 2;
        maxFrames = 6;
        frame = 0;
        elapsed = 0;
        visible = false;
    }

    public final void update() {
        if (visible) {
            elapsed++;
            if (elapsed > ticksPerFrame * (frame + 1)) {
                frame++;
            }
            if (elapsed > ticksPerFrame * maxFrames) {
                visible = false;
            }
            if (kind == 1) {
                x = ParticleEmitter.pool[targetIndex].x;
                y = ParticleEmitter.pool[targetIndex].y + 5;
            }
        }
    }
}
