/*
 * Starts the real Launcher once through Host and checks four things. The Game canvas becomes
 * current at the 240x320 size asked of the host. Host pause, hide and show reach Game's flags.
 * Platform requests reach the host. Keys map to their flags.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import unnamed.Launcher;

public class LauncherTest {

    @Test
    public void startsTheGameFullScreen() throws Exception {
        Game game = Host.game();
        // The canvas becomes current on the host's own thread, so the test waits for it before
        // asserting.
        Host.await(() -> Launcher.getDisplay().getCurrent() == game);
        assertSame(game, Launcher.getDisplay().getCurrent());
        assertEquals(240, game.getWidth());
        assertEquals(320, game.getHeight());
    }

    @Test
    public void hostPauseHideAndShowReachTheGame() throws Exception {
        Host.game();
        // paused is cleared before each step so each assertion sees only that step. Show is
        // expected to clear hidden but leave paused set.
        Game.paused = false;
        MIDletBridge.getMIDletAccess().pauseApp();
        assertTrue(Game.paused);
        Game.paused = false;
        Host.hide();
        assertTrue(Game.hidden && Game.paused);
        Host.show();
        assertTrue(!Game.hidden && Game.paused);
    }

    @Test
    public void platformRequestReachesTheHost() throws Exception {
        Host.game();
        final Vector shown = new Vector();
        // The test expects the Headless host to report the request as a message whose text holds
        // the URL.
        Message.addListener((level, title, text, error) -> shown.addElement(text));
        GameView.handleRequest(0, "http://localhost/game");
        Host.await(() -> !shown.isEmpty());
        assertTrue(shown.toString().contains("http://localhost/game"));
    }

    @Test
    public void keysMapToTheirFlags() throws Exception {
        Game game = Host.game();
        assertEquals(256, game.keyToFlag('1'));
        assertEquals(64, game.keyToFlag(-6));
        assertEquals(128, game.keyToFlag(-7));
        // The swap exchanges the two soft keys' flags. finally clears the shared flag so later
        // tests see the usual mapping.
        Game.swapSoftKeys = true;
        try {
            assertEquals(128, game.keyToFlag(-6));
            assertEquals(64, game.keyToFlag(-7));
        } finally {
            Game.swapSoftKeys = false;
        }
        // the host's up arrow, through getGameAction
        assertEquals(1, game.keyToFlag(-1));
        assertEquals(8192, game.keyToFlag('#'));
    }
}
