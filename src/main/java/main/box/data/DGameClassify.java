/*
 * A game tag built from JSON or stored in the binary cache through OWRFile. read and write handle
 * only tid, tname and len, in that order, so ttheme and gindex are not persisted.
 */
package main.box.data;

import android.util.Log;

import java.util.List;

import main.rbrs.OWRFile;

import org.json.JSONObject;

public class DGameClassify {
	public String tid,tname,gindex,ttheme;
	public int len;
	public DGameClassify(){
		
	}
	public DGameClassify(JSONObject json,boolean isBig){
		try {
			tid = json.getString("tid");
			tname = json.getString("tname");
			ttheme = json.getString("ttheme");
			gindex = json.getString("gindex");
			if(isBig){
				len = tname.length();
			}else{
				// Small tags get 3 extra width units; a 4-character tname gives len 7.
				len = (tname.length())+3;
			}
		}catch (Exception e) {
			Log.e("WEB", e.toString());
		}
	}
	/**读取*/
	public void read(OWRFile file){
		tid = file.read_string();
		tname = file.read_string();
		len = file.read_int32();
	}
	/**写入*/
	public void write(List<Byte> bytes){
		OWRFile.writeString(tid, bytes);
		OWRFile.writeString(tname, bytes);
		OWRFile.writeInt(len, bytes);
	}
}
