/*
 * Holds a named sort key, parsed from JSON or read from a cache file. WriteCache writes key then
 * name, and ReadCache reads them back in that same order.
 */
package main.box.data;

import java.util.List;

import main.rbrs.OWRFile;

import org.json.JSONException;
import org.json.JSONObject;

public class DSortData
{
	public String name;//名称
	
	public String key;
	
	public boolean isSelect;
	
	public DSortData(JSONObject object){
		isSelect = false;
		try {
			key = object.getString("key");
			name = object.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	public DSortData(OWRFile file){
		ReadCache(file);
	}
	
	public void ReadCache(OWRFile file){
		key = file.read_string();
		name = file.read_string();
	}
	
	public void WriteCache(List<Byte> data){
		OWRFile.writeString(key, data);
		OWRFile.writeString(name, data);
	}
}
