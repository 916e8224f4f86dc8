package engine.game.data;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;

public class Instruction {
	public int code;
	public int indent;
	public String[] args;
	public int jumpTarget;
	
	/**
	 * Creates a new instruction from a data reader
	 * @param reader
	 */
	public Instruction(BinaryFileReader reader) {
		code = reader.readInt();
		indent = reader.readInt();
		
		// Callers must consume the int before the code; this constructor starts at the code.
		int argCount = reader.readInt();
		
		jumpTarget = -1;
		
		args = new String[argCount];
		
		// Read the arguments
		for (int i = 0; i < args.length; i++) {
			// Read arg data
			args[i] = reader.readString();
			
			// These codes keep their arguments unchanged. All others have backslashes turned into
			// forward slashes.
			if (code != 100 && code != 215 && code != 107 && code != 221 && args[i] != null) {
				args[i] = args[i].replace('\\', '/');
			}
			
			// Hand the complete argument list of commands 406 and 4062 to the asset loader
			if (code == 406 && i == argCount - 1) {
				try {
					GameGlobals.assetLoader.loadTexture(args);
				} catch (Exception e) {e.printStackTrace();}
			} else if (code == 4062 && i == argCount - 1) {
				GameGlobals.assetLoader.loadGraphic(args);
			}
		}
	}
	
	public Instruction(int _code, int _indent, String[] _args) {
		code = _code;
		indent = _indent;
		args = _args;
		jumpTarget = -1;
	}
}
