/*
 * Draws one 30×30 game piece and advances its animation timers in the same call, so every timing
 * below is counted in calls to render. The state field picks a mode: 0 draws the piece normally, 1
 * jitters it by one pixel for five calls, and 2 and 3 replace it with a burst animation. A burst
 * sets finished when it ends and returns the actor to state 0. Outside bursts, drawParts draws a
 * rising "+2" label, an optional flame strip and the sprite chosen by type, switching between two
 * poses on a fixed cycle.
 */
package com.dortario.game;

import javax.microedition.lcdui.Graphics;

public final class Actor {

    /**
     * Mode read by render: 0 plain, 1 jitter, 2 and 3 bursts; any other value draws nothing,
     * because the switch has no default.
     */
    private int state;
    /**
     * Top-left of the 30×30 sprite cell; the burst, flame and label positions are all measured
     * from it.
     */
    public int x;
    public int y;
    /**
     * One-pixel offsets added to drawX and drawY; state 1 toggles them on each call and state 0
     * sets them back to 0.
     */
    private int flipX;
    private int flipY;
    /**
     * Counts calls in state 1; reaching 5 ends the jitter.
     */
    private int stateTimer;
    /**
     * frame counts burst frames in states 2 and 3 and advances only on even values of tick, so
     * each burst frame lasts two calls.
     */
    private int frame;
    private int tick;
    /**
     * Set when a burst in state 2 or 3 runs out. It stays true after the return to state 0 until
     * setState(2) or setState(3) clears it.
     */
    boolean finished;
    private int drawX;
    private int drawY;
    /**
     * Chooses between the two type 7 images.
     */
    int subType;
    /**
     * A value of 1 adds the three-frame flame strip before the sprite; other values add nothing.
     */
    int kind;
    private int animCounter;
    /**
     * Selects the sprite in drawParts: 1 to 12 map to images, while 0 and any other value draw no
     * sprite.
     */
    int type;
    /**
     * pose 0 or 1 picks the left or right 30-pixel cell of a two-cell sheet; poseTimer drives the
     * switch.
     */
    private int pose;
    private int poseTimer;
    /**
     * A value of 1 shows the rising "+2" label. effectTimer counts its calls, effectOffset is its
     * upward shift and effectY is the resulting row.
     */
    int effectType;
    private int effectTimer;
    private int effectY;
    private int effectOffset;
    /**
     * Number of pixels by which the flame strip is drawn above y.
     */
    private int shadowOffset;

    public Actor(int type, int x, int y, int reserved1, int reserved2, int reserved3, int shadowOffset) {
        this.state = 0;
        this.x = 0;
        this.y = 0;
        this.flipX = 0;
        this.flipY = 0;
        this.stateTimer = 0;
        this.frame = 0;
        this.tick = 0;
        this.finished = false;
        this.drawX = 0;
        this.drawY = 0;
        this.subType = 0;
        this.kind = 0;
        this.animCounter = 0;
        this.type = 0;
        this.pose = 0;
        this.poseTimer = 0;
        this.effectType = 0;
        this.effectTimer = 0;
        this.effectY = 0;
        this.effectOffset = 0;
        this.shadowOffset = 0;
        // Only x, y and shadowOffset come from the arguments. Every other field keeps 0, so a new
        // actor starts in state 0 and pose 0, with type 0, which draws no sprite.
        this.state = 0;
        this.x = x;
        this.y = y;
        this.shadowOffset = shadowOffset;
    }

    /**
     * Only entering a burst state rewinds tick and frame and clears finished. Entering 0 or 1
     * keeps them, so state 1 depends on stateTimer having been reset when the previous jitter
     * ended.
     */
    public final void setState(int newState) {
        this.state = newState;
        if (this.state == 2 || this.state == 3) {
            this.tick = 0;
            this.frame = 0;
            this.finished = false;
        }
    }

    /**
     * xOffset and yOffset shift only the sprite, in states 0 and 1; the bursts are drawn at x and
     * y directly.
     */
    public final void render(Graphics g, int xOffset, int yOffset) {
        switch (this.state) {
            case 0: {
                // Five toggles starting from 0 leave flipX and flipY at 1 when state 1 ends, so
                // they are cleared here to put the sprite back in place.
                this.flipX = 0;
                this.flipY = 0;
                this.drawParts(g, xOffset, yOffset);
                return;
            }
            case 1: {
                // Draws with the current flips before toggling them, so successive calls alternate
                // between two positions one pixel apart diagonally.
                this.drawParts(g, xOffset, yOffset);
                this.flipX = ((this.flipX == 0) ? 1 : 0);
                this.flipY = ((this.flipY == 0) ? 1 : 0);
                ++this.stateTimer;
                if (this.stateTimer >= 5) {
                    this.setState(0);
                    this.stateTimer = 0;
                    return;
                }
                break;
            }
            case 2: {
                ++this.tick;
                // Calls with an odd tick draw nothing at all, because the sprite is not drawn
                // during a burst.
                if (this.tick % 2 == 0) {
                    ++this.frame;
                    // frame is raised before drawing, so frames 1 to 6 are shown (source x 48 to
                    // 288). The seventh advance, at tick 14, ends the burst.
                    if (this.frame >= 7) {
                        this.finished = true;
                        this.setState(0);
                        this.tick = 0;
                        this.frame = 0;
                        return;
                    }
                    // The 48-pixel frame is shifted by 9 on each axis so that it centres on the
                    // 30-pixel sprite: (48 - 30) / 2 = 9.
                    GraphicsUtil.drawImageClipped(g, GameAssets.explosionImage,
                            this.x - 9, this.y - 9, this.frame * 48, 0, 48, 48);
                }
                break;
            }
            case 3: {
                ++this.tick;
                if (this.tick % 2 == 0) {
                    // The flash slices lie side by side in one image at source x 0, 17, 49 and 89,
                    // with widths 17, 32, 40 and 51. Each screen x centres its slice on the
                    // sprite; for example, x - 5 with width 40 gives a centre of x + 15.
                    if (this.frame == 0) {
                        GraphicsUtil.drawImageClipped(g, GameAssets.explosionFlashImage,
                                this.x + 7, this.y - 7, 0, 0, 17, 50);
                    } else if (this.frame == 1) {
                        GraphicsUtil.drawImageClipped(g, GameAssets.explosionFlashImage,
                                this.x - 1, this.y - 7, 17, 0, 32, 50);
                    } else if (this.frame == 2) {
                        GraphicsUtil.drawImageClipped(g, GameAssets.explosionFlashImage,
                                this.x - 5, this.y - 7, 49, 0, 40, 50);
                    } else if (this.frame == 3) {
                        GraphicsUtil.drawImageClipped(g, GameAssets.explosionFlashImage,
                                this.x - 10, this.y - 7, 89, 0, 51, 50);
                    }
                    // Unlike state 2, frame is raised after drawing, so all four slices 0 to 3 are
                    // shown, on ticks 2, 4, 6 and 8, and the burst ends on tick 8.
                    ++this.frame;
                    if (this.frame >= 4) {
                        this.finished = true;
                        this.tick = 0;
                        this.frame = 0;
                        this.setState(0);
                    }
                    break;
                }
                break;
            }
        }
    }

    /**
     * Runs only in states 0 and 1, so the label, the pose cycle and the flame pause during bursts.
     * The label and flame are drawn before the sprite, so the sprite covers them where they
     * overlap.
     */
    private void drawParts(final Graphics g, final int xOffset, final int yOffset) {
        switch (this.effectType) {
            case 1: {
                // The label moves up 5 pixels per call from y for 20 calls, so its last draw is at
                // y - 95. It uses x and y without the render offsets or jitter, and
                // drawStringFromImage places its first glyph 9 pixels right of x.
                this.effectY = this.y + this.effectOffset;
                GraphicsUtil.drawStringFromImage(g,
                        GameAssets.signedDigitAlphabet, "+2",
                        GameAssets.monsterTile6b, 9, 11, this.x, this.effectY);
                ++this.effectTimer;
                this.effectOffset -= 5;
                if (this.effectTimer >= 20) {
                    this.effectType = 0;
                    this.effectTimer = 0;
                    this.effectOffset = 0;
                    break;
                }
                break;
            }
        }
        // pose 0 counts poseTimer up to 10 and pose 1 counts it down from 5. This gives a steady
        // loop of 10 calls in pose 0 and 5 in pose 1; the first loop has only 9 in pose 0, because
        // the switch happens before drawing.
        switch (this.pose) {
            case 0: {
                ++this.poseTimer;
                if (this.poseTimer >= 10) {
                    this.poseTimer = 5;
                    this.pose = 1;
                    break;
                }
                break;
            }
            case 1: {
                --this.poseTimer;
                if (this.poseTimer <= 0) {
                    this.pose = 0;
                    break;
                }
                break;
            }
        }
        switch (this.kind) {
            case 1: {
                // animCounter % 3 steps through three 17×27 frames at source x 0, 17 and 34. x + 7
                // centres the 17-pixel strip on the 30-pixel sprite to within half a pixel, and
                // shadowOffset lifts the strip above y.
                GraphicsUtil.drawImageClipped(g, GameAssets.fireDownImage,
                        this.x + 7, this.y - this.shadowOffset, this.animCounter++ % 3 * 17, 0, 17, 27);
                break;
            }
        }
        // Only the sprite uses these shifted positions, so the jitter of state 1 moves the sprite
        // alone.
        this.drawX = this.x + this.flipX + xOffset;
        this.drawY = this.y + yOffset + this.flipY;
        switch (this.type) {
            case 0: {
                break;
            }
            case 1: {
                // Types 1 to 6, type 7 with subType 0, and type 9 use sheets with two 30×30 cells
                // side by side, and pose picks the cell.
                switch (this.pose) {
                    case 0: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.monsterImage1, this.drawX, this.drawY, 0, 0,
                                30, 30);
                        break;
                    }
                    case 1: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.monsterImage1, this.drawX, this.drawY, 30, 0,
                                30, 30);
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (this.pose) {
                    case 0: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.monsterImage2, this.drawX, this.drawY, 0, 0,
                                30, 30);
                        break;
                    }
                    case 1: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.monsterImage2, this.drawX, this.drawY, 30, 0,
                                30, 30);
                        break;
                    }
                }
                break;
            }
            case 3: {
                switch (this.pose) {
                    case 0: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.monsterImage3, this.drawX, this.drawY, 0, 0,
                                30, 30);
                        break;
                    }
                    case 1: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.monsterImage3, this.drawX, this.drawY, 30, 0,
                                30, 30);
                        break;
                    }
                }
                break;
            }
            case 4: {
                switch (this.pose) {
                    case 0: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.monsterImage4, this.drawX, this.drawY, 0, 0,
                                30, 30);
                        break;
                    }
                    case 1: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.monsterImage4, this.drawX, this.drawY, 30, 0,
                                30, 30);
                        break;
                    }
                }
                break;
            }
            case 5: {
                switch (this.pose) {
                    case 0: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.monsterImage5, this.drawX, this.drawY, 0, 0,
                                30, 30);
                        break;
                    }
                    case 1: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.monsterImage5, this.drawX, this.drawY, 30, 0,
                                30, 30);
                        break;
                    }
                }
                break;
            }
            case 6: {
                switch (this.pose) {
                    case 0: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.itemsImage, this.drawX, this.drawY, 0,
                                0, 30, 30);
                        break;
                    }
                    case 1: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.itemsImage, this.drawX, this.drawY, 30,
                                0, 30, 30);
                        break;
                    }
                }
                break;
            }
            case 7: {
                switch (this.subType) {
                    case 0: {
                        switch (this.pose) {
                            case 0: {
                                GraphicsUtil.drawImageClipped(g,
                                        GameAssets.missileImage, this.drawX, this.drawY,
                                        0, 0, 30, 30);
                                break;
                            }
                            case 1: {
                                GraphicsUtil.drawImageClipped(g,
                                        GameAssets.missileImage, this.drawX, this.drawY,
                                        30, 0, 30, 30);
                                break;
                            }
                        }
                        break;
                    }
                    case 1: {
                        // drawImage with anchor 0 draws the whole image with its top-left at
                        // drawX, drawY, so the single-image types ignore pose.
                        g.drawImage(GameAssets.missileDownImage, this.drawX,
                                this.drawY, 0);
                        break;
                    }
                }
                break;
            }
            case 8: {
                g.drawImage(GameAssets.clockImage, this.drawX, this.drawY, 0);
                break;
            }
            case 9: {
                switch (this.pose) {
                    case 0: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.bombImage1, this.drawX, this.drawY,
                                0, 0, 30, 30);
                        break;
                    }
                    case 1: {
                        GraphicsUtil.drawImageClipped(g,
                                GameAssets.bombImage1, this.drawX, this.drawY,
                                30, 0, 30, 30);
                        break;
                    }
                }
                break;
            }
            case 10: {
                g.drawImage(GameAssets.bombImage2, this.drawX, this.drawY,
                        0);
                break;
            }
            case 11: {
                g.drawImage(GameAssets.bombImage3, this.drawX, this.drawY,
                        0);
                break;
            }
            case 12: {
                g.drawImage(GameAssets.birdImage, this.drawX, this.drawY, 0);
                break;
            }
        }
    }

}
