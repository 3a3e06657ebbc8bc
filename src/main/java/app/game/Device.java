package app.game;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays the game's sounds (/soundN.wav) through the MIDP media API while GameView.soundOn holds.
 * The one instance, made by GameView, is Game.resumeListener and hears each player's end.
 */
public final class Device implements PlayerListener {

    private static Player player;
    private static int sound = -1;
    private static boolean active;
    // Whether the last stop cut a sound short, so that resume starts it again.
    private static boolean interrupted;

    public Device() {
        Game.resumeListener = this;
    }

    public static void play(int n) {
        sound = n;
        start();
    }

    public static void start() {
        stop();
        if (!GameView.soundOn || sound < 0) return;
        try {
            player = Manager.createPlayer(Device.class.getResourceAsStream("/sound" + sound + ".wav"), "audio/x-wav");
            player.addPlayerListener(Game.resumeListener);
            player.start();
            active = true;
        } catch (Exception e) {}
    }

    public static void stop() {
        interrupted = active;
        active = false;
        try {
            player.close();
        } catch (Exception e) {}
        player = null;
    }

    public static boolean isActive() {
        return active;
    }

    public void resume() {
        if (interrupted) start();
    }

    public void playerUpdate(Player p, String event, Object data) {
        if (p == player && PlayerListener.END_OF_MEDIA.equals(event)) {
            active = false;
        }
    }
}
