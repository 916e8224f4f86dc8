/*
 * Builds a signature for request parameters. sign sorts the "name=value" strings, joins those that
 * isValidPair accepts with "&", appends key=value, and returns the uppercase MD5 hex of that
 * query, or an empty string on any failure.
 */
package main.signing;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

public class ParamSigner
{
	public static String sign(final List<String> params, final String key, final String value)
	{
		try {
			String query = "";
			
			// Sorts the caller's list in place, so the signature does not depend on the input
			// order.
			Collections.sort(params);
			for (String pair : params) {
				if (isValidPair(pair))
					query += pair + "&";
			}
			
			query += key + "=" + value;
			
			return md5(query).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static boolean isValidPair(final String pair)
	{
		try {
			// split drops trailing empty strings, so "a=" yields one part and is rejected, while
			// "a=b=c" passes on its first two parts.
			String[] splits = pair.split("=");
			
			if (splits.length == 1)
				return false;
			
			if (!splits[0].equals("") && !splits[1].equals(""))
				return true;
			
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static String md5(final String s)
	{
		try {
		    // Create MD5 Hash
		    byte[] data = s.getBytes();
		    if (data == null)
		    	return null;
		    
		    StringBuffer hexString = new StringBuffer("");
		    try {
		        MessageDigest digest = MessageDigest.getInstance("MD5");
		        digest.update (data, 0, data.length);
		        data = digest.digest();
		        
		        for (int i = 0; i < data.length; i++) {
		        	int v = data[i];
		        	
		        	 // Bytes are signed: adding 256 maps them to 0..255, and the padding zero
		        	 // keeps each byte at two hex digits, for 32 chars in all.
		        	 if (v < 0)
		        		 v += 256;
		        	 
		        	if (v < 16)
		        		hexString.append("0");
		        	
	                hexString.append(Integer.toHexString(v));
		        }
		     } catch (Exception e) {
		    	 e.printStackTrace();
		    	 return null;
		     }
		
		    return hexString.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
}
