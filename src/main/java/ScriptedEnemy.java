/**
 * Drives one enemy or boss sprite through a table of timed script steps and fires its bullet
 * patterns. spawn resets a pooled instance from a typeStats row and a script id. Each update then
 * runs every script step whose frame has arrived, moves by the current velocity, advances the
 * frame and polls the burst and the fire slots the script switched on. Script opcode 4 toggles a
 * fire slot and fires it once straight away, and the slot's own timer paces later volleys.
 * takeDamage subtracts hp and, at zero or below, awards score, spawns effects and for some types
 * restarts the actor at ActorManager.actors[slot] on a death script, while the static delta and
 * the shared random source serve every instance.
 */
public final class ScriptedEnemy extends Sprite {
    /**
     * Row of typeStats chosen at spawn; takeDamage tests it to pick the extra death effects and
     * the death script.
     */
    public byte type;

    /**
     * Points added to Player2.score when hp falls to zero or below, copied from column 1 of
     * typeStats at spawn.
     */
    public int score;
    /**
     * Gates all firing: while false, opcode 4 neither toggles nor fires a slot and update polls no
     * slots. spawn sets it and takeDamage clears it, so death scripts play without firing.
     */
    public boolean running;
    /**
     * Set at spawn for every type except 3, then cleared for type 4 and on the death paths in
     * takeDamage.
     */
    public boolean hurtsOnContact;
    /**
     * When true, update applies the velocity even while the enemy is hidden; spawn clears it.
     */
    public boolean moving;
    /**
     * spawn sets it true; once animating is on, advanceAnimation makes it true for two of every
     * five updates.
     */
    public boolean blinking;
    /**
     * Set by script opcode 13 and cleared by spawn; while true each visible update calls
     * advanceAnimation.
     */
    public boolean animating;
    /**
     * Script clock: counts visible updates since spawn or since a death script restart, and opcode
     * 2 rewinds it to loop. Steps whose frame value is at or below it are due.
     */
    public int frame;
    /**
     * Counts 1 to 5 inside advanceAnimation and wraps to 0; spawn does not reset it.
     */
    public int animCounter;
    /**
     * Index into patternScripts, 0 to 27, read by runScript on every visible update.
     */
    public int scriptId;
    /**
     * Index of the next step still to run in patternScripts[scriptId]; spawn and the death
     * restarts set it to 0.
     */
    public int scriptStep;
    /**
     * Loaded from typeStats plus the overrides in spawn; takeDamage subtracts from it and may
     * leave it below zero.
     */
    public int hp;
    /**
     * Index into ActorManager.actors that takeDamage uses to restart an actor on a death script;
     * spawn does not set it.
     */
    public int slot;
    /**
     * Pixels added to x and y on each visible update, set by script opcodes 1, 3, 6, 7 and 8 and
     * kept until another step changes them.
     */
    public int velocityX;
    public int velocityY;
    /**
     * Scratch offset from the muzzle to the player for the last aimed shot; fireAimed,
     * fireAimedSpread and fireAimedBurst overwrite it on each call that is not blocked by
     * holdFire.
     */
    public int aimDx;
    public int aimDy;
    /**
     * Scratch velocity of the last aimed shot, the values passed to SpritePool.spawn, each clamped
     * to the speed of the call.
     */
    public int aimVelX;
    public int aimVelY;
    /**
     * False from the constructor until spawn; type 4 stays false until its script reaches opcode
     * 16, and takeDamage clears it on death.
     */
    public boolean hittable;

    /**
     * Which fire slots update polls each tick, indexed by the opcode 4 argument. Opcode 4 flips
     * the flag, so a second opcode for the same slot switches it off; slots 18 to 20 also clear
     * their own flag after one cycle. spawn resets only indexes 7 to 20.
     */
    private boolean[] slotActive = new boolean[39];
    // Per-slot attack timers, indexed by the pattern slot id (7-20).
    private short[] slotTimers = new short[22];
    /**
     * Set by opcode 4 with argument 3; while true update calls updateBurstPattern, which clears it
     * after 31 steps.
     */
    private boolean burstActive;
    /**
     * Clock for updateBurstPattern, 0 to 30; reset by spawn and when a burst ends, not by the
     * opcode that starts one.
     */
    private short burstStep;
    /**
     * Shared scratch for the vertical distance to the player in opcodes 3 and 6, forced to 1 when
     * zero so it can divide. Being static, every enemy writes the same field.
     */
    public static int delta;

    /**
     * One row per type; spawn copies row typeId, so a typeId outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException. Rows 0, 1 and 5 hold identical values.
     */
    private static short[][] typeStats = {
        {2, 100, 12, -10, 10, -8, 8},
        {2, 100, 12, -10, 10, -8, 8},
        {300, 1000, 13, -20, 20, -8, 10},
        {80, 800, 36, -8, 8, -8, 8},
        {1500, 2000, 14, -30, 30, -20, 20},
        {2, 100, 12, -10, 10, -8, 8},
        {2500, 2500, 15, -55, 55, -10, 45},
        {500, 1500, 20, -20, 32, -8, 5},
        {3500, 3000, 44, -30, 30, -20, 20},
        {5000, 4000, 45, -30, 30, -20, 20},
        {20, 150, 47, 0, 30, -8, 8},
        {20, 150, 48, -15, 15, -8, 10}
    };

    // Each step: {frame, opcode, arg1, arg2}; a frame of -1 ends the script.
    private static short[][][] patternScripts = new short[28][][];
    static {
        // 0: Down, drifting left, fires once
        patternScripts[0] = new short[][] {
                {0, 1, 0, 8}, {5, 1, -1, 8}, {10, 1, -1, 7},
                {10, 4, 1, 0}, {15, 1, -2, 7}, {20, 1, -2, 6},
                {25, 1, -3, 5}, {-1, 0, 0, 0}
        };
        // 1: Down, drifting right, fires once
        patternScripts[1] = new short[][] {
                {0, 1, 0, 8}, {5, 1, 1, 8}, {10, 1, 1, 7},
                {10, 4, 1, 0}, {15, 1, 2, 7}, {20, 1, 2, 6},
                {25, 1, 3, 5}, {-1, 0, 0, 0}
        };
        // 2: Curve right, fires midway
        patternScripts[2] = new short[][] {
                {0, 1, 0, 7}, {3, 1, 1, 6}, {6, 1, 2, 5},
                {9, 1, 2, 6}, {12, 1, 3, 5}, {15, 1, 4, 4},
                {15, 4, 1, 0}, {18, 1, 4, 3}, {21, 1, 4, 4},
                {24, 1, 3, 5}, {27, 1, 3, 6}, {30, 1, 2, 6},
                {33, 1, 2, 6}, {36, 1, 2, 7}, {-1, 0, 0, 0}
        };
        // 3: Curve left, fires midway
        patternScripts[3] = new short[][] {
                {0, 1, 0, 7}, {3, 1, -1, 6}, {6, 1, -2, 5},
                {9, 1, -2, 6}, {12, 1, -3, 5}, {15, 1, -4, 4},
                {15, 4, 1, 0}, {18, 1, -4, 3}, {21, 1, -4, 4},
                {24, 1, -3, 5}, {27, 1, -3, 6}, {30, 1, -2, 6},
                {33, 1, -2, 6}, {36, 1, -2, 7}, {-1, 0, 0, 0}
        };
        // 4: Straight down, fires once
        patternScripts[4] = new short[][] {
                {0, 1, 0, 6}, {8, 4, 1, 0}, {-1, 0, 0, 0}
        };
        // 5: Up and right, fires once
        patternScripts[5] = new short[][] {
                {0, 1, 3, -3}, {15, 4, 1, 0}, {-1, 0, 0, 0}
        };
        // 6: Up and left, fires once
        patternScripts[6] = new short[][] {
                {0, 1, -3, -3}, {15, 4, 1, 0}, {-1, 0, 0, 0}
        };
        // 7: Slow descent, fires twice
        patternScripts[7] = new short[][] {
                {0, 1, -1, 1}, {1, 1, 0, 1},
                {50, 4, 1, 0}, {100, 4, 1, 0},
                {-1, 0, 0, 0}
        };
        // 8: Drops in, stops, fires, then leaves upward to the right
        patternScripts[8] = new short[][] {
                {0, 1, 1, 8}, {15, 1, 1, 3}, {17, 1, 1, 1},
                {17, 4, 1, 0}, {20, 1, 0, 0}, {39, 1, 1, -3},
                {45, 1, 1, -7},
                {-1, 0, 0, 0}
        };
        // 9: Drops in, stops, fires, then leaves upward to the left
        patternScripts[9] = new short[][] {
                {0, 1, -1, 8}, {15, 1, -1, 3}, {17, 1, -1, 1},
                {17, 4, 1, 0}, {20, 1, 0, 0}, {39, 1, -1, -3},
                {45, 1, -1, -7},
                {-1, 0, 0, 0}
        };
        // 10: Drops in, stops, fires four aimed shots twice, leaves up-left
        patternScripts[10] = new short[][] {
                {0, 1, -1, 4}, {20, 1, -1, 3}, {22, 1, -1, 1},
                {23, 1, 0, 0}, {23, 4, 2, 0}, {28, 4, 2, 0},
                {108, 4, 2, 0}, {113, 4, 2, 0},
                {125, 1, -1, -1}, {126, 1, -1, -3}, {127, 1, -1, -5},
                {-1, 0, 0, 0}
        };
        // 11: Drops in moving left, stops, fires aimed shots, leaves up-right
        patternScripts[11] = new short[][] {
                {0, 1, -3, 4}, {20, 1, -3, 3}, {22, 1, -3, 1},
                {23, 1, 0, 0}, {23, 4, 1, 0}, {28, 4, 1, 0},
                {80, 4, 1, 0}, {88, 4, 1, 0},
                {100, 1, 1, -1}, {101, 1, 1, -3}, {102, 1, 1, -5},
                {-1, 0, 0, 0}
        };
        // 12: Drops in, stops, runs the burst pattern, leaves up-right
        patternScripts[12] = new short[][] {
                {0, 1, 0, 4}, {20, 1, 0, 2}, {22, 1, 0, 1},
                {23, 1, 0, 0}, {23, 4, 3, 0}, {80, 4, 3, 0},
                {130, 4, 3, 0}, {180, 4, 3, 0},
                {200, 1, 1, -1}, {201, 1, 1, -3}, {202, 1, 1, -5},
                {-1, 0, 0, 0}
        };
        // 13: Drops in moving right, stops, fires aimed shots, leaves up-left
        patternScripts[13] = new short[][] {
                {0, 1, 3, 4}, {20, 1, 3, 3}, {22, 1, 3, 1},
                {23, 1, 0, 0}, {23, 4, 1, 0}, {28, 4, 1, 0},
                {80, 4, 1, 0}, {88, 4, 1, 0},
                {100, 1, -1, -1}, {101, 1, -1, -3}, {102, 1, -1, -5},
                {-1, 0, 0, 0}
        };
        // 14: Fast diagonal up-left, fires once
        patternScripts[14] = new short[][] {
                {0, 1, -4, -5}, {5, 1, -3, -6}, {10, 1, -3, -7},
                {15, 4, 1, 0}, {15, 1, -2, -7}, {20, 1, -2, -8},
                {25, 1, -1, -8},
                {-1, 0, 0, 0}
        };
        // 15: Fast diagonal up-right, fires once
        patternScripts[15] = new short[][] {
                {0, 1, 4, -5}, {5, 1, 3, -6}, {10, 1, 3, -7},
                {15, 4, 1, 0}, {15, 1, 2, -7}, {20, 1, 2, -8},
                {25, 1, 1, -8},
                {-1, 0, 0, 0}
        };
        // 16: Drops in, stops, fires repeated aimed pairs, leaves up-left
        patternScripts[16] = new short[][] {
                {0, 1, -1, 4}, {20, 1, -1, 3}, {22, 1, -1, 1},
                {23, 1, 0, 0}, {23, 4, 4, 0}, {26, 4, 4, 0},
                {29, 4, 4, 0}, {32, 4, 4, 0},
                {100, 4, 4, 0}, {103, 4, 4, 0}, {106, 4, 4, 0},
                {109, 4, 4, 0},
                {125, 1, -1, -1}, {126, 1, -1, -3}, {127, 1, -1, -5},
                {-1, 0, 0, 0}
        };
        // 17: Down-right, fires, stops, then leaves up-right
        patternScripts[17] = new short[][] {
                {0, 1, 2, 4}, {35, 1, 2, 3}, {37, 1, 1, 1},
                {37, 4, 1, 0}, {40, 1, 0, 0},
                {59, 1, 1, -3}, {65, 1, 1, -4},
                {-1, 0, 0, 0}
        };
        // 18: Down-left, fires, stops, then leaves up-left
        patternScripts[18] = new short[][] {
                {0, 1, -2, 4}, {35, 1, -2, 3}, {37, 1, -1, 1},
                {37, 4, 1, 0}, {40, 1, 0, 0},
                {59, 1, -1, -3}, {65, 1, -1, -4},
                {-1, 0, 0, 0}
        };
        // 19: Drops in, stops, alternates ring and cross volleys, leaves up-right
        patternScripts[19] = new short[][] {
                {0, 1, 0, 4}, {20, 1, 0, 2}, {22, 1, 0, 1},
                {23, 1, 0, 0}, {43, 4, 5, 0}, {63, 4, 6, 0},
                {120, 4, 5, 0}, {140, 4, 6, 0}, {200, 4, 5, 0},
                {220, 4, 6, 0}, {280, 4, 5, 0}, {300, 4, 6, 0},
                {300, 1, 1, -1}, {303, 1, 1, -3}, {306, 1, 1, -5},
                {-1, 0, 0, 0}
        };
        // 20: Drops in, stops, timed aimed volleys, leaves up-left
        patternScripts[20] = new short[][] {
                {0, 1, -1, 4}, {20, 1, -1, 3}, {22, 1, -1, 1},
                {23, 1, 0, 0},
                {28, 4, 2, 0},
                {33, 4, 1, 0}, {36, 4, 1, 0}, {39, 4, 1, 0}, {42, 4, 1, 0},
                {105, 4, 2, 0},
                {115, 4, 1, 0}, {118, 4, 1, 0}, {121, 4, 1, 0}, {123, 4, 1, 0},
                {175, 4, 2, 0},
                {185, 4, 1, 0}, {188, 4, 1, 0}, {191, 4, 1, 0}, {193, 4, 1, 0},
                {225, 1, -1, -1}, {226, 1, -1, -3}, {227, 1, -1, -5},
                {-1, 0, 0, 0}
        };
        // 21: Boss pattern: enters, becomes hittable, cycles volley slots, loops
        patternScripts[21] = new short[][] {
                {0, 1, 0, 2}, {50, 1, 0, 0}, {50, 16, 0, 0},
                {60, 4, 7, 0}, {60, 4, 9, 0}, {80, 1, 0, 1},
                {110, 1, 0, 0}, {115, 4, 8, 0}, {155, 4, 10, 0}, {165, 4, 10, 0},
                {185, 1, 0, 0}, {200, 1, -1, -1}, {235, 1, 0, 0},
                {265, 4, 10, 0}, {275, 4, 10, 0}, {315, 1, 1, 0}, {380, 1, 0, 0},
                {400, 1, -1, 0}, {430, 1, 0, 0}, {450, 2, 1, 0},
                {-1, 0, 0, 0}
        };
        // 22: Boss pattern cycling many fire slots, loops
        patternScripts[22] = new short[][] {
                {0, 1, 0, 4}, {20, 1, 0, 3}, {22, 1, 0, 2},
                {35, 1, 0, 0}, {35, 16, 0, 0}, {40, 4, 11, 0},
                {50, 18, 0, 0}, {50, 4, 15, 0},
                {58, 17, 0, 0}, {59, 4, 15, 0},
                {70, 18, 0, 0}, {70, 4, 14, 0},
                {75, 17, 0, 0}, {76, 1, 0, 2}, {79, 4, 14, 0},
                {95, 1, 0, 0}, {95, 4, 13, 0},
                {101, 4, 11, 0},
                {120, 1, -1, -1},
                {155, 1, 0, 0}, {155, 4, 13, 0}, {165, 4, 16, 0}, {205, 4, 16, 0},
                {240, 4, 11, 0},
                {250, 18, 0, 0}, {250, 4, 15, 0},
                {258, 17, 0, 0}, {259, 4, 15, 0},
                {270, 18, 0, 0}, {270, 4, 14, 0},
                {275, 17, 0, 0}, {279, 4, 14, 0},
                {280, 4, 13, 0}, {280, 1, 2, 0},
                {301, 4, 11, 0}, {300, 1, 1, 0},
                {340, 1, 0, 0}, {345, 4, 13, 0}, {355, 4, 12, 0},
                {410, 4, 12, 0}, {440, 4, 11, 0},
                {450, 18, 0, 0}, {450, 4, 15, 0},
                {458, 17, 0, 0}, {459, 4, 15, 0},
                {470, 18, 0, 0}, {470, 4, 14, 0},
                {475, 17, 0, 0}, {479, 4, 14, 0},
                {480, 1, -1, 0}, {480, 4, 13, 0}, {501, 4, 11, 0},
                {525, 1, 0, 0}, {525, 4, 13, 0},
                {570, 2, 3, 0},
                {-1, 0, 0, 0}
        };
        // 23: Death sequence: explosions, then hides
        patternScripts[23] = new short[][] {
                {0, 1, 0, 1}, {0, 1, 0, 1},
                {0, 15, 0, 0}, {0, 14, 0, 0},
                {2, 14, 0, 0}, {4, 14, 0, 0},
                {6, 14, 0, 0}, {8, 14, 0, 0},
                {10, 14, 0, 0}, {12, 14, 0, 0},
                {14, 14, 0, 0}, {16, 14, 0, 0},
                {18, 14, 0, 0},
                {20, 10, 0, 0}, {22, 10, 0, 0},
                {24, 10, 0, 0}, {26, 10, 0, 0},
                {28, 10, 0, 0}, {30, 10, 0, 0},
                {32, 10, 0, 0}, {34, 10, 0, 0},
                {36, 10, 0, 0}, {38, 10, 0, 0},
                {40, 10, 0, 0}, {42, 10, 0, 0},
                {44, 10, 0, 0}, {46, 10, 0, 0},
                {48, 10, 0, 0}, {50, 10, 0, 0},
                {52, 10, 0, 0}, {54, 10, 0, 0},
                {56, 10, 0, 0}, {58, 10, 0, 0},
                {60, 10, 0, 0}, {62, 10, 0, 0},
                {64, 10, 0, 0}, {66, 10, 0, 0},
                {68, 10, 0, 0},
                {76, 11, 0, 0},
                {-1, 0, 0, 0}
        };
        // 24: Enemy death animation
        patternScripts[24] = new short[][] {
                {0, 1, 0, 1}, {0, 1, 0, 1},
                {0, 14, 0, 0}, {0, 13, 0, 0},
                {6, 14, 0, 0}, {10, 14, 0, 0},
                {14, 14, 0, 0}, {18, 14, 0, 0},
                {22, 14, 0, 0}, {22, 11, 0, 0},
                {-1, 0, 0, 0}
        };
        // 25: Boss pattern: spawns escorts, fires, loops
        patternScripts[25] = new short[][] {
                {0, 1, 0, 2}, {68, 1, 0, 0}, {68, 9, 0, 0},
                {100, 4, 21, 0},
                {140, 4, 17, 0}, {150, 4, 17, 0}, {160, 4, 17, 0},
                {170, 4, 17, 0},
                {180, 4, 15, 0},
                {210, 9, 0, 0}, {215, 4, 15, 0},
                {230, 2, 3, 0},
                {-1, 0, 0, 0}
        };
        // 26: Final death sequence: explosions at fixed points, then hides
        patternScripts[26] = new short[][] {
                {0, 1, 0, 0}, {0, 1, 0, 0}, {0, 15, 0, 0},
                {2, 20, 16, 66}, {4, 20, 30, 56},
                {6, 20, 18, 36}, {8, 20, 36, 28},
                {10, 20, 18, 15}, {12, 20, 50, 6},
                                {14, 20, 64, 28}, {16, 20, 88, 28},
                {18, 20, 112, 28}, {20, 20, 128, 12},
                {22, 19, 164, 18}, {24, 19, 148, 34},
                {26, 19, 163, 48}, {28, 19, 148, 60},
                {30, 19, 164, 70}, {32, 19, 20, 68},
                {34, 19, 156, 64}, {36, 19, 22, 44},
                {38, 20, 154, 44}, {40, 19, 33, 20},
                {42, 19, 138, 20}, {44, 19, 60, 12},
                {46, 19, 110, 12}, {48, 20, 88, 8},
                {50, 19, 88, 28}, {54, 19, 14, 12},
                {54, 19, 162, 12}, {58, 19, 53, 18},
                {58, 20, 130, 18}, {62, 19, 30, 45},
                {62, 19, 146, 45}, {66, 19, 72, 10},
                {66, 19, 116, 10}, {66, 19, 80, 28},
                {66, 20, 116, 28}, {0, 11, 0, 0},
                {-1, 0, 0, 0}
        };
        // 27: Boss pattern: side volleys and double shots while strafing, loops
        patternScripts[27] = new short[][] {
                {0, 1, 0, 2}, {50, 1, 0, 0}, {50, 16, 0, 0},
                {60, 4, 18, 0}, {60, 4, 19, 0},
                {120, 1, -2, 0}, {120, 4, 20, 0},
                {140, 1, 2, 0}, {140, 4, 20, 0},
                {155, 4, 20, 0}, {170, 4, 20, 0},
                {180, 1, -2, 0}, {185, 4, 20, 0},
                {200, 4, 20, 0}, {215, 4, 20, 0},
                {220, 1, 2, 0}, {230, 4, 20, 0},
                {245, 4, 20, 0},
                {260, 1, -2, 0}, {260, 4, 20, 0},
                {280, 1, 0, 0}, {285, 2, 3, 0},
                {-1, 0, 0, 0}
        };
    }

    /**
     * Starts hidden and unhittable, so update neither runs a script nor moves the enemy until
     * spawn makes it visible.
     */
    public ScriptedEnemy() {
        visible = false;
        hittable = false;
    }

    /**
     * Fires one bullet of the given kind from (x+offsetX, y+offsetY) toward Player2.player. The
     * axis with the larger distance gets the full speed 5 with its sign, the other axis is scaled
     * by the same ratio and clamped to ±5. Example: player 40 right and 10 below the muzzle,
     * jitter 0, gives aimVelX 5 and aimVelY 10*5/40, which integer division truncates to 1.
     */
    private void fireAimed(int offsetX, int offsetY, int kind) {
        // While SpritePool.holdFire is set no bullet is spawned, but aim fields keep their last
        // values.
        if (SpritePool.holdFire) return;
        // The muzzle offset is subtracted so the aim is measured from where the bullet appears,
        // not from the enemy origin.
        aimDx = Player2.player.x - x - offsetX;
        aimDy = Player2.player.y - y - offsetY;
        // Ties go to the vertical branch, and so does a player exactly at the muzzle: aimDy
        // becomes 1, the shot falls at 5 and only the jitter pushes it sideways, up to ±5 after
        // the clamp.
        if (Math.abs(aimDx) > Math.abs(aimDy)) {
            aimDx = aimDx == 0 ? 1 : aimDx;
            aimVelX = aimDx < 0 ? -5 : 5;
            // nextInt() % 30 keeps the sign of nextInt(), so the jitter spans -29 to 29 pixels.
            aimVelY = (aimDy + JJSeedGOW20100909200257406.random.nextInt() % 30) * aimVelX / aimDx;
            aimVelY = aimVelY > 5 ? 5 : aimVelY;
            aimVelY = aimVelY < -5 ? -5 : aimVelY;
        } else {
            aimDy = aimDy == 0 ? 1 : aimDy;
            aimVelY = aimDy < 0 ? -5 : 5;
            aimVelX = (aimDx + JJSeedGOW20100909200257406.random.nextInt() % 30) * aimVelY / aimDy;
            aimVelX = aimVelX > 5 ? 5 : aimVelX;
            aimVelX = aimVelX < -5 ? -5 : aimVelX;
        }
        SpritePool.spawn(kind, x + offsetX, y + offsetY, aimVelX, aimVelY);
    }

    /**
     * Same aiming as fireAimed, but the caller fixes the jitter and the speed cap. Only one jitter
     * applies per shot: jitterY when the player is farther away sideways than vertically, jitterX
     * otherwise. Example at speed 3: player 30 below and 6 right of the muzzle with jitterX 30
     * gives aimVelY 3 and aimVelX (6+30)*3/30 = 3.
     */
    private void fireAimedSpread(int offsetX, int offsetY, int jitterX, int jitterY, int kind, int speed) {
        if (SpritePool.holdFire) return;
        aimDx = Player2.player.x - x - offsetX;
        aimDy = Player2.player.y - y - offsetY;
        if (Math.abs(aimDx) > Math.abs(aimDy)) {
            aimDx = aimDx == 0 ? 1 : aimDx;
            aimVelX = aimDx < 0 ? -speed : speed;
            // Multiplying before dividing keeps the ratio in integers; the clamps below stop a
            // large jitter from pushing the minor axis past speed.
            aimVelY = (aimDy + jitterY) * aimVelX / aimDx;
            aimVelY = aimVelY > speed ? speed : aimVelY;
            aimVelY = aimVelY < -speed ? -speed : aimVelY;
        } else {
            aimDy = aimDy == 0 ? 1 : aimDy;
            aimVelY = aimDy < 0 ? -speed : speed;
            aimVelX = (aimDx + jitterX) * aimVelY / aimDy;
            aimVelX = aimVelX > speed ? speed : aimVelX;
            aimVelX = aimVelX < -speed ? -speed : aimVelX;
        }
        SpritePool.spawn(kind, x + offsetX, y + offsetY, aimVelX, aimVelY);
    }

    /**
     * Executes, in table order, every step of the enemy's script whose frame value is at or below
     * enemy.frame, stopping at the first later step or the -1 terminator. Several steps can run in
     * one call, and a step listed after a larger frame value runs as soon as it is reached. Each
     * script must end with a -1 row, since nothing else bounds scriptStep. update calls this
     * before applying velocity, so a velocity set here moves the enemy in the same update.
     */
    private static void runScript(ScriptedEnemy enemy) {
        // frame never drops below 0, so -1 always passes the first test and it is the second test
        // that ends every script.
        while (patternScripts[enemy.scriptId][enemy.scriptStep][0] <= enemy.frame && patternScripts[enemy.scriptId][enemy.scriptStep][0] != -1) {
            switch (patternScripts[enemy.scriptId][enemy.scriptStep][1]) {
                // Opcode 0 places the enemy at the absolute position held in the two arguments.
                case 0:
                    enemy.x = patternScripts[enemy.scriptId][enemy.scriptStep][2];
                    enemy.y = patternScripts[enemy.scriptId][enemy.scriptStep][3];
                    break;
                // Opcode 1 sets the per-update velocity. Example: script 8 moves at (1, 8) from
                // frame 0, slows to (1, 1) at frame 17 and stops at frame 20.
                case 1:
                    enemy.velocityX = patternScripts[enemy.scriptId][enemy.scriptStep][2];
                    enemy.velocityY = patternScripts[enemy.scriptId][enemy.scriptStep][3];
                    break;
                // Opcode 2 loops to step arg1: frame takes that step's frame value and scriptStep
                // becomes arg1 - 1, which the increment below turns into arg1. The loop then
                // re-runs every step due at the rewound frame in this same call. Example: script
                // 21's step {450, 2, 1, 0} sets frame 50 and step 1, so steps 1 and 2, both at
                // frame 50, run again at once, halting the enemy and setting hittable.
                case 2:
                    enemy.frame = patternScripts[enemy.scriptId][patternScripts[enemy.scriptId][enemy.scriptStep][2]][0];
                    enemy.scriptStep = patternScripts[enemy.scriptId][enemy.scriptStep][2] - 1;
                    break;
                case 3:
                    // Opcode 3 jumps to a random x and dives at 7 toward the player. The remainder
                    // spans -(w/2+29) to w/2+29 for screen width w, so for w = 176 x lands between
                    // 1 and 235.
                    enemy.x = BattleCanvas.screenWidth / 2 + 30 + JJSeedGOW20100909200257406.random.nextInt() % (BattleCanvas.screenWidth / 2 + 30);
                    enemy.velocityY = 7;
                    delta = Player2.player.y - enemy.y;
                    delta = delta == 0 ? 1 : delta;
                    // Horizontal jitter is up to 49 pixels. Example: player 40 below and 20 right
                    // with no jitter gives velocityX 7*20/40 = 3; results beyond ±7 are clamped
                    // below.
                    enemy.velocityX = enemy.velocityY * (Player2.player.x - enemy.x + JJSeedGOW20100909200257406.random.nextInt() % 50) / delta;
                    enemy.velocityX = enemy.velocityX > 7 ? 7 : enemy.velocityX;
                    enemy.velocityX = enemy.velocityX < -7 ? -7 : enemy.velocityX;
                    break;
                // Opcode 4 drives fire slot arg1. Both branches require running, so an enemy on a
                // death script never fires from here.
                case 4:
                    // The flag flip and timer reset happen even while SpritePool.holdFire is set.
                    // Flipping makes repeated opcodes alternate on and off: script 21 turns slot
                    // 10 on at frame 155 and off at 165, though the call below still fires one
                    // volley at 165.
                    if (enemy.running) {
                        enemy.slotActive[patternScripts[enemy.scriptId][enemy.scriptStep][2]] = !enemy.slotActive[patternScripts[enemy.scriptId][enemy.scriptStep][2]];
                        enemy.slotTimers[patternScripts[enemy.scriptId][enemy.scriptStep][2]] = 0;
                    }
                    // Each case fires its pattern once, immediately. For slots 7 to 20 the timer
                    // was just reset, so this call plays step 0 and leaves the timer at 1. Slots
                    // 1, 2 and 4 to 6 and 21 are one-shot, since update polls only the burst and
                    // slots 7 to 16 and 18 to 20.
                    if (enemy.running) {
                        if (!SpritePool.holdFire) {
                            switch (patternScripts[enemy.scriptId][enemy.scriptStep][2]) {
                                case 1:
                                    enemy.fireAimedBurst();
                                    break;
                                case 2:
                                    enemy.fireFourAimed();
                                    break;
                                // Slot 3 fires nothing here; update calls updateBurstPattern later
                                // in this tick and on each tick until the burst ends. burstStep is
                                // not reset, so a repeated opcode during a burst only continues
                                // it.
                                case 3:
                                    enemy.burstActive = true;
                                    break;
                                case 4:
                                    enemy.fireCross();
                                    break;
                                case 5:
                                    enemy.fireRing();
                                    break;
                                case 6:
                                    enemy.fireCrossAimed();
                                    break;
                                case 7:
                                    enemy.fireSpiralA();
                                    break;
                                case 8:
                                    enemy.fireRotating();
                                    break;
                                case 9:
                                    enemy.fireSpiralB();
                                    break;
                                case 10:
                                    enemy.fireRadial();
                                    break;
                                case 11:
                                    enemy.fireSpread();
                                    break;
                                case 12:
                                    enemy.fireRandomVolley();
                                    break;
                                case 13:
                                    enemy.fireSpiralC();
                                    break;
                                case 14:
                                    enemy.fireOrbiting();
                                    break;
                                case 15:
                                    enemy.fireOrbitingSmall();
                                    break;
                                case 16:
                                    enemy.fireCircleRing();
                                    break;
                                case 17:
                                    enemy.fireRandomPattern();
                                    break;
                                case 18:
                                    enemy.fireSideA();
                                    break;
                                case 19:
                                    enemy.fireSideB();
                                    break;
                                case 20:
                                    enemy.fireDouble();
                                    break;
                                // Slot 21 spawns four escorts through setupFormations instead of
                                // firing bullets.
                                case 21:
                                    setupFormations();
                                    break;
                            }
                        }
                    }
                    break;
                // Opcode 5 moves the enemy by the arguments, relative to where it is.
                case 5:
                    enemy.x += patternScripts[enemy.scriptId][enemy.scriptStep][2];
                    enemy.y += patternScripts[enemy.scriptId][enemy.scriptStep][3];
                    break;
                // Opcode 6 dives like opcode 3 without the jump: x is kept, velocityY is 7, up to
                // 79 pixels of jitter are added and velocityX is clamped to ±6.
                case 6:
                    enemy.velocityY = 7;
                    delta = Player2.player.y - enemy.y;
                    delta = delta == 0 ? 1 : delta;
                    enemy.velocityX = enemy.velocityY * (Player2.player.x - enemy.x + JJSeedGOW20100909200257406.random.nextInt() % 80) / delta;
                    enemy.velocityX = enemy.velocityX > 6 ? 6 : enemy.velocityX;
                    enemy.velocityX = enemy.velocityX < -6 ? -6 : enemy.velocityX;
                    break;
                // Opcode 7 falls straight down at 2, dropping any sideways motion.
                case 7:
                    enemy.velocityY = 2;
                    enemy.velocityX = 0;
                    break;
                // Opcode 8 sets the fall speed to 2 but keeps the current velocityX.
                case 8:
                    enemy.velocityY = 2;
                    break;
                // Opcode 10 spawns an effect up to 39 pixels from the enemy on each axis; script
                // 23 repeats it every 2 frames for its explosion run.
                case 10:
                    EffectManager.spawn(0, enemy.x + JJSeedGOW20100909200257406.random.nextInt() % 40, enemy.y + JJSeedGOW20100909200257406.random.nextInt() % 40, 0);
                    break;
                // Opcode 11 hides the enemy; since update runs the script only while visible, this
                // ends the script until the enemy is spawned or restarted.
                case 11:
                    enemy.visible = false;
                    break;
                // Opcode 12 only raises BattleCanvas.transitioning.
                case 12:
                    BattleCanvas.transitioning = true;
                    break;
                // Opcode 13 makes update call advanceAnimation from the next tick on, flickering
                // blinking.
                case 13:
                    enemy.animating = true;
                    break;
                // Opcode 14 pairs a random effect within 39 pixels with an EnemyBulletPool spawn
                // within 9 pixels of the enemy, passing 3 as the third argument.
                case 14:
                    EffectManager.spawn(0, enemy.x + JJSeedGOW20100909200257406.random.nextInt() % 40, enemy.y + JJSeedGOW20100909200257406.random.nextInt() % 40, 0);
                    EnemyBulletPool.spawn(
                        enemy.x + JJSeedGOW20100909200257406.random.nextInt() % 10,
                        enemy.y + JJSeedGOW20100909200257406.random.nextInt() % 10, 3
                    );
                    break;
                // Death scripts 23 and 26 issue it at frame 0, so the bullets are cleared and the
                // flag is raised before their explosions play out.
                case 15:
                    SpritePool.clearAll();
                    BattleCanvas.stageCleared = true;
                    break;
                // Opcode 16 makes the enemy hittable; the boss scripts issue it once they stop
                // moving, which is how type 4 first becomes hittable.
                case 16:
                    enemy.hittable = true;
                    break;
                // Opcodes 19 and 20 take absolute screen coordinates from the arguments rather
                // than offsets from the enemy, so script 26 places its explosions at the same
                // points wherever the boss stands.
                case 19:
                    EffectManager.spawn(0,
                        patternScripts[enemy.scriptId][enemy.scriptStep][2],
                        patternScripts[enemy.scriptId][enemy.scriptStep][3], 0);
                    break;
                // Opcode 20 adds an EnemyBulletPool spawn within 9 pixels of that fixed point.
                case 20:
                    EffectManager.spawn(0,
                        patternScripts[enemy.scriptId][enemy.scriptStep][2],
                        patternScripts[enemy.scriptId][enemy.scriptStep][3], 0);
                    EnemyBulletPool.spawn(
                        patternScripts[enemy.scriptId][enemy.scriptStep][2] + JJSeedGOW20100909200257406.random.nextInt() % 10,
                        patternScripts[enemy.scriptId][enemy.scriptStep][3] + JJSeedGOW20100909200257406.random.nextInt() % 10, 3);
                    break;
            }
            // The step advances after every opcode, including values with no case, which change
            // nothing else; opcode 2 relies on this by storing its target minus one.
            enemy.scriptStep++;
        }
    }

    /**
     * Re-initialises an enemy for reuse: clears animation, motion, burst and fire-slot state,
     * restarts the script at step 0 and frame 0, then loads hp, score, image and hit box from
     * typeStats and applies stage and round overrides. It runs no script step itself; the first
     * update does. It only writes fields, so setupFormations can call it on entries of
     * ActorManager.actors.
     */
    public static void spawn(ScriptedEnemy enemy, int typeId, int startX, int startY, int scriptId) {
        enemy.animating = false;
        enemy.moving = false;
        enemy.blinking = true;
        // running must be true or opcode 4 fires nothing; a previous death leaves it false.
        enemy.running = true;
        enemy.burstActive = false;
        enemy.burstStep = 0;
        // Only slots 7 to 20 have timers that pace volleys, so only those are cleared; other
        // slotActive entries keep whatever opcode 4 left there.
        for (int slotIndex = 7; slotIndex < 21; slotIndex++) {
            enemy.slotActive[slotIndex] = false;
            enemy.slotTimers[slotIndex] = 0;
        }
        enemy.scriptStep = 0;
        enemy.type = (byte) typeId;
        enemy.frame = 0;
        // Set before the type switch so type 4 can override it; type 4 becomes hittable only at
        // opcode 16.
        enemy.hittable = true;
        enemy.visible = true;
        // Type 3 never sets hurtsOnContact. Type 4 clears it below.
        enemy.hurtsOnContact = typeId != 3;
        enemy.x = startX;
        enemy.y = startY;
        // A startX of 88 means centre and becomes screenWidth >> 1; any larger value is shifted
        // right by 50, so 100 becomes 150, while values below 88 are kept.
        if (enemy.x >= 88) {
            enemy.x = enemy.x == 88 ? BattleCanvas.screenWidth >> 1 : enemy.x + 50;
        }
        enemy.scriptId = scriptId;
        // typeStats columns are hp, score, image id, then the hit box left, right, top and bottom.
        // The row index is the type id, 0 to 11.
        enemy.hp = typeStats[typeId][0];
        enemy.score = typeStats[typeId][1];
        // Column 2 is the id handed to ImageCache.getImage.
        enemy.image = ImageCache.getImage(typeStats[typeId][2]);
        enemy.left = typeStats[typeId][3];
        enemy.right = typeStats[typeId][4];
        enemy.top = typeStats[typeId][5];
        enemy.bottom = typeStats[typeId][6];
        // Per-type overrides applied after the table. Stage 1 replaces the hp of types 2 and 3,
        // and WaveScheduler.secondRound adds extra hp on top of whichever value is in effect.
        switch (typeId) {
            // Example: type 2 on stage 1 in the second round ends with 200 + 100 = 300 hp; on any
            // other stage it starts from the table's 300 and reaches 400.
            case 2:
                if (WaveScheduler.stage == 1) enemy.hp = 200;
                if (WaveScheduler.secondRound) enemy.hp += 100;
                break;
            case 3:
                if (WaveScheduler.stage == 1) enemy.hp = 100;
                if (WaveScheduler.secondRound) enemy.hp += 100;
                break;
            // Type 4 neither hurts on contact nor can be hit at first; its script must reach
            // opcode 16 before it can take damage.
            case 4:
                enemy.hittable = false;
                enemy.hurtsOnContact = false;
                if (WaveScheduler.secondRound) enemy.hp += 500;
                break;
            case 6:
                if (WaveScheduler.secondRound) enemy.hp += 1000;
                break;
            case 8:
                if (WaveScheduler.secondRound) enemy.hp += 1500;
                break;
            case 9:
                if (WaveScheduler.secondRound) enemy.hp += 2000;
                break;
        }
    }

    // Pattern: AimedBurst (slot 1)
    private void fireAimedBurst() {
        // Same aim as fireAimed with no muzzle offset and bullet kind 0, written inline; in the
        // second round one random extra shot follows.
        if (!SpritePool.holdFire) {
            aimDx = Player2.player.x - x;
            aimDy = Player2.player.y - y;
            if (Math.abs(aimDx) > Math.abs(aimDy)) {
                aimDx = aimDx == 0 ? 1 : aimDx;
                aimVelX = aimDx < 0 ? -5 : 5;
                aimVelY = (aimDy + JJSeedGOW20100909200257406.random.nextInt() % 30) * aimVelX / aimDx;
                aimVelY = aimVelY > 5 ? 5 : aimVelY;
                aimVelY = aimVelY < -5 ? -5 : aimVelY;
            } else {
                aimDy = aimDy == 0 ? 1 : aimDy;
                aimVelY = aimDy < 0 ? -5 : 5;
                aimVelX = (aimDx + JJSeedGOW20100909200257406.random.nextInt() % 30) * aimVelY / aimDy;
                aimVelX = aimVelX > 5 ? 5 : aimVelX;
                aimVelX = aimVelX < -5 ? -5 : aimVelX;
            }
            SpritePool.spawn(0, x, y, aimVelX, aimVelY);
            if (WaveScheduler.secondRound) {
                fireRandomBullets(1);
            }
        }
    }

    // Spawns N randomized bullets - used in the second round
    private void fireRandomBullets(int count) {
        // Extra randomized aimed shots of kind 1 at speed 6, added by patterns while
        // WaveScheduler.secondRound is set. Each shot uses an origin offset and jitter that may be
        // negative on either axis.
        for (int i = 0; i < count; i++) {
            // Each shot draws four fresh values: a muzzle offset of -14 to 14 pixels on each axis
            // and a jitter of -79 to 79, fired as kind 1 at speed 6.
            fireAimedSpread(
                JJSeedGOW20100909200257406.random.nextInt() % 15, JJSeedGOW20100909200257406.random.nextInt() % 15,
                JJSeedGOW20100909200257406.random.nextInt() % 80, JJSeedGOW20100909200257406.random.nextInt() % 80,
                1, 6
            );
        }
    }

    // Pattern: FourAimed (slot 2)
    private void fireFourAimed() {
        // Four kind 1 shots from the corners of a 40 by 20 box around the enemy, each aimed from
        // its own corner, so all four head toward the player instead of running parallel.
        if (!SpritePool.holdFire) {
            fireAimed(-20, -10, 1);
            fireAimed(20, -10, 1);
            fireAimed(20, 10, 1);
            fireAimed(-20, 10, 1);
            if (WaveScheduler.secondRound) {
                fireRandomBullets(4);
            }
        }
    }

    // Pattern: BurstPattern (slot 3)
    // Step-based: fires groups of 6 bullets at different speeds/types at specific burstSteps
    private void updateBurstPattern() {
        // Called once per update while burstActive, with burstStep as its clock from 0 to 30.
        // Volleys of six kind 0 bullets at steps 0, 3, 6, 9, 12, 15 and 18 share the same muzzles,
        // but turn from (±4, 1) toward straight down (0, 4); step 30 adds four aimed shots.
        if (!SpritePool.holdFire) {
            switch (burstStep) {
                case 0:
                    // Muzzles: one pair at y-10 and two pairs at y+20 shifted 20 pixels right and
                    // left; within each pair the right bullet moves right and the left bullet
                    // moves left.
                    SpritePool.spawn(0, x + 10,       y - 10, 4, 1);
                    SpritePool.spawn(0, x - 10,       y - 10, -4, 1);
                    SpritePool.spawn(0, x + 10 + 20,  y + 20, 4, 1);
                    SpritePool.spawn(0, x - 10 + 20,  y + 20, -4, 1);
                    SpritePool.spawn(0, x + 10 - 20,  y + 20, 4, 1);
                    SpritePool.spawn(0, x - 10 - 20,  y + 20, -4, 1);
                    break;
                case 3:
                    SpritePool.spawn(0, x + 10,       y - 10, 4, 2);
                    SpritePool.spawn(0, x - 10,       y - 10, -4, 2);
                    SpritePool.spawn(0, x + 10 + 20,  y + 20, 4, 2);
                    SpritePool.spawn(0, x - 10 + 20,  y + 20, -4, 2);
                    SpritePool.spawn(0, x + 10 - 20,  y + 20, 4, 2);
                    SpritePool.spawn(0, x - 10 - 20,  y + 20, -4, 2);
                    break;
                case 6:
                    SpritePool.spawn(0, x + 10,       y - 10, 3, 2);
                    SpritePool.spawn(0, x - 10,       y - 10, -3, 2);
                    SpritePool.spawn(0, x + 10 + 20,  y + 20, 3, 2);
                    SpritePool.spawn(0, x - 10 + 20,  y + 20, -3, 2);
                    SpritePool.spawn(0, x + 10 - 20,  y + 20, 3, 2);
                    SpritePool.spawn(0, x - 10 - 20,  y + 20, -3, 2);
                    break;
                case 9:
                    SpritePool.spawn(0, x + 10,       y - 10, 3, 3);
                    SpritePool.spawn(0, x - 10,       y - 10, -3, 3);
                    SpritePool.spawn(0, x + 10 + 20,  y + 20, 3, 3);
                    SpritePool.spawn(0, x - 10 + 20,  y + 20, -3, 3);
                    SpritePool.spawn(0, x + 10 - 20,  y + 20, 3, 3);
                    SpritePool.spawn(0, x - 10 - 20,  y + 20, -3, 3);
                    break;
                case 12:
                    SpritePool.spawn(0, x + 10,       y - 10, 3, 3);
                    SpritePool.spawn(0, x - 10,       y - 10, -3, 3);
                    SpritePool.spawn(0, x + 10 + 20,  y + 20, 3, 3);
                    SpritePool.spawn(0, x - 10 + 20,  y + 20, -3, 3);
                    SpritePool.spawn(0, x + 10 - 20,  y + 20, 3, 3);
                    SpritePool.spawn(0, x - 10 - 20,  y + 20, -3, 3);
                    break;
                case 15:
                    SpritePool.spawn(0, x + 10,       y - 10, 1, 4);
                    SpritePool.spawn(0, x - 10,       y - 10, -1, 4);
                    SpritePool.spawn(0, x + 10 + 20,  y + 20, 1, 4);
                    SpritePool.spawn(0, x - 10 + 20,  y + 20, -1, 4);
                    SpritePool.spawn(0, x + 10 - 20,  y + 20, 1, 4);
                    SpritePool.spawn(0, x - 10 - 20,  y + 20, -1, 4);
                    break;
                case 18:
                    SpritePool.spawn(0, x + 10,       y - 10, 0, 4);
                    SpritePool.spawn(0, x - 10,       y - 10, 0, 4);
                    SpritePool.spawn(0, x + 10 + 20,  y + 20, 0, 4);
                    SpritePool.spawn(0, x - 10 + 20,  y + 20, 0, 4);
                    SpritePool.spawn(0, x + 10 - 20,  y + 20, 0, 4);
                    SpritePool.spawn(0, x - 10 - 20,  y + 20, 0, 4);
                    break;
                case 30:
                    fireAimed(0, -10, 1);
                    fireAimed(0, 10, 1);
                    fireAimed(10, 0, 1);
                    fireAimed(-10, 0, 1);
                    break;
            }
        }
        // The step advances even while SpritePool.holdFire blocks spawning, so the burst still ends
        // on schedule.
        burstStep++;
        // Step 31 ends the burst: burstStep returns to 0 so the next opcode starts fresh, and the
        // second round adds four random shots.
        if (burstStep > 30) {
            burstStep = 0;
            burstActive = false;
            if (WaveScheduler.secondRound) {
                fireRandomBullets(4);
            }
        }
    }

    // Pattern: CrossPattern (slot 4) four aimed shots from two muzzles
    private void fireCross() {
        // Two muzzles, left at x-20 and right at x+23, each fire two kind 0 shots at speed 5.
        // Their jitterX values, 60 and -60 on the left and -20 and 100 on the right, fan the pair
        // only when the player is at least as far off vertically as sideways; otherwise jitterY is
        // 0 and both shots from a muzzle take the same path.
        if (!SpritePool.holdFire) {
            fireAimedSpread(-20, -10, 60, 0, 0, 5);
            fireAimedSpread(-20, -10, -60, 0, 0, 5);
            fireAimedSpread(23, -10, -20, 0, 0, 5);
            fireAimedSpread(23, -10, 100, 0, 0, 5);
            if (WaveScheduler.secondRound) {
                fireRandomBullets(2);
            }
        }
    }

    // Pattern: RingPattern (slot 5) twelve slow aimed shots from a grid of offsets
    private void fireRing() {
        // Six muzzles on a 20 pixel grid each fire a pair at speed 3 with jitter +30 and -30 on
        // both axes, so each pair straddles the line to the player.
        if (!SpritePool.holdFire) {
            fireAimedSpread(20, 20, 30, 30, 0, 3);
            fireAimedSpread(20, 20, -30, -30, 0, 3);
            fireAimedSpread(0, 20, 30, 30, 0, 3);
            fireAimedSpread(0, 20, -30, -30, 0, 3);
            fireAimedSpread(0, 0, 30, 30, 0, 3);
            fireAimedSpread(0, 0, -30, -30, 0, 3);
            fireAimedSpread(-20, 0, 30, 30, 0, 3);
            fireAimedSpread(-20, 0, -30, -30, 0, 3);
            fireAimedSpread(0, -20, 30, 30, 0, 3);
            fireAimedSpread(0, -20, -30, -30, 0, 3);
            fireAimedSpread(-20, -20, 30, 30, 0, 3);
            fireAimedSpread(-20, -20, -30, -30, 0, 3);
            if (WaveScheduler.secondRound) {
                fireRandomBullets(5);
            }
        }
    }

    // Pattern: CrossAimed (slot 6) 4-way aimed toward player
    private void fireCrossAimed() {
        // Same four shots as step 30 of updateBurstPattern: kind 1 from 10 pixels above, below,
        // right and left, each with fireAimed's random jitter.
        if (!SpritePool.holdFire) {
            fireAimed(0, -10, 1);
            fireAimed(0, 10, 1);
            fireAimed(10, 0, 1);
            fireAimed(-10, 0, 1);
            if (WaveScheduler.secondRound) {
                fireRandomBullets(2);
            }
        }
    }

    // Pattern: SpiralA (slot 7) downward fan volley from x+30
    private void fireSpiralA() {
        // slotTimers[7] runs 0 to 60 and wraps on the next increment, a cycle of 61 updates; fans
        // of three kind 1 shots fall at 7 at steps 0 and 5, and a pair at step 10.
        if (!SpritePool.holdFire) {
            switch (slotTimers[7]) {
                case 0:
                    SpritePool.spawn(1, x + 30, y + 20, -2, 7);
                    SpritePool.spawn(1, x + 30, y + 20, 0, 7);
                    SpritePool.spawn(1, x + 30, y + 20, 2, 7);
                    break;
                case 5:
                    SpritePool.spawn(1, x + 30, y + 20, -2, 7);
                    SpritePool.spawn(1, x + 30, y + 20, 0, 7);
                    SpritePool.spawn(1, x + 30, y + 20, 2, 7);
                    break;
                case 10:
                    SpritePool.spawn(1, x + 30, y + 20, -1, 7);
                    SpritePool.spawn(1, x + 30, y + 20, 1, 7);
                    break;
            }
        }
        // The timer advances even while holdFire suppresses spawning, so the cycle stays aligned
        // with the script.
        slotTimers[7]++;
        // Each wrap in the second round adds four random shots.
        if (slotTimers[7] > 60) {
            slotTimers[7] = 0;
            if (WaveScheduler.secondRound) {
                fireRandomBullets(4);
            }
        }
    }

    // Pattern: Rotating (slot 8) rotating 4-way cross at y-8
    private void fireRotating() {
        // Four kind 0 shots at right angles from (x, y-8) every 5 updates over steps 0 to 60 and
        // again over 100 to 160, the cross turning by one unit per volley. Every velocity keeps
        // |vx| + |vy| at 6, so the cross returns to the axes every 6 volleys. Steps 65 to 95 and
        // 165 to 180 are silent, in a cycle of 181 updates.
        if (!SpritePool.holdFire) {
            switch (slotTimers[8]) {
                case 0:
                    SpritePool.spawn(0, x, y - 8, 0, -6);
                    SpritePool.spawn(0, x, y - 8, 6, 0);
                    SpritePool.spawn(0, x, y - 8, 0, 6);
                    SpritePool.spawn(0, x, y - 8, -6, 0);
                    break;
                case 5:
                    SpritePool.spawn(0, x, y - 8, 1, -5);
                    SpritePool.spawn(0, x, y - 8, 5, 1);
                    SpritePool.spawn(0, x, y - 8, -1, 5);
                    SpritePool.spawn(0, x, y - 8, -5, -1);
                    break;
                case 10:
                    SpritePool.spawn(0, x, y - 8, 2, -4);
                    SpritePool.spawn(0, x, y - 8, 4, 2);
                    SpritePool.spawn(0, x, y - 8, -2, 4);
                    SpritePool.spawn(0, x, y - 8, -4, -2);
                    break;
                case 15:
                    SpritePool.spawn(0, x, y - 8, 3, -3);
                    SpritePool.spawn(0, x, y - 8, 3, 3);
                    SpritePool.spawn(0, x, y - 8, -3, 3);
                    SpritePool.spawn(0, x, y - 8, -3, -3);
                    break;
                case 20:
                    SpritePool.spawn(0, x, y - 8, 4, -2);
                    SpritePool.spawn(0, x, y - 8, 2, 4);
                    SpritePool.spawn(0, x, y - 8, -4, 2);
                    SpritePool.spawn(0, x, y - 8, -2, -4);
                    break;
                case 25:
                    SpritePool.spawn(0, x, y - 8, 5, -1);
                    SpritePool.spawn(0, x, y - 8, 1, 5);
                    SpritePool.spawn(0, x, y - 8, -5, 1);
                    SpritePool.spawn(0, x, y - 8, -1, -5);
                    break;
                case 30:
                    SpritePool.spawn(0, x, y - 8, 6, 0);
                    SpritePool.spawn(0, x, y - 8, 0, 6);
                    SpritePool.spawn(0, x, y - 8, -6, 0);
                    SpritePool.spawn(0, x, y - 8, 0, -6);
                    break;
                case 35:
                    SpritePool.spawn(0, x, y - 8, 5, 1);
                    SpritePool.spawn(0, x, y - 8, -1, 5);
                    SpritePool.spawn(0, x, y - 8, -5, -1);
                    SpritePool.spawn(0, x, y - 8, 1, -5);
                    break;
                case 40:
                    SpritePool.spawn(0, x, y - 8, 4, 2);
                    SpritePool.spawn(0, x, y - 8, -2, 4);
                    SpritePool.spawn(0, x, y - 8, -4, -2);
                    SpritePool.spawn(0, x, y - 8, 2, -4);
                    break;
                case 45:
                    SpritePool.spawn(0, x, y - 8, 3, 3);
                    SpritePool.spawn(0, x, y - 8, -3, 3);
                    SpritePool.spawn(0, x, y - 8, -3, -3);
                    SpritePool.spawn(0, x, y - 8, 3, -3);
                    break;
                case 50:
                    SpritePool.spawn(0, x, y - 8, 2, 4);
                    SpritePool.spawn(0, x, y - 8, -4, 2);
                    SpritePool.spawn(0, x, y - 8, -2, -4);
                    SpritePool.spawn(0, x, y - 8, 4, -2);
                    break;
                case 55:
                    SpritePool.spawn(0, x, y - 8, 1, 5);
                    SpritePool.spawn(0, x, y - 8, -5, 1);
                    SpritePool.spawn(0, x, y - 8, -1, -5);
                    SpritePool.spawn(0, x, y - 8, 5, -1);
                    break;
                case 60:
                case 160:
                    SpritePool.spawn(0, x, y - 8, 0, 6);
                    SpritePool.spawn(0, x, y - 8, -6, 0);
                    SpritePool.spawn(0, x, y - 8, 0, -6);
                    SpritePool.spawn(0, x, y - 8, 6, 0);
                    break;
                case 100:
                    SpritePool.spawn(0, x, y - 8, 0, -6);
                    SpritePool.spawn(0, x, y - 8, 6, 0);
                    SpritePool.spawn(0, x, y - 8, 0, 6);
                    SpritePool.spawn(0, x, y - 8, -6, 0);
                    break;
                case 105:
                    SpritePool.spawn(0, x, y - 8, 1, -5);
                    SpritePool.spawn(0, x, y - 8, 5, 1);
                    SpritePool.spawn(0, x, y - 8, -1, 5);
                    SpritePool.spawn(0, x, y - 8, -5, -1);
                    break;
                case 110:
                    SpritePool.spawn(0, x, y - 8, 2, -4);
                    SpritePool.spawn(0, x, y - 8, 4, 2);
                    SpritePool.spawn(0, x, y - 8, -2, 4);
                    SpritePool.spawn(0, x, y - 8, -4, -2);
                    break;
                case 115:
                    SpritePool.spawn(0, x, y - 8, 3, -3);
                    SpritePool.spawn(0, x, y - 8, 3, 3);
                    SpritePool.spawn(0, x, y - 8, -3, 3);
                    SpritePool.spawn(0, x, y - 8, -3, -3);
                    break;
                case 120:
                    SpritePool.spawn(0, x, y - 8, 4, -2);
                    SpritePool.spawn(0, x, y - 8, 2, 4);
                    SpritePool.spawn(0, x, y - 8, -4, 2);
                    SpritePool.spawn(0, x, y - 8, -2, -4);
                    break;
                case 125:
                    SpritePool.spawn(0, x, y - 8, 5, -1);
                    SpritePool.spawn(0, x, y - 8, 1, 5);
                    SpritePool.spawn(0, x, y - 8, -5, 1);
                    SpritePool.spawn(0, x, y - 8, -1, -5);
                    break;
                case 130:
                    SpritePool.spawn(0, x, y - 8, 6, 0);
                    SpritePool.spawn(0, x, y - 8, 0, 6);
                    SpritePool.spawn(0, x, y - 8, -6, 0);
                    SpritePool.spawn(0, x, y - 8, 0, -6);
                    break;
                case 135:
                    SpritePool.spawn(0, x, y - 8, 5, 1);
                    SpritePool.spawn(0, x, y - 8, -1, 5);
                    SpritePool.spawn(0, x, y - 8, -5, -1);
                    SpritePool.spawn(0, x, y - 8, 1, -5);
                    break;
                case 140:
                    SpritePool.spawn(0, x, y - 8, 4, 2);
                    SpritePool.spawn(0, x, y - 8, -2, 4);
                    SpritePool.spawn(0, x, y - 8, -4, -2);
                    SpritePool.spawn(0, x, y - 8, 2, -4);
                    break;
                case 145:
                    SpritePool.spawn(0, x, y - 8, 3, 3);
                    SpritePool.spawn(0, x, y - 8, -3, 3);
                    SpritePool.spawn(0, x, y - 8, -3, -3);
                    SpritePool.spawn(0, x, y - 8, 3, -3);
                    break;
                case 150:
                    SpritePool.spawn(0, x, y - 8, 2, 4);
                    SpritePool.spawn(0, x, y - 8, -4, 2);
                    SpritePool.spawn(0, x, y - 8, -2, -4);
                    SpritePool.spawn(0, x, y - 8, 4, -2);
                    break;
                case 155:
                    SpritePool.spawn(0, x, y - 8, 1, 5);
                    SpritePool.spawn(0, x, y - 8, -5, 1);
                    SpritePool.spawn(0, x, y - 8, -1, -5);
                    SpritePool.spawn(0, x, y - 8, 5, -1);
                    break;
            }
        }
        slotTimers[8]++;
        // Unlike most slots, the rotating pattern never adds second-round extras when it wraps.
        if (slotTimers[8] > 180) {
            slotTimers[8] = 0;
        }
    }

    // Pattern: SpiralB (slot 9) mirror of SpiralA from x-30
    private void fireSpiralB() {
        // A cycle of 81 updates against SpiralA's 61, so when both run together, as script 21
        // starts them at frame 60, their volleys drift out of step.
        if (!SpritePool.holdFire) {
            switch (slotTimers[9]) {
                case 0:
                    SpritePool.spawn(1, x - 30, y + 23, -2, 7);
                    SpritePool.spawn(1, x - 30, y + 23, 0, 7);
                    SpritePool.spawn(1, x - 30, y + 23, 2, 7);
                    break;
                case 5:
                    SpritePool.spawn(1, x - 30, y + 23, -2, 7);
                    SpritePool.spawn(1, x - 30, y + 23, 0, 7);
                    SpritePool.spawn(1, x - 30, y + 23, 2, 7);
                    break;
                case 10:
                    SpritePool.spawn(1, x - 30, y + 23, -1, 7);
                    SpritePool.spawn(1, x - 30, y + 23, 1, 7);
                    break;
            }
        }
        slotTimers[9]++;
        if (slotTimers[9] > 80) {
            slotTimers[9] = 0;
            if (WaveScheduler.secondRound) {
                fireRandomBullets(4);
            }
        }
    }

    // Pattern: Radial (slot 10) radial burst from two rows
    private void fireRadial() {
        // A cycle of 3 updates; at step 0 it fires 18 kind 0 bullets: six falling at 4 from y+10,
        // six rising at 4 from y-10, and three on each side from x±20 moving outward. While the
        // slot stays on, this is a full volley every third update.
        if (!SpritePool.holdFire) {
            if (slotTimers[10] == 0) {
                SpritePool.spawn(0, x - 20, y + 10, -1, 4);
                SpritePool.spawn(0, x - 10, y + 10, -1, 4);
                SpritePool.spawn(0, x - 5, y + 10, 0, 4);
                SpritePool.spawn(0, x + 5, y + 10, 0, 4);
                SpritePool.spawn(0, x + 10, y + 10, 1, 4);
                SpritePool.spawn(0, x + 20, y + 10, 1, 4);
                SpritePool.spawn(0, x - 20, y - 10, -1, -4);
                SpritePool.spawn(0, x - 10, y - 10, -1, -4);
                SpritePool.spawn(0, x - 5, y - 10, 0, -4);
                SpritePool.spawn(0, x + 5, y - 10, 0, -4);
                SpritePool.spawn(0, x + 10, y - 10, 1, -4);
                SpritePool.spawn(0, x + 20, y - 10, 1, -4);
                SpritePool.spawn(0, x - 20, y - 5, -4, -2);
                SpritePool.spawn(0, x - 20, y, -4, 0);
                SpritePool.spawn(0, x - 20, y + 5, -4, 2);
                SpritePool.spawn(0, x + 20, y - 5, 4, -2);
                SpritePool.spawn(0, x + 20, y, 4, 0);
                SpritePool.spawn(0, x + 20, y + 5, 4, 2);
            }
        }
        slotTimers[10]++;
        if (slotTimers[10] > 2) {
            slotTimers[10] = 0;
        }
    }

    // Pattern: Spread (slot 11) paired straight-down
    private void fireSpread() {
        // A cycle of 62 updates; a pair of kind 2 shots falls at 5 from x-12 and x+6 at steps 0,
        // 20, 40 and 60, so the gap across the wrap is only 2 updates.
        if (!SpritePool.holdFire) {
            switch (slotTimers[11]) {
                case 0:
                case 20:
                case 40:
                case 60:
                    SpritePool.spawn(2, x - 12, y + 10, 0, 5);
                    SpritePool.spawn(2, x + 6, y + 10, 0, 5);
                    break;
            }
        }
        slotTimers[11]++;
        if (slotTimers[11] > 61) {
            slotTimers[11] = 0;
        }
    }

    // Pattern: RandomVolley (slot 12) four randomized aimed shots at steps 0 and 2
    private void fireRandomVolley() {
        // A cycle of 9 updates firing at steps 0 and 2. Each of the four kind 1 shots draws its
        // own muzzle within 19 pixels sideways and 9 vertically and its own jitter of -59 to 59,
        // at speed 5.
        if (!SpritePool.holdFire) {
            switch (slotTimers[12]) {
                case 0:
                case 2:
                    fireAimedSpread(
                        JJSeedGOW20100909200257406.random.nextInt() % 20, JJSeedGOW20100909200257406.random.nextInt() % 10,
                        JJSeedGOW20100909200257406.random.nextInt() % 60, JJSeedGOW20100909200257406.random.nextInt() % 60, 1, 5
                    );
                    fireAimedSpread(
                        JJSeedGOW20100909200257406.random.nextInt() % 20, JJSeedGOW20100909200257406.random.nextInt() % 10,
                        JJSeedGOW20100909200257406.random.nextInt() % 60, JJSeedGOW20100909200257406.random.nextInt() % 60, 1, 5
                    );
                    fireAimedSpread(
                        JJSeedGOW20100909200257406.random.nextInt() % 20, JJSeedGOW20100909200257406.random.nextInt() % 10,
                        JJSeedGOW20100909200257406.random.nextInt() % 60, JJSeedGOW20100909200257406.random.nextInt() % 60, 1, 5
                    );
                    fireAimedSpread(
                        JJSeedGOW20100909200257406.random.nextInt() % 20, JJSeedGOW20100909200257406.random.nextInt() % 10,
                        JJSeedGOW20100909200257406.random.nextInt() % 60, JJSeedGOW20100909200257406.random.nextInt() % 60, 1, 5
                    );
                    break;
            }
        }
        slotTimers[12]++;
        if (slotTimers[12] > 8) {
            slotTimers[12] = 0;
        }
    }

    // Pattern: SpiralC (slot 13) rotating three-way spray from x-5, y-25
    private void fireSpiralC() {
        // A cycle of 22 updates; at each even step three kind 0 shots leave (x-5, y-25) in widely
        // separated directions, each turning one unit per volley while |vx| + |vy| stays 8.
        if (!SpritePool.holdFire) {
            switch (slotTimers[13]) {
                case 0:
                    SpritePool.spawn(0, x - 5, y - 25, 0, -8);
                    SpritePool.spawn(0, x - 5, y - 25, 5, 3);
                    SpritePool.spawn(0, x - 5, y - 25, -6, 2);
                    break;
                case 2:
                    SpritePool.spawn(0, x - 5, y - 25, 1, -7);
                    SpritePool.spawn(0, x - 5, y - 25, 4, 4);
                    SpritePool.spawn(0, x - 5, y - 25, -7, 1);
                    break;
                case 4:
                    SpritePool.spawn(0, x - 5, y - 25, 2, -6);
                    SpritePool.spawn(0, x - 5, y - 25, 3, 5);
                    SpritePool.spawn(0, x - 5, y - 25, -8, 0);
                    break;
                case 6:
                    SpritePool.spawn(0, x - 5, y - 25, 3, -5);
                    SpritePool.spawn(0, x - 5, y - 25, 2, 6);
                    SpritePool.spawn(0, x - 5, y - 25, -7, -1);
                    break;
                case 8:
                    SpritePool.spawn(0, x - 5, y - 25, 4, -4);
                    SpritePool.spawn(0, x - 5, y - 25, 1, 7);
                    SpritePool.spawn(0, x - 5, y - 25, -6, -2);
                    break;
                case 10:
                    SpritePool.spawn(0, x - 5, y - 25, 5, -3);
                    SpritePool.spawn(0, x - 5, y - 25, 0, 8);
                    SpritePool.spawn(0, x - 5, y - 25, -5, -3);
                    break;
                case 12:
                    SpritePool.spawn(0, x - 5, y - 25, 6, -2);
                    SpritePool.spawn(0, x - 5, y - 25, -1, 7);
                    SpritePool.spawn(0, x - 5, y - 25, -4, -4);
                    break;
                case 14:
                    SpritePool.spawn(0, x - 5, y - 25, 7, -1);
                    SpritePool.spawn(0, x - 5, y - 25, -2, 6);
                    SpritePool.spawn(0, x - 5, y - 25, -3, -5);
                    break;
                case 16:
                    SpritePool.spawn(0, x - 5, y - 25, 8, 0);
                    SpritePool.spawn(0, x - 5, y - 25, -3, 5);
                    SpritePool.spawn(0, x - 5, y - 25, -2, -6);
                    break;
                case 18:
                    SpritePool.spawn(0, x - 5, y - 25, 7, 1);
                    SpritePool.spawn(0, x - 5, y - 25, -4, 4);
                    SpritePool.spawn(0, x - 5, y - 25, -1, -7);
                    break;
                case 20:
                    SpritePool.spawn(0, x - 5, y - 25, 6, 2);
                    SpritePool.spawn(0, x - 5, y - 25, -5, 3);
                    SpritePool.spawn(0, x - 5, y - 25, 0, -8);
                    break;
            }
        }
        slotTimers[13]++;
        if (slotTimers[13] > 21) {
            slotTimers[13] = 0;
        }
    }

    // Pattern: Orbiting (slot 14) rotating 4-way burst from x-3, y+24
    private void fireOrbiting() {
        // A cycle of 10 updates; at each even step a cross of four kind 1 shots leaves (x-3,
        // y+24), turned two units further than the last, with |vx| + |vy| kept at 9.
        if (!SpritePool.holdFire) {
            switch (slotTimers[14]) {
                case 0:
                    SpritePool.spawn(1, x - 3, y + 24, 0, -9);
                    SpritePool.spawn(1, x - 3, y + 24, 9, 0);
                    SpritePool.spawn(1, x - 3, y + 24, 0, 9);
                    SpritePool.spawn(1, x - 3, y + 24, -9, 0);
                    break;
                case 2:
                    SpritePool.spawn(1, x - 3, y + 24, 2, -7);
                    SpritePool.spawn(1, x - 3, y + 24, 7, 2);
                    SpritePool.spawn(1, x - 3, y + 24, -2, 7);
                    SpritePool.spawn(1, x - 3, y + 24, -7, -2);
                    break;
                case 4:
                    SpritePool.spawn(1, x - 3, y + 24, 4, -5);
                    SpritePool.spawn(1, x - 3, y + 24, 5, 4);
                    SpritePool.spawn(1, x - 3, y + 24, -4, 5);
                    SpritePool.spawn(1, x - 3, y + 24, -5, -4);
                    break;
                case 6:
                    SpritePool.spawn(1, x - 3, y + 24, 6, -3);
                    SpritePool.spawn(1, x - 3, y + 24, 3, 6);
                    SpritePool.spawn(1, x - 3, y + 24, -6, 3);
                    SpritePool.spawn(1, x - 3, y + 24, -3, -6);
                    break;
                case 8:
                    SpritePool.spawn(1, x - 3, y + 24, 8, -1);
                    SpritePool.spawn(1, x - 3, y + 24, 1, 8);
                    SpritePool.spawn(1, x - 3, y + 24, -8, 1);
                    SpritePool.spawn(1, x - 3, y + 24, -1, -8);
                    break;
            }
        }
        slotTimers[14]++;
        if (slotTimers[14] > 9) {
            slotTimers[14] = 0;
        }
    }

    // Pattern: OrbitingSmall (slot 15) variant of Orbiting with kind 2 bullets from x-4, y+24
    private void fireOrbitingSmall() {
        // Shares fireOrbiting's cycle and velocities, so only the bullet kind and a 1 pixel shift
        // of the muzzle differ.
        if (!SpritePool.holdFire) {
            switch (slotTimers[15]) {
                case 0:
                    SpritePool.spawn(2, x - 4, y + 24, 0, -9);
                    SpritePool.spawn(2, x - 4, y + 24, 9, 0);
                    SpritePool.spawn(2, x - 4, y + 24, 0, 9);
                    SpritePool.spawn(2, x - 4, y + 24, -9, 0);
                    break;
                case 2:
                    SpritePool.spawn(2, x - 4, y + 24, 2, -7);
                    SpritePool.spawn(2, x - 4, y + 24, 7, 2);
                    SpritePool.spawn(2, x - 4, y + 24, -2, 7);
                    SpritePool.spawn(2, x - 4, y + 24, -7, -2);
                    break;
                case 4:
                    SpritePool.spawn(2, x - 4, y + 24, 4, -5);
                    SpritePool.spawn(2, x - 4, y + 24, 5, 4);
                    SpritePool.spawn(2, x - 4, y + 24, -4, 5);
                    SpritePool.spawn(2, x - 4, y + 24, -5, -4);
                    break;
                case 6:
                    SpritePool.spawn(2, x - 4, y + 24, 6, -3);
                    SpritePool.spawn(2, x - 4, y + 24, 3, 6);
                    SpritePool.spawn(2, x - 4, y + 24, -6, 3);
                    SpritePool.spawn(2, x - 4, y + 24, -3, -6);
                    break;
                case 8:
                    SpritePool.spawn(2, x - 4, y + 24, 8, -1);
                    SpritePool.spawn(2, x - 4, y + 24, 1, 8);
                    SpritePool.spawn(2, x - 4, y + 24, -8, 1);
                    SpritePool.spawn(2, x - 4, y + 24, -1, -8);
                    break;
            }
        }
        slotTimers[15]++;
        if (slotTimers[15] > 9) {
            slotTimers[15] = 0;
        }
    }

    // Pattern: CircleRing (slot 16) ring of 14 aimed bullets every 10 steps (the second round adds random bullets)
    private void fireCircleRing() {
        // All jitter is 0, so each of the 14 kind 1 shots aims exactly from its own offset at
        // speed 6; the offsets lie around the enemy, so the shots converge from slightly different
        // angles.
        if (!SpritePool.holdFire) {
            if (slotTimers[16] == 0) {
                fireAimedSpread(-5, 29, 0, 0, 1, 6);
                fireAimedSpread(-10, 22, 0, 0, 1, 6);
                fireAimedSpread(-17, 7, 0, 0, 1, 6);
                fireAimedSpread(-19, 0, 0, 0, 1, 6);
                fireAimedSpread(-17, -15, 0, 0, 1, 6);
                fireAimedSpread(-14, -21, 0, 0, 1, 6);
                fireAimedSpread(-5, -30, 0, 0, 1, 6);
                fireAimedSpread(3, -30, 0, 0, 1, 6);
                fireAimedSpread(15, -25, 0, 0, 1, 6);
                fireAimedSpread(18, -19, 0, 0, 1, 6);
                fireAimedSpread(18, -6, 0, 0, 1, 6);
                fireAimedSpread(12, -3, 0, 0, 1, 6);
                fireAimedSpread(0, -13, 0, 0, 1, 6);
                fireAimedSpread(-2, -22, 0, 0, 1, 6);
                if (WaveScheduler.secondRound) {
                    fireRandomBullets(5);
                }
            }
        }
        slotTimers[16]++;
        if (slotTimers[16] > 9) {
            slotTimers[16] = 0;
        }
    }

    // Pattern: RandomPattern (slot 17) picks one of 3 random groups
    private void fireRandomPattern() {
        // No timer gates the spawns: every call fires one group in columns at fixed x 88, 21 and
        // 155, placed relative to the enemy's y. Group 0 is the centre column, group 1 the two
        // side columns, and group 2 both, through the fall-through. slotTimers[17] only counts
        // calls and wraps every 7.
        if (!SpritePool.holdFire) {
            switch (Math.abs(JJSeedGOW20100909200257406.random.nextInt()) % 3) {
                case 0:
                    SpritePool.spawn(1, 88, y + 20, -2, 7);
                    SpritePool.spawn(1, 88, y + 20, 0, 7);
                    SpritePool.spawn(1, 88, y + 20, 2, 7);
                    SpritePool.spawn(1, 88, y + 10, -1, 7);
                    SpritePool.spawn(1, 88, y + 10, 1, 7);
                    SpritePool.spawn(1, 88, y, 0, 7);
                    break;
                case 2:
                    SpritePool.spawn(1, 88, y + 20, -2, 7);
                    SpritePool.spawn(1, 88, y + 20, 0, 7);
                    SpritePool.spawn(1, 88, y + 20, 2, 7);
                    SpritePool.spawn(1, 88, y + 10, -1, 7);
                    SpritePool.spawn(1, 88, y + 10, 1, 7);
                    SpritePool.spawn(1, 88, y, 0, 7);
                    // falls through: group 2 also fires the side groups
                case 1:
                    SpritePool.spawn(1, 21, y + 60, -2, 7);
                    SpritePool.spawn(1, 21, y + 60, 0, 7);
                    SpritePool.spawn(1, 21, y + 50, -1, 7);
                    SpritePool.spawn(1, 21, y + 50, 1, 7);
                    SpritePool.spawn(1, 21, y + 40, 0, 7);
                    SpritePool.spawn(1, 155, y + 60, -2, 7);
                    SpritePool.spawn(1, 155, y + 60, 0, 7);
                    SpritePool.spawn(1, 155, y + 60, 2, 7);
                    SpritePool.spawn(1, 155, y + 50, -1, 7);
                    SpritePool.spawn(1, 155, y + 50, 1, 7);
                    SpritePool.spawn(1, 155, y + 40, 0, 7);
                    break;
            }
        }
        slotTimers[17]++;
        if (slotTimers[17] > 6) {
            slotTimers[17] = 0;
            if (WaveScheduler.secondRound) {
                fireRandomBullets(0);
            }
        }
    }

    // Pattern: SideA (slot 18) downward fan volley from x+35
    private void fireSideA() {
        // One cycle of 13 updates firing at steps 0, 5 and 10, after which it switches its own
        // slot off, so each opcode 4 that turns slot 18 on plays one set of volleys.
        if (!SpritePool.holdFire) {
            switch (slotTimers[18]) {
                case 0:
                    SpritePool.spawn(1, x + 35, y + 45, -2, 7);
                    SpritePool.spawn(1, x + 35, y + 45, 0, 7);
                    SpritePool.spawn(1, x + 35, y + 45, 2, 7);
                    break;
                case 5:
                    SpritePool.spawn(1, x + 35, y + 45, -2, 7);
                    SpritePool.spawn(1, x + 35, y + 45, 0, 7);
                    SpritePool.spawn(1, x + 35, y + 45, 2, 7);
                    break;
                case 10:
                    SpritePool.spawn(1, x + 35, y + 45, -1, 7);
                    SpritePool.spawn(1, x + 35, y + 45, 1, 7);
                    break;
            }
        }
        slotTimers[18]++;
        if (slotTimers[18] > 12) {
            slotTimers[18] = 0;
            slotActive[18] = false;
            if (WaveScheduler.secondRound) {
                fireRandomBullets(4);
            }
        }
    }

    // Pattern: SideB (slot 19) downward fan volley from x-35 (mirror of SideA)
    private void fireSideB() {
        // Same single 13 update cycle as fireSideA, clearing slotActive[19] at the end.
        if (!SpritePool.holdFire) {
            switch (slotTimers[19]) {
                case 0:
                    SpritePool.spawn(1, x - 35, y + 45, -2, 7);
                    SpritePool.spawn(1, x - 35, y + 45, 0, 7);
                    SpritePool.spawn(1, x - 35, y + 45, 2, 7);
                    break;
                case 5:
                    SpritePool.spawn(1, x - 35, y + 45, -2, 7);
                    SpritePool.spawn(1, x - 35, y + 45, 0, 7);
                    SpritePool.spawn(1, x - 35, y + 45, 2, 7);
                    break;
                case 10:
                    SpritePool.spawn(1, x - 35, y + 45, -1, 7);
                    SpritePool.spawn(1, x - 35, y + 45, 1, 7);
                    break;
            }
        }
        slotTimers[19]++;
        if (slotTimers[19] > 12) {
            slotTimers[19] = 0;
            slotActive[19] = false;
            if (WaveScheduler.secondRound) {
                fireRandomBullets(4);
            }
        }
    }

    // Pattern: Double (slot 20) bullet groups from both sides at x-35 and x+35
    private void fireDouble() {
        // One 24 update cycle of kind 2 shots falling at 5 from both sides, after which it clears
        // slotActive[20]. Script 27 sends opcode 4 for slot 20 every 15 frames, so an opcode that
        // arrives while the cycle is still running switches the slot off and fires only the step 0
        // volley.
        if (!SpritePool.holdFire) {
            switch (slotTimers[20]) {
                case 0:
                    SpritePool.spawn(2, x - 35, y + 45, -2, 5);
                    SpritePool.spawn(2, x - 32, y + 45, 2, 5);
                    SpritePool.spawn(2, x - 35, y + 42, 0, 5);
                    SpritePool.spawn(2, x + 35, y + 45, -2, 5);
                    SpritePool.spawn(2, x + 35, y + 42, 2, 5);
                    SpritePool.spawn(2, x + 35, y + 42, 0, 5);
                    break;
                case 8:
                    SpritePool.spawn(2, x - 35, y + 45, -2, 5);
                    SpritePool.spawn(2, x - 32, y + 45, 2, 5);
                    SpritePool.spawn(2, x + 35, y + 45, -2, 5);
                    SpritePool.spawn(2, x + 35, y + 42, 2, 5);
                    break;
                case 16:
                    SpritePool.spawn(2, x - 35, y + 42, 0, 5);
                    SpritePool.spawn(2, x + 35, y + 42, 0, 5);
                    break;
            }
        }
        slotTimers[20]++;
        if (slotTimers[20] > 23) {
            slotTimers[20] = 0;
            slotActive[20] = false;
            if (WaveScheduler.secondRound) {
                fireRandomBullets(4);
            }
        }
    }

    // Spawns four escorts of types 10 and 11 into the first actor slots
    private static void setupFormations() {
        // Reuses entries 0 to 3 of ActorManager.actors through spawn, whatever they held: two type
        // 10 escorts at y -30 on scripts 2 and 3, and two type 11 at y 59. All x values are below
        // 88, so spawn keeps them. Being static, it leaves the enemy that triggered it untouched.
        spawn(ActorManager.actors[0], 10, 4, -30, 2);
        spawn(ActorManager.actors[1], 10, 136, -30, 3);
        spawn(ActorManager.actors[2], 11, 3, 59, 2);
        spawn(ActorManager.actors[3], 11, 135, 59, 3);
    }

    /**
     * Trace from 0: counts 1 and 2 set blinking, while 3, 4 and 5 clear it and 5 wraps to 0,
     * giving a five update cycle with two on.
     */
    private void advanceAnimation() {
        animCounter++;
        blinking = animCounter <= 2;
        if (animCounter > 4) {
            animCounter = 0;
        }
    }

    /**
     * Steps at frame 0 run on the first update after spawn because frame is incremented only after
     * runScript. The bounds check comes last and applies whether or not the enemy is visible.
     */
    public final void update() {
        // moving is only set by takeDamage for type 3, which has become invisible by then. Its
        // last velocity keeps carrying it until it leaves the bounds below, or until spawn reuses
        // the actor and clears it.
        if (moving) {
            x += velocityX;
            y += velocityY;
        }
        // A hidden enemy keeps its script paused: neither steps nor frame advance until spawn or
        // takeDamage makes it visible again.
        if (visible) {
            runScript(this);
            x += velocityX;
            y += velocityY;
            frame++;
            if (animating) advanceAnimation();
            // Slots are polled in fixed order after the script, so a slot turned on by opcode 4
            // this tick runs twice in it, once from the opcode at timer 0 and once here at timer
            // 1.
            if (running) {
                if (burstActive) updateBurstPattern();
                if (slotActive[7]) fireSpiralA();
                if (slotActive[8]) fireRotating();
                if (slotActive[9]) fireSpiralB();
                if (slotActive[10]) fireRadial();
                if (slotActive[11]) fireSpread();
                if (slotActive[12]) fireRandomVolley();
                if (slotActive[13]) fireSpiralC();
                if (slotActive[14]) fireOrbiting();
                if (slotActive[15]) fireOrbitingSmall();
                if (slotActive[16]) fireCircleRing();
                if (slotActive[18]) fireSideA();
                if (slotActive[19]) fireSideB();
                if (slotActive[20]) fireDouble();
            }
        }
        // The margins are 50 pixels on each side, 60 below and 225 above, so enemies entering from
        // y -30 are kept. Leaving them hides the enemy, which stops its script.
        if (x < -50 || x > BattleCanvas.screenWidth + 50 || y < -225 || y > BattleCanvas.screenHeight + 60) {
            visible = false;
        }
    }

    /**
     * Subtracts damage and, when hp reaches 0 or below, counts the kill, hides and disarms the
     * enemy, spawns an effect and adds score. Types 2, 7, 4, 6, 8 and 9 then make the actor at
     * ActorManager.actors[slot] visible again, disarmed, and restart it at step 0 and frame 0 on
     * death script 24, 23 or 26, which update then plays.
     */
    public final void takeDamage(int damage) {
        hp -= damage;
        // A hit that overshoots still counts: 5 hp taking 12 damage leaves -7 and triggers death.
        if (hp <= 0) {
            BattleCanvas.killCount++;
            // Cleared first so that, when this enemy is the one at actors[slot], the blocks below
            // can turn it visible again for its death script.
            visible = false;
            hittable = false;
            running = false;
            EffectManager.spawn(0, x, y, 0);
            Player2.score += score;
            if (type == 5) {
                EnemyBulletPool.spawn(x, y, 0);
            }
            // Types 2 and 7 add two EnemyBulletPool spawns with third arguments 0 and 1 and play
            // death script 24, whose opcode 13 starts the blinking before opcode 11 hides the
            // actor at frame 22.
            if (type == 2 || type == 7) {
                EnemyBulletPool.spawn(x - 10, y, 0);
                EnemyBulletPool.spawn(x - 10, y, 1);
                EffectManager.spawn(0, x + 10, y - 20, 0);
                EffectManager.spawn(0, x - 5, y + 10, 0);
                ActorManager.actors[slot].hittable = false;
                ActorManager.actors[slot].running = false;
                ActorManager.actors[slot].hurtsOnContact = false;
                ActorManager.actors[slot].visible = true;
                ActorManager.actors[slot].scriptId = 24;
                ActorManager.actors[slot].scriptStep = 0;
                ActorManager.actors[slot].frame = 0;
            }
            // Type 3 gets three extra effects and no death script; the moving flag keeps it
            // drifting with its last velocity.
            if (type == 3) {
                EffectManager.spawn(0, x - 8, y, 0);
                EffectManager.spawn(0, x, y - 30, 0);
                EffectManager.spawn(0, x, y + 30, 0);
                moving = true;
            }
            // Boss types 4, 6 and 8 play death script 23. It clears all bullets and raises
            // BattleCanvas.stageCleared through opcode 15.
            if (type == 4 || type == 6 || type == 8) {
                ActorManager.actors[slot].hittable = false;
                ActorManager.actors[slot].running = false;
                ActorManager.actors[slot].hurtsOnContact = false;
                ActorManager.actors[slot].visible = true;
                ActorManager.actors[slot].scriptId = 23;
                ActorManager.actors[slot].scriptStep = 0;
                ActorManager.actors[slot].frame = 0;
            }
            // Type 9 uses death script 26, which places its explosions at fixed screen points.
            if (type == 9) {
                ActorManager.actors[slot].hittable = false;
                ActorManager.actors[slot].running = false;
                ActorManager.actors[slot].hurtsOnContact = false;
                ActorManager.actors[slot].visible = true;
                ActorManager.actors[slot].scriptId = 26;
                ActorManager.actors[slot].scriptStep = 0;
                ActorManager.actors[slot].frame = 0;
            }
        }
    }
}
