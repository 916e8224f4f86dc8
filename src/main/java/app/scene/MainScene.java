/*
 * Builds a demo scene in init and reacts to a menu button in update. init wires sprites straight
 * into the scene: a background in a 960x540 panel, a red rectangle in a small panel, a moving,
 * pulsing half-transparent sprite, the menu, a score label drawn with a digit-strip font and two
 * sprites that fade in together. On each menu hit, update builds a fresh SpriteLayer animation
 * under the same viewport and keeps it in board. The private helpers copy an asset to a temp file
 * for its descriptor and add an upside-down screen capture as a sprite.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import app.render.gl.GlRenderer;
import app.render.gl.TextRenderer;
import app.sprite.Frame;
import app.sprite.DigitGlyph;
import app.sprite.FrameInfo;
import app.sprite.Playlist;
import app.sprite.TextureCache;

import app.view.BitmapSprite;
import app.view.BitmapUtils;
import app.view.Fade;
import app.view.GameConfig;
import app.view.ScrollPanel;
import app.view.Sprite;
import app.view.SpriteLayer;
import app.view.TextLabel;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import main.opalyer.R;

public class MainScene extends Scene {
	Sprite menu;
	SpriteLayer board;
	List<BitmapSprite> sprites;
	ScrollPanel viewport;
	private int counter;

	@Override
	public void init() {
		GameConfig.paused=true;

		sprites=new ArrayList<BitmapSprite>();
		viewport=new ScrollPanel(0,0,960,540);
		new BitmapSprite(BitmapUtils.loadAsset("lobby.jpg"),viewport)
				.setDepth(1);

		ScrollPanel panel=new ScrollPanel(100,100, 100,100);
		panel.setDepth(2);
		// The 540x960 bitmap is far larger than the 100x100 panel that owns it, and the offsets of
		// -100 then shift the sprite relative to that panel.
		Bitmap bmp=BitmapUtils.createBlankBitmap(540,960);
		Canvas canvas=new Canvas(bmp);
		Paint paint=new Paint();
		paint.setColor(Color.RED);
		canvas.drawRect(new Rect(0,0,540,960),paint);
		BitmapSprite redRectangle=new BitmapSprite(bmp,panel);
		redRectangle.offsetX=-100;
		redRectangle.offsetY=-100;
		BitmapSprite girl=new BitmapSprite(BitmapUtils.loadAsset("girl.png"));
		girl.offsetX=200;
		girl.offsetY=100;
		girl.alpha=0.5f;
		girl.setDepth(3);
		// 12*60 = 720 is passed as the last length argument to both the move and the pulse, so
		// both run over the same span.
		girl.moveTo(400,0,12*60);
		girl.startPulse(0,2,12*60,0,0,0,false);

		menu=new Sprite(
				BitmapUtils.loadAsset("menu_normal.png"),
				BitmapUtils.loadAsset("menu_select.png"),
				"",null,false,false,0,null);
		menu.setDepth(4);

		Bitmap number=BitmapUtils.loadAsset("number.png");
		Hashtable<String,DigitGlyph> glyphs=new Hashtable<String,DigitGlyph>();
		// number.png is read as ten equal digit cells in one row: each cell is a tenth of the
		// width and the full height. Both values are cast to byte, so a width of 1280 px or more
		// wraps, e.g. 1500/10 = 150 becomes -106, which DigitGlyph then raises to 1.
		byte colmuns=(byte)(number.getWidth()/10);
		byte rows=(byte)number.getHeight();
		// Keys are the strings "0" to "9", each mapped to a glyph whose character is that digit
		// and whose type is 0.
		for(short n=0;n<10;n++)
			glyphs.put(""+n,new DigitGlyph(n,(byte)0,colmuns,rows));
		TextRenderer textRenderer=new TextRenderer(glyphs);
		textRenderer.uploadPages(new Bitmap[]{number},colmuns,rows);
		TextLabel score=new TextLabel();
		score.setFont(textRenderer);
		score.offsetX=200;
		score.offsetY=400;
		score.setPriority(7);
		FrameInfo frameInfo=new FrameInfo("500",0,0,null);
		score.addRun(frameInfo);

		BitmapSprite person=new BitmapSprite(BitmapUtils.loadAsset("person.png"));
		// Both sprites start fully transparent and fade to alpha 1 over the same 240, so they
		// appear together; the smile sits at depth 9, one above the person.
		person.alpha=0;
		person.setDepth(8);
		BitmapSprite smileEye=new BitmapSprite(BitmapUtils.loadAsset("person_smile.png"));
		smileEye.alpha=0;
		smileEye.setDepth(9);
		person.fadeTo(1.0f,240);
		smileEye.fadeTo(1.0f,240);
		Fade fade=new Fade();
		fade.setDepth(1);
		fade.setDuration(15);
		// The clear color gets counter-1 = 19, while createReflection uses counter as a depth and
		// then raises it, so reflections take depths 20, 21, 22 in turn.
		counter=20;
		GlRenderer.getInstance().setClearColor(counter-1);
	}

	@Override
	public void update() {
		if(menu!=null) {
			menu.update();
			// Every hit builds a new layer held in board; the previous one is disposed first.
			if(menu.checkHit()) {
				if(board!=null)
					board.updateTexCoords();
				buildAnimations(viewport);
			}
		}
	}

	@Override
	public void release() {
		if(sprites!=null) {
			for(int i=0;i<sprites.size();i++)
				sprites.get(i).updateTexCoords();
			sprites.clear();
			sprites=null;
		}
	}

	/**
	 * The buffer is sized from available() and filled by one read before being written to a temp
	 * file in the cache directory; any exception prints the stack trace and returns null.
	 */
	private FileDescriptor openAssetFd(String path) {
		FileDescriptor fd=null;
		try {
			InputStream in=GameConfig.context.getAssets().open(path);
			byte[] buffer=new byte[in.available()];
			in.read(buffer);
			in.close();

			File tempFile=File.createTempFile("temp","mp4",
					GameConfig.context.getCacheDir());
			tempFile.deleteOnExit();
			FileOutputStream out=new FileOutputStream(tempFile);
			out.write(buffer);
			out.close();

			// The stream is left open, since closing it would invalidate the returned descriptor.
			FileInputStream input=new FileInputStream(tempFile);
			fd=input.getFD();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return(fd);
	}

	private void createReflection() {
		// postScale(1,-1) mirrors the capture top to bottom; with a non-identity matrix
		// createBitmap returns a new bitmap, so the capture can be recycled right after.
		Bitmap reflection=GlRenderer.getInstance().captureScreen(0.2f);
		Matrix matrix=new Matrix();
		matrix.postScale(1,-1);
		Bitmap inverted=Bitmap.createBitmap(reflection,0,0,
				reflection.getWidth(),reflection.getHeight(),
				matrix,true);
		reflection.recycle();
		BitmapSprite reflectionSprite=new BitmapSprite(inverted);
		reflectionSprite.offsetX=200;
		reflectionSprite.offsetY=100;
		reflectionSprite.setDepth(counter);
		counter++;
	}

	/**
	 * Builds one looping playlist from two images and installs it on a new 300x300 SpriteLayer
	 * under the given panel, replacing board.
	 */
	private void buildAnimations(ScrollPanel panel) {
		List<Playlist> playlists=new ArrayList<Playlist>();

		Frame big_top_0=new Frame(
				"tiantiansifangmao-10.png",
				new int[]{1,100,20,100,100,0,
						255,0});
		Frame big_top_45=new Frame(
				"tiantiansifangmao-10.png",
				new int[]{1,100,20,100,100,45,
						255,0});
		Frame big_top_315=new Frame(
				"tiantiansifangmao-10.png",
				new int[]{1,100,20,100,100,315,
						255,0});
		Frame big_bottom_0=new Frame(
				"tiantiansifangmao-13.png",
				new int[]{1,200,120,100,100,0,
						255,0});
		Frame big_bottom_45=new Frame(
				"tiantiansifangmao-13.png",
				new int[]{1,100,120,100,100,0,
						255,0});
		Frame small_top_0=new Frame(
				"tiantiansifangmao-13.png",
				new int[]{1,0,120,100,100,0,
						255,0});
		Frame small_top_30=new Frame(
				"tiantiansifangmao-13.png",
				new int[]{1,0,120,100,100,0,
						255,2});
		Frame small_bottom_0=new Frame(
				"tiantiansifangmao-13.png",
				new int[]{1,100,120,100,100,0,
						255,2});
		Frame small_bottom_45=new Frame(
				"tiantiansifangmao-13.png",
				new int[]{1,200,120,100,100,0,
						255,2});

		Playlist list;
		// Each of the six two-frame caches is added 10 times in a row, giving 60 entries; a new
		// Playlist defaults to mode 1, so play wraps from the last towards5 entry back to
		// towards0.
		int duration=10;
		list=new Playlist();
		TextureCache towards0=new TextureCache();
		towards0.addFrame(big_top_45);
		towards0.addFrame(small_top_30);
		TextureCache towards1=new TextureCache();
		towards1.addFrame(big_top_0);
		towards1.addFrame(small_bottom_0);
		TextureCache towards2=new TextureCache();
		towards2.addFrame(big_top_315);
		towards2.addFrame(small_bottom_45);
		TextureCache towards3=new TextureCache();
		// towards3 reuses big_top_315 from towards2, as towards5 reuses big_top_45 from towards0;
		// the same Frame objects are shared.
		towards3.addFrame(big_top_315);
		towards3.addFrame(big_bottom_0);
		TextureCache towards4=new TextureCache();
		towards4.addFrame(big_top_0);
		towards4.addFrame(big_bottom_45);
		TextureCache towards5=new TextureCache();
		towards5.addFrame(big_top_45);
		towards5.addFrame(small_top_0);
		for(int i=0;i<duration;i++)
			list.addFrame(towards0);
		for(int i=0;i<duration;i++)
			list.addFrame(towards1);
		for(int i=0;i<duration;i++) {
			list.addFrame(towards2);
		}
		for(int i=0;i<duration;i++) {
			list.addFrame(towards3);
		}
		for(int i=0;i<duration;i++) {
			list.addFrame(towards4);
		}
		for(int i=0;i<duration;i++)
			list.addFrame(towards5);
		playlists.add(list);

		Bitmap bmp=BitmapUtils.createBlankBitmap(300,300);
		Canvas canvas=new Canvas(bmp);
		Paint paint=new Paint();
		paint.setColor(-R.attr.barrierAllowsGoneWidgets);
		canvas.drawRect(new Rect(0,0,300,300),paint);
		paint.setTextSize(20);
		paint.setColor(Color.GREEN);
		canvas.drawText("hello",100,100,paint);

		Bitmap big_top=BitmapUtils.loadAsset("tiantiansifangmao-10.png");
		Bitmap big_bottom=BitmapUtils.loadAsset("tiantiansifangmao-13.png");
		board=new SpriteLayer(300,300,panel,false);
		board.setDepth(10);
		board.addActions(playlists);
		// The two bitmaps are registered under the same image names that the nine frames carry.
		board.putTexture("tiantiansifangmao-10.png",big_top);
		board.putTexture("tiantiansifangmao-13.png",big_bottom);
		board.setActionState(0,1);
		board.setPerspective(-100,100,600);
	}
}
