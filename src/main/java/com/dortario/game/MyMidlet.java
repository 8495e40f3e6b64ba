/*
 * Application entry point that holds the display, the game canvas and a static instance that Menu
 * uses to quit. The no-argument constructor hands the MIDlet to Cgs.cg, and onGS builds the canvas
 * and then shows it; startApp shows nothing itself.
 */
package com.dortario.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import yzcg.CL;
import yzcg.Cgs;

public class MyMidlet extends MIDlet implements CL {

    static MyMidlet instance;
    private static Display display;
    private static MatchGameCanvas canvas;

    public MyMidlet(int mode) {
        display = Display.getDisplay(this);
        canvas = new MatchGameCanvas();

        instance = this;
    }

    public void StopGame() {
        instance.notifyDestroyed();
    }

    protected void cgdes(boolean cgCPU) {
    }

    protected void cgpau() {
    }

    protected void cgappstart() {

        display.setCurrent(canvas);

    }

    public MyMidlet() {
        Cgs.cg(this, this, 8,
                "shadow", true);
    }

    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void cgconstart() {
        display = Display.getDisplay(this);
        canvas = new MatchGameCanvas();

        instance = this;
    }

    public void onGS() {
        // cgconstart must run first, because cgappstart shows the canvas it creates.
        cgconstart();
        cgappstart();
    }

    public void onEx() {
        destroyApp(false);
        notifyDestroyed();
    }

}
