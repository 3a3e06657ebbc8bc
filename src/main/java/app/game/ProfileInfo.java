/*
 * Holds one profile's name, level, count and four option strings; the constructor copies its four
 * option arguments into a fresh array in order.
 */
package app.game;

public final class ProfileInfo {

    public String name;
    public String[] options;
    public int level;
    public int count;

    public ProfileInfo(String name, String opt0, String opt1, String opt2, String opt3, int level, int count) {
        this.options = new String[4];
        this.name = name;
        this.options[0] = opt0;
        this.options[1] = opt1;
        this.options[2] = opt2;
        this.options[3] = opt3;
        this.level = level;
        this.count = count;
    }
}
