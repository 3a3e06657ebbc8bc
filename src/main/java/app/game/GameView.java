package app.game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.Launcher;

public class GameView extends GameCanvas {

    public static boolean soundOn = true;
    public static GameMidlet midlet;
    public static int screenHeight;
    public static int screenWidth;
    public static int viewWidth;

    /**
     * offsets and tileSizes are parallel tables with six entries each.
     */
    public static final int[] offsets = { -1, 0, -1, -1, -1, -2 };
    public static final byte[] tileSizes = { 6, 14, 20, 20, 20, 20 };
    public static final Font[] fonts = {
        Font.getFont(0, 1, 8),
        Font.getFont(0, 1, 0),
        Font.getFont(0, 0, 16),
        Font.getFont(0, 1, 16)
    };

    /**
     * frameCodes pairs by index with directions; both have eight entries.
     */
    public static final int[] frameCodes = { 65594, 65595, 65594, 65595, 65594, 65595, 65594, 65595 };
    public static final int[] directions = { 2, -1, 2, -1, 0, -1, 0, -1 };

    public static boolean running;
    public static final int margin = Game.scale(2);
    public static final int lineHeight = Game.scale(10);
    public static final int maxY = 160 + Game.scale(5);
    public static int offsetX;
    public static int offsetY;

    public static String[] labels;

    public static int[] flags = { 0, 1, 1, 1 };
    // index 0 enables Device playback, index 1 enables vibration
    public static boolean[] enabledFlags = { true, true, true, true };

    static {
        new Device();
        offsetX = -11;
        offsetY = -8;
        running = true;
        String[] keyLabels = { "2", "8", "4", "6", "1", "3", "7", "9" };
    }

    public GameView(GameMidlet midlet) {
        super(false);
        super.setFullScreenMode(true);
        GameView.midlet = midlet;
        // The logical screen is fixed at 240x320 whatever the device reports.
        screenWidth = 240;
        screenHeight = 320;
        viewWidth = screenWidth;
    }

    public final void showScreen(Displayable screen) {
        if (screen == null) return;
        Display d = Launcher.getDisplay();
        // setCurrent is called only when the screen actually changes.
        if (d.getCurrent() != screen) {
            d.setCurrent(screen);
        }
    }

    public void showNotify() {
        if (Game.resumeListener != null) Game.resumeListener.resume();
        Game.hidden = false;
    }

    public void hideNotify() {
        // Stops Device playback through action 1. showNotify later clears only hidden, not paused.
        dispatchAction(1, 0);
        Game.paused = true;
        Game.hidden = true;
    }

    public void paint(Graphics g) { }

    /**
     * Vibrates for a fixed 250 ms whatever duration is passed, and only while enabledFlags[1] is
     * set.
     */
    public static void vibrate2(int duration) {
        try {
            if (enabledFlags[1]) {
                Launcher.getDisplay().vibrate(250);
            }
        } catch (Exception e) { }
    }

    public static int runCommand(int action) {
        return dispatchAction(action, 0);
    }

    /**
     * Action 2 returns 1 or 0 for the Device state. Every other action, including unknown codes,
     * returns 0.
     */
    public static int dispatchAction(int action, int param) {
        switch (action) {
            case 0:
                Device.start();
                break;
            case 1:
                Device.stop();
                break;
            case 2:
                return Device.isActive() ? 1 : 0;
            case 3:
                if (enabledFlags[0]) {
                    Device.play(param);
                }
                break;
        }
        return 0;
    }

    // index 0=platformRequest, 1=set sound flag
    public static int handleRequest(int index, String data) throws Exception {
        switch (index) {
            case 0:
                Launcher.doPlatformRequest(data);
                break;
            case 1:
                // Any value other than "1" turns sound off.
                soundOn = data.equals("1");
                break;
        }
        return 0;
    }

    // Maps a key code to its input bit flag
    public final int keyToFlag(int key) {
        // Character codes for keypad digits are checked before game actions, so they always give
        // fixed bits. The -6 and -7 soft keys trade bits when swapSoftKeys is set.
        if (key == 53) return 16;
        if (key == -6) return Game.swapSoftKeys ? 128 : 64;
        if (key == -7) return Game.swapSoftKeys ? 64 : 128;
        if (key == 50) return 1;
        if (key == 56) return 2;
        if (key == 52) return 4;
        if (key == 54) return 8;
        if (key == 49) return 256;
        if (key == 51) return 512;
        if (key == 55) return 1024;
        if (key == 57) return 2048;
        if (key == 42) return 4096;

        // Arrow and fire keys map to the same bits as 2, 4, 6, 8 and 5. Anything unmatched yields
        // 8192.
        switch (getGameAction(key)) {
            case 1: return 1;
            case 2: return 4;
            case 5: return 8;
            case 6: return 2;
            case 8: return 16;
            default: return 8192;
        }
    }
}
