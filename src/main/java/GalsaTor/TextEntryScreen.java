package GalsaTor;

import javax.microedition.lcdui.Graphics;

public abstract class TextEntryScreen extends BaseScreen {

    private int maxLength = 8;
    private static int keySize = 20;
    protected String text;
    private static boolean labelsTranslated = false;
    private static String[][] keyLabels = new String[][]{{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"}, {"A", "S", "D", "F", "G", "H", "J", "K", "L", " "}, {"Z", "X", "C", "V", "B", "N", "M", " ", " ", "<"}};
    private int pressedKey = -1;
    private int pressCount = 0;
    private long lastPressTime = 0L;
    private String cursorText = "";
    private boolean cursorOn = true;
    private static char[] keyLetters0 = new char[]{'A', 'B', 'C'};
    private static char[] keyLetters1 = new char[]{'D', 'E', 'F'};
    private static char[] keyLetters2 = new char[]{'G', 'H', 'I'};
    private static char[] keyLetters3 = new char[]{'J', 'K', 'L'};
    private static char[] keyLetters4 = new char[]{'M', 'N', 'O'};
    private static char[] keyLetters5 = new char[]{'P', 'Q', 'R', 'S'};
    private static char[] keyLetters6 = new char[]{'T', 'U', 'V'};
    private static char[] keyLetters7 = new char[]{'W', 'X', 'Y', 'Z'};

    public TextEntryScreen(String defaultText) {
        this.text = defaultText;
        if (!labelsTranslated) {
            labelsTranslated = true;
            for (int row = 0; row < 3; ++row) {
                for (int col = 0; col < 10; ++col) {
                    TextEntryScreen.keyLabels[row][col] = Application.fontSmall.mapString(TextEntryScreen.keyLabels[row][col]);
                }
            }
        }
    }

    public final void resetLayout() {
        this.contentX = 0;
        this.contentWidth = this.width;
        this.contentY = 0;
        this.contentHeight = this.height;
    }

    public final void paintContent(Graphics g) {
        if (!Application.canvas.hasPointerEvents()) {
            int fontH = Application.fontSmall.getLineHeight();
            int y = (this.contentHeight - fontH) / 2;
            g.setClip(0, this.originY, this.width, this.height);
            int textY = this.originY + this.contentY + y;
            BaseScreen.drawText(g, this.text, 0 + this.width / 2, textY, 17, 0);
            int textX = 1 + BaseScreen.stringWidth(this.text, 0) / 2;
            BaseScreen.drawText(g, Application.fontSmall.mapString(this.cursorText), textX + this.width / 2, textY, 20, 0);
        } else {
            // On-screen keyboard: 3 rows of 10 keys
            int kbY = this.originY + this.contentY;
            int kbX = (this.width - TextEntryScreen.keySize * 10) / 2;
            g.setColor(16777215);
            g.fillRect(kbX, kbY, 10 * TextEntryScreen.keySize, TextEntryScreen.keySize * 3);
            g.setColor(0);
            for (int col = 0; col <= 10; ++col) {
                g.drawLine(kbX + col * TextEntryScreen.keySize, kbY, kbX + col * TextEntryScreen.keySize, kbY + TextEntryScreen.keySize * 3);
            }
            for (int row = 0; row <= 3; ++row) {
                g.drawLine(kbX, kbY + row * TextEntryScreen.keySize, kbX + 10 * TextEntryScreen.keySize, kbY + row * TextEntryScreen.keySize);
            }
            for (int row = 0; row < 3; ++row) {
                for (int col = 0; col < 10; ++col) {
                    BaseScreen.drawText(g, TextEntryScreen.keyLabels[row][col], kbX + col * TextEntryScreen.keySize + TextEntryScreen.keySize / 2, kbY + row * TextEntryScreen.keySize + TextEntryScreen.keySize / 2, 3, 0);
                }
            }
            int textY = this.originY + this.contentY + (TextEntryScreen.keySize << 2);
            BaseScreen.drawText(g, this.text, 0 + this.width / 2, textY, 17, 0);
            int textX = 1 + BaseScreen.stringWidth(this.text, 0) / 2;
            BaseScreen.drawText(g, Application.fontSmall.mapString(this.cursorText), textX + this.width / 2, textY, 20, 0);
        }
    }

    public final void onTouch(PointerEvent ev) {
        super.onTouch(ev);
        if (ev.pressed) {
            return;
        }
        int kbY = this.originY + this.contentY;
        int kbX = (this.width - TextEntryScreen.keySize * 10) / 2;
        if (GameUtil.isInsideRect(ev.x, ev.y, kbX, kbY, TextEntryScreen.keySize * 10, TextEntryScreen.keySize * 3)) {
            int row = (ev.y - kbY) / TextEntryScreen.keySize;
            int col = (ev.x - kbX) / TextEntryScreen.keySize;
            // Bottom-right key is backspace
            if (row == 2 && col == 9) {
                if (this.text.length() > 0) {
                    this.text = this.text.substring(0, this.text.length() - 1);
                }
            } else {
                String c = keyLabels[row][col];
                if (this.text.length() < this.maxLength) {
                    this.text = String.valueOf(this.text) + c;
                    return;
                }
                this.text = String.valueOf(this.text.substring(0, this.maxLength - 1)) + c;
            }
        }
    }

    private void commitKey(int keyCode, int presses) {
        char letter;
        if (keyCode != -1 && (letter = TextEntryScreen.letterFor(keyCode, presses)) != '\u0000') {
            if (this.text.length() < this.maxLength) {
                this.text = String.valueOf(this.text) + Application.fontSmall.mapString(new StringBuffer().append("").append(letter).toString());
            } else {
                this.text = String.valueOf(this.text.substring(0, this.maxLength - 1)) + Application.fontSmall.mapString(new StringBuffer().append("").append(letter).toString());
            }
        }
    }

    /** Maps a numeric key (2-9) and its press count to a letter, multi-tap style. */
    private static char letterFor(int keyCode, int presses) {
        switch (keyCode) {
            case 50: {
                return keyLetters0[presses % 3];
            }
            case 51: {
                return keyLetters1[presses % 3];
            }
            case 52: {
                return keyLetters2[presses % 3];
            }
            case 53: {
                return keyLetters3[presses % 3];
            }
            case 54: {
                return keyLetters4[presses % 3];
            }
            case 55: {
                return keyLetters5[presses % 4];
            }
            case 56: {
                return keyLetters6[presses % 3];
            }
            case 57: {
                return keyLetters7[presses % 4];
            }
        }
        return '\u0000';
    }

    public final void update(float dt) {
        char letter;
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastPressTime > 700L) {
            this.commitKey(this.pressedKey, this.pressCount);
            this.pressedKey = -1;
            this.pressCount = 0;
        }
        if (this.pressedKey != -1) {
            letter = TextEntryScreen.letterFor(this.pressedKey, this.pressCount);
            if (letter == '\u0000') {
                this.cursorText = "";
                return;
            }
            this.cursorText = new StringBuffer().append("").append(letter).toString();
        } else {
            this.cursorOn = !this.cursorOn;
            this.cursorText = this.cursorOn ? "." : " ";
        }
    }

    protected final void onKeyAction(int key) {
        int gameAction = Application.canvas.getGameAction(key);
        if (gameAction == 2) {
            this.pressedKey = -1;
            this.pressCount = 0;
            if (this.text.length() > 0) {
                this.text = this.text.substring(0, this.text.length() - 1);
            }
        } else if (this.pressedKey != key) {
            this.commitKey(this.pressedKey, this.pressCount);
            this.pressedKey = key;
            this.pressCount = 0;
        } else {
            ++this.pressCount;
        }
        this.lastPressTime = System.currentTimeMillis();
    }
}
