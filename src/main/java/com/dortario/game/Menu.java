/*
 * Holds the menu's state and turns each key code into a state change. menuState 1 is a four-item
 * list whose selection wraps around. The select key moves to state 4, 5, 2 or 6 according to
 * selectedItem, and key -7 returns from those states to 1. Only state 6 accepts key -6, which ends
 * the application through MyMidlet.instance.
 */
package com.dortario.game;

public final class Menu {

    /**
     * Set to 1 by the constructor; handleKey only moves between 1, 2, 4, 5 and 6.
     */
    public int menuState;
    /**
     * Index 0 to 3 of the highlighted item; both arrow branches leave it in that range.
     */
    int selectedItem;
    int blinkTick;
    int mode;
    int exitTimer;
    int keyCode;
    /**
     * Set when item 2 is chosen and state 2 is entered; cleared when key -7 leaves state 2.
     */
    boolean startPressed;
    int pageIndex;
    int hoverIndex;
    int spinCounter;
    int textBaseY;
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
    int helpScroll;
    int highlightStep;
    int soundLevel;
    int lastItemCount;
    /**
     * This field and the fields after it are not set in the constructor and start at Java's
     * default 0.
     */
    int textColor;
    int textX;
    int captionX;
    int textEndY;
    int gridX;
    int gridY;
    int textHeight1;
    int textHeight2;
    int textHeight3;
    int textHeight4;
    int textHeight5;
    int textHeight6;
    int textHeight7;
    int iconY1;
    int iconY2;
    int iconY3;
    int iconY4;
    int iconY5;
    int iconY6;
    int iconY7;
    int paragraphY2;
    int paragraphY3;
    int paragraphY4;
    int paragraphY5;
    int paragraphY6;
    int paragraphY7;
    int paragraphY8;

    Menu() {
        this.menuState = 0;
        this.selectedItem = 0;
        this.blinkTick = 0;
        this.mode = 2;
        this.exitTimer = 0;
        this.keyCode = 0;
        this.startPressed = false;
        this.pageIndex = 0;
        this.hoverIndex = 0;
        this.spinCounter = 0;
        this.textBaseY = 0;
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
        this.helpScroll = 0;
        this.highlightStep = 0;
        this.soundLevel = 0;
        this.lastItemCount = 0;
        // A new Menu therefore opens in state 1, the list.
        this.menuState = 1;
    }

    /**
     * Acts on the lastKey field, which keyPressed sets before each call. Codes not listed are
     * ignored.
     */
    public final void handleKey() {
        switch (this.lastKey) {
            default: {
                return;
            }
            // Key -7 backs out of states 2, 4, 5 and 6 to the list, and each exit resets a
            // different set of fields; in state 1 the key does nothing.
            case -7: {
                if (this.menuState == 2) {
                    this.menuState = 1;
                    this.mode = 2;
                    this.startPressed = false;
                    // Resets textBaseY to 90 plus 13 tile heights; with a 20-pixel tile that gives
                    // 350.
                    this.textBaseY = 90 + 13 * MatchGameCanvas.tileImage.getHeight();
                    this.helpScroll = 0;
                    return;
                }
                if (this.menuState == 5) {
                    this.menuState = 1;
                    this.mode = 2;
                    return;
                }
                if (this.menuState == 4) {
                    this.blinkTick = 0;
                    this.mode = 2;
                    this.exitTimer = 0;
                    this.menuState = 1;
                    return;
                }
                if (this.menuState == 6) {
                    this.menuState = 1;
                    return;
                }
                return;
            }
            // 50 and 56 are the MIDP key codes for number keys '2' and '8', so those keys act like
            // the two arrow codes.
            case 50:
            case -1: {
                if (this.menuState == 1) {
                    // Moving up from 0 wraps to 3, and the second check sets any value above 3 to
                    // 0, so the result is always 0 to 3.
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
                    // Moving down from 3 wraps to 0, and a negative result is set to 3.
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
            // Acts only in state 6, where it ends the MIDlet; in every other state it is ignored.
            case -6: {
                if (this.menuState == 6) {
                    MyMidlet.instance.StopGame();
                    return;
                }
                return;
            }
            // Number keys 4 and 6 and codes -3 and -4 are accepted but do nothing in any state.
            case 52:
            case 54:
            case -3:
            case -4: {
                return;
            }
            // 53 is the code for number key 5. Selecting maps items 0 to 3 to states 4, 5, 2 and
            // 6, and only state 2 also sets startPressed.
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
