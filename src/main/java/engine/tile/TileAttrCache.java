/*
 * Singleton cache from a resource ID to the TilePoint list that FlowerTaskLoader returns for it,
 * used to copy those points into int arrays.
 */
package engine.tile;

import engine.GameFlowers.FlowerTaskLoader;

import java.util.HashMap;
import java.util.List;

public class TileAttrCache {
	
	private static TileAttrCache instance ;
	private HashMap<Integer,List<TilePoint>> tileMap;

	public TileAttrCache(){
		tileMap = new HashMap<Integer,List<TilePoint>> ();
	}
	
	//获取单例对象
	public static TileAttrCache getInstance(){
		if(instance == null){
			synchronized (TileAttrCache.class) {
				if(instance == null){
					instance = new TileAttrCache();
				}
			}
		}
		return instance;
	}

	//分配一个缓存
	public TileAttrCache load(int resourceID){
		// Loads only IDs not yet cached. A null result is not stored, so the next load retries.
		// Returns this for chaining.
		if(tileMap.get(resourceID) == null){
			FlowerTaskLoader flowerLoader = new FlowerTaskLoader();
			List<TilePoint> v = flowerLoader.getTasks(resourceID);

			if(v != null)
				tileMap.put(resourceID, v);
		}

		return this;
	}
	
	//填充数组
	public void fillArray(int resourceID, int[] array){
		if(tileMap != null){
			List<TilePoint> tp = tileMap.get(resourceID);

			if(tp != null){
				for (int i = 0; i < tp.size(); i++) {
					// x is a 1-based index and y the value stored there, so point 3:7 sets
					// array[2] = 7; indices out of range are skipped.
					int index = tp.get(i).x - 1;
					
					if(index >= 0 && index < array.length){
						array[index] = tp.get(i).y;
					}
				}
				
			}
		}
	}
}
