package app.game;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Form;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Launcher;

/**
 * Starts the real MIDlet, unnamed.Launcher, once in MicroEmulator's Headless host, with its
 * memory record store, and acts as its user.
 */
final class Host {

    static Game game() throws Exception {
        if (GameMidlet.instance == null) {
            Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", "unnamed.Launcher" });
        }
        return GameMidlet.instance.game;
    }

    // Host events arrive on the host's own thread.
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    static void pressKey(int key) throws Exception {
        game();
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
    }

    static void hide() throws Exception {
        game();
        Launcher.getDisplay().setCurrent(new Form(""));
        await(() -> Game.hidden);
    }

    static void show() throws Exception {
        Launcher.getDisplay().setCurrent(game());
        await(() -> !Game.hidden);
    }
}
