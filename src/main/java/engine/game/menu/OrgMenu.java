/*
 * Builds an in-game menu panel that shows the current work's cover, title, author, description,
 * favorite count and praise count, with buttons to follow, favorite, praise, send flowers, see
 * more, comment, share, exit or return. init places sprites around an origin that depends on
 * orientation, replaces the shared GameGlobals.renderBridge with a fresh GameInfo, and starts
 * network queries on the UI thread. Query and button callbacks only change fields and raise the
 * need...Refresh flags. update() consumes those flags and redraws sprites or swaps icon frames.
 * onTap stores the tapped label in result, which release() reads to decide how play resumes.
 */
package engine.game.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;

import engine.font.GameGlobals;
import engine.font.GameInfo;
import engine.game.cloud.CloudSaveManager;
import engine.game.async.AsyncAction.FinishListener;
import engine.game.async.FavoriteGame;
import engine.game.async.FollowUser;
import engine.game.async.GameInfoLoader;
import engine.game.async.ScoreAction;
import engine.game.popLayout.comment.PopMenuCommActivity;
import engine.game.popLayout.moreintroduction.MenuIntroductionActivity;
import engine.game.ui.GameLoopState;
import engine.game.ui.LoadingDialog;
import engine.oplayer.OrgPlayerActivity;

import app.view.BitmapSprite;
import app.view.BitmapUtils;
import app.view.GameConfig;
import app.view.Rgba;
import app.view.Sprite;

import main.opalyer.MyApplication;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.Root.channel.ChannelHelper;
import engine.game.async.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏内菜单界面
 */
public class OrgMenu extends BaseScene {

	// 阻止异步任务刷新状态
	public boolean paused;

	/**
	 * Prefix for every asset loaded through BitmapUtils.loadAsset here; file names such as
	 * collect.png are appended to it.
	 */
	private String assetDir;// 资源目录

	/**
	 * Top-left corner of the panel. Every offset in addElement is added to it, so moving the panel
	 * only needs these two values.
	 */
	private int originX, originY;// 背景坐标

	/**
	 * The background sits at baseZ and every other element at baseZ + 3, which keeps text and
	 * buttons above it.
	 */
	private int baseZ;// 图层深度基数

	/**
	 * Passed to transition both when the menu opens in init and when it closes from onTap.
	 */
	private int defaultSlot;

	/**
	 * Follow state, set by the follow query or a follow action. Values 0, 101 and -201 select the
	 * unfollowed icon, and 1, 2 and 3 select the followed one.
	 */
	int concernStatus;

	/**
	 * True when the praise query's first field is 1 to 5 or a praise action succeeded. While it is
	 * set, onPraiseClick refuses another praise.
	 */
	boolean isPraised;

	/**
	 * Displayed praise total, taken from the praise query's second field and raised locally after
	 * a successful praise.
	 */
	int praiseCount;

	private boolean loaded;

	/**
	 * Set by callbacks and cleared by update(), which does the matching redraw. A flag set twice
	 * before update() runs still causes only one redraw.
	 */
	private boolean needInfoRefresh, needConcernRefresh, needPraiseRefresh,
			needCollectRefresh;

	@Override
	public void setup(Object param) {
		super.setup(param);
	}

	@Override
	public void init() {
		super.init();
		// Reports an event labelled with the default game title each time the menu opens.
		ChannelHelper.onEventLabel(GameConfig.context, "橙光菜单界面",
				GameGlobals.defaultTitle);
		// Cleared so the info loader callback started below is handled; release() sets it again.
		paused = false;// 解除暂停
		assetDir = "system/orgmenu/";
		baseZ = 12100;
		spacing = 20;
		defaultSlot = 5;
		mainSprite.tag2 = "backShade";
		// 设置背景坐标

		if (landscape) {
			// Right-aligns the landscape panel 845 px from the right edge; a gameWidth of 1280
			// gives 435.
			originX = GameConfig.gameWidth - 845;
			// This centres the 508-px-high landscape panel vertically. For example, a gameHeight of 720
			// gives (720 - 508) * 0.5 = 106.
			originY = (int) ((GameConfig.gameHeight - 508) * 0.5);
		} else {
			originX = 40;
			// The portrait panel is 874 px high, centred and then raised 20 px; a gameHeight of
			// 1280 gives (1280 - 874) * 0.5 - 20 = 183.
			originY = (int) ((GameConfig.gameHeight - 874) * 0.5) - 20;
		}

		// 创建桥
		GameGlobals.renderBridge = new GameInfo();

		// 元素tag名称
		texts = new String[] { "backt", "title_pic", "game_name",
				"game_author", "game_intro", "collect_count", "price_count" };

		// Order matters here. update() reads sprites by position, and the icon refresh methods
		// read effects.get(0), get(1) and get(2); these positions follow the order in which texts
		// and then labels are added below.
		labels = new String[] { "concern", "collect", "praise", "flowers",
				"more", "game_comments", "game_share", "exit_game",
				"back_game" };

		// Text sprites are added before labels, so the icon updates inside drawCollectCount and
		// drawPraiseCount run before the collect and praise icons have been added.
		for (int i = 0; i < texts.length; i++) {
			addElement(texts[i]);
		}

		// The collect label reads GameGlobals.renderBridge.favoriteByDefault, so the fresh
		// GameInfo created above must exist before this loop.
		for (int i = 0; i < labels.length; i++) {
			addElement(labels[i]);
		}

		// Start value matching neither icon set in refreshConcernIcon, so the follow button keeps
		// its blank 1x1 frames until the follow query returns.
		concernStatus = -111;

		isPraised = false;

		praiseCount = 0;

		// Opening counterpart of the transition(true, defaultSlot) call that onTap makes to close
		// the menu.
		transition(false, defaultSlot);

		// Must exist before updateOrientation is called, because its runnable shows and hides this
		// dialog.
		loadingDialog = new LoadingDialog();

		needInfoRefresh = false;

		// Starts the network queries that fill renderBridge and the follow and praise state.
		updateOrientation();
	}

	/**
	 * Posts a GameInfoLoader query for GameGlobals.gindex to the UI thread. Once that query
	 * succeeds, it starts a follow-status query for the author and a praise-status query. Each
	 * callback only stores values and raises flags for update().
	 */
	private void updateOrientation() {
		((Activity) GameConfig.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loadingDialog.setActive(true);

				// 刷新作品信息
				GameInfoLoader loader = new GameInfoLoader();
				loader.start3(GameGlobals.gindex, 0, 0);

				loader.setListener(new FinishListener() {
					@Override
					public void OnFinish(String result) {
						// release() sets paused, so a reply arriving after the menu has closed is
						// dropped here. Only this callback checks the flag.
						if (paused) {
							return;
						}

						loadingDialog.setActive(false);

						// A null bridge or the reply "0" counts as failure; in that case the
						// follow and praise queries never start.
						if (GameGlobals.renderBridge == null
								|| result.equals("0")) {
							tips.show(0, 1, "获取作品信息失败");
							return;
						}

						// Title, author, description and favorite count are redrawn by update()
						// from the bridge the loader has just filled.
						needInfoRefresh = true;

						needCollectRefresh = true;

						// 刷新关注信息
						needConcernRefresh = false;
						FollowUser follow = new FollowUser();
						// Needs the author uid from the loaded bridge, so this query cannot start
						// any earlier. It sends action 1, unlike the 2 and 3 that onConcernClick
						// sends.
						follow.start3(GameGlobals.renderBridge.authorUid, 1, 0);
						follow.setListener(new FinishListener() {

							@Override
							public void OnFinish(String result) {
								if (result == null) {
									return;
								}

								try {
									JSONObject json = new JSONObject(result);
									// A reply without a data object makes json null. The resulting
									// exception is caught below, and concernStatus stays as it
									// was.
									json = json.optJSONObject("data");

									int status = json.optInt("self_status");

									concernStatus = status;

									needConcernRefresh = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						// 刷新点赞
						needPraiseRefresh = false;
						ScoreAction score = new ScoreAction();
						// Sends action 0 here, while onPraiseClick sends 1.
						score.start3(GameGlobals.gindex, 0, 0);
						score.setListener(new FinishListener() {

							@Override
							public void OnFinish(String result) {
								if (result != null) {
									try {
										// The reply holds two fields split on '|': a score and the
										// praise total. For example, "3|120" sets isPraised true
										// and praiseCount 120, while "0|120" leaves isPraised
										// false. A missing second field throws after isPraised has
										// already been set, and the exception is caught.
										String[] msg = result.split("\\|");

										// 已赞
										int score = Integer.valueOf(msg[0]);
										isPraised = (score > 0 && score <= 0x0005);

										// 点赞数
										praiseCount = Integer.valueOf(msg[1]);

										needPraiseRefresh = true;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Creates the sprite for one tag and appends it. The seven text tags become BitmapSprites in
	 * sprites, and the nine labels become button Sprites in effects. Offsets are relative to
	 * originX and originY and differ between orientations. Text sprites start with alpha 0, and an
	 * unknown tag adds nothing.
	 */
	private void addElement(String item) {
		if (item.equals(texts[0])) { // 背景
			if (landscape) {
				// Landscape and portrait use different background images but the same placement.
				Bitmap image = BitmapUtils.loadAsset(assetDir
						+ "background.png");

				BitmapSprite sprite = new BitmapSprite(image);
				sprite.offsetX = originX;
				sprite.offsetY = originY;
				sprite.setDepth(baseZ);
				sprite.visible = true;
				sprite.alpha = 0;
				sprite.tag2 = item;
				sprites.add(sprite);
			} else {
				Bitmap image = BitmapUtils.loadAsset(assetDir
						+ "background_p.png");
				BitmapSprite sprite = new BitmapSprite(image);
				sprite.offsetX = originX;
				sprite.offsetY = originY;
				sprite.setDepth(baseZ);
				sprite.visible = true;
				sprite.alpha = 0;
				sprite.tag2 = item;

				sprites.add(sprite);
			}
		} else if (item.equals(texts[1])) {// 标题图
			// Cover image read from the game root folder and scaled to 315 x 179 before it is
			// wrapped in a sprite.
			Bitmap image = BitmapUtils.loadFile(GameGlobals.gameRootPath
					+ "/gameIcon.png0");

			image = engine.font.BitmapUtils.scaleBitmap(image, 315, 179, false);

			BitmapSprite sprite = new BitmapSprite(image);
			if (landscape) {// 横屏
				sprite.offsetX = originX + 40;
				sprite.offsetY = originY + 32;
			} else {
				sprite.offsetX = originX + 36;
				sprite.offsetY = originY + 30;
			}

			sprite.setDepth(baseZ + 3);
			sprite.visible = true;
			sprite.alpha = 0;
			sprite.tag2 = item;

			sprites.add(sprite);

		} else if (item.equals(texts[2])) {// 作品名称 标题
			// Blank canvas that the draw helper fills now and that update() fills again once the
			// info query returns.
			Bitmap image = BitmapUtils.createBlankBitmap(340, 60);

			BitmapSprite sprite = new BitmapSprite(image);
			if (landscape) {
				sprite.offsetX = originX + 41;
				sprite.offsetY = originY + 225;
			} else {
				sprite.offsetX = originX + 38;
				sprite.offsetY = originY + 225;
			}

			sprite.setDepth(baseZ + 3);
			sprite.visible = true;
			sprite.alpha = 0;
			sprite.tag2 = item;
			drawWrappedTitle(sprite);
			sprites.add(sprite);

		} else if (item.equals(texts[3])) {// 作者
			Bitmap image = BitmapUtils.createBlankBitmap(220, 23);
			BitmapSprite sprite = new BitmapSprite(image);
			if (landscape) {
				sprite.offsetX = originX + 41;
				sprite.offsetY = originY + 298;
			} else {
				sprite.offsetX = originX + 38;
				sprite.offsetY = originY + 287;
			}
			sprite.setDepth(baseZ + 3);
			sprite.visible = true;
			sprite.alpha = 0;
			sprite.tag2 = item;
			drawAuthor(sprite);
			sprites.add(sprite);

		} else if (item.equals(texts[4])) {// 作品简介
			Bitmap image = BitmapUtils.createBlankBitmap(314, 158);

			BitmapSprite sprite = new BitmapSprite(image);

			if (landscape) {
				sprite.offsetX = originX + 382;
				sprite.offsetY = originY + 32;
			} else {
				sprite.offsetX = originX + 38;
				sprite.offsetY = originY + 487;
			}
			sprite.setDepth(baseZ + 3);
			sprite.visible = true;
			sprite.alpha = 0;
			sprite.tag2 = item;
			drawIntro(sprite);
			sprites.add(sprite);

		} else if (item.equals(texts[5])) {// 收藏数量

			Bitmap image = BitmapUtils.createBlankBitmap(120, 18);

			BitmapSprite sprite = new BitmapSprite(image);
			if (landscape) {
				sprite.offsetX = originX + 100;
				sprite.offsetY = originY + 358;
			} else {
				sprite.offsetX = originX + 100;
				sprite.offsetY = originY + 357;
			}
			sprite.setDepth(baseZ + 3);
			sprite.visible = true;
			sprite.alpha = 0;
			sprite.tag2 = item;
			drawCollectCount(sprite);
			sprites.add(sprite);

		} else if (item.equals(texts[6])) {// 点赞数量
			Bitmap image = BitmapUtils.createBlankBitmap(120, 18);

			BitmapSprite sprite = new BitmapSprite(image);
			if (landscape) {
				sprite.offsetX = originX + 256;
				sprite.offsetY = originY + 358;
			} else {
				sprite.offsetX = originX + 256;
				sprite.offsetY = originY + 357;
			}
			sprite.setDepth(baseZ + 3);
			sprite.visible = true;
			sprite.alpha = 0;
			sprite.tag2 = item;
			drawPraiseCount(sprite);
			sprites.add(sprite);

		}
		// 关注
		else if (item.equals(labels[0])) {
			// Placeholder 1x1 frames; refreshConcernIcon supplies the real follow images once
			// concernStatus is known.
			Bitmap normal = BitmapUtils.createBlankBitmap(1, 1);
			Bitmap pressed = BitmapUtils.createBlankBitmap(1, 1);

			Sprite sprite = new Sprite(normal, pressed, "", null, false, false,
					GameGlobals.gameContext.stageConfig.size,
					GameGlobals.gameContext.stageConfig.secondaryImage);

			if (landscape) {// 横屏
				sprite.setX(originX + 265);
				sprite.setY(originY + 287);
			} else {
				sprite.setX(originX + 265);
				sprite.setY(originY + 283);
			}
			sprite.setDepth(baseZ + 3);
			sprite.setAngle(0);
			sprite.tag = item;
			effects.add(sprite);

		} // 收藏
		else if (item.equals(labels[1])) {

			// Both frames share one image here. layoutMainSprite later gives the pressed frame the
			// image of the opposite state.
			if (GameGlobals.renderBridge.favoriteByDefault) {
				Bitmap normal = BitmapUtils.loadAsset(assetDir + "collect_s.png");
				Bitmap pressed = BitmapUtils.loadAsset(assetDir + "collect_s.png");

				Sprite sprite = new Sprite(normal, pressed, "", null, false, false,
						GameGlobals.gameContext.stageConfig.size,
						GameGlobals.gameContext.stageConfig.secondaryImage);

				sprite.setX(originX + 37);
				sprite.setY(originY + 340);
				sprite.setDepth(baseZ + 3);
				sprite.setAngle(0);
				sprite.tag = item;
				effects.add(sprite);
			} else {
				Bitmap normal = BitmapUtils.loadAsset(assetDir + "collect.png");
				Bitmap pressed = BitmapUtils.loadAsset(assetDir + "collect.png");

				Sprite sprite = new Sprite(normal, pressed, "", null, false, false,
						GameGlobals.gameContext.stageConfig.size,
						GameGlobals.gameContext.stageConfig.secondaryImage);

				sprite.setX(originX + 37);
				sprite.setY(originY + 340);
				sprite.setDepth(baseZ + 3);
				sprite.setAngle(0);
				sprite.tag = item;
				effects.add(sprite);
			}
		}

		// 单击点赞
		else if (item.equals(labels[2])) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "praise.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "praise_s.png");

			Sprite sprite = new Sprite(normal, pressed, "", null, false, false,
					GameGlobals.gameContext.stageConfig.size,
					GameGlobals.gameContext.stageConfig.secondaryImage);

			if (landscape) {
				// The praise button sits 156 px to the right of the collect button in both
				// orientations.
				sprite.setX(originX + 156 + 37);
				sprite.setY(originY + 340);
			} else {
				sprite.setX(originX + 156 + 37);
				sprite.setY(originY + 340);
			}

			sprite.setDepth(baseZ + 3);
			sprite.setAngle(0);
			sprite.tag = item;
			effects.add(sprite);
		}

		// 单击鲜花
		else if (item.equals(labels[3])) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "flosers.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "flosers_s.png");

			Sprite sprite = new Sprite(normal, pressed, "", null, false, false,
					GameGlobals.gameContext.stageConfig.size,
					GameGlobals.gameContext.stageConfig.secondaryImage);

			if (landscape) {
				sprite.setX(originX + 36);
				sprite.setY(originY + 408);
			} else {
				sprite.setX(originX + 36);
				sprite.setY(originY + 408);
			}

			sprite.setDepth(baseZ + 3);
			sprite.setAngle(0);
			sprite.tag = item;
			effects.add(sprite);
		}

		// 更多按钮
		else if (item.equals(labels[4])) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "more.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "more.png");

			Sprite sprite = new Sprite(normal, pressed, "", null, false, false,
					GameGlobals.gameContext.stageConfig.size,
					GameGlobals.gameContext.stageConfig.secondaryImage);
			if (landscape) {
				sprite.setX(originX + 378);
				sprite.setY(originY + 281);
			} else {
				sprite.setX(originX + 38);
				sprite.setY(originY + 655);
			}

			sprite.setDepth(baseZ + 3);
			sprite.setAngle(0);
			sprite.tag = item;
			effects.add(sprite);
		}

		// 评论
		else if (item.equals(labels[5])) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "comments.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "comments_s.png");

			Sprite sprite = new Sprite(normal, pressed, "", null, false, false,
					GameGlobals.gameContext.stageConfig.size,
					GameGlobals.gameContext.stageConfig.secondaryImage);
			if (landscape) {
				sprite.setX(originX + 377);
				sprite.setY(originY + 339);
			} else {
				sprite.setX(originX + 36);
				sprite.setY(originY + 717);
			}

			sprite.setDepth(baseZ + 3);
			sprite.setAngle(0);
			sprite.tag = item;

			effects.add(sprite);
		}

		// 分享
		else if (item.equals(labels[6])) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "share.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "share_s.png");

			Sprite sprite = new Sprite(normal, pressed, "", null, false, false,
					GameGlobals.gameContext.stageConfig.size,
					GameGlobals.gameContext.stageConfig.secondaryImage);
			if (landscape) {
				sprite.setX(originX + 541);
				sprite.setY(originY + 339);
			} else {
				sprite.setX(originX + 200);
				sprite.setY(originY + 717);
			}

			sprite.setDepth(baseZ + 3);
			sprite.setAngle(0);
			sprite.tag = item;

			effects.add(sprite);
		}

		// 退出
		else if (item.equals(labels[7])) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "exit.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "exit_s.png");

			Sprite sprite = new Sprite(normal, pressed, "", null, false, false,
					GameGlobals.gameContext.stageConfig.size,
					GameGlobals.gameContext.stageConfig.secondaryImage);
			if (landscape) {
				sprite.setX(originX + 377);
				sprite.setY(originY + 408);
			} else {
				sprite.setX(originX + 36);
				sprite.setY(originY + 786);
			}

			sprite.setDepth(baseZ + 3);
			sprite.setAngle(0);
			sprite.tag = item;

			effects.add(sprite);
		}

		// 继续游戏
		else if (item.equals(labels[8])) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "return_game.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "return_game_s.png");

			Sprite sprite = new Sprite(normal, pressed, "", null, false, false,
					GameGlobals.gameContext.stageConfig.size,
					GameGlobals.gameContext.stageConfig.secondaryImage);
			if (landscape) {
				sprite.setX(originX + 541);
				sprite.setY(originY + 408);
			} else {
				sprite.setX(originX + 200);
				sprite.setY(originY + 786);
			}

			sprite.setDepth(baseZ + 3);
			sprite.setAngle(0);
			sprite.tag = item;

			effects.add(sprite);
		}

	}

	// 作品名称换行
	private void drawWrappedTitle(BitmapSprite sprite) {
		// Splits the title into 15-character lines and draws them 33 px apart (22 * 1.5, truncated
		// to int by +=). A 32-character title gives lines = 3: characters 0-14, 15-29 and 30-31. A
		// title whose length is a multiple of 15 ends with an empty line.
		String title = GameGlobals.defaultTitle;

		int totalLen = title.length();
		int words = 15;
		int lines = totalLen / words + 1;

		// 对标题换行
		String[] distributedText = new String[lines];
		for (int i = 0; i < lines; i++) {
			if (i == lines - 1) {
				distributedText[i] = title.substring(i * words,
						title.length());
			} else {
				distributedText[i] = title.substring(i * words, i * words
						+ words);
			}
		}

		// Clearing first lets update() draw over the text drawn during init.
		sprite.clearBitmap();
		int vPos = 0;
		for (int i = 0; i < lines; i++) {
			sprite.drawText(distributedText[i], 0, vPos, new Rgba(255, 255,
					255, 255), 22, 0, new Rgba(0, 0, 0));
			vPos += 22 * 1.5;
		}
	}

	// 作者信息
	private void drawAuthor(BitmapSprite sprite) {
		// Returns before clearing when the bridge or the author name is null, so the canvas keeps
		// what it had; at init that is blank.
		if (GameGlobals.renderBridge == null
				|| GameGlobals.renderBridge.authorName == null) {
			return;
		}

		String authorText = GameGlobals.renderBridge.authorName;

		sprite.clearBitmap();
		sprite.drawText(authorText, 0, 0, new Rgba(255, 255, 255, 255), 18.0F, 0,
				new Rgba(0, 0, 0));
	}

	// 作品简介
	private void drawIntro(BitmapSprite sprite) {

		// Nothing is drawn until the description has arrived.
		if (GameGlobals.renderBridge == null
				|| GameGlobals.renderBridge.description == null) {
			return;
		}

		String des = GameGlobals.renderBridge.description;
		// 作品简介引入
		String oldEnd = "作品简介: ";
		// The prefix is drawn as part of the text, so its characters take the first positions.
		des = oldEnd + des; // 添加引入

		Paint paint = new Paint();
		float fontSize = 18;
		paint.setTextSize(fontSize);

		int xPos = 0;
		int yPos = 0;

		sprite.clearBitmap();
		// Draws one character at a time, advancing by that character's width measured at size 18.
		// Drawing stops at the last character or once a line would start below the canvas.
		for (int i = 0; des.length() > 0; i++) {
			int end = i + 1;
			String str = des.substring(i, end);
			// 调用绘制
			Rgba color = new Rgba(255, 255, 255, 255);
			// The first five characters are drawn in white and the rest in gray.
			if (i >= 5) {
				color = new Rgba(194, 197, 201, 255);
			}
			
			// Newlines are not drawn, but they still force the line break below.
			if(!str.equals("\n")){
				sprite.drawText(str, xPos, yPos, color, fontSize, 0, new Rgba(
						0, 0, 0));
			}
			

			xPos += (int) paint.measureText(str);

			// Wraps within 18 px of the right edge or at a newline. Lines are 27 px apart, so the
			// 158 px canvas holds lines starting at 0, 27, 54, 81, 108 and 135; the seventh line,
			// at 162, stops drawing.
			if (xPos >= sprite.width - 18 || str.equals("\n")) {
				yPos += 18 * 1.5;
				xPos = 0;
			}

			if (yPos >= sprite.height) {
				break;
			}

			if (end >= des.length()) {
				break;
			}

		}
	}

	// 收藏数
	private void drawCollectCount(BitmapSprite sprite) {
		// Draws fvTimes in gray once the bridge has a description, then sets the collect icon to
		// match favoriteByDefault.
		if (GameGlobals.renderBridge == null
				|| GameGlobals.renderBridge.description == null) {
			return;
		}

		String authorText = String.valueOf(GameGlobals.renderBridge.fvTimes);

		sprite.clearBitmap();
		sprite.drawText(authorText, 0, -2, new Rgba(194, 197, 201, 255), 18.0F, 0,
				new Rgba(0, 0, 0));

		// 刷新收藏图标
		layoutMainSprite();
	}

	/**
	 * The collect icon is effects.get(1). Its normal frame shows the current favorite state, and
	 * its pressed frame shows the opposite state.
	 */
	void layoutMainSprite() {
		if (effects.size() <= 2) {
			return;
		}

		Sprite mainIcon = effects.get(1);

		if (GameGlobals.renderBridge.favoriteByDefault) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "collect_s.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "collect.png");

			mainIcon.setFrames(normal, pressed);
		} else {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "collect.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "collect_s.png");

			mainIcon.setFrames(normal, pressed);
		}
	}

	/**
	 * 点赞数量
	 * 
	 * @param sprite
	 */
	private void drawPraiseCount(BitmapSprite sprite) {
		if (GameGlobals.renderBridge == null
				|| GameGlobals.renderBridge.description == null) {
			return;
		}

		// Draws the local praiseCount, then isTipsIdle sets the praise icon frames.
		String authorText = "" + praiseCount;

		sprite.clearBitmap();
		sprite.drawText(authorText, 0, -2, new Rgba(194, 197, 201, 255), 18.0F, 0,
				new Rgba(0, 0, 0));
		// 更改点赞状态
		isTipsIdle();
	}

	/**
	 * 按点赞状态更新图标
	 */
	void isTipsIdle() {
		// The praise icon is effects.get(2). As with the collect icon, the normal frame shows the
		// current state and the pressed frame shows the other.
		if (effects.size() <= 3) {
			return;
		}

		Sprite mainIcon = effects.get(2);

		if (isPraised) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "praise_s.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "praise.png");
			mainIcon.setFrames(normal, pressed);
		} else {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "praise.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "praise_s.png");

			mainIcon.setFrames(normal, pressed);
		}
	}

	/**
	 * Sets the follow button frames (effects.get(0)) from concernStatus. Any value outside both
	 * sets leaves the frames unchanged.
	 */
	private void refreshConcernIcon() {
		if (effects.size() <= 1) {
			return;
		}

		Sprite sprite = effects.get(0);

		// 未关注
		if (concernStatus == 0
				|| concernStatus == 101
				|| concernStatus == -201) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "concern.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "concern_s.png");

			sprite.setFrames(normal, pressed);
		} else if (concernStatus == 1
				|| concernStatus == 2
				|| concernStatus == 3) {
			Bitmap normal = BitmapUtils.loadAsset(assetDir + "h_concern.png");
			Bitmap pressed = BitmapUtils.loadAsset(assetDir + "h_concern_s.png");

			sprite.setFrames(normal, pressed);
		}
	}

	/**
	 * Requires a network connection and a bridge. It then sends, on the UI thread, a follow (2) or
	 * unfollow (3) action for the author.
	 */
	private void onConcernClick() {
		if (!NetworkUtil.isNetworkAvailable(GameConfig.context) || GameGlobals.renderBridge == null) {
			tips.show(0, 1, "网络异常");
			return;
		}

		((Activity) GameConfig.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final int uid = GameGlobals.renderBridge.authorUid;

				// The action is chosen from the same status sets that refreshConcernIcon uses.
				if (concernStatus == 0
						|| concernStatus == 101
						|| concernStatus == -201) {
					concernAction = 2;
				} else if (concernStatus == 1
						|| concernStatus == 2
						|| concernStatus == 3) {
					concernAction = 3;
				}

				loadingDialog.setActive(true);

				FollowUser follow = new FollowUser();
				follow.start3(uid, concernAction, 0);
				follow.setListener(new FinishListener() {

					@Override
					public void OnFinish(String result) {
						loadingDialog.setActive(false);
						try {
							if (result != null) {
								JSONObject json = new JSONObject(result);
								int status = json.optInt("status");

								// On status 1 the local state is flipped without a new query. A
								// follow sets 1 and an unfollow sets 101, both values that
								// refreshConcernIcon recognises.
								if (status == 1) {
									String msg = json.optString("msg");
									tips.show(0, 1, msg);

									if (concernAction == 2) {
										concernStatus = 1;
									} else if (concernAction == 3) {
										concernStatus = 101;
									}

									needConcernRefresh = true;
								} else {
									tips.show(0, 1, "操作失败");
								}
							} else {
								tips.show(0, 1, "操作失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	/**
	 * The last action sent by onConcernClick, 2 or 3, which is read again when its reply arrives.
	 */
	int concernAction = 0;

	/**
	 * Sends action 0 to remove the favorite when the work is already favorited, otherwise 1 to add
	 * it, then mirrors the result locally.
	 */
	private void onCollectClick() {
		if (!NetworkUtil.isNetworkAvailable(GameConfig.context) || GameGlobals.renderBridge == null) {
			tips.show(0, 1, "网络异常");
			return;
		}

		((Activity) GameConfig.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int action = GameGlobals.renderBridge.favoriteByDefault ? 0 : 1;

				loadingDialog.setActive(true);

				FavoriteGame fav = new FavoriteGame();
				fav.start3(GameGlobals.gindex, action, 0);
				fav.setListener(new FinishListener() {

					@Override
					public void OnFinish(String result) {
						loadingDialog.setActive(false);
						try {

							if (result != null) {
								JSONObject json = new JSONObject(result);
								// Set for any reply that parses, before the status is checked.
								MyApplication.userData.isHaveCollectShortStory = true;

								// Status 1 changes fvTimes by one, updates the user's FavGame and
								// Favorites lists with new entries at the front, and flips
								// favoriteByDefault. For example, fvTimes 41 becomes 42 after
								// adding.
								if (json.optInt("status") == 1) {
									if (GameGlobals.renderBridge.favoriteByDefault) {
										GameGlobals.renderBridge.fvTimes -= 1;
										tips.show(0, 1, "取消收藏成功");
										FavoriteGame
												.refreshFavorites(GameGlobals.renderBridge);
										GameGlobals.renderBridge.favoriteByDefault = false;
									} else {
										GameGlobals.renderBridge.fvTimes += 1;
										MyApplication.userData.login.FavGame
												.add(0, Integer.valueOf(GameGlobals.gindex));

										// Local favorite entry built from the bridge fields; the
										// two image fields reuse key with different suffixes.
										DGameDataRe gameDataRe = new DGameDataRe(
												GameGlobals.renderBridge.authorName,
												GameGlobals.renderBridge.name,
												GameGlobals.renderBridge.description,
												GameGlobals.renderBridge.guid,
												GameGlobals.renderBridge.version,
												GameGlobals.renderBridge.key
														+ "!n600",
												GameGlobals.renderBridge.key
														+ "!n300",
												GameGlobals.renderBridge.index,
												GameGlobals.renderBridge.price,
												GameGlobals.renderBridge.enterGame,
												GameGlobals.renderBridge.wordNum,
												GameGlobals.renderBridge.size);

										MyApplication.userData.login.Favorites
												.add(0, gameDataRe);

										tips.show(0, 1, "收藏成功");
										GameGlobals.renderBridge.favoriteByDefault = true;

									}

									needCollectRefresh = true;
								} else if (json.optInt("status") == 6) {
									String msg = json.optString("msg");
									tips.show(0, 1, msg);

									if (GameGlobals.renderBridge.favoriteByDefault) {
										GameGlobals.renderBridge.fvTimes -= 1;
										FavoriteGame
												.refreshFavorites(GameGlobals.renderBridge);
									} else {
										GameGlobals.renderBridge.fvTimes += 1;
										MyApplication.userData.login.FavGame
												.add(0, Integer.valueOf(GameGlobals.gindex));

										DGameDataRe gameDataRe = new DGameDataRe(
												GameGlobals.renderBridge.authorName,
												GameGlobals.renderBridge.name,
												GameGlobals.renderBridge.description,
												GameGlobals.renderBridge.guid,
												GameGlobals.renderBridge.version,
												GameGlobals.renderBridge.key
														+ "!n600",
												GameGlobals.renderBridge.key
														+ "!n300",
												GameGlobals.renderBridge.index,
												GameGlobals.renderBridge.price,
												GameGlobals.renderBridge.enterGame,
												GameGlobals.renderBridge.wordNum,
												GameGlobals.renderBridge.size);

										MyApplication.userData.login.Favorites
												.add(0, gameDataRe);
									}

									GameGlobals.renderBridge.favoriteByDefault = !GameGlobals.renderBridge.favoriteByDefault;

									needCollectRefresh = true;
								} else {
									tips.show(0, 1, "操作失败");
								}
							} else {
								tips.show(0, 1, "操作失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			}
		});
	}

	/**
	 * onTap does no login check before calling this; only an earlier praise stops it here.
	 */
	private void onPraiseClick() {
		if (!NetworkUtil.isNetworkAvailable(GameConfig.context) || GameGlobals.renderBridge == null) {
			tips.show(0, 1, "网络异常");
			return;
		}

		if (isPraised) {
			tips.show(0, 1, "已经点过赞了");
			return;
		}

		((Activity) GameConfig.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loadingDialog.setActive(true);
				ScoreAction score = new ScoreAction();
				score.start3(GameGlobals.gindex, 1, 0);

				score.setListener(new FinishListener() {

					@Override
					public void OnFinish(String result) {
						try {
							loadingDialog.setActive(false);
							if (result != null) {
								JSONObject json = new JSONObject(result);
								if (json.optInt("status") == 1) {
									MyApplication.userData.isHaveZanSucess = true;
									isPraised = true;

									String msg = json.optString("msg");
									tips.show(0, 1, msg);

									// The praise total grows by the user's angel level: 1 adds 3,
									// above 1 adds 10, and anything else adds 1. For example, 120
									// becomes 130 at level 2.
									int angel = Integer
											.valueOf(MyApplication.userData.login.angel);

									if (angel == 1) {
										praiseCount = praiseCount + 3;
									} else if (angel > 1) {
										praiseCount = praiseCount + 10;
									} else {
										praiseCount += 1;
									}

									needPraiseRefresh = true;
								} else {
									tips.show(0, 1, "操作失败");
								}
							} else {
								tips.show(0, 1, "操作失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			}
		});
	}

	/**
	 * Runs the base update, then performs each pending redraw. Indices 2 to 6 of sprites are
	 * game_name, game_author, game_intro, collect_count and price_count, in the order init added
	 * them.
	 */
	@Override
	public void update() {
		super.update();

		if (needInfoRefresh) {
			needInfoRefresh = false;
			drawWrappedTitle(sprites.get(2));
			drawAuthor(sprites.get(3));
			drawIntro(sprites.get(4));
		}

		if (needConcernRefresh) {
			needConcernRefresh = false;
			refreshConcernIcon();
		}

		if (needPraiseRefresh) {
			needPraiseRefresh = false;
			drawPraiseCount(sprites.get(6));
		}

		if (needCollectRefresh) {
			needCollectRefresh = false;
			drawCollectCount(sprites.get(5));
		}
	}

	@Override
	public void onTap(String label, int pointerId) {
		// Kept for release(), which resumes play only for back_game or a tap on backShade.
		result = label;

		if (label.equals(labels[0])) {
			// Follow, favorite and flowers need a login; without one, openLogin2 shows the login
			// page instead.
			if (MyApplication.userData.login.isLogin) {
				onConcernClick();
			} else {
				openLogin2();
			}

		} else if (label.equals(labels[1]) || label.equals(texts[5])) {

			if (MyApplication.userData.login.isLogin) {
				onCollectClick();
			} else {
				openLogin2();
			}

		} else if (label.equals(labels[2]) || label.equals(texts[6])) {
			onPraiseClick();

		} else if (label.equals(labels[3])) {
			if (MyApplication.userData.login.isLogin) {
				openRecharge();
			} else {
				openLogin2();
			}

		} else if (label.equals(labels[4])) {
			openIntroduction();

		} else if (label.equals(labels[5])) {
			openComments();

		} else if (label.equals(labels[6])) {
			((OrgPlayerActivity) GameConfig.context).openShare();

		} else if (label.equals(labels[7])) {
			((OrgPlayerActivity) GameConfig.context).ExitGameHandel(0, "");

		} else if (label.equals(labels[8]) || label.equals(mainSprite.tag2)) {
			// Tapping the shaded backdrop (mainSprite.tag2) closes the menu just like back_game.
			transition(true, defaultSlot);

		}

	}

	/**
	 * Starts the comment activity with the orientation, author uid, gindex and title. A null
	 * bridge is replaced with an empty GameInfo so that reading authorUid cannot fail.
	 */
	private void openComments() {
		((Activity) GameConfig.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String index = "" + GameGlobals.gindex;
				
				// gindex is turned into a string and back into an int before it goes into the
				// bundle.
				int gindex = Integer.valueOf(index);
				if (GameGlobals.renderBridge == null) {
					GameGlobals.renderBridge = new GameInfo();
				}

				Bundle bundle = new Bundle();
				bundle.putBoolean("isLand", landscape);
				bundle.putInt("uid", GameGlobals.renderBridge.authorUid);
				bundle.putInt("gindex", gindex);
				bundle.putString("gname", GameGlobals.defaultTitle);

				Intent intent = new Intent(GameConfig.context,
						PopMenuCommActivity.class);

				intent.putExtras(bundle);

				GameConfig.context.startActivity(intent);
			}
		});

	}

	/**
	 * Opens login on the player activity and registers a callback. Whatever status it receives,
	 * the callback starts a cloud save sync if the user is then logged in.
	 */
	private void openLogin2() {
		((Activity) GameConfig.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				((OrgPlayerActivity) GameConfig.context).openLogin();

				((OrgPlayerActivity) GameConfig.context)
						.setLoginCallBack(new OrgPlayerActivity.LoginCallback() {

							@Override
							public void onResult(int status) {
								if (MyApplication.userData.login.isLogin) {
									CloudSaveManager.getInstance()
											.syncWithCloud(null);
								}
							}
						});
			}
		});
	}

	private void openRecharge() {
		((Activity) GameConfig.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				((OrgPlayerActivity) GameConfig.context).openRechargePage(
						"flower", 3, null);

			}
		});
	}

	private void openIntroduction() {
		((Activity) GameConfig.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(GameConfig.context,
						MenuIntroductionActivity.class);
				// gindex is sent as a string extra here, while openComments passes it as an int.
				intent.putExtra("gindex", "" + GameGlobals.gindex);
				intent.putExtra("gName", GameGlobals.defaultTitle);

				GameConfig.context.startActivity(intent);
			}
		});

	}

	/**
	 * Sets paused first so a late info reply is ignored, then releases the base scene.
	 */
	@Override
	public void release() {

		paused = true;
		super.release();

		// With no tap recorded, there is nothing to resume here.
		if (result == null) {
			return;
		}

		if (result.equals(labels[8]) || result.equals(mainSprite.tag2)) {
			// If interval is not -1, the renderer is restarted with it; otherwise a new
			// GameLoopState becomes the current scene.
			if (interval != -1) {
				// 返回游戏
				GameGlobals.initRenderer(interval, 1);
			} else {
				GameConfig.currentScene = new GameLoopState();
			}
		}
	}
}
