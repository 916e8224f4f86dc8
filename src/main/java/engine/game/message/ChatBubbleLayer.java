/*
 * Builds and scrolls a chat log of message bubbles from the JSON array stored under chatKey in the
 * game context's chat data. setLayout must run before setActive, because setActive creates the
 * ScrollPanel from the layout sizes and then calls buildBubble for each entry. Each bubble creates
 * four sprites on the panel (face, name, background, content) and stacks them below a running y
 * cursor held in offsetX. update runs each frame: it drives auto and drag scrolling through
 * updateScroll, and it hit-tests tapped bubbles to play a voice clip or open a full-screen
 * picture. bubbleData records each built bubble's top y and visibility, keyed by its index as a
 * string; rebuilding, trimming and position lookups all depend on it.
 */
package engine.game.message;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import engine.font.AudioManager;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.ui.Closable;

import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Pointer;
import app.view.Rgba;
import app.view.ScrollPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatBubbleLayer extends TextLayout implements Closable
{
	/**
	 * Base depth; the scroll panel is drawn one above it. setLayer stores it encoded as layer * 10
	 * + 1200.
	 */
	private int layer;
	/**
	 * Tappable sprites, each tagged with a two-string array of message type and resource; update
	 * handles only the first one hit per frame.
	 */
	List<BitmapSprite> messages;
	private String chatKey;
	private HashMap<String, JSONObject> bubbleData;
	private int avatarSizeBase;
	private int avatarSizeSmall;
	private int textPadTop;
	private int textPadBottom;
	private int faceTextPad;
	private int facePad;
	private float bubbleScale;
	private int innerMargin;
	private int gapSmall;
	private int nameGap;
	private int avatarSize;
	private int fontSize;
	private int lineHeight;
	private int padding2;
	/**
	 * Scrollable panel that owns every bubble sprite; its scrollY ranges from maxLineWidth -
	 * offsetX (scrolled to the bottom) up to 0 (top).
	 */
	private ScrollPanel chatTexture;
	/**
	 * While true, updateScroll moves the panel 10 pixels per frame toward the bottom and clears
	 * the flag once it gets there.
	 */
	private boolean scrollPending;
	private boolean trimPending;

	final String visibleKey = "bubble_visible";
	final String positionKey = "bubble_pos";

	/**
	 * ready stays false and the size fields stay zero until setLayout and setActive(true) are
	 * called.
	 */
	public ChatBubbleLayer(String chatKey, int layer)
	{
		this.chatKey = chatKey;
		this.layer = layer;
		messages = new ArrayList<>();
		bubbleData = new HashMap<>();
		scrollPending = false;
		ready = false;
		trimPending = false;

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * reset runs first, so a second call rebuilds everything from scratch instead of stacking
	 * duplicate bubbles.
	 */
	public void setActive(boolean active)
	{
		reset();
		ready = active;

		if (active)
		{
			chatTexture = new ScrollPanel(width, height, lineCount, maxLineWidth);
			chatTexture.setDepth(layer + 1);

			if (GameGlobals.gameContext.chatData != null && GameGlobals.gameContext.chatData.has(chatKey))
			{
				JSONArray messageList = GameGlobals.gameContext.chatData.optJSONArray(chatKey);

				for (int i = 0; i < messageList.length(); i++)
					buildBubble(i);

				// After all bubbles are stacked, this jumps the view to the newest message.
				clampScroll();
			}
		}
	}

	/**
	 * Picks one of three size tiers from lineCount: below 300, below 400, or larger; for example
	 * 360 gives 48-pixel avatars and 16-pixel text.
	 */
	public void setLayout(int width, int height, int lineCount, int maxLineWidth)
	{
		this.width = width;
		this.height = height;
		this.lineCount = lineCount;
		this.maxLineWidth = maxLineWidth;

		if (this.lineCount < 300) // 小屏幕
		{
			// 头像
			avatarSize = 32;
			// 间距
			padding2 = 5;
			// 气泡缩放
			bubbleScale = 0.5f;
			// 内部边距
			innerMargin = 5;
			// 标签与气泡
			gapSmall = 4;
			// 名字与气泡
			nameGap = 2;
			avatarSizeBase = 10;
			avatarSizeSmall = 8;
			facePad = 4;
			textPadTop = 8;
			textPadBottom = 4;
			faceTextPad = 2;
			// 字体大小
			fontSize = 12;
			lineHeight = 16;

		}
		else if (this.lineCount < 400)
		{
			// 头像
			avatarSize = 48;
			// 间距
			padding2 = 8;
			// 气泡缩放
			bubbleScale = 0.8f;
			// 内部边距
			innerMargin = 8;
			// 标签与气泡
			gapSmall = 6;
			// 名字与气泡
			nameGap = 3;
			avatarSizeBase = 16;
			avatarSizeSmall = 12;
			facePad = 6;
			textPadTop = 12;
			textPadBottom = 6;
			faceTextPad = 4;
			// 字体大小
			fontSize = 16;
			lineHeight = 20;
		}
		else
		{
			// 头像
			avatarSize = 64;
			// 间距
			padding2 = 10;
			// 气泡缩放
			bubbleScale = 1f;
			// 内部边距
			innerMargin = 10;
			// 标签与气泡
			gapSmall = 8;
			// 名字与气泡
			nameGap = 4;
			avatarSizeBase = 16;
			avatarSizeSmall = 16;
			facePad = 8;
			textPadTop = 16;
			textPadBottom = 8;
			faceTextPad = 6;
			// 字体大小
			fontSize = 18;
			lineHeight = 24;
		}

		// 首行偏移
		offsetX = fontSize;
	}

	/**
	 * Reads one chat entry and lays out its sprites. A first build places the bubble at the cursor
	 * and advances the cursor; a rebuild reuses the stored y.
	 */
	public void buildBubble(int index)
	{
		JSONObject messageData = GameGlobals.gameContext.chatData.optJSONArray(chatKey).optJSONObject(index);

		if (messageData == null)
			return;

		String message = messageData.optString("message", "");
		String layout = messageData.optString("layout", "");
		String nrm = "graphics/ui/" + messageData.optString("bottomPath", "").toLowerCase();
		nrm = nrm.replace("\\", "/");
		int type = messageData.optInt("type", 0);
		String name = messageData.optString("name", "");
		String file = "graphics/face/" + messageData.optString("facePath", "").toLowerCase();
		file = file.replace("\\", "/");
		int size = messageData.optInt("size", 0);
		// -1 means the bubble has never been built; otherwise this is its saved top y.
		int pos = bubbleData.containsKey(index + "") ? bubbleData.get(index + "").optInt(positionKey, -1) : -1;

		Bitmap bottomFrame = null;
		if (GameGlobals.assetLoader.exists(nrm))
		{
			bottomFrame = GameGlobals.assetLoader.loadBitmap(nrm);
			// The centred layout "2" keeps the frame at its native size; the other layouts shrink
			// it by bubbleScale.
			if (!layout.equals("2"))
				bottomFrame = BitmapUtils.scaleByFactor(bottomFrame, bubbleScale, false);
		}
		else
			bottomFrame = app.view.BitmapUtils.createBlankBitmap(1, 1);

		BitmapSprite face;
		int faceRef;
		if ("2".equals(layout) || !GameGlobals.assetLoader.exists(file))
		{
			face = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1), chatTexture);
			// faceRef is the width reserved for a face: avatarSize for the centred layout or a
			// real face, and 0 when a side bubble has no face image.
			faceRef = "2".equals(layout) ? avatarSize : 0;
		}
		else
		{
			Bitmap sourceFace = GameGlobals.assetLoader.loadBitmap(file);
			face = new BitmapSprite(createFittedBitmap(sourceFace, avatarSize, avatarSize), chatTexture);
			faceRef = avatarSize;
		}

		// Example in the largest tier with a face: 480 - 128 - 40 - 10 gives 302 pixels for the
		// name and text.
		int textWidth = lineCount - faceRef * 2 - padding2 * 4 - innerMargin;

		face.offsetY = (pos == -1) ? offsetX : pos;

		//超出长度的名字截掉, 加上...
		if (GameGlobals.saveManager.measureWidth(name, fontSize) > textWidth)
		{
			// Shortens the name from its end until the ellipsis plus the prefix measures narrower
			// than textWidth.
			for (int i = name.length(); ; i--)
			{
				String temp = "..." + name.substring(0, i);
				if (GameGlobals.saveManager.measureWidth(temp, fontSize) < textWidth)
				{
					name = name.substring(0, i) + "...";
					break;
				}
			}
		}

		int nameRef = GameGlobals.saveManager.measureWidth(name, fontSize);
		BitmapSprite nameSprite;
		if ("2".equals(layout) || nameRef <= 0)
			nameSprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1), chatTexture);
		else
		{
			nameSprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(nameRef, fontSize + nameGap), chatTexture);
			nameSprite.drawText(name, 0, 0, new Rgba(66, 66, 66), fontSize, 0, null);
		}
		nameSprite.offsetY = (pos == -1) ? offsetX : pos;

		BitmapSprite bg = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1), chatTexture);
		// The background starts gapSmall below the name sprite, which itself sits at the bubble's
		// top y.
		bg.offsetY = nameSprite.offsetY + nameSprite.height + gapSmall;

		// The centred layout uses the tighter font and padding values; side bubbles use lineHeight
		// and the avatar-based paddings.
		int actualFontSize = "2".equals(layout) ? fontSize : lineHeight;
		int bottomSpace = "2".equals(layout) ? faceTextPad : facePad;
		int paddingTop = "2".equals(layout) ? textPadTop : avatarSizeBase;
		int paddingBottom = "2".equals(layout) ? textPadBottom : avatarSizeSmall;

		BitmapSprite section;
		int sectionMaxY;

		if (type == 2) //图片气泡
		{
			String imagePath = ("graphics/chat/" + message.toLowerCase()).replace("\\", "/");

			if (GameGlobals.assetLoader.exists(imagePath))
			{
				Bitmap pic = GameGlobals.assetLoader.loadBitmap(imagePath);
				// Maximum picture width depends on the tier: the full textWidth, half of it, or
				// 200 pixels. Its height is limited to the view height minus the name and
				// padding2.
				pic = scaleToFit(pic,
					lineCount < 300 ? textWidth : (lineCount < 400 ? textWidth / 2 : 200),
					maxLineWidth - nameSprite.height - padding2,
					false);
				pic = BitmapUtils.roundCorners(pic, 6);
				section = new BitmapSprite(pic, chatTexture);
			}
			else
				section = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1), chatTexture);

			section.offsetY = bg.offsetY;
			sectionMaxY = section.offsetY + (int)(section.height * section.scaleY) + padding2;
			// The tag goes on the picture sprite, so only a tap on the picture opens the overlay.
			section.tag2 = new String[]{type + "", imagePath};
			messages.add(section);
		}
		else if (type == 3)
		{
			// Bubble length grows with size: for example, size 25 gives 2 + 1 + 1 = 4
			// line-heights, capped at 7.
			int lines = (size / 10) + 1 + (size % 10 == 0 ? 0 : 1);

			if (lines > 7)
				lines = 7;

			// With 4 lines in the largest tier: 4 * 24 + 16 * 2 + 10 = 138 pixels wide.
			int bgWidth = lines * lineHeight + avatarSizeBase * 2 + innerMargin;
			int bgHeight = actualFontSize + paddingBottom * 2;
			bg.replaceBitmap(makeBubbleBitmap(bottomFrame, bgWidth, bgHeight, layout));

			String resPath = "system/chat/";
			if (layout.equals("1")) //left
				resPath += "left-";
			else if (layout.equals("3")) //right
				resPath += "right-";

			resPath += lineHeight + ".png";

			if (resPath.length() > 0)
				section = new BitmapSprite(app.view.BitmapUtils.loadAsset(resPath), chatTexture);
			else
				section = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1), chatTexture);

			// Centres the icon vertically inside the background.
			section.offsetY = bg.offsetY + (bg.height - section.height) / 2;
			sectionMaxY = section.offsetY + section.height + padding2;
			// The tag goes on the background, so a tap anywhere on the bubble triggers the voice
			// clip; the lower-cased message is used as the clip's file name.
			bg.tag2 = new String[]{type + "", message.toLowerCase()};
			messages.add(bg);
		}
		else // 文字
		{
			// The wrap width excludes the horizontal padding on both sides of the text.
			TextLayout.LayoutResult result = layoutText(message, actualFontSize,
				textWidth - (paddingTop * 2));

			if (result.maxWidth > 0 && result.lineCount > 0)
			{
				// Example for a side bubble in the largest tier: 8 + 24 gives 32 pixels between
				// line tops; 3 lines need 24 + 64 + 5 = 93 pixels of height.
				int spacing = bottomSpace + actualFontSize;
				section = new BitmapSprite(
					app.view.BitmapUtils.createBlankBitmap(result.maxWidth + 5, actualFontSize + (spacing * (result.lineCount - 1)) + 5),
					chatTexture);

				int currentLine = 0;
				int xPos = 0;

				for (int i = 0; i < result.segments.size(); i++)
				{
					Segment part = result.segments.get(i);

					// Segment index is a 1-based line number, as the y formula below shows; x
					// restarts at 0 on each new line, so the segments of one line are drawn side
					// by side.
					if (part.index > currentLine)
					{
						currentLine++;
						xPos = 0;
					}

					section.drawText(
						part.text,
						xPos,
						(part.index - 1) * spacing,
						part.style,
						actualFontSize,
						0, null);

					xPos += GameGlobals.saveManager.measureWidth(part.text, actualFontSize);
				}

				// The text starts paddingBottom - 2 below the top of the background.
				section.offsetY = bg.offsetY + paddingBottom - 2;
				// For the same 3 lines: 24 + 64 + 16 * 2 gives a 120-pixel-high bubble, and the
				// width is the text width plus 32 plus innerMargin.
				bg.replaceBitmap(makeBubbleBitmap(bottomFrame,
					result.maxWidth + paddingTop * 2 + (layout.equals("2") ? 0 : innerMargin),
					actualFontSize + (spacing * (result.lineCount - 1)) + paddingBottom * 2,
					layout));
			}
			else
				section = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1), chatTexture);

			sectionMaxY = bg.offsetY + bg.height + padding2;
		}

		// Marks the bubble as built and visible and stores its top y, so trimOffscreen and
		// findBubbleIndex can locate it later.
		JSONObject saveData = new JSONObject();
		try
		{
			saveData.put(visibleKey, true);
			saveData.put(positionKey, (pos == -1) ? offsetX : pos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		bubbleData.put(index + "", saveData);

		if (pos == -1)
		{
			// The next bubble starts one fontSize below whichever is lower, the content or the
			// face. For example, a face at 100 plus 64 gives 164, and content ending at 200 with
			// fontSize 18 gives a cursor of 218.
			int contentPos = sectionMaxY < face.offsetY + faceRef ? face.offsetY + faceRef : sectionMaxY;
			offsetX = contentPos + fontSize;
			// The view starts scrolling down when it is no longer at the new bottom.
			scrollPending = chatTexture.scrollY > maxLineWidth - offsetX;
		}

		if ("1".equals(layout)) //左侧
		{
			face.offsetX = padding2;
			nameSprite.offsetX = padding2 + face.offsetX + faceRef + innerMargin;
			bg.offsetX = padding2 + face.offsetX + faceRef;
			if (type == 1)
				section.offsetX = bg.offsetX + innerMargin + avatarSizeBase;
			else if (type == 3)
				section.offsetX = bg.offsetX + innerMargin + avatarSizeBase;
			else
				section.offsetX = bg.offsetX + innerMargin;
		}
		else if ("3".equals(layout)) // 右侧
		{
			// Mirrors the left layout: the face sits at the right edge and the background ends
			// padding2 to its left.
			face.offsetX = lineCount - faceRef - padding2;
			nameSprite.offsetX = face.offsetX - nameSprite.width - padding2 - innerMargin;
			bg.offsetX = face.offsetX - bg.width - padding2;
			if (type == 1)
				section.offsetX = bg.offsetX + avatarSizeBase;
			else if (type == 3)
				section.offsetX = face.offsetX - (int)(section.width * section.scaleX) - padding2 - innerMargin - avatarSizeBase;
			else
				section.offsetX = face.offsetX - (int)(section.width * section.scaleX) - padding2 - innerMargin;
		}
		else // 居中
		{
			// Any layout other than "1" or "3" is centred, and its face and name are left at x 0.
			bg.offsetX = (lineCount - bg.width) / 2;
			section.offsetX = bg.offsetX + textPadTop;
		}

		bg.visible = true;
		face.visible = true;
		section.visible = true;
		nameSprite.visible = true;

		// Face and name carry plain strings and are never added to messages, so the String[] cast
		// in update does not apply to them.
		face.tag2 = "face";
		nameSprite.tag2 = "textName";

		// Counts down one per update frame; isReadyToAdvance ignores double taps until it reaches
		// 0.
		padding = 5; // 若干帧内不允许推进
	}

	/**
	 * Releases both overlay sprites, clears the bubble records, and releases the panel's children
	 * and then the panel itself. offsetY of -1 makes the next voice tap start playback.
	 */
	public void reset()
	{
		offsetX = fontSize;
		scrollPending = false;
		ready = false;
		offsetY = -1;

		if (fallbackFont != null)
		{
			fallbackFont.updateTexCoords();
			fallbackFont = null;
		}

		if (font != null)
		{
			font.updateTexCoords();
			font = null;
		}

		if (messages != null)
			messages.clear();

		if (bubbleData != null)
			bubbleData.clear();

		if (chatTexture != null)
		{
			if (chatTexture.children != null  &&  chatTexture.children.size() > 0)
			{
				while (chatTexture.children.size() > 0)
				{
					chatTexture.children.get(0).updateTexCoords();
				}
			}

			chatTexture.updateTexCoords();
			chatTexture = null;
		}
	}

	/**
	 * Nine-slice stretch of bg to width by height. The input bitmap and all slices are recycled,
	 * so the caller must not reuse bg afterwards.
	 */
	private Bitmap makeBubbleBitmap(Bitmap bg, int width, int height, String layout)
	{
		int left = 14;
		int top;
		int right;
		int bottom;
		if (bg.getHeight() <= 32)
		{
			// Small frames derive their insets from their own size: for example, a 30x30 frame
			// gives top 20, bottom 6, and left and right 6.
			top = bg.getHeight() / 3 * 2;
			bottom = bg.getHeight() / 5;
			left = bg.getWidth() / 5;
			right = left;
		}
		else if (this.lineCount >= 400)
		{
			top = 36;
			right = 14;
			bottom = 4;
		}
		else
		{
			top = 28;
			right = 14;
			bottom = 3;
		}

		if (layout.equals("2"))
		{
			left = 4;
			top = 4;
			right = 4;
			bottom = 4;
		}

		// 九宫格切片, 拉伸中间部分
		List<Bitmap> items = BitmapUtils.sliceBitmap(bg, 3, 3, left, top, right, bottom);

		// The four corners keep their size; the top and bottom edges stretch horizontally, the
		// left and right edges stretch vertically, and the centre stretches both ways.
		if (items.size() >= 9)
		{
			Bitmap middle = items.get(1);
			int wWidth = width - left - right;
			items.set(1, BitmapUtils.scaleBitmap(middle, wWidth, items.get(1).getHeight(), false));
			// scaleBitmap may hand back the same bitmap, so only a replaced original is recycled.
			if (middle != items.get(1) && !middle.isRecycled())
				middle.recycle();

			Bitmap midLeft = items.get(3);
			int midW = items.get(3).getWidth();
			int midH = height - top - bottom;
			items.set(3, BitmapUtils.scaleBitmap(midLeft, midW, midH, false));
			if (midLeft != items.get(3) && !midLeft.isRecycled())
				midLeft.recycle();

			Bitmap under = items.get(4);
			items.set(4, BitmapUtils.scaleBitmap(under, wWidth, midH, false));
			if (under != items.get(4) && !under.isRecycled())
				under.recycle();

			Bitmap midRight = items.get(5);
			items.set(5, BitmapUtils.scaleBitmap(midRight, midRight.getWidth(), midH, false));
			if (midRight != items.get(5) && !midRight.isRecycled())
				midRight.recycle();

			Bitmap downM = items.get(7);
			items.set(7, BitmapUtils.scaleBitmap(downM, wWidth, downM.getHeight(), false));
			if (downM != items.get(7) && !downM.isRecycled())
				downM.recycle();
		}

		Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combined);
		for (int i = 0; i < items.size(); i++)
		{
			// Slice i goes to row i / 3 and column i % 3; the middle row starts at top and the
			// bottom row at height - bottom, and columns follow the same rule.
			int y = i / 3 == 1 ? top : 0;
			if (i / 3 == 2)
				y = height - bottom;

			int x = i % 3 == 1 ? left : 0;
			if (i % 3 == 2)
				x = width - right;

			canvas.drawBitmap(items.get(i), x, y, null);

			if (items.get(i) != null && !items.get(i).isRecycled())
				items.get(i).recycle();
		}

		items.clear();
		if (bg != null && !bg.isRecycled())
			bg.recycle();

		return combined;
	}

	/**
	 * Returns true only while no picture overlay is open. The first check needs a double tap, no
	 * drag, the view at the bottom, and the post-build countdown to be finished.
	 */
	public boolean isReadyToAdvance()
	{
		if (fallbackFont == null && font == null)
		{
			if (GameState.wasDoubleTapped && !GameState.getInput().isDragging() &&
				(chatTexture.scrollY <= (maxLineWidth - offsetX)) && padding <= 0)
			{
				return true;
			}
			else if (GameConfig.running) // 游戏在运行
			{
				if (GameState.began)
				{
					GameState.resetFlags();
					return true;
				}
			}
			else
			{
				if (GameState.getInput().getAction() == 3
					&& !GameState.getInput().isDragging())
				{
					GameState.resetMode();
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean canClose()
	{
		return false;
	}

	/**
	 * While an overlay is open, a consumed touch closes both overlay sprites. Otherwise the frame
	 * goes to scrolling first, then the countdown, then the bubble hit test.
	 */
	public void update()
	{
		if (font != null)
		{
			if (font.consumeTouch())
			{
				font.updateTexCoords();
				font = null;

				if (fallbackFont != null)
				{
					fallbackFont.updateTexCoords();
					fallbackFont = null;
				}
			}
		}
		else
		{
			pauseVoice();

			// A double tap while scrolled above the bottom schedules an automatic scroll down.
			if (GameState.wasDoubleTapped && !GameState.getInput().isDragging() && !scrollPending &&
				chatTexture.scrollY > maxLineWidth - offsetX)
			{
				scrollPending = true;
			}

			// A frame spent dragging ends here, so the same touch cannot also count as a bubble
			// tap.
			if (updateScroll())
				return;

			if (padding > 0)
				padding--;

			if (messages != null)
			{
				for (int i = 0; i < messages.size(); i++)
				{
					BitmapSprite section = messages.get(i);
					if (isBubbleHit(section))
					{
						playMessageSound(section.offsetY, (String[])section.tag2);
						return;
					}
				}
			}
		}
	}

	/**
	 * Tag "3" toggles a voice clip and tag "2" opens a picture overlay; any other tag does
	 * nothing.
	 */
	private void playMessageSound(int pos, String[] audioInfo)
	{
		if (audioInfo == null || audioInfo.length < 2)
			return;

		if (audioInfo[0].equals("3"))
		{
			boolean wasPlaying = AudioManager.isAmbientPlaying();

			if (wasPlaying)
				AudioManager.stop(3);

			// Tapping the bubble that is already playing only stops it; tapping another bubble, or
			// tapping when nothing is playing, starts its clip on channel 3. offsetY remembers the
			// last bubble tapped.
			if (offsetY != pos || !wasPlaying)
				AudioManager.play(3, "Audio/voice/" + audioInfo[1], 100);

			offsetY = pos;
		}
		else if (audioInfo[0].equals("2"))
		{
			String resPath = audioInfo[1];

			if (GameGlobals.assetLoader.exists(resPath))
			{
				// Translucent full-screen dim layer at depth 10000, drawn just below the picture
				// at 10001.
				font = new BitmapSprite(GameConfig.gameWidth, GameConfig.gameHeight, new Rgba(0, 0, 0, 200));
				font.visible = true;
				font.setDepth(10000);

				fallbackFont = new BitmapSprite(GameGlobals.assetLoader.loadBitmap(resPath));

				float fitH = GameConfig.gameWidth * 1.0f / fallbackFont.width;
				float fitV = GameConfig.gameHeight * 1.0f / fallbackFont.height;
				// Takes the smaller fit ratio. For example, a 640x960 picture on a 1280x720 screen
				// gets min(2, 0.75) = 0.75, giving 480x720 placed at x 400.
				float use = fitH - fitV > 0 ? fitV : fitH;

				int destWidth, destHeight;

				if (use < 1) //图片放缩以适应屏幕 不放大
				{
					fallbackFont.scaleX = use;
					fallbackFont.scaleY = use;
					destWidth = (int)(fallbackFont.width * use);
					destHeight = (int)(fallbackFont.height * use);
				}
				else
				{
					destWidth = fallbackFont.width;
					destHeight = fallbackFont.height;
				}

				fallbackFont.offsetX = (GameConfig.gameWidth - destWidth) / 2;
				fallbackFont.offsetY = (GameConfig.gameHeight - destHeight) / 2;
				fallbackFont.visible = true;
				fallbackFont.setDepth(10001);
			}
		}
	}

	/// <summary>
	///     处理气泡向上或向下滚动
	/// </summary>
	public boolean updateScroll()
	{
		// Returns true only when a drag moved the panel; automatic scrolling alone returns false,
		// so update still runs the tap checks.
		boolean result = false;

		if (chatTexture != null && (scrollPending || !anyItemActive()))
		{
			if (scrollPending)
			{
				chatTexture.scrollY -= 10;

				if (chatTexture.scrollY < maxLineWidth - offsetX)
				{
					chatTexture.scrollY = maxLineWidth - offsetX;
					scrollPending = false;
				}

				if (trimPending)
					trimOffscreen();
			}

			// Dragging applies only when the content is taller than the view; a touch outside the
			// panel ends the call with false.
			if (maxLineWidth < offsetX && GameState.getInput().isDragging() && chatTexture != null)
			{
				if (!chatTexture.isTouchInside())
					return false;

				if (trimPending)
					trimOffscreen();

				// Example: lastTouchY 300 and touchY 280 give a distance of 20, so scrollY drops
				// by 20. The result is clamped between maxLineWidth - offsetX and 0, and the drag
				// cancels any automatic scroll.
				int distance = (int)(GameState.lastTouchY - GameState.touchY);
				chatTexture.scrollY -= distance;

				if (chatTexture.scrollY > 0)
					chatTexture.scrollY = 0;

				if (chatTexture.scrollY < maxLineWidth - offsetX)
					chatTexture.scrollY = maxLineWidth - offsetX;

				GameState.lastTouchY = GameState.touchY;
				scrollPending = false;
				result = true;
			}
		}

		return result;
	}

	/// <summary>
	///     设置气泡图层
	/// </summary>
	/// <param name="layer">图层</param>
	public void setLayer(int layer)
	{
		// Example: layer 3 is stored as 1230 and the panel moves to depth 1231; getLayer reverses
		// this encoding.
		this.layer = layer * 10 + 1200;

		if (chatTexture != null)
			chatTexture.setDepth(this.layer + 1);
	}

	/// <summary>
	///     获取气泡图层
	/// </summary>
	/// <returns>图层</returns>
	public int getLayer()
	{
		return (layer - 1200) / 10;
	}

	/// <summary>
	///     清理屏幕外的图片资源
	/// </summary>
	private void trimOffscreen()
	{
		// Keeps sprites only for bubbles near the visible window, plus five bubbles on each side,
		// and rebuilds any bubbles in that range that were removed earlier.
		if (chatTexture == null || chatTexture.children == null || chatTexture.children.size() <= 0)
			return;

		if (maxLineWidth >= offsetX)
			return;

		int topBubble = -1;
		int bottomBubble = -1;

		for (int i = 0; i < GameGlobals.gameContext.chatData.optJSONArray(chatKey).length(); i++)
		{
			int pos1 = -1;

			if (bubbleData.containsKey(i + ""))
				pos1 = bubbleData.get(i + "").optInt(positionKey);

			int pos2 = -1;
			if (i + 1 >= GameGlobals.gameContext.chatData.optJSONArray(chatKey).length())
				pos2 = offsetX;
			else if (bubbleData.containsKey((i + 1) + ""))
				pos2 = bubbleData.get((i + 1) + "").optInt(positionKey);

			// A bubble spans from its own top y to the next bubble's top y (for the last bubble,
			// the cursor); the spans crossing the view's top and bottom edges are found.
			if (pos1 + chatTexture.scrollY <= 0 && pos2 + chatTexture.scrollY >= 0)
			{
				topBubble = i;
			}

			if (pos1 + chatTexture.scrollY <= maxLineWidth && pos2 + chatTexture.scrollY >= maxLineWidth)
			{
				bottomBubble = i;
			}

			if (topBubble != -1 && bottomBubble != -1)
				break;
		}

		// Widens the kept range by five bubbles each way. A bottom index past the end falls back
		// to the cursor as the lower limit.
		if (topBubble != -1 && (topBubble -= 5) < 0)
			topBubble = 0;

		if (bottomBubble != -1)
			bottomBubble += 5;

		int topPos = topBubble == -1 ? 0 : bubbleData.get(topBubble + "").optInt(positionKey);
		int bottomPos = bottomBubble != -1 && bottomBubble < GameGlobals.gameContext.chatData.optJSONArray(chatKey).length()
			? bubbleData.get(bottomBubble + "").optInt(positionKey) : offsetX;

		// 每个气泡由四个精灵组成
		for (int i = 0; i < chatTexture.children.size(); )
		{
			BitmapSprite section = (BitmapSprite)chatTexture.children.get(i);

			// Groups are tested by their first sprite, the face, whose y is the stored top y. When
			// a group is removed, i stays put so the next group moves into its place.
			if (section.offsetY < topPos || section.offsetY > bottomPos)
			{
				int bubbleIndex = findBubbleIndex(section.offsetY);

				if (bubbleIndex != -1)
				{
					try
					{
						JSONObject bubblePosition = bubbleData.get(bubbleIndex + "");
						bubblePosition.put(visibleKey, false);
						bubbleData.put(bubbleIndex + "", bubblePosition);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				for (int j = 0; j < 4; j++)
				{
					section = (BitmapSprite)chatTexture.children.get(i);
					section.updateTexCoords();
					chatTexture.removeChild(section);
					messages.remove(section);
				}
			}
			else
				i += 4;
		}

		// Rebuilt bubbles reuse their stored y, so the cursor and scroll range stay unchanged.
		if (topBubble >= 0)
		{
			for (int i = topBubble; i < (bottomBubble == -1 ? GameGlobals.gameContext.chatData.optJSONArray(chatKey).length() : bottomBubble + 1); i++)
			{
				if (bubbleData.containsKey(i + "") && bubbleData.get(i + "").optBoolean(visibleKey))
					continue;

				buildBubble(i);
			}
		}
	}

	/// <summary>
	///     查询指定位置的气泡
	/// </summary>
	/// <param name="yPos">指定位置</param>
	/// <returns>气泡下标</returns>
	private int findBubbleIndex(int yPos)
	{
		// Matches only a bubble's stored top y exactly, which the face and name sprites carry;
		// returns -1 when no bubble matches.
		for (int i = 0; i < GameGlobals.gameContext.chatData.optJSONArray(chatKey).length(); i++)
		{
			if (yPos == bubbleData.get(i + "").optInt(positionKey))
				return i;
		}

		return -1;
	}

	/// <summary>
	///     Scrolls to the end of the content when it is taller than the view.
	/// </summary>
	private void clampScroll()
	{
		// Example: a view 600 high with the cursor at 1500 sets scrollY to -900; content that fits
		// leaves scrollY untouched.
		if (maxLineWidth < offsetX)
			chatTexture.scrollY = (maxLineWidth - offsetX);
	}

	/**
	 * Hides the scene's talk window while the pointer is dragging.
	 */
	private void pauseVoice()
	{
		if (GameGlobals.sceneScheduler.talkWindow != null &&
			GameState.getInput().isDragging())
		{
			GameGlobals.sceneScheduler.talkWindow.setVisible(false);
		}
	}

	/// <summary>
	///     检查用户是否点击了聊天气泡
	/// </summary>
	private boolean isBubbleHit(BitmapSprite sprite)
	{
		// Needs action code 3 without a drag, both the press and the current point inside the
		// sprite, and no selectable item. A hit resets the input mode so the same tap is not
		// handled twice.
		boolean result = false;

		Pointer pointer = GameState.getInput();

		if (pointer.getAction() == 3 && !pointer.isDragging())
		{
			result = sprite.containsPoint(pointer.getX(), pointer.getY())
				&& sprite.containsPoint(pointer.getStartX(), pointer.getStartY())
				&& !anyItemSelectable();

			if (result)
				GameState.resetMode();
		}

		return result;
	}
}
