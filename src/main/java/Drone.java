/**
 * Moves by its velocity each update and keeps an animation counter: cycle steps up once tick
 * passes cycleFrames * (cycle + 1), and both reset after tick passes cycleFrames * maxCycle. In
 * mode 3, after age 10, 13 and 15, horizontal speed is clamped to 3, 2 and then 1, and vertical
 * speed is set to 2, 3 and then 4. At age 16 all three run in order, ending with velX in -1 to 1
 * and velY 4. While timer is positive in any other mode except 2, it reverses a velocity component
 * when past a screen edge and still heading outward. It hides once more than 20 pixels outside the
 * screen.
 */
public final class Drone extends Sprite {
    public int velX, velY;
    public byte mode;
    public int timer;
    public short maxCycle;
    public short cycle;
    public short cycleFrames;
    public int tick;
    public int age;

    public Drone() {
        tick = 0;
        cycleFrames = 5;
        age = 0;
        left = -5;
        right = 15;
        top = -5;
        bottom = 15;
    }

    public final void update() {
        age++;
        tick++;
        if (tick > cycleFrames * (cycle + 1)) {
            cycle++;
        }
        if (tick > cycleFrames * maxCycle) {
            cycle = 0;
            tick = 0;
        }
        if (mode == 3 && age > 10) {

            if (velX < -3) {
                velX = -3;
            }
            if (velX > 3) {
                velX = 3;
            }
            velY = 2;
        }
        if (mode == 3 && age > 13) {

            if (velX < -2) {
                velX = -2;
            }
            if (velX > 2) {
                velX = 2;
            }
            velY = 3;
        }
        if (mode == 3 && age > 15) {

            if (velX < -1) {
                velX = -1;
            }
            if (velX > 1) {
                velX = 1;
            }
            velY = 4;
        }
        x += velX;
        y += velY;
        timer--;
        if (timer > 0 && mode != 2 && mode != 3) {
            if (x < 0 && velX < 0) {
                velX = -velX;
            }
            if (x > BattleCanvas.screenWidth - 5 && velX > 0) {
                velX = -velX;
            }
            if (y < 0 && velY < 0) {
                velY = -velY;
            }
            if (y > BattleCanvas.screenHeight - 5 && velY > 0) {
                velY = -velY;
            }
        }
        if (x < -20 || x > BattleCanvas.screenWidth + 20 || y < -20 || y > BattleCanvas.screenHeight + 20) {
            this.visible = false;
        }
    }
}
