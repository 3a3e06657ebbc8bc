/*
 * Tests ProfileStore's slots against the Headless host's memory record store. It covers saving and
 * loading, a missing or short record, resetting one slot or all, the profile dialogs, keeping data
 * from one run to the next, and the ratio field of a serialized slot. The slot arrays and
 * currentIndex are static and shared by all tests, so most tests begin with resetAll.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class ProfileStoreTest {

    /**
     * Record names are Game.texts[122] followed by this name, or by "save" and a slot's name.
     */
    private static final String PROFILES = "profiles";

    @Test
    public void savedProfilesLoadAgain() throws Exception {
        Host.game();
        ProfileStore.resetAll();
        ProfileStore.names[1] = "B";
        ProfileStore.steps[2] = 5;
        ProfileStore.currentIndex = 2;
        ProfileStore.saveProfiles();
        ProfileStore.resetAll();
        ProfileStore.loadProfiles();
        assertEquals("B", ProfileStore.names[1]);
        assertEquals(5, ProfileStore.steps[2]);
        assertEquals(2, ProfileStore.currentIndex);
    }

    @Test
    public void missingOrShortRecordKeepsTheValues() throws Exception {
        Host.game();
        ProfileStore.resetAll();
        // With no profiles record, loading is expected to keep the value set just before it.
        Game.deleteRecord(Game.texts[122] + PROFILES);
        ProfileStore.steps[0] = 5;
        ProfileStore.loadProfiles();
        assertEquals(5, ProfileStore.steps[0]);

        // This record holds only currentIndex and one name. Loading is expected to take those two
        // and keep steps[0] as it was, rather than fail.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1);
        out.writeUTF("A");
        Game.writeRecord(Game.texts[122] + PROFILES, bytes.toByteArray());
        ProfileStore.loadProfiles();
        assertEquals(1, ProfileStore.currentIndex);
        assertEquals("A", ProfileStore.names[0]);
        assertEquals(5, ProfileStore.steps[0]);
    }

    @Test
    public void resetProfileDeletesItsSaveAndSelectsIt() throws Exception {
        Host.game();
        ProfileStore.names[1] = "B";
        ProfileStore.limits[1] = 3;
        ProfileStore.steps[1] = 4;
        // resetProfile(1) is expected to do three things: delete the save record named after slot
        // 1's name, reset the slot's limit to 1000 and steps to 0, and select slot 1.
        Game.writeRecord(Game.texts[122] + "saveB", new byte[] { 1 });
        ProfileStore.resetProfile(1);
        try {
            Game.readRecord(Game.texts[122] + "saveB");
            fail("the save record is still there");
        } catch (Exception e) {}
        assertEquals(1000, ProfileStore.limits[1]);
        assertEquals(0, ProfileStore.steps[1]);
        assertEquals(1, ProfileStore.currentIndex);
        // resetAll is expected to select slot 0 again.
        ProfileStore.resetAll();
        assertEquals(0, ProfileStore.currentIndex);
    }

    @Test
    public void profileDialogShowsItsSlotAndGoesBack() throws Exception {
        Host.game();
        ProfileStore.resetAll();
        ProfileStore.names[1] = "B";
        ProfileStore.sizes[1] = 22;
        ProfileStore.showProfileDialog(1, Game.menuDialog);
        assertEquals("B", Game.dialog.title);
        // The second line of the dialog text is expected to hold sizes[1].
        assertEquals("22", Game.dialog.text.split("\n")[1]);
        // Key -7 maps to the back flag 128, and the dialog returns to its parent. The key arrives
        // on the host's thread, so the test waits.
        Host.pressKey(-7);
        Host.await(() -> Game.dialog == Game.menuDialog);
        assertSame(Game.menuDialog, Game.dialog);
    }

    @Test
    public void savedProfileShowsOverTheMenu() throws Exception {
        Host.game();
        ProfileStore.resetAll();
        ProfileStore.names[2] = "C";
        ProfileStore.counts[2] = 7;
        // showSavedProfile reads a serialized slot. It is expected to show the slot over the menu,
        // with the menu as parent, and to set timer to 100.
        ProfileStore.showSavedProfile(ProfileStore.serializeProfile(2));
        assertEquals("C", Game.dialog.title);
        assertEquals("7", Game.dialog.text.split("\n")[3]);
        assertSame(Game.menuDialog, Game.dialog.parent);
        assertEquals(100, Game.timer);
    }

    @Test
    public void profileOfOneRunIsThereInTheNext() throws Exception {
        Host.game();
        ProfileStore.resetAll();
        ProfileStore.steps[2] = 9;
        ProfileStore.currentIndex = 2;
        // Zeroing the fields before the new start shows that the values come back from the record
        // written when the run was destroyed.
        MIDletBridge.getMIDletAccess().destroyApp(true);
        assertFalse(Game.running);
        ProfileStore.steps[2] = 0;
        ProfileStore.currentIndex = 0;
        // the next run: the host starts a new Launcher, on the same record store
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        assertEquals(9, ProfileStore.steps[2]);
        assertEquals(2, ProfileStore.currentIndex);

        // a first start, with no record yet, gets fresh slots
        MIDletBridge.getMIDletAccess().destroyApp(true);
        // Deleting the record and clearing names[0] makes a first start. Game's constructor
        // answers that with resetAll, so limits[0] is back at 1000 and steps[2] at 0.
        Game.deleteRecord(Game.texts[122] + PROFILES);
        ProfileStore.names[0] = null;
        ProfileStore.limits[0] = 0;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        assertEquals(1000, ProfileStore.limits[0]);
        assertEquals(0, ProfileStore.steps[2]);
    }

    @Test
    public void ratioIsIntegerDivisionAndKeptWhenSizesIsZero() throws Exception {
        Host.game();
        ProfileStore.resetAll();
        // 250 / 4 is 62 in integer division. When sizes is 0, the slot is expected to keep 62
        // rather than divide by zero.
        ProfileStore.totals[0] = 250;
        ProfileStore.sizes[0] = 4;
        assertEquals(62, ratio(ProfileStore.serializeProfile(0)));
        ProfileStore.sizes[0] = 0;
        assertEquals(62, ratio(ProfileStore.serializeProfile(0)));
    }

    /**
     * Reads the ratio as the int that follows two UTF strings and seven ints in a serialized slot.
     */
    private static int ratio(byte[] slot) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(slot));
        in.readUTF();
        in.readUTF();
        in.skipBytes(7 * 4);
        return in.readInt();
    }
}
