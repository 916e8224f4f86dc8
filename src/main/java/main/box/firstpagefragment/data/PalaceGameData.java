/*
 * Holds one game's display fields plus a cover bitmap that starts as the shared
 * DRemberValue.LoadBitmap placeholder. Calling setId builds an asset path from typeM and loads the
 * bitmap at once. If the path is empty or loading returns null, the placeholder is used instead.
 * ClearBitmap and DisposeBitmap recycle a loaded bitmap but leave the shared placeholder alone,
 * and both end with the placeholder in place.
 */
package main.box.firstpagefragment.data;

import android.graphics.Bitmap;

import main.box.data.DRemberValue;
import main.rbrs.OBitmap;

/**
 * 宫显示游戏的数据
 * */
public class PalaceGameData {
	
	private String gindex;
	private String gameName;
	private String autorName;
	private String type;
	private String id;
	
	
	private int isTag;
	private String bitmapPath="";
	private Bitmap gameBitmap=DRemberValue.LoadBitmap;
	private int typeM;
	
	public PalaceGameData(int typeM) {
		this.typeM=typeM;
	}
	
    
    public void ClearBitmap(){
    	DisposeBitmap();
    	gameBitmap = DRemberValue.LoadBitmap;
    }
    
    public void DisposeBitmap(){
    	// The identity check keeps the shared placeholder from being recycled, since other objects
    	// hold the same instance.
    	if(gameBitmap!=DRemberValue.LoadBitmap){
    		if(gameBitmap==null||gameBitmap.isRecycled()){
        		gameBitmap = DRemberValue.LoadBitmap;
        	} else {
        		gameBitmap.recycle();
        		gameBitmap = null;
        		gameBitmap = DRemberValue.LoadBitmap;
        	}
    	}
    	
    }
    
    /**
     * typeM 0 selects the gold folder and any other value the silver one; for example, id "12"
     * gives "gold_resource/12.jpg" or "siliver_resource/12.jpg".
     */
    public void GetBitmapPath(String id){
    	if(typeM == 0)
    	bitmapPath = "gold_resource/" + id + ".jpg";
    	else
    	bitmapPath = "siliver_resource/" + id + ".jpg";	
    }
    
    public void LoadBitamap() {
    	
		if (bitmapPath.equals("")) {
			gameBitmap = DRemberValue.LoadBitmap;
		} else {
			gameBitmap = OBitmap.LoadBitmapAssets(DRemberValue.BoxContext.getResources(), bitmapPath);
			// A failed asset decode gives null here, so the placeholder is put back and callers of
			// UseBitmap get it instead.
			if(gameBitmap==null){
				gameBitmap=DRemberValue.LoadBitmap;
			}
		}
	}
	
	public Bitmap UseBitmap(){
		return gameBitmap;
	}



	public String getAutorName() {
		return autorName;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGindex() {
		return gindex;
	}

	public String getId() {
		return id;
	}

	public int getIsTag() {
		return isTag;
	}

	public String getType() {
		return type;
	}

	public void setAutorName(String autorName) {
		this.autorName = autorName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGindex(String gindex) {
		this.gindex = gindex;
	}

	/**
	 * Setting the id also reads the cover from assets on the calling thread, using the folder
	 * chosen by the constructor's typeM.
	 */
	public void setId(String id) {
		this.id = id;
		GetBitmapPath(id);
		LoadBitamap();
	}

	public void setIsTag(int isTag) {
		this.isTag = isTag;
	}

	public void setType(String type) {
		this.type = type;
	}

}
