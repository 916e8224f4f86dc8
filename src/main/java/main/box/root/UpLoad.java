/*
 * Builds a single POST body from three files and sends it to uUrl. The body is f1, DIV, f2, DIV,
 * f3, then DIV and the lower-cased Md5Util.md5 of everything before it. upLoadHead returns the
 * response text on HTTP 200; it returns "-1" if a file cannot be read, the request fails or
 * another status comes back. arraycat and getBytesFromFile build the body, and dealResponseResult
 * reads the reply.
 */
package main.box.root;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import main.opalyer.util.Md5Util;

public class UpLoad {
	static final String DIV = "----chengguang----";

	
	/**
	 * A null array counts as empty; for example {1,2} and {3} give {1,2,3}, and two empty inputs
	 * give null.
	 */
	private static byte[] arraycat(byte[] buf1, byte[] buf2) {
		byte[] bufret = null;
		int len1 = 0;
		int len2 = 0;
		if (buf1 != null)
			len1 = buf1.length;
		if (buf2 != null)
			len2 = buf2.length;
		if (len1+len2 > 0)
			bufret = new byte[len1+len2];
		if (len1 > 0)
			System.arraycopy(buf1,0,bufret,0,len1);
		if (len2 > 0)
			System.arraycopy(buf2,0,bufret,len1,len2);

		return bufret;
	}
	
	public static String dealResponseResult(InputStream inputStream) {
		String resultData = null;      //存储处理结果  
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream ( ) ;  
        byte[] data = new byte[1024];  
        int len = 0;  
        try {  
            while((len=inputStream.read(data))!=-1){  
                byteArrayOutputStream.write(data, 0, len);    
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
            return "-1";
        }    
        // Bytes are decoded with the platform default charset. The stream is not closed here;
        // upLoadHead closes it in its finally.
        resultData = new String(byteArrayOutputStream.toByteArray ( ) );  
        System.out.println (resultData ) ;  
		
		return resultData;
	}
	
	public static byte[] getBytesFromFile(File f) throws IOException {
	    InputStream is = new FileInputStream(f);
	    try {
	    long length = f.length();
	    if (length > Integer.MAX_VALUE) {
	        throw new IOException("File is to large "+f.getName());
	    }
	    byte[] bytes = new byte[(int)length];
	    int offset = 0;
	    int numRead = 0;
	    
	    // Keeps reading because one read may return fewer bytes than asked for; a short read at
	    // end of file triggers the exception below.
	    while (offset < bytes.length && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
	        offset += numRead;
	    }
	    
	    if (offset < bytes.length) {
	        throw new IOException("Could not completely read file "+f.getName());
	    }

	    return bytes;
	    } finally {
	        is.close();
	    }
	}
	
	public static String upLoadHead(String uUrl,String userName,File f1,File f2,File f3) {
		HttpURLConnection conn = null;
		String MD5Value = "";
		byte[] updata1 = null;
		byte[] updata2 = null;
		byte[] updata3 = null;
		byte[] updata4 = null;
		byte[] updata5 = null;
		try {
			updata1 = getBytesFromFile(f1);
			updata2 = DIV.getBytes();
			updata3 = getBytesFromFile(f2);
			updata4 = DIV.getBytes();
			updata5 = getBytesFromFile(f3);
			updata1 = arraycat(updata1,updata2);
			updata1 = arraycat(updata1,updata3);
			updata1 = arraycat(updata1,updata4);
			updata1 = arraycat(updata1,updata5);
			// The hash covers only the three files and the two separators between them; the
			// trailing separator and hash text are added afterwards.
			MD5Value = Md5Util.md5(updata1).toLowerCase();
			updata2 = DIV.getBytes();
			updata3 = MD5Value.getBytes();
			updata1 = arraycat(updata1,updata2);
			updata1 = arraycat(updata1,updata3);
		} catch (IOException e) {
			e.printStackTrace();
			return "-1";
		}
		
		try {
			URL url = new URL(uUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Post 请求不能使用缓存
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			// The length is set from the final body, hash included.
			conn.setRequestProperty("Content-Length",String.valueOf(updata1.length));
			OutputStream outptStream = conn.getOutputStream();  
			outptStream.write(updata1);
			outptStream.close();
			int iRet = conn.getResponseCode();
			// Only HTTP 200 yields the response text; any other status falls through to "-1" after
			// the connection is closed.
			if(iRet == HttpURLConnection.HTTP_OK)
			{
				InputStream inStream = conn.getInputStream();
				try {
					return dealResponseResult(inStream);
				} finally {
					inStream.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	    return "-1";
	}
}
