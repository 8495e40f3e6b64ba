/*
 * Covers the board, launcher, clock, save and menu rules on their own, calling canvas and launcher
 * methods directly more than it uses keys. matchAt lays out cards, asks hasMatchAt, and empties
 * those cells again, so the board is blank for the next call. Tests that need the game loop to
 * move cards call play() or let markMatches leave the menu, and wait for the play screen before
 * they check.
 */
package com.dortario.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The rules the jobs rest on. Board rules run on the main menu, where the game loop leaves the
 * board alone.
 */
public class RulesTest extends GameTest {

    static boolean matchAt(int row, int col, int[][] cards) {
        for (int[] card : cards) {
            put(card[0], card[1], card[2]);
        }
        // hasMatchAt also fills canvas.selected, which the emptying below leaves as it is.
        boolean match = canvas.hasMatchAt(row, col);
        for (int[] card : cards) {
            put(card[0], card[1], 0);
        }
        return match;
    }

    @Test
    public void hasMatchAtFindsEachOfTheFourLines() {
        // The four lines are the down-right diagonal, the down-left diagonal, the column and the
        // row, each found from a cell on it.
        assertTrue(matchAt(6, 4, new int[][] {{5, 3, 2}, {6, 4, 2}, {7, 5, 2}}));
        assertTrue(matchAt(5, 3, new int[][] {{5, 3, 2}, {6, 2, 2}, {7, 1, 2}}));
        assertTrue(matchAt(5, 4, new int[][] {{5, 4, 2}, {6, 4, 2}, {7, 4, 2}}));
        assertTrue(matchAt(6, 7, new int[][] {{6, 5, 2}, {6, 6, 2}, {6, 7, 2}}));
        // Three cells after four matches shows selected holds only the latest match.
        assertEquals(3, canvas.selected.size());
    }

    @Test
    public void specialsAndPairsNeverMatch() {
        // Three type-7 items make no match; a 9 between 2s breaks the row; and two in a row with
        // one above is no line.
        assertFalse(matchAt(6, 4, new int[][] {{6, 3, 7}, {6, 4, 7}, {6, 5, 7}}));
        assertFalse(matchAt(6, 4, new int[][] {{6, 3, 2}, {6, 4, 2}, {6, 5, 9}, {6, 6, 2}}));
        assertFalse(matchAt(6, 4, new int[][] {{6, 3, 2}, {6, 4, 2}, {5, 4, 2}}));
    }

    @Test
    public void markMatchesScoresTwoPointsACardButNotWhileALifeIsLost() {
        int[][] three = {{6, 3, 2}, {6, 4, 2}, {6, 5, 2}, {6, 6, 2}};
        for (int i = 0; i < 3; i++) {
            launcher.phase = i == 1 ? 5 : 0;
            canvas.transition = i == 2 ? 3 : 0;
            // Four type-2 cards give 8 points on the first pass; the score is not reset in the
            // loop, so 8 at every pass shows that bird phase 5 and life-loss transition 3 add
            // nothing.
            assertTrue(matchAt(6, 3, three));
            canvas.markMatches();
            launcher.phase = 0;
            canvas.transition = 0;
            // markMatches leaves the menu, so going back to screen 1 keeps the game loop off the
            // marked cards.
            canvas.screenState = 1;
            assertEquals(8, launcher.score);
        }
    }

    @Test
    public void clearedCardsFallAndAChainedMatchClearsNext() throws Exception {
        // The three 1s in column 2 clear (6 points); the 2 from row 4 falls to (7,2), joins the 2s
        // at (7,0) and (7,1) and clears for 6 more, 12 in all.
        put(4, 2, 2);
        put(5, 2, 1);
        put(6, 2, 1);
        put(7, 2, 1);
        put(7, 0, 2);
        put(7, 1, 2);
        assertTrue(canvas.hasMatchAt(7, 2));
        canvas.markMatches();
        waitFor(() -> canvas.screenState == 2);
        assertEquals(12, launcher.score);
        for (int col = 0; col < 3; col++) {
            assertEquals(0, tiles[7][col].type);
        }
    }

    @Test
    public void anEmptyColumnLeavesTheLauncherIdle() throws Exception {
        play();
        put(7, 3, 1);
        // Fire with no card under the launcher, in column 4: once the key is taken and three
        // frames pass, the launcher is still idle and the card in column 3 is untouched.
        hold(-5, () -> canvas.currentKey == 0);
        frames(3);
        assertEquals(0, launcher.state);
        assertEquals(0, launcher.falling.type);
        assertEquals(1, tiles[7][3].type);
    }

    @Test
    public void theLauncherStopsOnTheLastColumnAndPicksThere() throws Exception {
        play();
        put(7, 7, 1);
        // The key and tap guards hang on the launcher art's width; moveBy keeps to the board alone.
        launcher.setPosition(210, launcher.rowY);
        // From column 7 at x 210 a move of 30 would leave the board, so the target stays 210 and
        // the pick takes the card at (7,7).
        launcher.moveBy(30);
        assertEquals(210, launcher.targetX);
        hold(-5, () -> launcher.state == 3);
        assertEquals(1, launcher.falling.type);
    }

    @Test
    public void anOrdinaryCardIsRefusedWhileTheTopRowHoldsOne() throws Exception {
        play();
        put(7, 4, 1);
        put(0, 0, 2);
        // The card is picked up while the top row holds a card; firing it starts the life-loss
        // transition and the card is not put back at (7,4).
        hold(-5, () -> launcher.state == 3);
        hold(-5, () -> canvas.transition == 3);
        assertEquals(0, launcher.state);
        assertEquals(0, tiles[7][4].type);
    }

    @Test
    public void aCardFiredIntoAnEmptyColumnLandsOnTheLastRow() throws Exception {
        play();
        put(7, 4, 1);
        pickAndShoot();
        waitFor(() -> launcher.state == 0);
        assertEquals(1, tiles[7][4].type);
    }

    @Test
    public void timeOutBelowTargetCostsALifeAndRestartsTheStageClock() throws Exception {
        play();
        canvas.stage = 3;
        canvas.minutes = 0;
        canvas.seconds = 0;
        waitFor(() -> launcher.lives == 2);
        assertEquals(3, canvas.stage);
        assertEquals(2, canvas.minutes);
        assertTrue(canvas.seconds >= 28);
        assertEquals(100, canvas.stageTime);
    }

    /**
     * A store that does not exist and one whose only record is 8 bytes both make load return
     * false.
     */
    @Test
    public void loadRefusesAMissingOrShortRecord() throws Exception {
        assertFalse(SaveData.load("none"));
        RecordStore store = RecordStore.openRecordStore("short", true);
        store.addRecord(new byte[8], 0, 8);
        store.closeRecordStore();
        assertFalse(SaveData.load("short"));
    }

    @Test
    public void menuSelectMovesByItemAndBackReturns() {
        Menu menu = new Menu();
        // Fire on items 0 to 3 opens screens 4, 5, 2 and 6; a second fire with the same key
        // changes nothing, and -6 keeps each of the first three screens.
        int[] screens = {4, 5, 2, 6};
        for (int item = 0; item < 4; item++) {
            menu.selectedItem = item;
            menu.lastKey = -5;
            menu.handleKey();
            assertEquals(screens[item], menu.menuState);
            menu.handleKey();
            assertEquals(screens[item], menu.menuState);
            if (item < 3) {
                menu.lastKey = -6;
                menu.handleKey();
                assertEquals(screens[item], menu.menuState);
            }
            // Key -7 returns to the main menu from every screen; -6 is not tried on screen 6,
            // where it ends the MIDlet.
            menu.lastKey = -7;
            menu.handleKey();
            assertEquals(1, menu.menuState);
        }
        assertFalse(menu.startPressed);
    }
}
