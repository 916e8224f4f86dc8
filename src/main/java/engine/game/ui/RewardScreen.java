/*
 * Builds a shop page on top of Page from the mall data in GameGlobals.gameContext. It shows a main
 * image, a bottom-right image, three fixed buttons and a balance counter. Each item gets a tile, a
 * price label, and either a state image or a tappable buy button. isReady loads the data and the
 * fixed sprites, then onInit creates one overlay per item in four parallel arrays indexed by item.
 * onTick routes taps: a tile tap selects the item and opens its detail panel through onResume, and
 * a buy-button tap confirms, grants a free item or requests a paid purchase. baseIndex holds the
 * selection, with -1 meaning none.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.Sprite;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.MallData2;
import engine.game.data.MallItem;
import engine.game.timer.GameTimer;
import engine.oplayer.OrgPlayerActivity;

import main.opalyer.MyApplication;

/**
 * 用鲜花兑换道具的界面
 */
public class RewardScreen extends Page {


    /**
     * Centred image created by onSuccess; tapping it makes shouldFinish true, and onTransitionEnd
     * frees it.
     */
    private BitmapSprite titleSprite;

    /**
     * Mall definition read from GameGlobals.gameContext.mallDataOld in isReady; every layout
     * number below comes from it.
     */
    private MallData2 data;

    /**
     * Both buttons lead to the same action in onTick; their positions come from colorA and colorB.
     */
    private Sprite primaryButton;
    private Sprite secondaryButton;

    /**
     * The type is handed unchanged to Page.
     */
    public RewardScreen(int type) {
        super(type);

    }

    @Override
    public boolean isReady() {
        data = GameGlobals.gameContext.mallDataOld;
        // Clears any selection before the sprites are rebuilt.
        baseIndex = -1;

        if (data.itemSlots != null && !data.itemSlots.isEmpty()) {
            // An empty image name falls back to a 1x1 blank bitmap, here and below, so later code
            // can always read the sprite's size.
            mainSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + data.itemSlots.text));
        } else {
            mainSprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
        }
        mainSprite.setDepth(6000);
        if (data.extraSlots != null && !data.extraSlots.isEmpty()) {
            // This icon is drawn next to every amount. It must be loaded before onReset, which
            // sizes the balance counter by its height.
            cachedBitmap = BitmapUtils.loadBitmap("Graphics/UI/" + data.extraSlots.text);
        }

        onReset();

        if (data.background != null && !data.background.isEmpty()) {
            subSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Half/" + data.background.text));
        } else {
            subSprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
        }
        // Aligned to the bottom-right corner of the screen.
        subSprite.offsetX = GameConfig.screenWidth - subSprite.width;
        subSprite.offsetY = GameConfig.screenHeight - subSprite.height;
        subSprite.setDepth(6001);

        // In colorA, colorB and colorC the red channel indexes frames for the normal and mask
        // images, and green and blue give the screen x and y.
        primaryButton = new Sprite(
                BitmapUtils.loadBitmap("Graphics/Button/" + frames[data.colorA.red].image.text),
                BitmapUtils.loadBitmap("Graphics/Button/" + frames[data.colorA.red].mask.text),
                "",
                null,
                false,
                true,
                totalCount,
                bgColor
        );
        primaryButton.setX(data.colorA.green);
        primaryButton.setY(data.colorA.blue);
        primaryButton.setDepth(6005);
        secondaryButton = new Sprite(
                BitmapUtils.loadBitmap("Graphics/Button/" + frames[data.colorB.red].image.text),
                BitmapUtils.loadBitmap("Graphics/Button/" + frames[data.colorB.red].mask.text),
                "",
                null,
                false,
                true,
                totalCount,
                bgColor
        );
        secondaryButton.setX(data.colorB.green);
        secondaryButton.setY(data.colorB.blue);
        secondaryButton.setDepth(6005);

        hitSprite = new Sprite(
                BitmapUtils.loadBitmap("Graphics/Button/" + frames[data.colorC.red].image.text),
                BitmapUtils.loadBitmap("Graphics/Button/" + frames[data.colorC.red].mask.text),
                "",
                null,
                false,
                true,
                totalCount,
                bgColor
        );
        hitSprite.setX(data.colorC.green);
        hitSprite.setY(data.colorC.blue);
        hitSprite.setDepth(6005);


        // stepSize is the item count that sizes the per-item arrays in onInit; if items is null,
        // the previous value is kept.
        if (data.items != null) {
            stepSize = data.items.length;
        }


        return true;
    }

    @Override
    public void onTick() {
        // Primary and secondary set one shared flag, so either tap leads to the same action.
        boolean isPrimaryTap = false;
        if (primaryButton != null) {
            primaryButton.update();
            isPrimaryTap = primaryButton.checkHit();
        }
        if (secondaryButton != null) {
            secondaryButton.update();
            if (secondaryButton.checkHit()) {
                isPrimaryTap = true;
            }
        }

        if (isPrimaryTap) {
            // While GameTimer reports bonus, the tap only shows its tag as a toast instead of
            // opening recharge or login.
            if (GameTimer.getInstance().isBonus()) {
                ((OrgPlayerActivity) GameConfig.context).showTextToast(GameTimer.getInstance().getTag());
            } else {
                this.handleClick();
            }
        }

        int i;
        if (this.hitSprites != null) {
            for (i = 0; i < this.hitSprites.length; ++i) {
                if (this.hitSprites[i] != null) {
                    this.hitSprites[i].update();
                    if (this.hitSprites[i].checkHit()) {
                        this.baseIndex = i;
                        // findItem cannot return -1 here because i is never negative, so only the
                        // 0 and positive branches apply.
                        int bonus = findItem(i);
                        if (GameTimer.getInstance().isBonus()) {
                            this.openConfirm();
                        } else if (bonus == 0) {
                            onPurchased();
                            showResult("success");
                        } else if (bonus > 0) {

                            // The paid path fits the item icon to levelMin by levelMax and passes
                            // priceBase, which equals findItem's positive result.
                            Bitmap badgeBmp = BitmapUtils.loadBitmap("Graphics/UI/" + data.items[baseIndex].iconImage.text);
                            badgeBmp = fitBitmap(badgeBmp, data.items[baseIndex].levelMin, data.items[baseIndex].levelMax);

                            requestPurchase(data.items[baseIndex].id, data.items[baseIndex].name, data.items[baseIndex].priceBase, badgeBmp);
                        }
                    }
                }
            }
        }

        if (this.iconSprites != null) {
            for (i = 0; i < this.iconSprites.length; ++i) {
                // consumeTouch on a tile selects that item and builds its detail panel.
                if (this.iconSprites[i] != null && this.iconSprites[i].consumeTouch()) {
                    this.baseIndex = i;
                    this.onResume();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Only the two fixed buttons are freed here; the per-item sprites are freed through
        // releaseExtras.
        if (this.primaryButton != null) {
            this.primaryButton.release();
            this.primaryButton = null;
        }

        if (this.secondaryButton != null) {
            this.secondaryButton.release();
            this.secondaryButton = null;
        }
    }


    @Override
    public void onResume() {
        // Nothing is drawn unless an item is selected and its index lies inside data.items.
        if (this.baseIndex >= 0 && this.baseIndex < this.data.items.length) {
            openShop();
            // The button image's width is read and the bitmap is recycled at once; the width only
            // widens the text column below.
            Bitmap buttonBitmap1 = BitmapUtils.loadBitmap("Graphics/Button/" + this.frames[data.colorD.red].image.text);
            int leftWidth = buttonBitmap1 == null ? 0 : buttonBitmap1.getWidth();
            buttonBitmap1.recycle();
            Bitmap buttonBitmap = BitmapUtils.loadBitmap("Graphics/Button/" + this.frames[data.colorD.red].image.text);
            int rightWidth = buttonBitmap.getWidth();
            buttonBitmap.recycle();


            if (data.sprite != null && !data.sprite.isEmpty()) {
                // The detail image is stretched to the full screen and centred, at depth 6007
                // above the item tiles.
                this.actionButton = new BitmapSprite(BitmapUtils.createScaledCopy(BitmapUtils.loadBitmap("Graphics/UI/" + this.data.sprite.text), GameConfig.screenWidth, GameConfig.screenHeight, false));
            } else {
                this.actionButton = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
            }
            this.actionButton.offsetX = (GameConfig.screenWidth - this.actionButton.width) / 2;
            this.actionButton.offsetY = (GameConfig.screenHeight - this.actionButton.height) / 2;
            this.actionButton.setDepth(6007);

            int defaultYOffset = 0;
            // Sets the text top for the panel on four known resolutions; any other screen size
            // starts at 0.
            if (GameConfig.screenWidth == 540 && GameConfig.screenHeight == 960) {
                defaultYOffset = 320;
            } else if (GameConfig.screenWidth == 960 && GameConfig.screenHeight == 540) {
                defaultYOffset = 160;
            } else if (GameConfig.screenWidth == 800 && GameConfig.screenHeight == 600) {
                defaultYOffset = 185;
            } else if (GameConfig.screenWidth == 1280 && GameConfig.screenHeight == 720) {
                defaultYOffset = 252;
            }

            //绘制标题
            int titleWidth = GameGlobals.saveManager.measureWidth(data.items[baseIndex].name, data.items[baseIndex].level);
            // The title is centred across the panel. For example, a 960 px panel at offset 0 with
            // a 200 px title gives x = 380.
            this.actionButton.drawText(data.items[baseIndex].name, this.actionButton.offsetX + (this.actionButton.width - titleWidth) / 2, defaultYOffset, GameGlobals.gameContext.stageConfig.primaryImage, data.items[baseIndex].level, totalCount, bgColor);

            //绘制内容
            int contentLeft;
            int contentStartX;
            int index;
            int lineHeight;

            String[] lines;

            // contentLeft is the description's full width in pixels at the item's font size,
            // level.
            contentLeft = GameGlobals.saveManager.measureWidth(data.items[baseIndex].description, data.items[baseIndex].level);
            int contentWidth;
            // The text column runs from the smaller of colorD.green and colorE.green to the larger
            // one plus the measured button width.
            if (data.colorD.green > data.colorE.green) {
                contentWidth = data.colorD.green + leftWidth - data.colorE.green;
                contentStartX = data.colorE.green;
            } else {
                contentWidth = data.colorE.green + rightWidth - data.colorD.green;
                contentStartX = data.colorD.green;
            }

            // Ceiling division: 700 px of text in a 300 px column gives 2 + 1 = 3 lines. An empty
            // description gives 0 lines and nothing is drawn.
            int lineCount = contentLeft / contentWidth + (contentLeft % contentWidth != 0 ? 1 : 0);
            lines = new String[lineCount];
            // lineHeight is reused three ways: first as the line count, then as a character
            // cursor, then as the 5 px line gap.
            lineHeight = lines.length;
            if (lineHeight == 1) {
                lines[0] = data.items[baseIndex].description;
            } else {
                // Characters per line treat each glyph as level pixels wide. A 300 px column at
                // size 20 holds 15, so the lines are [0,15), [15,30) and [30,end), with the last
                // one cut short by the clamp below.
                index = contentWidth / data.items[baseIndex].level;
                lineHeight = 0;

                for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
                    int nextIndex = lineHeight + index;
                    if (nextIndex > data.items[baseIndex].description.length()) {
                        nextIndex = data.items[baseIndex].description.length();
                    }

                    lines[lineIndex] = data.items[baseIndex].description.substring(lineHeight, nextIndex);
                    lineHeight = nextIndex;
                }
            }


            for (index = 0; index < lineCount; ++index) {
                lineHeight = 5;
                // Line i sits at 3*level/2 + defaultYOffset + (level+5)*i; for example, level 20
                // and offset 160 put the lines at 190, 215 and 240.
                this.actionButton.drawText(lines[index], contentStartX, 3 * data.items[baseIndex].level / 2 + defaultYOffset + (data.items[baseIndex].level + lineHeight) * index, GameGlobals.gameContext.stageConfig.primaryImage, data.items[baseIndex].level, totalCount, bgColor);
            }
            if (this.cachedBitmap != null) {

                // The currency icon and the price share y = colorD.blue - 2*rank. The price text
                // is shifted right by the icon's width and shows findItem's value, so a free item
                // reads 0.
                this.actionButton.drawBitmap2(this.cachedBitmap, contentStartX, data.colorD.blue - data.items[baseIndex].rank * 2);
                contentStartX += this.cachedBitmap.getWidth();
            }

            this.actionButton.drawText(this.findItem(this.baseIndex) + " 朵", contentStartX, data.colorD.blue - data.items[baseIndex].rank * 2, GameGlobals.gameContext.stageConfig.primaryImage, data.items[baseIndex].rank, totalCount, bgColor);

            //绘制
            this.actionButton.refreshBitmap();
        }
    }


    @Override
    public void releaseExtras() {
        // The loop runs over hitSprites.length. onInit made all four arrays stepSize long, so the
        // same index is valid in each, and slots skipped by createItemOverlay are null.
        for (int i = 0; i < hitSprites.length; ++i) {
            if (iconSprites[i] != null) {
                iconSprites[i].updateTexCoords();
            }
            if (buttonSprites[i] != null) {
                buttonSprites[i].updateTexCoords();
            }
            if (textSprites[i] != null) {
                textSprites[i].updateTexCoords();
            }
            if (hitSprites[i] != null) {
                hitSprites[i].release();
            }
        }
        // The arrays are dropped after their sprites are freed; onInit rebuilds them.
        if (iconSprites != null) {
            this.iconSprites = null;
        }

        if (buttonSprites != null) {
            this.buttonSprites = null;
        }

        if (textSprites != null) {
            this.textSprites = null;
        }

        if (hitSprites != null) {
            this.hitSprites = null;
        }
    }


    @Override
    public void onInit() {
        // Four parallel arrays with one slot per item: the tile, the price label, the state image
        // and the buy button.
        this.iconSprites = new BitmapSprite[stepSize];
        this.buttonSprites = new BitmapSprite[stepSize];
        this.textSprites = new BitmapSprite[stepSize];
        this.hitSprites = new Sprite[stepSize];
        for (int i = 0; i < stepSize; ++i) {
            createItemOverlay(i);
        }

    }


    private void createItemOverlay(int index) {
        // Items without a positive sizeW and sizeH get no sprites, which leaves their slots null;
        // every loop over these arrays checks for that.
        if (this.stepSize > index && data.items[index].sizeW > 0 && data.items[index].sizeH > 0) {
            Bitmap backgroundBitmap;
            if (data.items[index].imageFrame != null && !data.items[index].imageFrame.isEmpty()) {
                Bitmap originalBitmap = BitmapUtils.loadBitmap("Graphics/UI/" + data.items[index].imageFrame.text);
                // The tile background is scaled to sizeW by sizeH.
                backgroundBitmap = BitmapUtils.createScaledCopy(originalBitmap, data.items[index].sizeW, data.items[index].sizeH, false);
            } else {
                backgroundBitmap = app.view.BitmapUtils.createBlankBitmap(data.items[index].sizeW, data.items[index].sizeH);
            }

            this.iconSprites[index] = new BitmapSprite(backgroundBitmap);
            this.iconSprites[index].offsetX = data.items[index].posX;
            this.iconSprites[index].offsetY = data.items[index].posY;
            this.iconSprites[index].setDepth(6002);


            Bitmap overlayBitmap;
            if (data.items[index].detailImage != null && !data.items[index].detailImage.isEmpty()) {
                // The detail image is scaled to tintA by tintB and drawn at tintC, tintD inside
                // the tile.
                overlayBitmap = BitmapUtils.createScaledCopy(BitmapUtils.loadBitmap("Graphics/UI/" + data.items[index].detailImage.text), data.items[index].tintA, data.items[index].tintB, false);
                this.iconSprites[index].drawBitmap2(overlayBitmap, data.items[index].tintC, data.items[index].tintD);
            }

            if (data.items[index].iconImage != null && !data.items[index].iconImage.isEmpty()) {
                overlayBitmap = BitmapUtils.createScaledCopy(
                        BitmapUtils.loadBitmap("Graphics/UI/" + data.items[index].iconImage.text),
                        data.items[index].levelMin,
                        data.items[index].levelMax,
                        false
                );
                // The icon is centred in the tintA by tintB box; for example, tintA 100 and
                // levelMin 60 give badgeX = 20.
                int badgeX = (data.items[index].tintA - data.items[index].levelMin) / 2;
                int badgeY = (data.items[index].tintB - data.items[index].levelMax) / 2;
                this.iconSprites[index].drawBitmap2(overlayBitmap, badgeX, badgeY);
            }

            if (this.cachedBitmap != null) {
                // Both are tile-relative: the currency icon sits at category, sortOrder and the
                // item name at quantity, limit.
                this.iconSprites[index].drawBitmap2(this.cachedBitmap, data.items[index].category, data.items[index].sortOrder);
            }

            this.iconSprites[index].drawText(data.items[index].name, data.items[index].quantity, data.items[index].limit, GameGlobals.gameContext.stageConfig.primaryImage, data.items[index].level, totalCount, bgColor);
            this.iconSprites[index].refreshBitmap();
            // The price label and the state overlay are built only after the tile exists, because
            // both methods return early when iconSprites[index] is null.
            this.prepareItem(index);
            this.layoutItem(index);
            return;
        }

    }


    @Override
    public void onReset() {
        Paint paint = new Paint();
        // columnCount is the counter's font size.
        paint.setTextSize(this.data.columnCount);

        int counterHeight = (int) paint.getFontSpacing();
        int iconHeight = 0;
        if (this.cachedBitmap != null) {
            iconHeight = this.cachedBitmap.getHeight();
        }
        String countText = GameGlobals.gameContext.accountMoney + " 朵";
        // The width is the text width plus the gap between the counter origin rowCount and the
        // amount's x, maxItems. For example, rowCount 40 and maxItems 160 leave 120 px for the
        // label and icon before the number.
        int counterWidth = (int) paint.measureText(countText) + data.maxItems - data.rowCount;
        // The height is the larger of the font spacing and the icon height, so neither is clipped.
        if (counterHeight <= iconHeight) {
            counterHeight = iconHeight;
        }

        this.overlaySprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(counterWidth, counterHeight));
        // data holds absolute screen positions; subtracting rowCount and minLevel converts them to
        // positions inside the counter.
        this.overlaySprite.offsetX = this.data.rowCount;
        this.overlaySprite.offsetY = this.data.minLevel;
        this.overlaySprite.setDepth(6006);
        this.overlaySprite.drawText("剩余鲜花:", 0, 0, GameGlobals.gameContext.stageConfig.primaryImage, this.data.columnCount, totalCount, bgColor);
        if (this.cachedBitmap != null) {
            // The icon is centred vertically in the counter.
            this.overlaySprite.drawBitmap2(this.cachedBitmap, data.maxLevel - data.rowCount, (counterHeight - iconHeight) / 2);
        }

        this.overlaySprite.drawText(countText, data.maxItems - data.rowCount, data.priceFactor - data.minLevel, GameGlobals.gameContext.stageConfig.primaryImage, data.columnCount, totalCount, this.bgColor);
        this.overlaySprite.refreshBitmap();
    }

    @Override
    public int findItem(int index) {
        // A negative index means no selection and returns -1.
        if (index < 0) {
            return -1;
        }

        int amount = data.items[index].priceBase;
        // Only kind 2 can be free; every other kind costs priceBase.
        if (data.items[index].kind != 2) {
            return amount;
        }

        int ownedCount = GameGlobals.gameContext.getItemLimit(data.items[index].id + "");

        int previousCount = GameGlobals.gameContext.useCounts.optInt(data.items[index].id + "", 0);

        // The item is free while its limit exceeds the recorded use count: limit 3 with 2 uses
        // returns 0, and limit 2 with 2 uses returns priceBase.
        if (ownedCount > previousCount) {
            return 0;
        } else {
            return amount;
        }
    }


    @Override
    public void onPurchased() {
        // Applies the selected item once. baseIndex is cleared even if applying throws, so a
        // second call does nothing.
        if (this.baseIndex >= 0 && this.baseIndex < this.stepSize) {
            try {
                this.applyItem(data.items[this.baseIndex], actionNum);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.baseIndex = -1;
        }

    }

    /**
     * Adds value to the item's stored count, then follows its links: kind 2 passes the same value
     * to linkedItem, and kind 3 adds 1 of each item listed in tooltip. A null item ends the chain.
     */
    private void applyItem(MallItem item, int value) {
        if (item == null) {
            return;
        }
        GameGlobals.gameContext.addItemCount("" + item.id, value);
        if (item.kind == 2) {
            this.applyItem(item.linkedItem, value);
        } else if (item.kind == 3) {
            // 逐个处理列出的道具
            String[] ids = item.tooltip.split(",");
            if (ids != null) {
                for (int i = 0; i < ids.length; i++) {
                    this.applyItem(data.findMallItemByKey(ids[i]), 1);
                }
            }
        }
    }


    @Override
    public String getFreeText() {
        String names = "";

        // Joins the names of kind-1 items whose enabledState is not 2 with '、', so two items give
        // "A、B"; none gives an empty string.
        for (int i = 0; i < this.stepSize; ++i) {
            if (data.items[i].enabledState != 2 && data.items[i].kind == 1) {
                if (names.length() > 0) {
                    names = names + "、";
                }

                names = names + data.items[i].name;
            }
        }

        return names;
    }

    @Override
    public void onSuccess() {
        // Falls back to a 1x1 blank bitmap when imageA is empty; the sprite is then centred at
        // depth 6007.
        if (this.data.imageA != null && !this.data.imageA.isEmpty()) {
            this.titleSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + this.data.imageA.text));
        } else {
            this.titleSprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
        }

        this.titleSprite.offsetX = (GameConfig.screenWidth - this.titleSprite.width) / 2;
        this.titleSprite.offsetY = (GameConfig.screenHeight - this.titleSprite.height) / 2;
        this.titleSprite.setDepth(6007);
    }

    @Override
    public boolean shouldFinish() {
        // Stays false until onSuccess has built the title sprite and it is tapped.
        return this.titleSprite != null && this.titleSprite.consumeTouch();
    }

    @Override
    public void onTransitionEnd() {
        if (this.titleSprite != null) {
            this.titleSprite.updateTexCoords();
            this.titleSprite = null;
        }

    }

    @Override
    public void prepareItem(int index) {
        // Rebuilds the item's price label, freeing the previous one first.
        if (this.iconSprites[index] != null && index >= 0 && index < this.stepSize) {
            if (this.buttonSprites[index] != null) {
                this.buttonSprites[index].updateTexCoords();
            }

            // The label reads the current price from findItem, so a free kind-2 item shows 0. Its
            // bitmap is sized to the text at font size rank.
            String text = this.findItem(index) + " 朵";
            Paint paint = new Paint();
            paint.setTextSize(data.items[index].rank);
            int width = (int) paint.measureText(text);
            int height = (int) paint.getFontSpacing();
            this.buttonSprites[index] = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(width, height));
            // Positioned by the item's offset relative to its tile.
            this.buttonSprites[index].offsetX = data.items[index].offsetX + this.data.items[index].posX;
            this.buttonSprites[index].offsetY = data.items[index].offsetY + this.data.items[index].posY;
            this.buttonSprites[index].setDepth(6003);
            this.buttonSprites[index].drawText(text, 0, 0, GameGlobals.gameContext.stageConfig.primaryImage, data.items[index].rank, totalCount, bgColor);
        }

    }

    @Override
    public void layoutItem(int index) {
        if (this.iconSprites[index] != null && index >= 0 && index < this.stepSize) {
            if (this.textSprites[index] != null) {
                this.textSprites[index].updateTexCoords();
            }

            if (this.hitSprites[index] != null) {
                this.hitSprites[index].release();
            }

            // shadowColor is used like colorA: green and blue give the offset from the tile, and
            // red gives the frames index of the buy button.
            int posX = data.items[index].shadowColor.green + data.items[index].posX;
            int posY = data.items[index].shadowColor.blue + data.items[index].posY;
            // A true value means a buy button is built below, unless enabledState is 2. A kind-2
            // item with locked set starts true. Other kind-2 items are true when no use is
            // recorded or the limit exceeds the uses, and every other kind is true when its limit
            // is 0 or less.
            boolean isLocked = data.items[index].kind == 2 && data.items[index].locked;
            if (!isLocked) {
                int ownedCount = GameGlobals.gameContext.getItemLimit(data.items[index].id + "");
                if (data.items[index].kind == 2) {
                    int savedCount = 0;
                    if (GameGlobals.gameContext.useCounts != null && GameGlobals.gameContext.useCounts.length() > 0) {
                        savedCount = GameGlobals.gameContext.useCounts.optInt(data.items[index].id + "", 0);
                    }

                    isLocked = savedCount == 0 || ownedCount > savedCount;
                } else {
                    isLocked = ownedCount <= 0;
                }
            }

            // enabledState 2 takes precedence and shows hoverImage with no button.
            if (data.items[index].enabledState == 2) {
                if (data.items[index].hoverImage != null && !data.items[index].hoverImage.isEmpty()) {
                    this.textSprites[index] = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + data.items[index].hoverImage.text));
                } else {
                    this.textSprites[index] = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
                }

                this.textSprites[index].offsetX = posX;
                this.textSprites[index].offsetY = posY;
                this.textSprites[index].setDepth(6004);
            } else if (!isLocked) {
                if (data.items[index].selectImage != null && !data.items[index].selectImage.isEmpty()) {
                    this.textSprites[index] = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + data.items[index].selectImage.text));
                } else {
                    this.textSprites[index] = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
                }

                this.textSprites[index].offsetX = posX;
                this.textSprites[index].offsetY = posY;
                this.textSprites[index].setDepth(6004);
            } else {
                // Only this branch creates a hitSprite, so only these items respond to taps in
                // onTick.
                this.hitSprites[index] = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + this.frames[data.items[index].shadowColor.red].image.text),
                        BitmapUtils.loadBitmap("Graphics/Button/" + this.frames[data.items[index].shadowColor.red].mask.text),
                        "",
                        null,
                        true,
                        false,
                        totalCount,
                        bgColor
                );
                this.hitSprites[index].setX(posX);
                this.hitSprites[index].setY(posY);
                this.hitSprites[index].setDepth(6004);
            }
        }

    }


    @Override
    protected void applyTransition(float fromX, float toX, boolean easeOut) {
        // Runs the base transition first. Then the title fades, and both fixed buttons are set to
        // fromX and faded to toX over waitFrames.
        super.applyTransition(fromX, toX, easeOut);
        if (this.titleSprite != null) {
            this.titleSprite.alpha = fromX;
            this.titleSprite.fadeTo(toX, this.waitFrames);
        }

        if (this.primaryButton != null) {
            this.primaryButton.setAngle(fromX);
            this.primaryButton.fadeTo(toX, this.waitFrames);
        }

        if (this.secondaryButton != null) {
            this.secondaryButton.setAngle(fromX);
            this.secondaryButton.fadeTo(toX, this.waitFrames);
        }

    }

    private void handleClick() {
        // Logged-in users go to the recharge page; everyone else is sent to login.
        if (MyApplication.userData.login.isLogin) {
            this.openRechargePage();
        } else {
            this.openLogin();
        }

    }
}
