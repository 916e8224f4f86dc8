/*
 * Static hooks into native code that configure rates, channels and bitrate, turn left and right
 * short samples into bytes, and flush into a byte buffer.
 */
package main.box.root;

public class SimpleLame {
    public static void initDefault(int inSampleRate, int outSampleRate, int channels, int bitrate) {
        // Passes quality 0; the other four arguments go through unchanged.
        init(inSampleRate, outSampleRate, channels, bitrate, 0);
    }

    public static native void init(int inSampleRate, int outSampleRate, int channels,
                                   int bitrate, int quality);

    public static native int encode(short[] leftSamples, short[] rightSamples, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);
}
