/*
 * Keeps three profile slots as parallel static arrays indexed by slot, with currentIndex selecting
 * the active one, and persists them through Game's record storage. The full record is the current
 * index followed by each slot's fields in the fixed order writeProfile uses, and readProfiles and
 * showSavedProfile must read that same order. Single slots can be serialized to bytes, reset to
 * defaults, or shown in a dialog. Every I/O exception is swallowed, so a failure simply leaves
 * values as they were.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ProfileStore {

    /**
     * Each array holds one entry per slot; index i across all arrays describes profile i.
     */
    public static String[] names;
    public static String[] descriptions;
    public static int[] sizes, counts, totals;
    public static int[] bests, lives, times;
    public static int[] limits, levels, steps;
    private static int[] ratios;
    public static int[] flags, extras;
    public static int currentIndex = 0;

    /**
     * The most recently built profile dialog; each show method replaces it.
     */
    private static Dialog dialog;

    static {
        names = new String[3];
        descriptions = new String[3];
        sizes = new int[3];
        counts = new int[3];
        totals = new int[3];
        bests = new int[3];
        lives = new int[3];
        times = new int[3];
        limits = new int[3];
        ratios = new int[3];
        levels = new int[3];
        steps = new int[3];
        flags = new int[3];
        extras = new int[3];
        currentIndex = 0;
    }

    public static void loadProfiles() {
        try {
            // The record key is texts[122] plus "profiles", the same key saveProfiles writes; any
            // exception while reading leaves the arrays unchanged.
            byte[] data = Game.readRecord(Game.texts[122] + "profiles");
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bis);
            readProfiles(dis);
            dis.close();
            bis.close();
        } catch (Exception e) {}
    }

    public static void saveProfiles() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            writeProfiles(dos);
            Game.writeRecord(Game.texts[122] + "profiles", bos.toByteArray());
            dos.close();
            bos.close();
        } catch (Exception e) {}
    }

    private static void readProfiles(DataInputStream dis) {
        try {
            // Fields are read in exactly the order writeProfile writes them, and flags is not part
            // of the record. If the data ends early, the caught exception leaves the remaining
            // fields untouched.
            currentIndex = dis.readInt();
            for (int i = 0; i < 3; i++) {
                names[i] = dis.readUTF();
                descriptions[i] = dis.readUTF();
                sizes[i] = dis.readInt();
                counts[i] = dis.readInt();
                totals[i] = dis.readInt();
                bests[i] = dis.readInt();
                lives[i] = dis.readInt();
                times[i] = dis.readInt();
                limits[i] = dis.readInt();
                ratios[i] = dis.readInt();
                levels[i] = dis.readInt();
                steps[i] = dis.readInt();
                extras[i] = dis.readInt();
            }
        } catch (Exception e) {}
    }

    private static void writeProfile(int idx, DataOutputStream dos) {
        try {
            dos.writeUTF(names[idx]);
            dos.writeUTF(descriptions[idx]);
            dos.writeInt(sizes[idx]);
            dos.writeInt(counts[idx]);
            dos.writeInt(totals[idx]);
            dos.writeInt(bests[idx]);
            dos.writeInt(lives[idx]);
            dos.writeInt(times[idx]);
            dos.writeInt(limits[idx]);
            // The ratio is recomputed as integer totals divided by sizes before writing, e.g.
            // totals 250 and sizes 100 give 2; with sizes 0 the previous ratio is kept, avoiding
            // division by zero.
            if (sizes[idx] != 0) {
                ratios[idx] = totals[idx] / sizes[idx];
            }
            dos.writeInt(ratios[idx]);
            dos.writeInt(levels[idx]);
            dos.writeInt(steps[idx]);
            dos.writeInt(extras[idx]);
        } catch (Exception e) {}
    }

    /**
     * Produces one slot without the leading current index, the layout showSavedProfile reads back;
     * returns null if an exception escapes.
     */
    public static byte[] serializeProfile(int idx) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            writeProfile(idx, dos);
            byte[] result = bos.toByteArray();
            dos.close();
            bos.close();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    private static void writeProfiles(DataOutputStream dos) {
        try {
            // Layout: one int for currentIndex, then slots 0 to 2 back to back.
            dos.writeInt(currentIndex);
            for (int i = 0; i < 3; i++) {
                writeProfile(i, dos);
            }
        } catch (Exception e) {}
    }

    public static String currentName() {
        return names[currentIndex];
    }

    public static void resetAll() {
        // Each resetProfile call selects its slot, so slot 0 is selected again after the loop.
        for (int i = 0; i < 3; i++) {
            resetProfile(i);
        }
        currentIndex = 0;
    }

    public static void resetProfile(int idx) {
        // Selects the slot as a side effect; the save record is deleted under the old name before
        // the name is replaced, since its key is built from that name.
        currentIndex = idx;
        Game.deleteRecord(Game.texts[122] + "save" + names[currentIndex]);
        names[currentIndex] = Game.texts[192];
        descriptions[currentIndex] = "";
        sizes[currentIndex] = 0;
        counts[currentIndex] = 0;
        totals[currentIndex] = 0;
        lives[currentIndex] = 0;
        times[currentIndex] = 0;
        ratios[currentIndex] = 0;
        steps[currentIndex] = 0;
        // Defaults: name from texts[192], limit 1000, and every other field set here zero or
        // empty.
        limits[currentIndex] = 1000;
        levels[currentIndex] = 0;
        flags[currentIndex] = 0;
        bests[currentIndex] = 0;
    }

    /**
     * The title and every figure come from slot idx.
     */
    public static void showProfileDialog(int idx, Dialog parent) {
        dialog = new Dialog(GameMidlet.instance.game);
        // Lines alternate label and value; texts[47] prefixes the totals and ratio values, and
        // texts[228] follows the limit only when it equals 1, texts[229] otherwise.
        String content = Game.texts[207] + "\n" + sizes[idx] + "\n" +
            Game.texts[208] + "\n" + counts[idx] + "\n" +
            Game.texts[209] + "\n" + Game.texts[47] + totals[idx] + "\n" +
            Game.texts[211] + "\n" + lives[idx] + "\n" +
            Game.texts[212] + "\n" + times[idx] + "\n" +
            Game.texts[213] + "\n" + limits[idx] + " " +
            (limits[idx] == 1 ? Game.texts[228] : Game.texts[229]) + "\n" +
            Game.texts[214] + "\n" + Game.texts[47] + ratios[idx] + "\n" +
            Game.texts[216] + "\n" + steps[idx];
        dialog.setText(names[idx], content, Game.dialogStyle);
        // The first enabled flag is cleared before the parent is attached and the dialog shown.
        dialog.enabled[0] = false;
        dialog.setParent(parent);
        Game.showDialog(dialog);
    }

    public static void showSavedProfile(byte[] data) {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bis);
            // Reads one slot in writeProfile order, discarding description, best and level; the
            // trailing extras int is left unread.
            String title = dis.readUTF();
            dis.readUTF(); // description
            int sz = dis.readInt();
            int ct = dis.readInt();
            int tot = dis.readInt();
            dis.readInt(); // best
            int life = dis.readInt();
            int tm = dis.readInt();
            int lim = dis.readInt();
            int rat = dis.readInt();
            dis.readInt(); // level
            int stp = dis.readInt();
            dialog = new Dialog(GameMidlet.instance.game);
            String content = Game.texts[207] + "\n" + sz + "\n" +
                Game.texts[208] + "\n" + ct + "\n" +
                Game.texts[209] + "\n" + Game.texts[47] + tot + "\n" +
                Game.texts[211] + "\n" + life + "\n" +
                Game.texts[212] + "\n" + tm + "\n" +
                Game.texts[213] + "\n" + lim + " " +
                (lim == 1 ? Game.texts[228] : Game.texts[229]) + "\n" +
                Game.texts[214] + "\n" + Game.texts[47] + rat + "\n" +
                Game.texts[216] + "\n" + stp;
            dialog.setText(title, content, Game.dialogStyle);
            dialog.enabled[0] = false;
            dialog.setParent(Game.menuDialog);
            Game.showDialog(dialog);
            // Game.timer is set to 100 after showing; a short or malformed buffer throws during
            // the reads, before any dialog is built.
            Game.timer = 100;
            dis.close();
            bis.close();
        } catch (Exception e) {}
    }
}
