/*
 * Holds a save's thumbnail texts; decodeBitmap turns the Base64 screenshot into a Bitmap, or
 * returns null when the text is empty or decoding yields nothing.
 */
package engine.game.save.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Thumbnail
{
	public String base64 = "";
	public String screenshot = "";
	public String cloudImageUrl = "";

	public Bitmap decodeBitmap()
	{
		if(screenshot != null && screenshot.length() > 0)
		{
			// Flag 0 is Base64.DEFAULT.
			byte[] data = Base64.decode(screenshot, 0);		
			if(data == null)
				return null;
			else
				return BitmapFactory.decodeByteArray(data, 0, data.length);
		}	
		else
			return null;
	}
}
