/*
 * Each test lays out cards with put on the board that play() empties, puts an item on column 4 or
 * on top of cards there, and fires it with pickAndShoot. It then waits for the score the expected
 * clear adds, two points a card, and for the play screen, and checks which cells were emptied and
 * which kept their card.
 */
package com.dortario.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The six items, each picked up from column 4 and fired back into it. */
public class ItemsTest extends GameTest {

    @Test
    public void missileClearsTheBottomRow() throws Exception {
        play();
        for (int col = 0; col < 8; col++) {
            // col % 4 + 1 gives 1, 2, 3, 4, 1, 2, 3, 4, so no three alike stand together and only
            // the missile can empty the row: 8 cards at 2 points make the 16 awaited below.
            put(7, col, col % 4 + 1);
        }
        put(6, 4, 7);
        pickAndShoot();
        waitFor(() -> launcher.score == 16 && canvas.screenState == 2);
        for (int col = 0; col < 8; col++) {
            assertEquals(0, tiles[7][col].type);
        }
    }

    @Test
    public void miniBombClearsTheCardItHitsAndTheOneBelow() throws Exception {
        play();
        put(5, 4, 9);
        put(6, 4, 1);
        put(7, 4, 2);
        put(7, 3, 3);
        pickAndShoot();
        // Two cards at 2 points give 4; launcher state 0 shows the shot is over.
        waitFor(() -> launcher.score == 4 && launcher.state == 0);
        assertEquals(0, tiles[6][4].type);
        assertEquals(0, tiles[7][4].type);
        assertEquals(3, tiles[7][3].type);
    }

    @Test
    public void burningBombClearsTheTwoByThreeBlockBelow() throws Exception {
        play();
        put(5, 4, 10);
        for (int col = 3; col < 6; col++) {
            // The types alternate like a checkerboard, 2, 1, 2 over 1, 2, 1, so no line of three
            // forms and the six cleared cards give the 12 awaited.
            put(6, col, col % 2 + 1);
            put(7, col, 2 - col % 2);
        }
        put(7, 2, 3);
        put(7, 6, 4);
        pickAndShoot();
        waitFor(() -> launcher.score == 12 && canvas.screenState == 2);
        for (int col = 3; col < 6; col++) {
            assertEquals(0, tiles[6][col].type);
            assertEquals(0, tiles[7][col].type);
        }
        assertEquals(3, tiles[7][2].type);
        assertEquals(4, tiles[7][6].type);
    }

    @Test
    public void superBombClearsEveryCardOfTheHitType() throws Exception {
        play();
        put(6, 4, 11);
        put(7, 4, 3);
        put(7, 0, 3);
        put(7, 7, 3);
        put(7, 1, 2);
        pickAndShoot();
        // Three type-3 cards, one of them under the bomb, give 6 points; the type-2 card must
        // stay.
        waitFor(() -> launcher.score == 6 && canvas.screenState == 2);
        assertEquals(0, tiles[7][0].type);
        assertEquals(0, tiles[7][7].type);
        assertEquals(2, tiles[7][1].type);
    }

    @Test
    public void clockStopsTheRiseForABonusCountdown() throws Exception {
        play();
        put(7, 4, 8);
        // The rise clock runs so the test can see the clock item stop it and later start it again.
        canvas.timerRunning = true;
        hold(-5, () -> launcher.bonus == 100);
        assertFalse(canvas.timerRunning);
        assertEquals(0, launcher.state);
        waitFor(() -> canvas.timerRunning);
    }

    @Test
    public void questionMarkTurnsIntoAnItem() throws Exception {
        play();
        put(7, 4, 6);
        // A clock acts as soon as it is picked up and leaves the launcher idle with bonus 100, so
        // the held type is checked only when a card is held.
        hold(-5, () -> launcher.state == 3 || launcher.bonus == 100);
        if (launcher.state == 3) {
            assertTrue(launcher.falling.type >= 7 && launcher.falling.type <= 11);
        }
    }
}
