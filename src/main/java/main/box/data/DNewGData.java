/*
 * Reads the resource index map.oge into a list of DFileData and a map keyed by lowercased file
 * name. The file path is formed by plain concatenation, so path needs a trailing separator.
 */
package main.box.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.rbrs.OWRFile;

public class DNewGData {
	public int ver;
	public String path;
	public List<DFileData> files;
	public HashMap<String, DFileData> resFiles;

//-------------------------------------------------------------

	public DNewGData(String pathStr) 
	{
	    path=pathStr;
	}

	public void GetAllFiles() 
	{
		files = new ArrayList<DFileData>();
		OWRFile ofr = new OWRFile(path+"map.oge");
		ofr.readMs();
		//版本号
		ver = ofr.read_int32();
		//资源个数
		int count = ofr.read_int32();
		for (int i = 0; i < count; i++) 
		{
			//资源名称
			String name = ofr.read_string();
			// These locals shadow the ver and path fields, which keep their values.
			String ver = ofr.read_string();
			int path = ofr.read_int32();
			DFileData fd = new DFileData(name, ver, path,
					1, ofr.read_int32());
			files.add(fd);
		}
		GetHashRes();
	}

	public void GetHashRes() 
	{
		resFiles = new HashMap<String, DFileData>();
		if (files != null) 
		{
			for (int i = 0; i < files.size(); i++) 
			{
				// Keys are lowercased, so a later name that differs only in case replaces the
				// earlier entry.
				resFiles.put(files.get(i).fileName.toLowerCase(), files.get(i));
			}
		}
	}
}
