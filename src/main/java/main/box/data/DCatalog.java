/*
 * Describes one catalog entry (type, name, game count, tag id, icon URL), built either from JSON
 * or from a binary cache read through OWRFile. WriteCache and ReadCache handle the same five
 * fields in the same order, so the two must change together. The bitmap handling mirrors DAlbnums,
 * but TagBitmap is the fallback, and DisposeBitmap leaves both LoadBitmap and TagBitmap
 * unrecycled.
 */
package main.box.data;

import android.graphics.Bitmap;

import java.util.List;

import main.box.root.RCache;
import main.rbrs.OWRFile;

import org.json.JSONException;
import org.json.JSONObject;

public class DCatalog {
    public String name;
    public int maxGame;
    public int maxGameCurType;

    public String type;
    public int id;
    public String icon;

    //图片类
    private Bitmap bitmap;

    //----{建立}
    public DCatalog(JSONObject json){
        maxGameCurType = 0;
        bitmap = null;
        try{
            type = json.getString("type");
            name = json.getString("name");
            maxGame = json.getInt("count");
            id = 0;
            // Only "tag" entries carry an id; every other type keeps 0. If "type" itself is
            // missing, the exception comes first and every field stays unset.
            if(type.equals("tag")){
                id = json.getInt("id");
            }
            icon = json.getString("icon") + "!115x65";
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    //----{建立}
    public DCatalog(OWRFile rf)
    {
        maxGameCurType = 0;
        bitmap = null;
        ReadCache(rf);
    }

    //----{清除图片}
    public void ClearBitmap()
    {
        DisposeBitmap();
        bitmap = DRemberValue.TagBitmap;
    }

    //----{释放图片}
    public void DisposeBitmap()
    {
        // Neither shared placeholder is recycled; anything else is replaced by TagBitmap.
        if (bitmap != DRemberValue.LoadBitmap && bitmap != DRemberValue.TagBitmap)
        {
            if (bitmap == null || bitmap.isRecycled())
            {
                bitmap = DRemberValue.TagBitmap;
            }
            else
            {
                Bitmap nowBitmap = bitmap;
                bitmap = DRemberValue.TagBitmap;
                nowBitmap.recycle();
            }
        }
    }

    //----{获取图片}
    public Bitmap GetBitmap()
    {
        Bitmap returnBitmap;
        if (!DRemberValue.HaveWeb)
        {
            returnBitmap = UseBitmap();
        }
        else
        {
            // Reloads when the bitmap is TagBitmap, null or recycled. LoadBitmap is not part of
            // this test, so a DCatalog holding it is not reloaded here.
            if(bitmap == DRemberValue.TagBitmap || bitmap == null || bitmap.isRecycled())
            {
                LoadBitmap();
            }

            returnBitmap = UseBitmap();
        }
        return  returnBitmap;
    }

    //----{读取图片}
    public void LoadBitmap()
    {
        // Unlike DAlbnums, this load has no try block, so an exception from RCache reaches the
        // caller.
        bitmap = RCache.LoadBitmap(icon);
        if(bitmap == null){
            bitmap = DRemberValue.TagBitmap;
        }
    }

    //----{读取缓冲}
    public void ReadCache(OWRFile rf)
    {
        // The read order type, name, maxGame, id, icon must match WriteCache exactly.
        // maxGameCurType is not cached and restarts at 0.
        type = rf.read_string();
        name = rf.read_string();
        maxGame = rf.read_int32();
        id = rf.read_int32();
        icon = rf.read_string();
    }

    //----{使用图片}
    public Bitmap UseBitmap()
    {
        if (bitmap == null || bitmap.isRecycled())
        {
            bitmap = DRemberValue.TagBitmap;
        }
        return bitmap;
    }

    //----{向缓冲写出}
    public void WriteCache(List<Byte> wf)
    {
        OWRFile.writeString(type, wf);
        OWRFile.writeString(name, wf);
        OWRFile.writeInt(maxGame, wf);
        OWRFile.writeInt(id, wf);
        OWRFile.writeString(icon, wf);
    }
}
