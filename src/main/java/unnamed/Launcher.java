package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.game.GameMidlet;

/**
 * The MIDlet that the host starts. It creates GameMidlet on the first startApp and hands the
 * host's pause and exit on to it.
 */
public final class Launcher extends MIDlet {

    private static Launcher instance;
    private MIDletInterface app;

    public static Display getDisplay() {
        return Display.getDisplay(instance);
    }

    public static void doPlatformRequest(String url) throws Exception {
        instance.platformRequest(url);
    }

    protected void startApp() {
        if (this.app == null) {
            Launcher.instance = this;
            this.app = new GameMidlet();
            this.app.oldInit();
        }
    }

    protected void pauseApp() {
        this.app.pauseApp();
    }

    protected void destroyApp(boolean unconditional) {
        this.app.destroyApp();
    }
}
