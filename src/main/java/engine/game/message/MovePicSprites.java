/*
 * Keeps a fixed bank of 25 picture sprites, addressed by slot number, and lets callers move, fade,
 * scale, reframe, hide or trigger one slot at a time. A slot counts as occupied only while its
 * label is non-empty, and the label doubles as the key that finds the slot's pack in the graphic
 * cache. Occupied slots can be persisted in two forms: a binary stream (writeData/readData,
 * wrapped by saveToFile/loadFromFile) and a JSON object on SaveData (saveToJson/loadFromJson).
 * Both writers record the end point of any running move, fade or scale rather than its current
 * value. Both readers rebuild the bitmap and channels from the pack before restoring the trigger
 * name.
 */
package engine.game.message;

import android.graphics.Bitmap;

import app.sprite.Channel;
import app.sprite.data.Keyframe;

import app.view.AnimatedSprite;
import app.view.BitmapUtils;
import app.view.ScrollPanel;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import engine.game.data.ActionEntry;
import engine.game.data.PackFile;
import engine.game.save.model.SaveData;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovePicSprites {
    /**
     * Indexed directly by slot number; the array is created once in the constructor, and its
     * length fixes the valid slot range for every method.
     */
    private AnimatedSprite[] sprites;
    /**
     * Field names inside each slot's JSON object; saveToJson and loadFromJson must agree on them,
     * because a renamed key makes older saves fall back to the opt* default for that field.
     */
    private final String keyPosX="move_pic_pos_x";
    private final String keyPosY="move_pic_pos_y";
    private final String keyOpacity="move_pic_opacity";
    private final String keyVisible="move_pic_visible";
    private final String keyZoomX="move_pic_zoom_x";
    private final String keyZoomY="move_pic_zoom_y";
    private final String keyMode="move_pic_mode";
    private final String keyPath="move_pic_path";
    private final String keyStart="move_pic_start";
    private final String keyEnd="move_pic_end";
    private final String keyActionData="move_pic_action_data";
    private final String keyActionIndex="move_pic_action_index";
    private final String keyActionType="move_pic_action_type";
    private final String keyName="move_pic_name";
    /**
     * Fills every slot up front with a hidden, fully transparent 1x1 placeholder, so later calls
     * never meet a null slot; each slot's priority equals its index.
     */
    public MovePicSprites(ScrollPanel panel) {
        sprites=new AnimatedSprite[25];
        for (int i=0; i<sprites.length; i++) {
            sprites[i]=new AnimatedSprite(BitmapUtils.createBlankBitmap(1, 1), panel);
            sprites[i].alpha=0.0f;
            sprites[i].setPriority(i);
            sprites[i].visible=false;
        }
    }
    /**
     * Like the other per-slot setters, this scans for the matching index, so a slot outside 0..24
     * does nothing instead of throwing; the catch only reports exceptions raised by the sprite
     * call itself.
     */
    public void setFrame(int fIndex, int spriteSlot) {
        try {
            int size=sprites.length;
            for (int i=0; i<size; i++) {
                if (spriteSlot == i) {
                    sprites[i].setOrientation(fIndex);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts a fade toward alpha over the given frame count; while the fade runs, writeData and
     * saveToJson store its target rather than the current alpha.
     */
    public void resetOpacity(float alpha, int frame, int spriteSlot) {
        try {
            int size=sprites.length;
            for (int i=0; i<size; i++) {
                if (spriteSlot == i) {
                    sprites[i].fadeTo(alpha, frame);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Animated move; while it runs, isMoving() makes the save methods store destX/destY rather
     * than the current offset.
     */
    public void moveTo(int destX, int destY, int frame, int spriteSlot) {
        try {
            int size=sprites.length;
            for (int i=0; i<size; i++) {
                if (spriteSlot == i) {
                    sprites[i].moveTo(destX, destY, frame);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Animated scale; while isScaling() is true, the save methods store the target as a
     * percentage, so 1.25 becomes 125.
     */
    public void setScaleAt(float scaleW, float scaleH, int frame, int spriteSlot) {
        try {
            int size=sprites.length;
            for (int i=0; i<size; i++) {
                if (spriteSlot == i) {
                    sprites[i].scaleTo(scaleW, scaleH, frame);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void resetOpacity(float alpha, int spriteSlot) {
        try {
            int size=sprites.length;
            for (int i=0; i<size; i++) {
                if (spriteSlot == i) {
                    sprites[i].alpha=0.0f;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Places the sprite immediately by writing its offsets, unlike moveTo, which animates.
     */
    public void setPosition(int left, int top, int spriteSlot) {
        try {
            int size=sprites.length;
            for (int i=0; i<size; i++) {
                if (spriteSlot == i) {
                    sprites[i].offsetX=left;
                    sprites[i].offsetY=top;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes the scale factors immediately, unlike setScaleAt, which animates.
     */
    public void setScale(float scaleW, float scaleH, int spriteSlot) {
        try {
            int size=sprites.length;
            for (int i=0; i<size; i++) {
                if (spriteSlot == i) {
                    sprites[i].scaleX=scaleW;
                    sprites[i].scaleY=scaleH;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Callers must handle null for any index outside 0..24.
     */
    public AnimatedSprite getSprite(int spriteSlot) {
        if (spriteSlot >= 0 && spriteSlot < sprites.length) {
            return sprites[spriteSlot];
        }
        return null;
    }
    /**
     * Empties every label, so all slots count as unoccupied for setText, setAltText and both save
     * methods; it does not hide them or release their frames.
     */
    public void resetAll() {
        for (int i=0; i<sprites.length; i++) {
            sprites[i].label="";
            sprites[i].updateTexCoords();
        }
    }
    // Reset sprite
    public void clearSprite(int spriteSlot) {
        int size=sprites.length;
        for (int i=0; i<size; i++) {
            if (spriteSlot == i) {
                // Frames are released and the label emptied together, so a cleared slot is skipped
                // by saves and by the trigger calls.
                sprites[i].releaseFrames();
                sprites[i].visible=false;
                sprites[i].label="";
                break;
            }
        }
    }
    // Pass text to visible pictures that have content
    public void setText(String text) {
        // Both conditions must hold: a hidden slot keeps its label but receives no trigger.
        for (int i=0; i<sprites.length; i++) {
            if (sprites[i].label!=null && sprites[i].label.length()>0) {
                if (sprites[i].visible) {
                    sprites[i].onTrigger(text);
                }
            }
        }
    }
    /**
     * Uses the same filter as setText but calls onTriggerEnd.
     */
    public void setAltText(String text) {
        for (int i=0; i<sprites.length; i++) {
            if (sprites[i].label!=null && sprites[i].label.length()>0) {
                if (sprites[i].visible) {
                    sprites[i].onTriggerEnd(text);
                }
            }
        }
    }
    /**
     * Any existing file is removed first, so the result holds only this snapshot; the whole stream
     * is built in memory by writeData before anything is written.
     */
    public void saveToFile(String path) {
        File fileObj=new File(path);
        if (fileObj.exists()) {
            fileObj.delete();
        }
        ArrayList<Byte> data=new ArrayList<>();
        writeData(data);
        // Write file
        BinaryFileReader.writeEncryptedFile(path, data);
    }
    /**
     * A missing file leaves all slots as they are; otherwise the reader is released right after
     * readData, so readData must consume everything in one pass.
     */
    public void loadFromFile(String path) {
        File fileObj=new File(path);
        if (!fileObj.exists()) {
            return;
        }
        BinaryFileReader reader=new BinaryFileReader(path, true, true);
        readData(reader);
        reader.release();
    }
    /**
     * Layout: the slot count, then for each slot its index and an occupied flag. Occupied slots
     * add x, y, opacity 0-255, visible 0/1, zoom X and Y in percent, a false flag, the label, two
     * zero ints, the action count with (index, mode) pairs, and the trigger name. readData must
     * consume the fields in exactly this order.
     */
    public void writeData(List<Byte> data) {
        int total=sprites.length;
        BinaryFileReader.writeInt(total, data);
        AnimatedSprite itemObj;
        Channel actionObj;
        for (int i=0; i<total; i++) {
            itemObj=sprites[i];
            BinaryFileReader.writeInt(i, data);
            if (itemObj.label!=null && itemObj.label.length()>0) {
                // Flag of valid data
                BinaryFileReader.writeBoolean(true, data);
                // A running move is saved at its destination, so a reload places the sprite where
                // the animation was heading.
                if (itemObj.isMoving()) {
                    BinaryFileReader.writeInt(itemObj.getMoveTargetX(), data);
                    BinaryFileReader.writeInt(itemObj.getMoveTargetY(), data);
                } else {
                    BinaryFileReader.writeInt(itemObj.offsetX, data);
                    BinaryFileReader.writeInt(itemObj.offsetY, data);
                }
                if (itemObj.isFading()) {
                    // Opacity is truncated to an int: a fade toward 0.5 writes 127, which reads
                    // back as 127/255, about 0.498.
                    BinaryFileReader.writeInt((int)(itemObj.getFadeTarget() * 255.0f), data);
                } else {
                    BinaryFileReader.writeInt((int)(itemObj.alpha * 255.0f), data);
                }
                // Visibility is written as an int rather than with writeBoolean, and readData
                // reads it back with readInt to match.
                BinaryFileReader.writeInt(itemObj.visible ? 1 : 0, data);
                if (itemObj.isScaling()) {
                    BinaryFileReader.writeInt((int)(itemObj.getScaleTargetX() * 100.0f), data);
                    BinaryFileReader.writeInt((int)(itemObj.getScaleTargetY() * 100.0f), data);
                } else {
                    BinaryFileReader.writeInt((int)(itemObj.scaleX * 100.0f), data);
                    BinaryFileReader.writeInt((int)(itemObj.scaleY * 100.0f), data);
                }
                // This flag and the two zero ints that follow the label are read and discarded by
                // readData.
                BinaryFileReader.writeBoolean(false, data);
                BinaryFileReader.writeString(itemObj.label, data);
                BinaryFileReader.writeInt(0, data);
                BinaryFileReader.writeInt(0, data);
                int actionSize;
                List<Channel> actions=itemObj.frames;
                // Write actions
                if (actions==null) {
                    BinaryFileReader.writeInt(0, data);
                } else {
                    actionSize=actions.size();
                    BinaryFileReader.writeInt(actionSize, data);
                    for (int j=0; j<actionSize; j++) {
                        // Each channel contributes its position j and its mode; readData turns
                        // each pair back into an ActionEntry.
                        BinaryFileReader.writeInt(j, data);
                        actionObj=actions.get(j);
                        BinaryFileReader.writeInt(actionObj.mode, data);
                    }
                }
                // Written last, so readData restores it only after the frames are rebuilt.
                BinaryFileReader.writeString(itemObj.triggerName, data);
            } else{
                // Flag of invalid data
                BinaryFileReader.writeBoolean(false, data);
            }
        }
    }
    /**
     * Reads the layout written by writeData. A slot whose occupied flag is false, or whose stored
     * index differs from the loop position, is left unchanged.
     */
    public void readData(BinaryFileReader reader) {
        int total=reader.readInt();
        AnimatedSprite itemObj;
        Channel actionObj;
        for (int i=0; i<total; i++) {
            itemObj=sprites[i];
            if (i != reader.readInt()) {
                continue;
            }
            // Check whether data is valid
            if (!reader.readBoolean()) {
                continue;
            }
            int posX=reader.readInt();
            int posY=reader.readInt();
            // Converts opacity 0-255 back to 0.0-1.0, so 255 gives 1.0 and 127 about 0.498.
            itemObj.alpha=(1.0f * (float)reader.readInt()) / 255.0f;
            itemObj.visible=(reader.readInt()!=0);
            // Reset position and zoom, then animate to the saved values
            itemObj.offsetX=-999;
            itemObj.offsetY=-999;
            itemObj.scaleX=1.0f;
            itemObj.scaleY=1.0f;
            // Converts zoom percentages back to factors, so 150 gives 1.5; the scale itself is
            // applied through scaleTo below, starting from 1.0.
            float zoomX=(1.0f * (float)reader.readInt()) / 100.0f;
            float zoomY=(1.0f * (float)reader.readInt()) / 100.0f;
            // Position and zoom are restored through the animation calls with frame counts 1 and
            // 3, not by direct assignment.
            itemObj.moveTo(posX, posY, 1);
            itemObj.scaleTo(zoomX, zoomY, 3);
            // Discards the flag that writeData writes as false.
            reader.readBoolean();
            String keyName=reader.readString();
            // The label is the cache key. It finds the PackFile that describes the pictures and,
            // for an uncompressed pack, the raw buffer that holds them all.
            PackFile pFile=GameGlobals.graphicCache.get(keyName);
            byte[] srcBuffer=GameGlobals.assetLoader.readEntry(keyName);
            Bitmap srcBp=null;
            // A compressed pack keeps its base image as a separate asset entry named archiveName.
            // Otherwise the base image is a slice of the shared buffer: dataStart 100 and dataEnd
            // 400 copy 300 bytes starting at offset 100.
            if (pFile.isCompressed) {
                srcBp=BitmapUtils.decodeBytes(GameGlobals.assetLoader.readEntry(pFile.archiveName));
            } else {
                byte[] imgBytes=
                        BinaryFileReader.copyRange(srcBuffer, pFile.dataStart, pFile.dataEnd - pFile.dataStart);
                srcBp=BitmapUtils.decodeBytes(imgBytes);
            }
            itemObj.setBitmap(srcBp);
            // Discards the two zero ints from writeData.
            reader.readInt();
            reader.readInt();
            int actionSize;
            List<ActionEntry> actions=new ArrayList<ActionEntry>();
            // Each pair read here was written by writeData as a channel position followed by its
            // mode.
            actionSize=reader.readInt();
            for (int j=0; j<actionSize; j++) {
                actions.add(new ActionEntry(reader.readInt(), reader.readInt()));
            }
            // Read actions
            actionSize=actions.size();
            // Setting the label marks the slot as occupied again before its channels are rebuilt.
            itemObj.label=keyName;
            Bitmap unitBp=null;
            // The sprite's earlier channels are dropped, so channel j is pack entry j again.
            if (itemObj.frames!=null) {
                itemObj.frames.clear();
            }
            for (int j=0; j<actionSize; j++) {
                actionObj=new Channel(actions.get(j).type);
                itemObj.frames.add(actionObj);
                int actionIndex=actions.get(j).index;
                // Read picture list from pack object
                int picS=pFile.entries.get(actionIndex).positions.size();
                for (int k=0; k<picS; k++) {
                    int pIndex=pFile.entries.get(actionIndex).positions.get(k).size;
                    int duration=pFile.entries.get(actionIndex).positions.get(k).offset;
                    // Compressed packs hold each picture as its own asset entry, looked up through
                    // names; uncompressed ones slice it from srcBuffer using ranges, in the same
                    // way as the base image.
                    if (pFile.isCompressed) {
                        unitBp=BitmapUtils.decodeBytes(GameGlobals.assetLoader.readEntry(pFile.names.get(pIndex)));
                    } else {
                        // Read overlay picture
                        byte[] viewBytes= BinaryFileReader.copyRange(srcBuffer,
                                pFile.ranges.get(pIndex).start,
                                pFile.ranges.get(pIndex).end - pFile.ranges.get(pIndex).start);
                        unitBp=BitmapUtils.decodeBytes(viewBytes);
                    }
                    actionObj.keyframes.add(new Keyframe(unitBp, duration));
                }
            }
            // Read last, matching the order in writeData.
            itemObj.triggerName=reader.readString();
        }
    }
    /**
     * Stores every slot under its index as a string key, "0" to "24", with the slot's fields
     * serialized to a JSON string; an unoccupied slot is stored as "{}". Values mirror writeData:
     * the targets of running animations, opacity 0-255 and zoom in percent.
     */
    public void saveToJson(SaveData sData) {
        int max=sprites.length;
        sData.movePic=new JSONObject();
        JSONObject[] spritesJson=new JSONObject[max];
        AnimatedSprite itemObj;
        Channel actionObj;
        for (int i=0; i<max; i++) {
            itemObj=sprites[i];
            try {
                // Uses the same occupancy test as writeData.
                boolean valid=(itemObj.label!=null && itemObj.label.length()>0);
                spritesJson[i]=new JSONObject();
                if (valid) {
                    if (itemObj.isMoving()) {
                        spritesJson[i].put(keyPosX, itemObj.getMoveTargetX());
                        spritesJson[i].put(keyPosY, itemObj.getMoveTargetY());
                    } else {
                        spritesJson[i].put(keyPosX, itemObj.offsetX);
                        spritesJson[i].put(keyPosY, itemObj.offsetY);
                    }
                    if (itemObj.isFading()) {
                        spritesJson[i].put(keyOpacity, (int)(itemObj.getFadeTarget() * 255.0f));
                    } else {
                        spritesJson[i].put(keyOpacity, (int)(itemObj.alpha * 255.0f));
                    }
                    spritesJson[i].put(keyVisible, itemObj.visible);
                    if (itemObj.isScaling()) {
                        spritesJson[i].put(keyZoomX, (int)(itemObj.getScaleTargetX() * 100.0f));
                        spritesJson[i].put(keyZoomY, (int)(itemObj.getScaleTargetY() * 100.0f));
                    } else {
                        spritesJson[i].put(keyZoomX, (int)(itemObj.scaleX * 100.0f));
                        spritesJson[i].put(keyZoomY, (int)(itemObj.scaleY * 100.0f));
                    }
                    // keyMode, keyStart and keyEnd are written as constants, and loadFromJson
                    // never reads them.
                    spritesJson[i].put(keyMode, false);
                    // The label and the trigger name are URL-encoded as UTF-8 and decoded the same
                    // way on load.
                    spritesJson[i].put(keyPath, URLEncoder.encode(itemObj.label, "UTF-8"));
                    spritesJson[i].put(keyStart, 0);
                    spritesJson[i].put(keyEnd, 0);
                    int actionSize;
                    List<Channel> actions=itemObj.frames;
                    // Write actions
                    if (actions==null) {
                        actionSize=0;
                    } else {
                        actionSize=actions.size();
                    }
                    JSONArray actionJson=new JSONArray();
                    JSONObject unitJson;
                    for (int j=0; j<actionSize; j++) {
                        actionObj=actions.get(j);
                        unitJson=new JSONObject();
                        unitJson.put(keyActionIndex, j);
                        unitJson.put(keyActionType, actionObj.mode);
                        actionJson.put(unitJson);
                    }
                    // Action data is stored as a JSON array in string form and is left out when
                    // there are no channels; loadFromJson then defaults to "[]".
                    if (actionSize > 0) {
                        spritesJson[i].put(keyActionData, actionJson.toString());
                    }
                    spritesJson[i].put(keyName, URLEncoder.encode(itemObj.triggerName, "UTF-8"));
                }
                // A failure while building one slot is reported, that slot is left out, and the
                // loop goes on to save the others.
                sData.movePic.put("" + i, spritesJson[i].toString());
            } catch (Exception e) {
                System.out.println("error on save move pic, index: " + i);
                e.printStackTrace();
            }
        }
    }
    /**
     * Restores the slots named by the keys of sData.movePic, in whatever order the keys come; a
     * null movePic leaves every slot untouched.
     */
    public void loadFromJson(SaveData sData) {
        if (sData.movePic==null) {
            return;
        }
        Iterator<String> keys=sData.movePic.keys();
        while (keys.hasNext()) {
            String key=keys.next();
            try {
                // A key that is not a number, or lies outside 0..24, throws here and is reported
                // by the catch; only that key is skipped.
                AnimatedSprite itemObj=sprites[Integer.valueOf(key).intValue()];
                String valueStr=sData.movePic.optString(key, null);
                if (valueStr==null) {
                    continue;
                }
                JSONObject jsonObj=new JSONObject(valueStr);
                // Missing opacity and visibility default to 0 and false, so a slot stored as "{}"
                // becomes transparent and hidden. The absent path then makes URLDecoder.decode
                // throw, and the catch moves on.
                itemObj.alpha=(1.0f * (float)jsonObj.optInt(keyOpacity, 0)) / 255.0f;
                itemObj.visible=(jsonObj.optBoolean(keyVisible, false));
                // Reset position and zoom, then animate to the saved values
                itemObj.offsetX=-999;
                itemObj.offsetY=-999;
                itemObj.scaleX=1.0f;
                itemObj.scaleY=1.0f;
                // Missing zoom values default to 0, which gives a zero scale target.
                float zoomX=(1.0f * (float)jsonObj.optInt(keyZoomX, 0)) / 100.0f;
                float zoomY=(1.0f * (float)jsonObj.optInt(keyZoomY, 0)) / 100.0f;
                itemObj.moveTo(jsonObj.optInt(keyPosX, 0), jsonObj.optInt(keyPosY, 0), 1);
                itemObj.scaleTo(zoomX, zoomY, 3);
                String picPath=URLDecoder.decode(jsonObj.optString(keyPath, null), "UTF-8");
                PackFile pFile=GameGlobals.graphicCache.get(picPath);
                byte[] srcBuffer=GameGlobals.assetLoader.readEntry(picPath);
                Bitmap srcBp=null;
                if (pFile.isCompressed) {
                    srcBp=BitmapUtils.decodeBytes(GameGlobals.assetLoader.readEntry(pFile.archiveName));
                } else {
                    byte[] imgBytes= BinaryFileReader.copyRange(srcBuffer, pFile.dataStart, pFile.dataEnd - pFile.dataStart);
                    srcBp=BitmapUtils.decodeBytes(imgBytes);
                }
                itemObj.setBitmap(srcBp);
                int actionSize;
                // The action list is parsed from its string form; the "[]" default yields no
                // channels.
                JSONArray actionArr=new JSONArray(jsonObj.optString(keyActionData, "[]"));
                actionSize=actionArr.length();
                List<ActionEntry> actions=new ArrayList<ActionEntry>();
                for (int j=0; j<actionSize; j++) {
                    actions.add(new ActionEntry(
                            actionArr.getJSONObject(j).optInt(keyActionIndex),
                            actionArr.getJSONObject(j).optInt(keyActionType)));
                }
                // Read actions
                actionSize=actions.size();
                // From here the frames are rebuilt from the pack exactly as in readData.
                itemObj.label=picPath;
                Bitmap unitBp=null;
                Channel actionObj;
                if (itemObj.frames!=null) {
                    itemObj.frames.clear();
                }
                for (int j=0; j<actionSize; j++) {
                    actionObj=new Channel(actions.get(j).type);
                    itemObj.frames.add(actionObj);
                    int actionIndex=actions.get(j).index;
                    int picS=pFile.entries.get(actionIndex).positions.size();
                    for (int k=0; k<picS; k++) {
                        int pIndex=pFile.entries.get(actionIndex).positions.get(k).size;
                        int duration=pFile.entries.get(actionIndex).positions.get(k).offset;
                        if (pFile.isCompressed) {
                            unitBp=BitmapUtils.decodeBytes(GameGlobals.assetLoader.readEntry(pFile.names.get(pIndex)));
                        } else {
                            // Read overlay picture
                            byte[] viewBuffer= BinaryFileReader.copyRange(srcBuffer,
                                    pFile.ranges.get(pIndex).start,
                                    pFile.ranges.get(pIndex).end - pFile.ranges.get(pIndex).start);
                            unitBp=BitmapUtils.decodeBytes(viewBuffer);
                        }
                        // add to picture array
                        actionObj.keyframes.add(new Keyframe(unitBp, duration));
                    }
                }
                // Decoded last, so a missing name throws only after the frames have been built.
                itemObj.triggerName=URLDecoder.decode(jsonObj.optString(keyName, null), "UTF-8");
            } catch (Exception e) {
                // Reports only the key, without a stack trace, unlike saveToJson.
                System.out.println("movePicSprites load error index : " + key);
            }
        }
    }
}
