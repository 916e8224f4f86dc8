/*
 * Holds one picture album parsed from JSON, together with a bitmap whose placeholder is the shared
 * DRemberValue.LoadBitmap. GetBitmap loads the preview from RCache only when the network flag is
 * set and the current bitmap is missing, recycled or the placeholder. UseBitmap swaps a missing or
 * recycled bitmap for the placeholder. ClearBitmap and DisposeBitmap recycle a real bitmap and put
 * the placeholder back.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DAlbnums {
    public String id;              //图集ID
    public String tagName;         //图集名字
    public String count;           //图集里的图册数
    public String path;            //图集预览图
    public String imageUrl;        //图集展示图
    public String des;             //标签内容
    public Bitmap bitmap;          //图片信息

    /**
     * A missing key throws JSONException at that getString, so the fields before it stay set and
     * the rest stay null. The preview path gets a size suffix appended to the box_image value.
     */
    public DAlbnums(JSONObject json){
        try{
            id = json.getString("id");
            tagName = json.getString("tag_name");
            count = json.getString("count");
            path = json.getString("box_image") + "!230x130";
            imageUrl = json.getString("img_url");
            des = json.getString("describle");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public void ClearBitmap(){
        DisposeBitmap();
        bitmap = DRemberValue.LoadBitmap;
    }
    //----{释放图片}
    public void DisposeBitmap()
    {
        // The shared placeholder is never recycled, since other objects still point at it.
        if (bitmap != DRemberValue.LoadBitmap)
        {
            if (bitmap == null || bitmap.isRecycled())
            {
                bitmap = DRemberValue.LoadBitmap;
            }
            else
            {
                Bitmap nowBitmap = bitmap;
                // The field is switched to the placeholder before recycling, so it never refers to
                // a recycled bitmap.
                bitmap = DRemberValue.LoadBitmap;
                nowBitmap.recycle();
            }
        }
    }
    //----{获取图片}
    public Bitmap GetBitmap(){
        Bitmap returnBitmap;
        // With the network flag off no load is attempted; the current bitmap or the placeholder is
        // returned.
        if (!DRemberValue.HaveWeb){
            returnBitmap = UseBitmap();
        }
        else{
            if(bitmap == DRemberValue.LoadBitmap || bitmap == null || bitmap.isRecycled())
            {
                LoadBitmap();
            }

            returnBitmap = UseBitmap();
        }
        return  returnBitmap;
    }
    //----{读取图片}
    public void LoadBitmap(){
            try{
                    bitmap = RCache.LoadBitmap(path);
                    if(bitmap == null){
                        // A failed load leaves the placeholder in place, and that matches the
                        // reload test in GetBitmap, so the next call with the network flag on
                        // tries again.
                        bitmap = DRemberValue.LoadBitmap;
                    }
            }catch (Exception e){
                e.printStackTrace();
            }
    }
    //----{使用图片}
    public Bitmap UseBitmap(){
        try{
            if(bitmap == null || bitmap.isRecycled()){
                bitmap = DRemberValue.LoadBitmap;
            }

        }catch (Exception e){
            e.printStackTrace();
            return bitmap;
        }
        return bitmap;
    }

    public String getImageUrl(){
        return imageUrl;
    }
    public void setImageUrl(String url){
        imageUrl = url;
    }
    public String getTagName(){
        return tagName;
    }
    public void setTagName(String name){
        tagName = name;
    }

}
