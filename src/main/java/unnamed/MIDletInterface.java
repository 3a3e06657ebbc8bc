package unnamed;

/**
 * The game's side of the MIDlet: Launcher hands the host's calls on to it.
 */
public interface MIDletInterface {

    void oldInit();

    void pauseApp();

    void destroyApp();
}
