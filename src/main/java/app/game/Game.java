package app.game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The game canvas. It holds the game's shared state, its string table, its records and the
 * dialog that is shown.
 */
public final class Game extends GameView {

    public static boolean paused;
    public static boolean hidden;
    public static boolean swapSoftKeys;
    // Set by the one Device that GameView makes; showNotify calls its resume().
    public static Device resumeListener;

    // The string table, one entry a line of /texts.txt.
    public static String[] texts = readTexts();
    // The font of a dialog's text, as an index into fonts.
    public static int dialogStyle = 0;
    public static Dialog menuDialog;
    public static int timer;
    static Dialog dialog;

    public Game(GameMidlet midlet) {
        super(midlet);
        ProfileStore.loadProfiles();
        // A first start has no record yet and gets fresh slots.
        if (ProfileStore.names[0] == null) {
            ProfileStore.resetAll();
        }
        menuDialog = new Dialog(this);
        showScreen(this);
        showDialog(menuDialog);
    }

    /**
     * Sizes are given for the fixed 240x320 logical screen, so they stay as they are.
     */
    public static int scale(int size) {
        return size;
    }

    public static void shutdown(int code) {
        runCommand(1);
        ProfileStore.saveProfiles();
    }

    private static String[] readTexts() {
        Vector entries = new Vector();
        try {
            InputStream in = Game.class.getResourceAsStream("/texts.txt");
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c = in.read(); c >= 0; c = in.read()) {
                if (c == '\n') {
                    entries.addElement(new String(line.toByteArray(), "UTF-8"));
                    line.reset();
                } else {
                    line.write(c);
                }
            }
            in.close();
        } catch (Exception e) {}
        String[] result = new String[entries.size()];
        entries.copyInto(result);
        return result;
    }

    /**
     * Each record lives in a record store of its own name. A missing one throws.
     */
    public static byte[] readRecord(String name) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, false);
        try {
            return store.getRecord(1);
        } finally {
            store.closeRecordStore();
        }
    }

    public static void writeRecord(String name, byte[] data) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    // A missing record is no error.
    public static void deleteRecord(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {}
    }

    public static void showDialog(Dialog d) {
        dialog = d;
        d.game.repaint();
    }

    /**
     * The host draws the canvas through paint, MicroEmulator's flushGraphics too, so the shown
     * dialog is drawn here.
     */
    public void paint(Graphics g) {
        if (dialog != null) {
            dialog.paint(g);
        }
    }

    protected void keyPressed(int key) {
        if (dialog != null) {
            dialog.keyPressed(keyToFlag(key));
        }
    }
}
