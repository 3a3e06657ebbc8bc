/*
 * Connects lifecycle calls to the game: oldInit publishes this instance and builds the Game, pause
 * sets Game.paused only once a game exists, and destroy shuts down and clears Game.running.
 */
package app.game;

import unnamed.MIDletInterface;

public final class GameMidlet implements MIDletInterface {

    public Game game;
    public static GameMidlet instance;

    public final void oldInit() {
        GameMidlet.instance = this;
        this.game = new Game(this);
    }

    public final void pauseApp() {
        if (this.game != null) {
            Game.paused = true;
        }
    }

    public final void destroyApp() {
        Game.shutdown(0);
        Game.running = false;
    }
}
