/*
 * Full-screen canvas that holds shared display settings and routes platform events and small
 * integer commands to Device, Launcher and Game. Lifecycle callbacks keep Game's paused and hidden
 * flags in step: hiding stops Device and pauses, and showing calls any registered resume listener.
 * dispatchAction and handleRequest turn numeric codes into device or platform actions, gated by
 * the enabledFlags switches. keyToFlag converts key codes into one-bit input masks for the game.
 */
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

    public static final int[] offsets = { -1, 0, -1, -1, -1, -2 };
    public static final byte[] tileSizes = { 6, 14, 20, 20, 20, 20 };
    public static final Font[] fonts = {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE),
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE)
    };

    public static final int[] frameCodes = { 65594, 65595, 65594, 65595, 65594, 65595, 65594, 65595 };
    public static final int[] directions = { 2, -1, 2, -1, 0, -1, 0, -1 };

    public static boolean running;
    /**
     * Computed once during class initialisation through Game.scale, so these values are fixed when
     * GameView is first loaded.
     */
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
    }

    public GameView(GameMidlet midlet) {
        super(false);
        super.setFullScreenMode(true);
        GameView.midlet = midlet;
        // Screen size is set to 240 by 320 here rather than read from the canvas, and viewWidth
        // starts equal to that width.
        screenWidth = 240;
        screenHeight = 320;
        viewWidth = screenWidth;
    }

    public final void showScreen(Displayable screen) {
        if (screen == null) return;
        Display d = Launcher.getDisplay();
        // Switches only when the screen differs, so repeated calls with the current screen do
        // nothing.
        if (d.getCurrent() != screen) {
            d.setCurrent(screen);
        }
    }

    public void showNotify() {
        if (Game.resumeListener != null) Game.resumeListener.resume();
        Game.hidden = false;
    }

    public void hideNotify() {
        // Action 1 stops Device before the paused and hidden flags are raised.
        dispatchAction(1, 0);
        Game.paused = true;
        Game.hidden = true;
    }

    public void paint(Graphics g) { }

    public static void vibrate(int duration) {
        try {
            // Vibrates for 250 ms whenever enabledFlags[1] is set; any exception from the display
            // is swallowed.
            if (enabledFlags[1]) {
                Launcher.getDisplay().vibrate(250);
            }
        } catch (Exception e) { }
    }

    public static int runCommand(int action) {
        return dispatchAction(action, 0);
    }

    public static int dispatchAction(int action, int param) {
        // Codes: 0 starts Device and 1 stops it, 2 reports Device.isActive as 1 or 0, and 3 plays
        // param only while enabledFlags[0] is set; every other path returns 0.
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
                // Sound stays on only for the exact string "1"; any other text turns it off.
                soundOn = data.equals("1");
                break;
        }
        return 0;
    }

    // Maps a key code to its input bit flag
    public final int keyToFlag(int key) {
        // Explicit key codes are tested before getGameAction, so keypad 2 yields 1 just as UP
        // does; the soft keys -6 and -7 trade bits 64 and 128 when Game.swapSoftKeys is set.
        if (key == KEY_NUM5) return 16;
        if (key == -6) return Game.swapSoftKeys ? 128 : 64;
        if (key == -7) return Game.swapSoftKeys ? 64 : 128;
        if (key == KEY_NUM2) return 1;
        if (key == KEY_NUM8) return 2;
        if (key == KEY_NUM4) return 4;
        if (key == KEY_NUM6) return 8;
        if (key == KEY_NUM1) return 256;
        if (key == KEY_NUM3) return 512;
        if (key == KEY_NUM7) return 1024;
        if (key == KEY_NUM9) return 2048;
        if (key == KEY_STAR) return 4096;

        switch (getGameAction(key)) {
            case UP: return 1;
            case LEFT: return 4;
            case RIGHT: return 8;
            case DOWN: return 2;
            case FIRE: return 16;
            // Any key matching none of the cases above maps to 8192.
            default: return 8192;
        }
    }
}
