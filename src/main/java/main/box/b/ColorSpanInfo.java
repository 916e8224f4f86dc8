package main.box.b;

/**
 * A coloured run of a message's text: characters start (inclusive) to end (exclusive) in color.
 */
public class ColorSpanInfo {
	public final int start;
	public final int end;
	public final int color;

	public ColorSpanInfo(int start, int end, int color) {
		this.start = start;
		this.end = end;
		this.color = color;
	}
}
