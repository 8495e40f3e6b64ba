/*
 * Stand-in for the outside yzcg SDK, which no registry serves. It is not that SDK: it shows none
 * of its screens and hands straight on to the game.
 */
package yzcg;

import javax.microedition.midlet.MIDlet;

public final class Cgs {

    private Cgs() {
    }

    /** Starts the game at once through listener.onGS(). */
    public static void cg(MIDlet midlet, CL listener, int id, String name, boolean flag) {
        listener.onGS();
    }
}
