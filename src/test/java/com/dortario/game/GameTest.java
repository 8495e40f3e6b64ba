package com.dortario.game;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM, as the host does, and acts on it as a user: a key or a tap
 * is held until the game shows that it has seen it.
 */
public abstract class GameTest {

    static MatchGameCanvas canvas;
    static Launcher launcher;
    static Menu state;
    static Actor[][] tiles;

    @Before
    public void startAndReset() throws Exception {
        if (canvas == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "com.dortario.game.MyMidlet"});
            waitFor(() -> MatchGameCanvas.instance != null && MatchGameCanvas.instance.isShown());
            canvas = MatchGameCanvas.instance;
            launcher = MatchGameCanvas.launcher;
            state = MatchGameCanvas.state;
            tiles = MatchGameCanvas.tiles;
        }
        // The main menu and a fresh game, as "return to the main menu" leaves them.
        canvas.screenState = 1;
        state.menuState = 1;
        state.selectedItem = 0;
        launcher.score = 0;
        launcher.resetGame();
    }

    /** Play on an empty board with the rise and the bird held, as after the opening banner. */
    static void play() {
        canvas.stageTime = 1000000;
        canvas.timerRunning = false;
        canvas.phase = 0;
        canvas.playing = true;
        canvas.screenState = 2;
    }

    static void put(int row, int col, int type) {
        tiles[row][col].type = type;
    }

    static void hold(int key, Callable<Boolean> seen) throws Exception {
        canvas.keyPressed(key);
        waitFor(seen);
        canvas.keyReleased(key);
    }

    static void tap(int x, int y, Callable<Boolean> seen) throws Exception {
        canvas.pointerPressed(x, y);
        waitFor(seen);
        canvas.pointerReleased(x, y);
    }

    /** Picks up the top card of the launcher's column and fires it back down. */
    static void pickAndShoot() throws Exception {
        hold(-5, () -> launcher.state == 3);
        hold(-5, () -> launcher.state != 3);
    }

    /** Waits for n repaints of the play screen, which come after the frame's update. */
    static void frames(int n) throws Exception {
        final int start = launcher.stripFrame;
        waitFor(() -> launcher.stripFrame >= start + n);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
    }
}
