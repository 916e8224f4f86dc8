/*
 * Lazily created shared counter for a running total, a count and an x/y offset. reset clears total
 * and count but keeps the offset, and release drops the instance.
 */
package engine.font;

public class StatCounter {
	
	public static StatCounter instance;
	
	public int total;
	public int count;
	
	public int offsetX;
	public int offsetY;
	
	public static StatCounter getInstance(){
		if(instance == null){
			
			synchronized (StatCounter.class) {
				if(instance == null)
					instance = new StatCounter();
			}
		}
		
		return instance;
	}
	
	public void add(int t){
		total += t;
	}
	
	public void increment(){
		count++;
	}
	
	public void reset(){
		total = 0;
		count = 0;
	}
	
	public static void release(){
		if(instance != null)
			instance = null;
	}
	
	public void setOffset(int x, int y){
		offsetX = x;
		offsetY = y;
	}
}
