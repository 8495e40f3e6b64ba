/*
 * Each test drives the running game through key presses and taps, as a player would, and checks
 * the screen, menu and launcher fields that respond. Tests on the play screen start from play()
 * and lay out cards by hand. The launcher's column sits at x = 30 × column, so 150 is column 5 and
 * 210 column 7. A card clears at two points, so each awaited score counts the cards that a move
 * should remove.
 */
package com.dortario.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** One test a job of shared/jobs.md; the items are in ItemsTest and quitting in QuitTest. */
public class JobsTest extends GameTest {

    @Test
    public void startShowsTheMainMenuOnAnEightByEightBoard() {
        assertSame(canvas, Display.getDisplay(MyMidlet.instance).getCurrent());
        assertEquals(1, canvas.screenState);
        assertEquals(1, state.menuState);
        assertEquals(8, tiles.length);
        assertEquals(8, tiles[0].length);
    }

    @Test
    public void menuKeysWrapAndATapSelectsARow() throws Exception {
        // Key -2 and KEY_NUM8 (56) move the selection down, -1 and KEY_NUM2 (50) up, and both wrap
        // over the four rows: 3 goes down to 0 and 0 goes up to 3.
        hold(-2, () -> state.selectedItem == 1);
        hold(56, () -> state.selectedItem == 2);
        hold(-2, () -> state.selectedItem == 3);
        hold(-2, () -> state.selectedItem == 0);
        hold(-1, () -> state.selectedItem == 3);
        hold(50, () -> state.selectedItem == 2);
        // A tap at y 175 lands on row 1, which opens screen 5 and moves the selection there from
        // 2.
        tap(120, 175, () -> state.menuState == 5);
        assertEquals(1, state.selectedItem);
    }

    @Test
    public void startingAGameLoadsThenPlaysBehindTheOpeningBanner() throws Exception {
        // Fire on row 0 shows loading (menu state 4); the play screen then opens under the opening
        // banner (transition 4), and play begins once the banner is gone.
        hold(-5, () -> state.menuState == 4);
        waitFor(() -> canvas.screenState == 2);
        assertEquals(4, canvas.transition);
        waitFor(() -> canvas.transition == 0 && canvas.playing);
    }

    @Test
    public void pickAndShootClearsThreeInARow() throws Exception {
        play();
        // The picked 1 from (7,4) is fired into column 5, where it lands on the 2 at (7,5) and
        // joins the 1s at (6,6) and (6,7): three cards, 6 points.
        put(7, 4, 1);
        put(7, 5, 2);
        put(6, 6, 1);
        put(7, 6, 3);
        put(6, 7, 1);
        put(7, 7, 4);
        hold(-5, () -> launcher.state == 3);
        // The first tap moves the target to 150, column 5; the shot waits until the launcher has
        // arrived there.
        tap(200, 30, () -> launcher.targetX == 150);
        waitFor(() -> launcher.currentX == 150);
        tap(120, 200, () -> launcher.state != 3);
        waitFor(() -> launcher.score == 6 && canvas.screenState == 2);
        for (int col = 5; col < 8; col++) {
            assertEquals(0, tiles[6][col].type);
        }
        assertEquals(2, tiles[7][5].type);
        assertEquals(0, tiles[7][4].type);
    }

    @Test
    public void aRiseIntoTheTopRowCostsALife() throws Exception {
        play();
        // A stage clock of 3 makes the rise come at once, lifting the card at (1,0) into the top
        // row, which starts the life-loss transition 3.
        put(1, 0, 3);
        canvas.stageTime = 3;
        canvas.timerRunning = true;
        waitFor(() -> canvas.transition == 3);
        assertEquals(3, tiles[0][0].type);
        int specials = 0;
        for (int col = 0; col < 8; col++) {
            assertTrue(tiles[7][col].type >= 1 && tiles[7][col].type <= 11);
            specials += tiles[7][col].type > 5 ? 1 : 0;
        }
        // The new bottom row holds only card types 1 to 11, with at most two above type 5.
        assertTrue(specials <= 2);
        waitFor(() -> launcher.lives == 2);
    }

    @Test
    public void theBirdHitsTheLauncherAndCostsALife() throws Exception {
        play();
        canvas.timerRunning = true;
        // A bird timer of 110 brings the bird soon; phase 5 is its hit, after which the launcher
        // returns to phase 0 and one of the three lives is gone.
        launcher.birdTimer = 110;
        waitFor(() -> launcher.phase == 5);
        waitFor(() -> launcher.lives == 2);
        assertEquals(0, launcher.phase);
    }

    @Test
    public void targetsPassStagesAndTheLastOneWins() throws Exception {
        play();
        // A score of 100 passes the stage 0 target, so stage 1 begins behind transition 1.
        launcher.score = 100;
        waitFor(() -> canvas.stage == 1 && canvas.transition == 1);
        waitFor(() -> canvas.transition == 0);
        play();
        canvas.stage = 8;
        // At stage 8 a score of 2700 wins (transition 2), goes to the score board and puts 2700
        // first in the saved scores.
        launcher.score = 2700;
        waitFor(() -> canvas.transition == 2);
        waitFor(() -> canvas.screenState == 1 && state.menuState == 5);
        assertEquals(2700, SaveData.scores[0]);
    }

    @Test
    public void theLastLifeLostSavesTheScoreAndShowsGameOver() throws Exception {
        play();
        launcher.lives = 1;
        launcher.score = 77;
        // With one life left, a clock at 0:00 costs the last life: the game-over screen shows and
        // lives go back to 3.
        canvas.minutes = 0;
        canvas.seconds = 0;
        waitFor(() -> canvas.screenState == 7);
        assertEquals(3, launcher.lives);
        // The scores in memory are wiped first so the 77 can only come from the store named "rms".
        Arrays.fill(SaveData.scores, 0);
        assertTrue(SaveData.load("rms"));
        assertTrue(Arrays.toString(SaveData.scores), Arrays.stream(SaveData.scores).anyMatch(s -> s == 77));
        hold(53, () -> canvas.screenState == 1);
        assertEquals(5, state.menuState);
    }

    @Test
    public void theScoreBoardDrawsTheSavedScores() throws Exception {
        int[] saved = {2700, 300, 0, 0, 0, 0};
        System.arraycopy(saved, 0, SaveData.scores, 0, 6);
        hold(-2, () -> state.selectedItem == 1);
        hold(53, () -> state.menuState == 5);
        // Digits are 7 px wide from x 89: the fourth shows for 2700 on row 0, not for 300 on row 1.
        Image shot = Image.createImage(240, 320);
        canvas.paint(shot.getGraphics());
        // x 113 is 3 px into the fourth digit, which starts at 89 + 3 × 7 = 110; rows 0 and 1 sit
        // at y 128 and 152.
        assertEquals(pixel(GameAssets.monsterTile6, 0, 0), pixel(shot, 113, 128));
        assertNotEquals(pixel(GameAssets.monsterTile6, 0, 0), pixel(shot, 113, 152));
        hold(-7, () -> state.menuState == 1);
    }

    @Test
    public void helpScrollsStartsAgainAndGoesBack() throws Exception {
        state.selectedItem = 2;
        hold(-5, () -> state.menuState == 2);
        // The help text scrolls up by itself; moving it to 3 px short of its end lets the test see
        // it start again near the top.
        waitFor(() -> state.helpScroll < -5);
        state.helpScroll = 3 - (state.textEndY - 90);
        waitFor(() -> state.helpScroll > -20);
        hold(-7, () -> state.menuState == 1);
        // Leaving help clears startPressed and the scroll, so the next visit starts from the top.
        assertFalse(state.startPressed);
        assertEquals(0, state.helpScroll);
        // A newline ends a line of the help text; a letter n is drawn like any other.
        GraphicsUtil.drawWrappedText(Image.createImage(240, 320).getGraphics(), "nine\nten", Font.getDefaultFont(), 0, 0, 0);
        assertEquals(1, GraphicsUtil.lineCount);
    }

    @Test
    public void softKeysInPlayOpenTheirScreensAndReturn() throws Exception {
        play();
        // In play, key -6 opens screen 5 and fire leaves it; key -7 opens screen 6 and toggles it
        // shut again.
        hold(-6, () -> canvas.screenState == 5);
        hold(-5, () -> canvas.screenState == 2);
        hold(-7, () -> canvas.screenState == 6);
        hold(-7, () -> canvas.screenState == 2);
        launcher.score = 5;
        hold(-7, () -> canvas.screenState == 6);
        // From screen 6, key -6 goes to the main menu and the score is reset, as the 5 set just
        // before shows.
        hold(-6, () -> canvas.screenState == 1);
        assertEquals(1, state.menuState);
        assertEquals(0, launcher.score);
    }

    @Test
    public void hidingPausesAndShowingLetsThePlayerResume() throws Exception {
        play();
        // hideNotify in play shows the pause screen (state 4); hiding again while it shows must
        // still let fire resume play.
        canvas.hideNotify();
        assertEquals(4, canvas.screenState);
        canvas.showNotify();
        // Hidden again while the pause menu shows: resume still returns to play.
        canvas.hideNotify();
        canvas.showNotify();
        hold(-5, () -> canvas.screenState == 2);
        canvas.hideNotify();
        canvas.showNotify();
        launcher.score = 5;
        // A tap at (120, 170) on the pause screen goes to the main menu and resets the score.
        tap(120, 170, () -> canvas.screenState == 1);
        assertEquals(0, launcher.score);
    }

    /**
     * getRGB reads a 1 × 1 area into one int, the pixel's ARGB value, so two images can be
     * compared pixel by pixel.
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }
}
