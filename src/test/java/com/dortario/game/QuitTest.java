package com.dortario.game;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Quitting ends the MIDlet, so it runs in a JVM of its own (surefire reuseForks=false). */
public class QuitTest extends GameTest {

    @Test
    public void quitAsksAndEndsTheMidlet() throws Exception {
        hold(-1, () -> state.selectedItem == 3);
        hold(-5, () -> state.menuState == 6);
        hold(-7, () -> state.menuState == 1);
        hold(-5, () -> state.menuState == 6);
        assertSame(MyMidlet.instance, MIDletBridge.getCurrentMIDlet());
        canvas.keyPressed(-6);
        waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof MyMidlet));
    }
}
