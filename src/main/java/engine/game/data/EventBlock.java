package engine.game.data;

import engine.font.BinaryFileReader;
import java.util.ArrayList;
import java.util.List;

public class EventBlock {
	/**
	 * The instruction set
	 */
	public Instruction[] instructions;
	
	/**
	 * The actions in this block
	 */
	public List<EventAction> actions;
	
	/**
	 * The block's start line
	 */
	public int startLine;
	
	/**
	 * The block's end line
	 */
	public int endLine;
	
	/**
	 * The block's title
	 */
	public String title;
	
	/**
	 * Constructor for a new EventBlock object
	 */
	public EventBlock() {
		actions = new ArrayList<EventAction>();
		startLine = 0;
		endLine = 0;
		title = "";
	}
	
	/**
	 * Unlike most records, there is no leading int before the instruction count.
	 */
	public EventBlock(BinaryFileReader reader) {
		actions = new ArrayList<EventAction>();
		
		// Instructions
		int instructionCount = reader.readInt();
		instructions = new Instruction[instructionCount];
		
		for (int i = 0; i < instructions.length; i++) {
			// Consumed here because Instruction does not read it.
			reader.readInt(); // length
			Instruction ins = new Instruction(reader);
			instructions[i] = ins;
		}
		
		// Miscellaneous data
		startLine = reader.readInt();
		endLine = reader.readInt();
		title = reader.readString();
		
		// Actions follow the title and are count-prefixed.
		int actionCount = reader.readInt();
		for (int i = 0; i < actionCount; i++) {
			EventAction action = new EventAction(reader);
			actions.add(action);
		}
	}
}
