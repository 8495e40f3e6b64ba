package com.dortario.game;

/**
 * Main list is menuState 1 with items 0–3. Select moves to state 4, 5, 2 or 6 by item. Back key -7
 * returns to the list.
 */
public final class Menu {

    public int menuState;
    int selectedItem;
    int previousItem;
    int mode;
    int itemCountHint;
    int keyCode;
    boolean startPressed;
    int pageIndex;
    int hoverIndex;
    int spinCounter;
    int blinkTimer;
    int pulseStep;
    int pauseTimer;
    int fadeValue;
    int scrollPos;
    int lastKey;
    int repeatCount;
    int flashTimer;
    int cursorX;
    int cursorY;
    int frameStep;
    int wobbleValue;
    int shakeTimer;
    int bounceValue;
    int slideOffset;
    int glowValue;
    int hintTimer;
    int tickCounter;
    int animStep;
    int buttonState;
    int delayTimer;
    int flagValue;
    int resetCounter;
    int highlightStep;
    int soundLevel;
    int lastItemCount;

    /**
     * The menu starts on the main list with mode 2.
     */
    Menu() {
        this.menuState = 0;
        this.selectedItem = 0;
        this.previousItem = 0;
        this.mode = 2;
        this.itemCountHint = 0;
        this.keyCode = 0;
        this.startPressed = false;
        this.pageIndex = 0;
        this.hoverIndex = 0;
        this.spinCounter = 0;
        this.blinkTimer = 0;
        this.pulseStep = 0;
        this.pauseTimer = 0;
        this.fadeValue = 0;
        this.scrollPos = 0;
        this.lastKey = 0;
        this.repeatCount = 0;
        this.flashTimer = 0;
        this.cursorX = 0;
        this.cursorY = 0;
        this.frameStep = 0;
        this.wobbleValue = 0;
        this.shakeTimer = 0;
        this.bounceValue = 0;
        this.slideOffset = 0;
        this.glowValue = 0;
        this.hintTimer = 0;
        this.tickCounter = 0;
        this.animStep = 0;
        this.buttonState = 0;
        this.delayTimer = 0;
        this.flagValue = 0;
        this.resetCounter = 0;
        this.highlightStep = 0;
        this.soundLevel = 0;
        this.lastItemCount = 0;
        this.menuState = 1;
    }

    /**
     * Acts on the keyCode field, which the caller sets before each call. Codes not listed are
     * ignored.
     */
    public final void handleKey() {
        switch (this.keyCode) {
            default: {
                return;
            }
            case -7: {
                if (this.menuState == 2) {
                    this.menuState = 1;
                    this.mode = 2;
                    this.startPressed = false;
                    // Example: a 20-px tile height gives 90 + 260 = 350.
                    this.blinkTimer = 90 + 13 * MatchGameCanvas.tileImage.getHeight();
                    this.resetCounter = 0;
                    return;
                }
                if (this.menuState == 5) {
                    this.menuState = 1;
                    this.mode = 2;
                    return;
                }
                if (this.menuState == 4) {
                    this.previousItem = 0;
                    this.mode = 2;
                    this.itemCountHint = 0;
                    this.menuState = 1;
                    return;
                }
                if (this.menuState == 6) {
                    this.menuState = 1;
                    return;
                }
                return;
            }
            // 50 and 56 are Canvas.KEY_NUM2 and KEY_NUM8. Moving up from item 0 wraps to 3.
            case 50:
            case -1: {
                if (this.menuState == 1) {
                    if (--this.selectedItem < 0) {
                        this.selectedItem = 3;
                        return;
                    }
                    if (this.selectedItem > 3) {
                        this.selectedItem = 0;
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            case -2:
            case 56: {
                if (this.menuState == 1) {
                    // Moving down from item 3 wraps to 0.
                    if (++this.selectedItem > 3) {
                        this.selectedItem = 0;
                        return;
                    }
                    if (this.selectedItem < 0) {
                        this.selectedItem = 3;
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            // Quitting works only from state 6, so leaving needs item 3 and then this key.
            case -6: {
                if (this.menuState == 6) {
                    MyMidlet.instance.StopGame();
                    return;
                }
                return;
            }
            // Left and right keys do nothing on any screen.
            case 52:
            case 54:
            case -3:
            case -4: {
                return;
            }
            // 53 is Canvas.KEY_NUM5. Select is ignored outside the main list. Item 2 also sets
            // startPressed, which back key -7 clears.
            case 53:
            case -5: {
                if (this.menuState != 1) {
                    return;
                }
                if (this.selectedItem == 0) {
                    this.menuState = 4;
                    return;
                }
                if (this.selectedItem == 1) {
                    this.menuState = 5;
                    return;
                }
                if (this.selectedItem == 2) {
                    this.menuState = 2;
                    this.startPressed = true;
                    return;
                }
                if (this.selectedItem == 3) {
                    this.menuState = 6;
                }
            }
        }
    }
}
