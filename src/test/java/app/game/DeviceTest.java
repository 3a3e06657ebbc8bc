/*
 * Drives Device through GameView.dispatchAction in the Headless host. The tests expect action 3 to
 * start a sound, action 1 to stop it, action 0 to bring it back, and action 2 to report 1 while a
 * sound is active, else 0.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class DeviceTest {

    /**
     * Device keeps its state in static fields and the host starts once for all tests, so each test
     * ends by stopping the sound.
     */
    @After
    public void stopSound() {
        GameView.dispatchAction(1, 0);
    }

    @Test
    public void playsStopsAndStartsAgain() throws Exception {
        Host.game();
        GameView.dispatchAction(3, 0);
        assertEquals(1, GameView.dispatchAction(2, 0));
        GameView.dispatchAction(1, 0);
        assertEquals(0, GameView.dispatchAction(2, 0));
        GameView.dispatchAction(0, 0);
        assertEquals(1, GameView.dispatchAction(2, 0));
    }

    @Test
    public void playbackFlagAndSoundSettingGateAction3() throws Exception {
        Host.game();
        // enabledFlags is shared static state, so finally sets it back even when the assertion
        // fails.
        GameView.enabledFlags[0] = false;
        try {
            GameView.dispatchAction(3, 0);
            assertEquals(0, GameView.dispatchAction(2, 0));
        } finally {
            GameView.enabledFlags[0] = true;
        }
        // Request 1 is expected to take the sound setting as text, "0" for off and "1" for on.
        GameView.handleRequest(1, "0");
        GameView.dispatchAction(3, 0);
        assertEquals(0, GameView.dispatchAction(2, 0));
        GameView.handleRequest(1, "1");
        GameView.dispatchAction(3, 0);
        assertEquals(1, GameView.dispatchAction(2, 0));
    }

    @Test
    public void hidingStopsTheSoundAndShowingStartsItAgain() throws Exception {
        Host.game();
        // Device.resume starts the sound again only when the stop found it active, so the sound
        // must be playing before the hide.
        GameView.dispatchAction(3, 0);
        Host.hide();
        assertEquals(0, GameView.dispatchAction(2, 0));
        Host.show();
        assertEquals(1, GameView.dispatchAction(2, 0));
    }
}
