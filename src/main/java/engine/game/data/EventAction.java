package engine.game.data;

import engine.font.BinaryFileReader;
import app.view.Rgba;

public class EventAction {
	/**
	 * The action's type. Type 3 reads an image instead of a color
	 */
	public int kind;
	
	/**
	 * The horizontal position coordinate
	 */
	public int x;
	
	/**
	 * The vertical position coordinate
	 */
	public int y;
	
	/**
	 * The action's text 
	 */
	public String text;
	
	/**
	 * Whether the screen should wait for the action or not
	 */
	public boolean wait;
	
	/**
	 * The action's color
	 */
	public Rgba color;
	
	/**
	 * The action's speed
	 */
	public int speed;
	
	/**
	 * The action's duration
	 */
	public int duration;
	public int flags;
	
	/**
	 * The image to use
	 */
	public String image;
	
	/**
	 * Load the action data from the specified data reader
	 * @param reader
	 */
	public EventAction(BinaryFileReader reader) {
		kind = reader.readInt();
		x = reader.readInt();
		y = reader.readInt();
		text = reader.readString();
        wait = reader.readBoolean();
        
        speed = reader.readInt();
        
        duration = reader.readInt();
        flags = reader.readInt();
        
        // For kind 3 the image string takes the color string's place in the stream, and the color
        // is fixed to white.
        if (kind == 3) {
        	color = new Rgba(255, 255, 255);
        	image = reader.readString();
        } else {
        	color = new Rgba(reader.readString());
        	image = null;
        }
	}
}
