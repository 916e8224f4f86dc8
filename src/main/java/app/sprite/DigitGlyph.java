/*
 * One digit cell of a font strip; column and row counts of zero or less are raised to 1, and
 * vertexBuffer is not set here.
 */
package app.sprite;

import java.nio.FloatBuffer;

public class DigitGlyph {
	public FloatBuffer vertexBuffer;
	public byte columns;
	public byte rows;
	public short character=0;
	public byte type=0;

	public DigitGlyph(short character,byte type,byte columns,byte rows) {
		if(columns<=0) columns=1;
		if(rows<=0) rows=1;
		this.columns=columns;
		this.rows=rows;
		this.character=character;
		this.type=type;
	}
}
