/*
 * Hidden debug switches driven by typed digit codes, plus a painter for the switches that draw
 * something. onKeyCode builds a three-digit code from digit keys, and '#' toggles whichever static
 * flag that code selects. drawOverlay reads only the frame-rate, memory-bar and accelerometer
 * flags each time it is called. gameStepEnabled and showDebugC are public, and the remaining
 * private flags are only toggled in this class.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class DebugOverlay {

    /**
     * The code being typed, built hundreds digit first, and how many of its digits have been
     * entered so far (0 to 3).
     */
    private static int cheatCode = 0;
    private static int cheatDigits = 0;
    private static boolean showFrameRate = false;
    private static boolean showMemoryBar = false;
    private static boolean showDebugA = true;
    public static boolean gameStepEnabled = true;
    public static boolean showDebugC = true;
    private static boolean showDebugD = false;
    private static boolean showDebugE = true;
    private static boolean showDebugF = false;
    private static boolean showDebugG = false;
    private static boolean showAccelerometer = false;
    private static boolean showDebugH = false;
    private static boolean showDebugI = true;

    public static void onKeyCode(int keyCode) {
        switch (keyCode) {
            // '*' throws away any partial entry.
            case '*':
                cheatCode = 0;
                cheatDigits = 0;
                return;
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                int val = keyCode - '0';
                // A fourth digit starts a fresh code instead of extending the old one: typing 1,
                // 2, 3, 4 leaves the code at 400 with one digit counted.
                if (cheatDigits == 3) {
                    cheatCode = 0;
                    cheatDigits = 0;
                }
                // Each digit is weighted by its position as it arrives, so a partial entry already
                // has a value: after only '1' the code is 100, and after '1', '0' it is still 100.
                if (cheatDigits == 0) {
                    cheatCode += 100 * val;
                }
                if (cheatDigits == 1) {
                    cheatCode += 10 * val;
                }
                if (cheatDigits == 2) {
                    cheatCode +=  1 * val;
                }
                cheatDigits++;
                break;
            // '#' applies the current code but does not clear it, so pressing '#' again toggles
            // the same flag back; a code that matches no case does nothing.
            case '#':
                switch (cheatCode) {
                    case 999:
                        showFrameRate = !showFrameRate;
                        break;
                    case 777:
                        showMemoryBar = !showMemoryBar;
                        break;
                    case 100:
                        showDebugA = !showDebugA;
                        break;
                    case 101:
                        gameStepEnabled = !gameStepEnabled;
                        break;
                    case 102:
                        showDebugC = !showDebugC;
                        break;
                    case 103:
                        showDebugD = !showDebugD;
                        break;
                    case 104:
                        showDebugE = !showDebugE;
                        break;
                    case 666:
                        showDebugF = !showDebugF;
                        break;
                    case 555:
                        showDebugG = !showDebugG;
                        break;
                    case 444:
                        showAccelerometer = !showAccelerometer;
                        break;
                    case 222:
                        showDebugH = !showDebugH;
                        break;
                    case 111:
                        showDebugI = !showDebugI;
                        break;
                    // 888 is the only code whose effect goes beyond toggling a flag: it unlocks
                    // every mode and every level in BestResults.
                    case 888:
                        BestResults.unlockAllModes();
                        BestResults.unlockAllLevels();
                        break;
                }
                break;
        }
    }

    public static void drawOverlay(Graphics g) {

        if (showFrameRate) {
            g.setColor(0xFF7070);
            // The frame-rate block prints four values 15 pixels apart, from y 80 down the left
            // edge.
            g.drawString("Curr: " + MainCanvas.frameRate, 0, 80, 0);
            g.drawString("Avg: " + (MainCanvas.frameRateTotal / MainCanvas.frameCount), 0, 95, 0);
            g.drawString("W: " + Application.screenWidth, 0, 110, 0);
            g.drawString("H: " + Application.screenHeight, 0, 125, 0);
        }

        if (showMemoryBar) {
            // The bar length is the used share of the heap times the screen width: 256 KB free of
            // 1024 KB gives 0.75, which is 180 red pixels over a full-width green strip on a
            // 240-pixel screen.
            float free = Runtime.getRuntime().freeMemory() / 1024;
            float total = Runtime.getRuntime().totalMemory() / 1024;
            int barWidth = (int) ((1.0F - free / total) * Application.screenWidth);

            g.setColor(0x40F040);
            g.fillRect(0, 0, Application.screenWidth, 8);
            g.setColor(0xFF4040);
            g.fillRect(0, 0, barWidth, 8);
        }

        // These readouts are drawn 15 pixels apart down the left edge, starting at y 30.
        if (showAccelerometer) {
            float xAcceleration = 0;
            float yAcceleration = 0;

            float XCal = 0;
            float YCal = 0;

            double XMin = 0;
            double YMin = 0;
            double XMax = 0;
            double YMax = 0;

            float scaling = 0;

            g.setColor(0x80FF70);
            g.drawString("XAcc: " + xAcceleration, 0, 30, 0);
            g.drawString("YAcc: " + yAcceleration, 0, 45, 0);
            g.drawString("XCal: " + XCal, 0, 60, 0);
            g.drawString("YCal: " + YCal, 0, 75, 0);
            g.drawString("XMin: " + XMin, 0, 90, 0);
            g.drawString("YMin: " + YMin, 0, 105, 0);
            g.drawString("XMax: " + XMax, 0, 120, 0);
            g.drawString("YMax: " + YMax, 0, 135, 0);
            g.drawString("Scal: " + scaling, 0, 150, 0);
        }
    }
}
