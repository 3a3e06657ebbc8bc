/*
 * Holds one screen's title, text, font style and parent dialog. Game.showDialog makes it the shown
 * dialog, Game.paint draws it through paint, and Game.keyPressed hands it the keyToFlag flag of
 * each key. The back flag returns to the parent.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog drawn on the Game canvas: its title, then its text line by line.
 */
public final class Dialog {

    // One flag a soft key: 0 for keyToFlag's bit 64, 1 for its bit 128 (back).
    public boolean[] enabled = { true, true };
    final Game game;
    String title = "";
    String text = "";
    Dialog parent;
    private int style;

    public Dialog(Game game) {
        this.game = game;
    }

    public void setText(String title, String text, int style) {
        this.title = title;
        this.text = text;
        this.style = style;
    }

    public void setParent(Dialog parent) {
        this.parent = parent;
    }

    /**
     * Only the back flag acts, and only while enabled[1] is set and a parent exists; every other
     * flag is ignored.
     */
    void keyPressed(int flag) {
        if (flag == 128 && this.enabled[1] && this.parent != null) {
            Game.showDialog(this.parent);
        }
    }

    void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
        g.setColor(0);
        g.setFont(GameView.fonts[1]);
        int y = GameView.margin;
        g.drawString(this.title, GameView.margin, y, Graphics.TOP | Graphics.LEFT);
        g.setFont(GameView.fonts[this.style]);
        int start = 0;
        // Using <= draws one more, empty line after a trailing newline. For "a\n" it draws "a",
        // then "" from index 2, then stops at start 3. Empty text draws one empty line.
        while (start <= this.text.length()) {
            int end = this.text.indexOf('\n', start);
            if (end < 0) end = this.text.length();
            y += GameView.lineHeight;
            g.drawString(this.text.substring(start, end), GameView.margin, y, Graphics.TOP | Graphics.LEFT);
            start = end + 1;
        }
    }
}
