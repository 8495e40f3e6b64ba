/*
 * Moves a launcher left and right over the columns of the shared MatchGameCanvas.tiles grid, and
 * uses it to take a tile out of a column, carry it and drop it back. Some tile types act as
 * special effects when they are lifted or when they land. moveBy or setPosition choose targetX and
 * the column, and each update() call slides currentX toward targetX and then advances a state
 * machine: 0 idle, 1 take a tile, 2 lift it, 3 carry it, 4 check before dropping, 5 drop and land.
 * fire() moves state 0 to 1 and state 3 to 4, but only once the launcher has stopped sliding.
 * resetGame() and clearBoard() return the launcher to state 0 and also write many MatchGameCanvas
 * fields, so GameAssets must be loaded and MatchGameCanvas.instance must exist before either runs.
 */
package com.dortario.game;

import javax.microedition.lcdui.Image;

public final class Launcher {
    /**
     * The current step of the update() machine, a value from 0 to 5 set by fire(), update(),
     * checkBirdHit() and the two reset methods.
     */
    int state;
    /**
     * Set to 1 while a tile rises, 2 when a drop starts, 5 after a bird hit, and 0 otherwise.
     * checkBirdHit() ignores further hits once it is 5.
     */
    int phase;
    Image groundImage;
    /**
     * The launcher's x position. update() moves it at most 8 px per call toward targetX.
     */
    int currentX;
    int rowY;
    int width;
    int height;
    int targetX;
    int reservedH;
    /**
     * The single actor that holds the lifted, carried or dropping tile. update() copies a cell's
     * type and position into it rather than moving the grid cell itself.
     */
    Actor falling;
    /**
     * Equals targetX / 30, kept in step by moveBy() and setPosition(). A drop copies it into
     * colIndex when it starts, so moving the launcher during a drop does not change where the tile
     * lands.
     */
    private int column;
    /**
     * The row the dropping tile is in, recomputed from falling.y on each drop step.
     */
    int rowIndex;
    int colIndex;
    int explosionFrame;
    /**
     * Set to 1 when a type 8 tile reaches the top, and cleared by resetGame() and clearBoard().
     */
    int scored;
    boolean firstPose;
    int poseTimer;
    int stripFrame;

    /**
     * Starts at 3 and resetGame() sets it back to 3. clearBoard() leaves it unchanged.
     */
    int lives;
    /**
     * Raised in this class only by type 9 tiles, 2 points per cleared cell. resetGame() compares
     * it with the saved table and then zeroes it.
     */
    int score;
    int explosionTick;
    private int lastScore;

    /**
     * birdX, birdY and birdState feed checkBirdHit(). A bird can only hit while birdState is
     * nonzero.
     */
    int birdTimer;
    int birdY;
    int birdOffset;
    int birdX;
    int birdState;
    boolean ready;
    /**
     * Grows by 100 for each type 8 tile that reaches the top, and is zeroed by resetGame() and
     * clearBoard().
     */
    int bonus;
    int pendingAction;
    boolean explosionPending;
    int hover;

    /**
     * image supplies the height that caps how far a carried tile rises. height is the launcher's,
     * which resetGame() reads to size the board. The falling actor is
     * created once here and reused, and type 0 marks it as empty.
     */
    Launcher(Image image, int width, int height) {
        state = 0;
        phase = 0;
        groundImage = null;
        currentX = 0;
        rowY = 0;
        this.width = 0;
        this.height = 0;
        targetX = 0;
        reservedH = 0;
        falling = null;
        column = 0;
        rowIndex = 0;
        colIndex = 0;
        explosionFrame = 0;
        scored = 0;
        firstPose = false;
        poseTimer = 0;
        stripFrame = 0;
        lives = 3;
        score = 0;
        explosionTick = 0;
        lastScore = 0;
        birdTimer = 0;
        birdY = 0;
        birdOffset = 0;
        birdX = 0;
        birdState = 0;
        ready = false;
        bonus = 0;
        pendingAction = 0;
        // resetGame() and clearBoard() also set this back to true.
        explosionPending = true;
        hover = 0;
        groundImage = image;
        this.width = width;
        this.height = height;
        falling = new Actor(0, 0, 0, 0, 0, 30, 30);
        // birdOffset is already 0 at this point, so birdY starts equal to the screen height.
        birdY = MatchGameCanvas.screenHeight + birdOffset;
        ready = true;
    }

    public final void fire() {
        // Acts only once the slide has finished. From state 0 it starts a pick-up, from state 3 it
        // starts a drop, and any other state ignores the call. Both transitions also set the
        // canvas's currentKey to 0.
        if (currentX != targetX) {
            return;
        }
        switch (state) {
            case 0:
                state = 1;
                MatchGameCanvas.instance.currentKey = 0;
                return;

            case 3:
                break;

            default:
                return;
        }
        state = 4;
        MatchGameCanvas.instance.currentKey = 0;
    }

    public final void update() {
        // Slides 8 px per call and clamps so it never overshoots. Going from 100 toward 120,
        // currentX becomes 108, then 116, then 120 instead of 124.
        if (currentX < targetX) {
            currentX += 8;
            if (currentX > targetX) {
                currentX = targetX;
            }
        } else if (currentX > targetX) {
            currentX -= 8;
            if (currentX < targetX) {
                currentX = targetX;
            }
        }
        switch (state) {
            default:
                return;

            case 1:
                // Scans down from row 0 and takes the first filled cell in the column. Each empty
                // cell resets state and phase to 0, so an empty column leaves the machine idle.
                // Otherwise the taken cell is emptied and the machine moves to state 2.
                for (int i = 0; i < MatchGameCanvas.tiles.length; i++) {
                    if (MatchGameCanvas.tiles[i][column].type != 0) {
                        phase = 1;
                        falling.type = MatchGameCanvas.tiles[i][column].type;
                        falling.x = MatchGameCanvas.tiles[i][column].x;
                        falling.y = MatchGameCanvas.tiles[i][column].y;
                        MatchGameCanvas.tiles[i][column].type = 0;
                        state = 2;
                        return;
                    }
                    state = 0;
                    phase = 0;
                }

                return;

            case 2:
                // The tile moves up 20 px per call. A type 7 tile shows subType 1 while it rises.
                falling.y -= 20;
                if (falling.type == 7) {
                    falling.subType = 1;
                }
                // The rise stops at the ground image height plus monsterTile7's height, and y is
                // clamped to exactly that value.
                if (falling.y <= groundImage.getHeight() + GameAssets.monsterTile7.getHeight()) {
                    falling.y = groundImage.getHeight() + GameAssets.monsterTile7.getHeight();
                    phase = 0;
                    // A type 8 tile is used up at the top: the canvas timer stops, scored becomes
                    // 1, bonus grows by 100, and nothing is carried.
                    if (falling.type == 8) {
                        falling.type = 0;
                        MatchGameCanvas.instance.timerRunning = false;
                        scored = 1;
                        bonus += 100;
                        state = 0;
                        return;
                    }
                    // A type 6 tile is swapped for GraphicsUtil.randomInt(6, 11) and the state
                    // stays 2. Because y already sits at the cap, the next call handles the new
                    // type at once, so a new 8 is used up and a new 6 is swapped again.
                    if (falling.type == 6) {
                        falling.type = GraphicsUtil.randomInt(6, 11);
                        return;
                    }
                    state = 3;
                    return;
                }
                break;

            case 3:
                // The carried tile follows the sliding launcher on every call. A type 7 tile
                // switches back to subType 0 while carried.
                falling.x = currentX;
                if (falling.type == 7) {
                    falling.subType = 0;
                    return;
                }
                break;

            case 4:
                // colIndex fixes the drop column at this point.
                colIndex = column;
                // Types up to 5 are refused if any cell of row 0 is filled. The canvas then gets
                // transition 3 and the launcher returns to state 0 with falling.type unchanged.
                // Higher types drop regardless.
                if (falling.type <= 5) {
                    for (int j = 0; j < MatchGameCanvas.tiles[0].length; j++) {
                        if (MatchGameCanvas.tiles[0][j].type != 0) {
                            MatchGameCanvas.instance.transition = 3;
                            state = 0;
                            return;
                        }
                    }

                }
                phase = 2;
                if (falling.type == 7) {
                    falling.subType = 1;
                    falling.kind = 1;
                }
                state = 5;
                return;

            case 5:
                phase = 0;
                if (falling.type == 7) {
                    falling.subType = 1;
                    falling.kind = 1;
                }
                falling.y += 20;
                // The long terms cancel, leaving (falling.y - (screenHeight - rows * 30)) / 30, so
                // rows are 30 px tall and the board starts rows * 30 above the screen bottom. With
                // screenHeight 320 and rows 8 the board starts at 80, so y = 140 gives row 2.
                rowIndex = (falling.y + MatchGameCanvas.cellHeight - GameAssets.frameBorder2.getHeight() - GameAssets.monsterTile7.getHeight() - groundImage.getHeight() - GameAssets.zkTile3.getHeight() - (MatchGameCanvas.screenHeight + MatchGameCanvas.cellHeight - GameAssets.frameBorder2.getHeight() - GameAssets.monsterTile7.getHeight() - groundImage.getHeight() - GameAssets.zkTile3.getHeight() - MatchGameCanvas.rows * 30)) / 30;
                // The tile lands when the cell below it is filled or when it is on the last row.
                // Otherwise it keeps falling on the next call.
                if (rowIndex < MatchGameCanvas.rows - 1 && MatchGameCanvas.tiles[rowIndex + 1][colIndex].type != 0 || rowIndex == MatchGameCanvas.rows - 1) {
                    boolean cleared = false;
                    if (falling.type == 7) {
                        // Type 7 acts only within cellHeight plus frameBorder2's height of the
                        // screen bottom. It then selects every filled cell of the last row and
                        // runs markMatches(). If that row is empty, nothing is cleared, the state
                        // stays 5 and the shared match check below still runs.
                        if (falling.y >= (MatchGameCanvas.screenHeight - MatchGameCanvas.cellHeight) - GameAssets.frameBorder2.getHeight()) {
                            MatchGameCanvas.instance.selected.removeAllElements();
                            for (int k = 0; k < MatchGameCanvas.cols; k++) {
                                if (MatchGameCanvas.tiles[MatchGameCanvas.rows - 1][k].type != 0) {
                                    MatchGameCanvas.instance.selected.addElement(MatchGameCanvas.tiles[MatchGameCanvas.rows - 1][k]);
                                }
                            }

                            if (MatchGameCanvas.instance.selected.size() > 0) {
                                MatchGameCanvas.instance.markMatches();
                                cleared = true;
                            }
                        }
                        if (cleared) {
                            state = 0;
                            falling.subType = 0;
                            falling.kind = 0;
                            return;
                        }
                    } else if (falling.type == 9) {
                        // Type 9 hits the row below the one it landed on. It clears one tile on
                        // the last row, rows 0 and 1 at the top, otherwise the hit tile and the one
                        // under it, scoring 2 per tile.
                        int col = colIndex;
                        int hitRow = rowIndex + 1;
                        if (hitRow == MatchGameCanvas.rows - 1 && MatchGameCanvas.tiles[hitRow][col].type != 0) {
                            MatchGameCanvas.tiles[hitRow][col].setState(2);
                            MatchGameCanvas.tiles[hitRow][col].effectType = 1;
                            score += 2;
                            MatchGameCanvas.tiles[hitRow][col].type = 0;
                            falling.type = 0;
                            state = 0;
                        } else if (hitRow == 0 && MatchGameCanvas.tiles[0][col].type != 0) {
                            MatchGameCanvas.tiles[0][col].setState(2);
                            MatchGameCanvas.tiles[0][col].effectType = 1;
                            score += 2;
                            MatchGameCanvas.tiles[0][col].type = 0;
                            MatchGameCanvas.tiles[1][col].setState(2);
                            MatchGameCanvas.tiles[1][col].effectType = 1;
                            score += 2;
                            MatchGameCanvas.tiles[1][col].type = 0;
                            falling.type = 0;
                            state = 0;
                        } else if (hitRow < MatchGameCanvas.rows - 1) {
                            if (MatchGameCanvas.tiles[hitRow][col].type != 0) {
                                MatchGameCanvas.tiles[hitRow][col].setState(2);
                                MatchGameCanvas.tiles[hitRow][col].effectType = 1;
                                score += 2;
                                MatchGameCanvas.tiles[hitRow + 1][col].setState(2);
                                MatchGameCanvas.tiles[hitRow + 1][col].effectType = 1;
                                score += 2;
                                MatchGameCanvas.tiles[hitRow][col].type = 0;
                                MatchGameCanvas.tiles[hitRow + 1][col].type = 0;
                                falling.type = 0;
                                state = 0;
                            }
                        } else {
                            falling.type = 0;
                            state = 0;
                        }
                    } else if (falling.type == 10) {
                        // If row 0 of this column is empty, the target becomes rowIndex + 1, which
                        // is the filled cell the tile landed on; otherwise rowIndex is used as it
                        // is. A true result ends the drop, while a false one keeps state 5 and
                        // falls through to the match check.
                        if (MatchGameCanvas.tiles[0][colIndex].type == 0) {
                            rowIndex++;
                        }
                        if (MatchGameCanvas.instance.selectNeighbours(rowIndex, colIndex)) {
                            state = 0;
                            return;
                        }
                    } else if (falling.type == 11) {
                        // Chooses the row the same way as type 10, but selectSameColor() decides
                        // the outcome.
                        if (MatchGameCanvas.tiles[0][colIndex].type == 0) {
                            rowIndex++;
                        }
                        if (MatchGameCanvas.instance.selectSameColor(rowIndex, colIndex)) {
                            state = 0;
                            return;
                        }
                    } else {
                        // An ordinary tile is written into the landing cell, the held tile becomes
                        // empty, and markColumn() sets state 1 on every cell of that column.
                        MatchGameCanvas.tiles[rowIndex][colIndex].type = falling.type;
                        falling.type = 0;
                        state = 0;
                        markColumn(colIndex);
                    }
                    // The common end of a landing: selected is emptied, and a match at the landing
                    // cell starts markMatches(). Without a match, a filled row 0 gives the canvas
                    // transition 3, the same code used when state 4 refuses a drop.
                    MatchGameCanvas.instance.selected.removeAllElements();
                    if (MatchGameCanvas.instance.hasMatchAt(rowIndex, colIndex)) {
                        MatchGameCanvas.instance.markMatches();
                        return;
                    }
                    if (MatchGameCanvas.topRowHasTiles()) {
                        MatchGameCanvas.instance.transition = 3;
                    }
                }
                break;
        }
    }

    public static void markColumn(int col) {
        // Visits every row of the given column, empty cells included.
        for (int i = 0; i < MatchGameCanvas.tiles.length; i++) {
            MatchGameCanvas.tiles[i][col].setState(1);
        }
    }

    /**
     * A flying bird hits within 20 px of currentX (120 accepts 100..140) while birdY lies strictly
     * between half of rowY+height and rowY+height. Once phase is 5 it is ignored.
     */
    public final void checkBirdHit() {
        if (phase != 5
                && birdState != 0
                && currentX - 20 <= birdX
                && birdX <= currentX + 20
                && (rowY + height) / 2 < birdY
                && birdY < rowY + height) {
            // A hit ends whatever the launcher was doing by returning it to state 0. falling is
            // not cleared here.
            phase = 5;
            state = 0;
        }
    }

    public final void resetGame() {
        // The final score enters the table only if it beats the last entry, and the table is then
        // sorted highest first so the last entry stays the lowest. Scores {500, 300, 100} with a
        // final 200 become {500, 300, 200}, and a tie with the last entry is not recorded. The
        // table is saved under "rms" either way.
        lastScore = score;
        if (lastScore > SaveData.scores[SaveData.scores.length - 1]) {
            SaveData.scores[SaveData.scores.length - 1] = lastScore;
            GraphicsUtil.sortDescending(SaveData.scores);
        }
        SaveData.save("rms");
        lives = 3;
        score = 0;
        // Clears every cell of the tiles array at its current size, before rows and cols are
        // recomputed below.
        for (int i = 0; i < MatchGameCanvas.tiles.length; i++) {
            for (int j = 0; j < MatchGameCanvas.tiles[i].length; j++) {
                MatchGameCanvas.tiles[i][j].type = 0;
                MatchGameCanvas.tiles[i][j].effectType = 0;
                MatchGameCanvas.tiles[i][j].setState(0);
            }

        }

        falling.type = 0;
        state = 0;
        MatchGameCanvas.instance.scrollOffset = 0;
        MatchGameCanvas.instance.stage = 0;
        MatchGameCanvas.instance.stageTime = 90;
        MatchGameCanvas.instance.minutes = 2;
        MatchGameCanvas.instance.seconds = 0;
        MatchGameCanvas.instance.phase = 1;
        MatchGameCanvas.instance.tickCount = 0;
        MatchGameCanvas.instance.introStep = 0;
        MatchGameCanvas.instance.introCounter = 0;
        birdState = 0;
        birdTimer = 0;
        scored = 0;
        MatchGameCanvas.instance.selected.removeAllElements();
        phase = 0;
        falling.kind = 0;
        MatchGameCanvas.state.mode = 2;
        MatchGameCanvas.instance.playing = false;
        MatchGameCanvas.instance.timerRunning = true;
        MatchGameCanvas.instance.clearing = false;
        explosionPending = true;
        MatchGameCanvas.instance.showHint = true;
        MatchGameCanvas.instance.transition = 0;
        // rows and cols must be set before setPosition() and scrollRow use them. With screenHeight
        // 320, cellHeight 30, launcher height 30 and image heights 20, 30 and 20, rows is (320 +
        // 30 - 20 - 30 - 30 - 20) / 30 = 250 / 30 = 8. cols is screenWidth / cellWidth, for
        // example 240 / 30 = 8, so the launcher starts at x 120, which is column 4.
        MatchGameCanvas.rows = (MatchGameCanvas.screenHeight + MatchGameCanvas.cellHeight - GameAssets.frameBorder2.getHeight() - GameAssets.monsterTile7.getHeight() - height - GameAssets.zkTile3.getHeight()) / MatchGameCanvas.cellHeight;
        MatchGameCanvas.cols = MatchGameCanvas.screenWidth / MatchGameCanvas.cellWidth;
        setPosition((MatchGameCanvas.cols / 2) * MatchGameCanvas.cellWidth, GameAssets.monsterTile7.getHeight());
        MatchGameCanvas.instance.scrollRow = MatchGameCanvas.rows - 1;
        MatchGameCanvas.instance.specialCount = 0;
        bonus = 0;
    }

    /**
     * Nudges the target only while the launcher is at rest and the new target stays on the
     * board's columns, 0..(cols - 1) * 30. The column follows targetX / 30, e.g. 120 gives
     * column 4.
     */
    public final void moveBy(int distance) {
        if (targetX == currentX && targetX + distance >= 0 && targetX + distance < MatchGameCanvas.cols * 30) {
            targetX += distance;
            column = targetX / 30;
        }
    }

    public final void setPosition(int x, int y) {
        // Sets the target equal to the position, so update() does not slide and fire() is accepted
        // at once. rowY is used by checkBirdHit() for its vertical band.
        currentX = x;
        rowY = y;
        targetX = currentX;
        column = targetX / 30;
    }

    /**
     * Restarts play without touching lives, scores or saved data. Only tile types are cleared
     * here, unlike resetGame(), which also resets effectType and tile state.
     */
    public final void clearBoard() {
        // Puts the launcher back in the middle column using the current cols.
        setPosition((MatchGameCanvas.cols / 2) * MatchGameCanvas.cellWidth, GameAssets.monsterTile7.getHeight());
        for (int i = 0; i < MatchGameCanvas.tiles.length; i++) {
            for (int j = 0; j < MatchGameCanvas.tiles[i].length; j++) {
                MatchGameCanvas.tiles[i][j].type = 0;
            }

        }

        falling.type = 0;
        phase = 0;
        state = 0;
        // This sets screenState to 2 and playing to true, whereas resetGame() sets playing to
        // false and state.mode to 2.
        MatchGameCanvas.instance.screenState = 2;
        explosionPending = true;
        MatchGameCanvas.instance.playing = true;
        MatchGameCanvas.instance.timerRunning = true;
        MatchGameCanvas.instance.showHint = true;
        MatchGameCanvas.instance.clearing = false;
        MatchGameCanvas.instance.phase = 1;
        birdState = 0;
        birdTimer = 0;
        scored = 0;
        falling.kind = 0;
        bonus = 0;
    }
}
