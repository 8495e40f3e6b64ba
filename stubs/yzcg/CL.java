/*
 * Stand-in for the outside yzcg SDK, which no registry serves. It is not that SDK: it holds only
 * what the game calls. The SDK calls these back when its own screens are done.
 */
package yzcg;

public interface CL {

    /** The player chose to start the game. */
    void onGS();

    /** The player chose to leave. */
    void onEx();
}
