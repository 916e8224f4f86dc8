/*
 * Describes one resource file of a game package: its name, md5, size, processing type and offset
 * in the combined archive. The FileBuffer constructor and Write use the same field order: name,
 * size and md5, then type and startPos only when isHaveAllInfo is true. Without those two fields,
 * reading sets both to -1.
 */
package main.box.data;

import android.util.Log;

import java.util.List;

import main.opalyer.file.FileBuffer;

public class DFileData
{
	public String fileName;//文件名
	public String md5;//文件Md5
	public int fileSize;//文件大小
	public int type = -1;//文件处理状态(1:无需处理,-1：需要下载)
	public String fiMsg = "";
	public int startPos;//文件在整个压缩包中的位置
	public int downTimes = 0;//下载次数

	public DFileData(String fileName, String md5, int fileSize, int type, int startPos)
	{
		super();
		this.fileName = fileName;
		this.md5 = md5;
		this.fileSize = fileSize;
		this.type = type;
		this.startPos = startPos;
	}

	public DFileData(FileBuffer rfile, boolean isHaveAllInfo)
	{
		if (isHaveAllInfo == false)
		{
			fileName = rfile.readString();
			fileSize = rfile.readInt();
			md5 = rfile.readString();
			type = -1;
			startPos = -1;
		} else
		{
			fileName = rfile.readString();
			fileSize = rfile.readInt();
			md5 = rfile.readString();
			type = rfile.readInt();
			startPos = rfile.readInt();
		}
	}

	/**
	 * The reader must use the same isHaveAllInfo flag as the writer, or type and startPos are read
	 * from the next entry's bytes.
	 */
	public void Write(List<Byte> bs, boolean isHaveAllInfo)
	{
		if (isHaveAllInfo == false)
		{
			FileBuffer.putString(fileName, bs);
			FileBuffer.putInt(fileSize, bs);
			FileBuffer.putString(md5, bs);
		} else
		{
			FileBuffer.putString(fileName, bs);
			FileBuffer.putInt(fileSize, bs);
			FileBuffer.putString(md5, bs);
			FileBuffer.putInt(type, bs);
			FileBuffer.putInt(startPos, bs);
		}
	}

	public void disPlay(int i)
	{
		Log.d("DOWN", "i:" + i + "--fileName:" + fileName + "--md5:" + md5);
	}
}
