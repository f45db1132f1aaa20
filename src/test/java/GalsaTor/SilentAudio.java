/*
 * Provides Java Sound with one mixer that offers only source data lines, each of which accepts
 * writes and throws the bytes away. write sleeps for as long as the written frames would take to
 * play, so a player feeding a line keeps roughly real-time pace and the reported position
 * advances. The mixer has no controls, sends no events and rejects synchronization, and getLine
 * returns a new line whatever it is asked for.
 */
package GalsaTor;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Test helper: an audio mixer whose lines take sound at the speed a card would and drop it, so
 * that MicroEmulator's MIDI player can open on a machine without a sound card.
 */
public class SilentAudio extends MixerProvider {
    /**
     * The anonymous subclass is needed because the Mixer.Info constructor is protected.
     */
    private static final Mixer.Info INFO = new Mixer.Info("Silent", "tests", "silent line", "1") { };
    /**
     * One shared mixer answers every getMixer call, whatever info is passed.
     */
    private static final Mixer MIXER = new SilentMixer();

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        return MIXER;
    }

    private abstract static class SilentLineBase implements Line {
        /**
         * Only open and close change this flag, and no listener is told.
         */
        boolean open;

        public void open() {
            open = true;
        }

        public void close() {
            open = false;
        }

        public boolean isOpen() {
            return open;
        }

        public Control[] getControls() {
            return new Control[0];
        }

        public boolean isControlSupported(Control.Type type) {
            return false;
        }

        public Control getControl(Control.Type type) {
            // With no controls, any lookup throws, as Line expects for an unsupported type.
            throw new IllegalArgumentException(type.toString());
        }

        public void addLineListener(LineListener listener) {
        }

        public void removeLineListener(LineListener listener) {
        }
    }

    private static final class SilentMixer extends SilentLineBase implements Mixer {
        private final Line.Info lineInfo = new DataLine.Info(SourceDataLine.class, (AudioFormat) null);

        public Mixer.Info getMixerInfo() {
            return INFO;
        }

        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }

        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[] {lineInfo};
        }

        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        public Line.Info[] getSourceLineInfo(Line.Info info) {
            // Goes through isLineSupported, so only a SourceDataLine request gets the single line
            // info.
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }

        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        public boolean isLineSupported(Line.Info info) {
            // Only this exact class matches; a request for the wider DataLine or Line class is not
            // supported.
            return info.getLineClass() == SourceDataLine.class;
        }

        public Line getLine(Line.Info info) {
            // Each call builds a fresh line that the mixer does not track, so getSourceLines stays
            // empty.
            return new SilentLine(lineInfo);
        }

        public int getMaxLines(Line.Info info) {
            return AudioSystem.NOT_SPECIFIED;
        }

        public Line[] getSourceLines() {
            return new Line[0];
        }

        public Line[] getTargetLines() {
            return new Line[0];
        }

        public void synchronize(Line[] lines, boolean maintainSync) {
            // isSynchronizationSupported answers false, and a call here is rejected to match.
            throw new IllegalArgumentException();
        }

        public void unsynchronize(Line[] lines) {
        }

        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }
    }

    private static final class SilentLine extends SilentLineBase implements SourceDataLine {
        private final Line.Info info;
        private AudioFormat format;
        /**
         * 4096 bytes until an open call passes a size.
         */
        private int bufferSize = 4096;
        private boolean running;
        /**
         * Frames written over the line's life; both position getters are derived from it.
         */
        private long frames;

        SilentLine(Line.Info info) {
            this.info = info;
        }

        public void open(AudioFormat format, int bufferSize) {
            this.format = format;
            this.bufferSize = bufferSize;
            open();
        }

        public void open(AudioFormat format) {
            this.format = format;
            open();
        }

        public int write(byte[] b, int off, int len) {
            // Needs an open call with a format first, since the frame size comes from it. For
            // example, 4410 bytes of 16-bit stereo at 44100 Hz is 1102 whole frames (4 bytes
            // each), and the sleep is about 24 ms.
            int count = len / format.getFrameSize();
            frames += count;
            try {
                Thread.sleep((long) (1000L * count / format.getFrameRate()));
            } catch (InterruptedException e) {
                // Sets the interrupt flag again so the caller's thread still sees it; the bytes
                // are still reported as taken.
                Thread.currentThread().interrupt();
            }
            // Reports every byte as taken, including a trailing partial frame that was not
            // counted.
            return len;
        }

        public void drain() {
        }

        public void flush() {
        }

        public void start() {
            running = true;
        }

        public void stop() {
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isActive() {
            return running;
        }

        public AudioFormat getFormat() {
            return format;
        }

        public int getBufferSize() {
            return bufferSize;
        }

        public int available() {
            // Always reports the whole buffer free, so a writer that checks first never waits on
            // it.
            return bufferSize;
        }

        public int getFramePosition() {
            return (int) frames;
        }

        public long getLongFramePosition() {
            return frames;
        }

        public long getMicrosecondPosition() {
            // frames × 1 000 000 / frame rate: 44100 frames at 44100 Hz gives 1 000 000 µs.
            return (long) (frames * 1000000L / format.getFrameRate());
        }

        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }

        public Line.Info getLineInfo() {
            return info;
        }
    }
}
