package es7xa.rt;

import android.content.Context;

/**
 * Values of the older player shared by its scenes and by the home app: the game's size (GWidth x
 * GHeight), the screen's size (SWidth x SHeight), the context, the font mode, and whether
 * textures must be power-of-two sized on this device (set by DDeviceInfor for low-end models).
 */
public class XVal {

	public static Context context;

	public static int GWidth;
	public static int GHeight;

	public static int SWidth;
	public static int SHeight;

	public static boolean IsUserBitmapFont;

	public static boolean is2Power;
}
