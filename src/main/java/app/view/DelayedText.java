/*
 * Holds a text and duration and passes them to SoundManager.playOneShot when shown, skipping null
 * or empty text.
 */
package app.view;

public class DelayedText {
    private String text;
    private int duration;

    public DelayedText(String text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    public void show() {
        if (this.text == null || this.text.length() <= 0) {
            return;
        }
        SoundManager.playOneShot(this.text, this.duration);
    }
}
