/*
 * Parses a "x:y" string into x and y. A non-numeric part is printed and left at 0.
 */
package engine.tile;

public class TilePoint {

	public int x;
	public int y;

	public TilePoint(String config){

		try{
			String[] strs = config.split("\\:");
			x = Integer.valueOf(strs[0]);
			y = Integer.valueOf(strs[1]);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}

	}
}
