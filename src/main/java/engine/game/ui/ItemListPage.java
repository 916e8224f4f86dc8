/*
 * Runs a paged shop screen that lists mall items from the global game context, six per page, and
 * lets the player buy them with a flower balance. isReady reads the config into pageConfig and
 * builds the page-wide sprites and slot arrays. onInit and loadSlotGraphics fill each slot, and
 * onTick routes taps on buy buttons, page arrows and icons. A tap can open the detail panel from
 * showItem, whose quantity, confirm and close buttons are driven by onShopTick and freed by
 * onShopClose. The selected item (baseIndex), the chosen quantity (actionNum) and currentPage are
 * shared by all these paths, so they must be set before the pricing and drawing methods read them.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import engine.game.data.Item;
import engine.game.data.MallData;
import engine.game.data.MapInfo;
import engine.game.timer.GameTimer;
import engine.oplayer.OrgPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;

import org.json.JSONObject;

import app.view.BitmapSprite;
import app.view.BitmapUtils;
import app.view.GameConfig;
import app.view.Rgba;
import app.view.Sprite;
import app.view.SpriteLayer;

public class ItemListPage extends Page
{
    /**
     * Mall configuration taken from GameGlobals.gameContext.mallDataNew in isReady; every other
     * method reads it, so isReady must run first.
     */
    private MallData pageConfig;
    /**
     * Per-slot item-name text sprites, created only when pageConfig.locked is set.
     */
    private BitmapSprite[] leftSlotImages;
    /**
     * Per-slot wrapped-description sprites, created only when pageConfig.hidden is set.
     */
    private BitmapSprite[] rightSlotImages;
    private BitmapSprite titleImage;
    /**
     * Animated background loaded by loadOafImage; it stays null when loading fails or memory is
     * low, and subSprite is shown instead.
     */
    private SpriteLayer oafAnimation;
    /**
     * Quantity-decrement button of the detail panel; it exists only for category 2 consumable
     * items whose button skins are present.
     */
    private Sprite prevButton;
    private Sprite nextButton;
    /**
     * Shows the chosen quantity, either with digitBitmaps glyphs or as plain text.
     */
    private BitmapSprite countImage;
    /**
     * Ten glyph slices cut from the promotion image, indexed by digit value.
     */
    private Bitmap[] digitBitmaps;
    /**
     * Returned by shouldFinish; it is set only when a button of the purchase-success dialog is
     * clicked.
     */
    private boolean purchaseDone;
    private ConfirmDialog purchaseDialog;
    /**
     * While this dialog exists, onTick does nothing except update it.
     */
    private ConfirmDialog lowVersionDialog;
    private final int pageSize = 6;
    /**
     * One-based page number; the first item index of a page is (currentPage - 1) * pageSize.
     */
    private int currentPage;
    /**
     * Number of pages, rounded up; it is 0 when there are no items.
     */
    private int pageCount;
    /**
     * Number of slots that hold an item on the current page. It never exceeds the length of the
     * slot arrays.
     */
    private int visibleSlotCount;
    /**
     * The paging controls exist only when there are more than pageSize items.
     */
    private Sprite prevPageButton;
    private Sprite nextPageButton;
    private BitmapSprite pageIndicatorImage;
    /**
     * Upper bound for quantity cycling in onShopTick, taken from getOwnedCount when the panel
     * opens; it is 0 for items that are not category 2.
     */
    private int maxCount;

    public ItemListPage(int index)
    {
        super(index);
    }

    @Override
    public boolean isReady()
    {
        // Taking the config here ties the page to the mall data present when it becomes ready.
        pageConfig = GameGlobals.gameContext.mallDataNew;

        // A config version above 3 is refused: the dialog is shown, and false tells the caller the
        // page cannot start.
        if(pageConfig.version > 3)
        {
            showLowVersionDialog();
            return false;
        }

        stepSize = pageConfig.items.length;
        currentPage = 1;
        // Ceiling division: 13 items give 13 / 6 = 2 plus 1 for the remainder, so 3 pages; 12
        // items give exactly 2.
        pageCount = stepSize / pageSize
                + ((stepSize % pageSize) == 0 ? 0 : 1);
        // Starts with every item visible, then trims to one page. With 13 items and page 1 of 3,
        // updateVisibleCount sets 6; with 6 or fewer items it returns early and the full count
        // stays.
        visibleSlotCount = stepSize;
        updateVisibleCount();
        maxCount = 0;

        if(pageConfig.banner != null && !pageConfig.banner.isEmpty())
        {
            // The banner becomes cachedBitmap, the flower icon reused in slot price labels, the
            // detail panel and the balance label.
            cachedBitmap = engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + pageConfig.banner.text);
        }

        mainSprite = new BitmapSprite(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + pageConfig.titleImage.text));
        mainSprite.setDepth(6000);

        // The enabled flag selects the animated background; otherwise a static image is placed at
        // columns/rows.
        if(pageConfig.enabled)
        {
            loadOafImage();
        }
        else
        {
            subSprite = new BitmapSprite(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + pageConfig.backgroundImage.text));
            subSprite.offsetX = pageConfig.columns;
            subSprite.offsetY = pageConfig.rows;
            subSprite.setDepth(6001);
        }

        // Paging controls are built only when items overflow one page, which is the same condition
        // that sizes the slot arrays to pageSize below. refreshPage relies on that match.
        if(stepSize > pageSize)
        {
            Paint paint = new Paint();
            paint.setTextSize(pageConfig.extra.id);

            int fontHeight = (int)paint.getFontSpacing();

            // The indicator bitmap is sized by measuring "999 / 999" at the indicator text size,
            // so labels with up to three digits on each side fit without resizing.
            pageIndicatorImage = new BitmapSprite(BitmapUtils.createBlankBitmap((int)paint.measureText("999 / 999"), fontHeight));
            pageIndicatorImage.offsetX = pageConfig.versionMajor;
            pageIndicatorImage.offsetY = pageConfig.versionMinor;
            pageIndicatorImage.setDepth(6009);
            updatePageIndicator();

            // Each button reads a frame index from the red component of its condition triple and
            // its position from green and blue.
            prevPageButton = new Sprite(engine.font.BitmapUtils.loadBitmap("Graphics/Button/" + frames[pageConfig.conditionA.red].image.text),
                    engine.font.BitmapUtils.loadBitmap("Graphics/Button/" + frames[pageConfig.conditionA.red].mask.text),
                    "", null, false, true, totalCount, bgColor);
            prevPageButton.setX(pageConfig.conditionA.green);
            prevPageButton.setY(pageConfig.conditionA.blue);
            prevPageButton.setDepth(6010);
            nextPageButton = new Sprite(engine.font.BitmapUtils.loadBitmap("Graphics/Button/" + frames[pageConfig.conditionB.red].image.text),
                    engine.font.BitmapUtils.loadBitmap("Graphics/Button/" + frames[pageConfig.conditionB.red].mask.text),
                    "", null, false, true, totalCount, bgColor);
            nextPageButton.setX(pageConfig.conditionB.green);
            nextPageButton.setY(pageConfig.conditionB.blue);
            nextPageButton.setDepth(6010);
        }

        hitSprite = new Sprite(engine.font.BitmapUtils.loadBitmap("Graphics/Button/" + frames[pageConfig.rules.red].image.text),
                engine.font.BitmapUtils.loadBitmap("Graphics/Button/" + frames[pageConfig.rules.red].mask.text),
                "", null, false, true, totalCount, bgColor);
        hitSprite.setX(pageConfig.rules.green);
        hitSprite.setY(pageConfig.rules.blue);
        hitSprite.setDepth(6012);

        if(pageConfig.logo != null && !pageConfig.logo.isEmpty())
        {
            titleImage = new BitmapSprite(engine.font.BitmapUtils.scaleBitmap(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + pageConfig.logo.text),
                    pageConfig.discountA, pageConfig.discountB, false));
            titleImage.offsetX = pageConfig.discountC;
            titleImage.offsetY = pageConfig.discountD;
            titleImage.setDepth(6002);
        }

        // The slot arrays hold at most one page and are reused for every page, so slot i of page p
        // shows item (p - 1) * 6 + i.
        if(stepSize > pageSize)
        {
            iconSprites = new BitmapSprite[pageSize];
            buttonSprites = new BitmapSprite[pageSize];
            leftSlotImages = new BitmapSprite[pageSize];
            rightSlotImages = new BitmapSprite[pageSize];
            textSprites = new BitmapSprite[pageSize];
            hitSprites = new Sprite[pageSize];
        }
        else
        {
            iconSprites = new BitmapSprite[stepSize];
            buttonSprites = new BitmapSprite[stepSize];
            leftSlotImages = new BitmapSprite[stepSize];
            rightSlotImages = new BitmapSprite[stepSize];
            textSprites = new BitmapSprite[stepSize];
            hitSprites = new Sprite[stepSize];
        }

        // Digit glyphs are cut only when promotion is allowed and a promotion image is named;
        // otherwise updateCountLabel draws the quantity as text.
        if(pageConfig.sale.canPromote)
        {
            if(pageConfig.sale.promotionName != null && !pageConfig.sale.promotionName.isEmpty())
            {
                Bitmap bmp = engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + pageConfig.sale.promotionName.text);

                if(bmp != null)
                {
                    // The digit image is a strip of ten equally wide glyphs, 0 to 9
                    digitBitmaps = new Bitmap[10];

                    // Integer division drops any leftover pixels: a 105-pixel strip gives ten
                    // 10-pixel glyphs, and the last 5 pixels go unused.
                    int digitWidth = bmp.getWidth() / 10;
                    int digitHeight = bmp.getHeight();

                    for(int i = 0;i < 10;i++)
                    {
                        digitBitmaps[i] = Bitmap.createBitmap(bmp, i * digitWidth, 0, digitWidth, digitHeight);
                    }

                    // The source strip is no longer needed once the ten slices are made.
                    bmp.recycle();
                }
            }
        }

        return true;
    }

    @Override
    public void onTick()
    {
        // The version dialog blocks all other input handling until it is dismissed.
        if(lowVersionDialog != null)
        {
            lowVersionDialog.update();
            return;
        }

        if(stepSize <= 0)
        {
            return;
        }

        // Only the slots of the current page are scanned; a slot without a hit sprite shows a
        // sold-out or kind-2 image and has no button.
        for(int i = 0;i < visibleSlotCount;i++)
        {
            if(hitSprites[i] != null)
            {
                hitSprites[i].update();

                if(hitSprites[i].checkHit())
                {
                    // Converts the slot to a global item index: slot 3 on page 2 gives 6 + 3 = 9.
                    baseIndex = (currentPage - 1) * pageSize + i;

                    // The price is computed for the current actionNum, so a category 2 item whose
                    // remaining count covers that quantity gets 0.
                    int price = findItem(baseIndex);

                    // During a bonus period every buy tap goes to openConfirm, whatever the price.
                    if(GameTimer.getInstance().isBonus())
                    {
                        openConfirm();
                    }
                    else if(price == 0)
                    {
                        // A zero price opens the detail panel with its quantity and confirm
                        // buttons instead of a paid purchase.
                        showItem(true);
                    }
                    else if(price > 0)
                    {
                        // The purchase request carries the item's icon fitted to its speed by
                        // agility size.
                        Bitmap bmp = fitBitmap(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + pageConfig.items[baseIndex].icon.text),
                                pageConfig.items[baseIndex].speed, pageConfig.items[baseIndex].agility);
                        requestPurchase(pageConfig.items[baseIndex].id, pageConfig.items[baseIndex].name,
                                pageConfig.items[baseIndex].price, bmp);
                    }
                }
            }
        }

        boolean pageDirty = false;

        // The previous-page button is polled only when an earlier page exists, so it cannot take
        // currentPage below 1.
        if(prevPageButton != null && currentPage > 1)
        {
            prevPageButton.update();

            if(prevPageButton.checkHit())
            {
                currentPage--;
                pageDirty = true;
            }
        }

        // The next-page button is likewise polled only below the last page, which keeps
        // currentPage within 1..pageCount.
        if(nextPageButton != null && currentPage < pageCount)
        {
            nextPageButton.update();

            if(nextPageButton.checkHit())
            {
                currentPage++;
                pageDirty = true;
            }
        }

        // A page change redraws the indicator and then reloads the slot graphics for the new page.
        if(pageDirty)
        {
            updatePageIndicator();
            refreshPage();
        }

        // Tapping an item's icon opens the detail panel in preview mode, without buy controls.
        for(int i = 0;i < visibleSlotCount;i++)
        {
            if(iconSprites[i] != null && iconSprites[i].isTouched())
            {
                baseIndex = (currentPage - 1) * pageSize + i;
                onResume();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Releases the version dialog first, then each sprite and bitmap this class created,
        // nulling the fields so a second call does nothing.
        dismissDialog();

        if(titleImage != null)
        {
            titleImage.updateTexCoords();
            titleImage = null;
        }

        if(digitBitmaps != null)
        {
            for(int i = 0;i < digitBitmaps.length;i++)
            {
                // Already-recycled glyphs are skipped, so the recycle calls do not repeat.
                if(digitBitmaps[i] != null && !digitBitmaps[i].isRecycled())
                {
                    digitBitmaps[i].recycle();
                    digitBitmaps[i] = null;
                }
            }

            digitBitmaps = null;
        }

        releaseOaf();

        if(prevPageButton != null)
        {
            prevPageButton.release();
            prevPageButton = null;
        }

        if(nextPageButton != null)
        {
            nextPageButton.release();
            nextPageButton = null;
        }

        if(pageIndicatorImage != null)
        {
            pageIndicatorImage.updateTexCoords();
            pageIndicatorImage = null;
        }
    }

    @Override
    public void onResume()
    {
        // Preview mode: the panel is drawn for baseIndex, but no quantity, confirm or close
        // buttons are created.
        showItem(false);
    }

    /**
     * Builds the detail panel for baseIndex on the actionButton canvas. showDetailUI adds the
     * quantity buttons (only for category 2 consumables with valid skins) and the confirm and
     * close buttons. An out-of-range baseIndex leaves everything untouched.
     */
    private void showItem(boolean showDetailUI)
    {
        if(baseIndex < 0 || baseIndex >= stepSize)
        {
            return;
        }

        openShop();

        // The quantity starts at the configured promotion level, raised to at least 1.
        actionNum = pageConfig.sale.promotionLevel;

        if(actionNum < 1)
        {
            actionNum = 1;
        }

        // Captures the cycling limit once per opening; the quantity buttons then wrap between 1
        // and this value.
        maxCount = getOwnedCount(baseIndex);

        Item item = pageConfig.items[baseIndex];

        if(pageConfig.sale.name != null && !pageConfig.sale.name.isEmpty())
        {
            actionButton = new BitmapSprite(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + pageConfig.sale.name.text));
        }
        else
        {
            // Without a panel image, a blank canvas the size of the game screen is used so the
            // parts below still have a surface.
            actionButton = new BitmapSprite(BitmapUtils.createBlankBitmap(GameConfig.gameWidth, GameConfig.gameHeight));
        }

        actionButton.setDepth(6015);

        Bitmap bmp;

        if(pageConfig.sale.description != null && !pageConfig.sale.description.isEmpty())
        {
            // The description image is scaled to baseHp by baseMp and drawn at baseAttack,
            // baseDefense. Each bitmap is recycled right after drawBitmap2 copies it onto the
            // canvas.
            bmp = engine.font.BitmapUtils.scaleBitmap(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + pageConfig.sale.description.text),
                    pageConfig.sale.baseHp, pageConfig.sale.baseMp, false);
            actionButton.drawBitmap2(bmp, pageConfig.sale.baseAttack, pageConfig.sale.baseDefense);
            bmp.recycle();
        }

        if(pageConfig.sale.canEquipArmor && item.icon != null && !item.icon.isEmpty())
        {
            bmp = engine.font.BitmapUtils.scaleBitmap(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + item.icon.text),
                    pageConfig.sale.baseAgility, pageConfig.sale.baseMagic, false);
            actionButton.drawBitmap2(bmp, pageConfig.sale.growthHp, pageConfig.sale.growthMp);
            bmp.recycle();
        }

        if(pageConfig.sale.canEquipWeapon)
        {
            actionButton.drawText(item.name, pageConfig.sale.growthAttack, pageConfig.sale.growthDefense,
                    new Rgba(item.effectInfo.speaker), item.effectInfo.id, totalCount, bgColor);
        }

        // Word-wraps the item description into the box starting at sprite.left, sprite.top with
        // width sprite.right; each line is placed one font spacing lower than the previous one.
        if(pageConfig.sale.canCast)
        {
            int x = pageConfig.sale.sprite.left;
            int y = pageConfig.sale.sprite.top;

            Paint paint = new Paint();
            paint.setTextSize(item.equipEffect.id);

            int lineHeight = (int)paint.getFontSpacing();
            List<String> lines = wrapText(item.description, item.equipEffect.id, pageConfig.sale.sprite.right);

            for(int i = 0;i < lines.size();i++)
            {
                actionButton.drawText(lines.get(i), x, y + i * lineHeight,
                        new Rgba(item.equipEffect.speaker), item.equipEffect.id, totalCount, bgColor);
            }
        }

        if(cachedBitmap != null && !cachedBitmap.isRecycled())
        {
            actionButton.drawBitmap2(cachedBitmap, pageConfig.sale.growthAgility, pageConfig.sale.growthMagic);
        }

        // Draws the total-price label; the amount itself goes into a separate sprite built by
        // showCountLabel, so quantity changes can redraw it without rebuilding the panel.
        actionButton.drawText("总价:", pageConfig.sale.levelCap, pageConfig.sale.expCurve,
                new Rgba(item.useEffect.speaker), item.useEffect.id, totalCount, bgColor);
        actionButton.refreshBitmap();
        showCountLabel();

        if(!showDetailUI)
        {
            return;
        }

        // Both quantity-button frame indices must lie strictly between 0 and frames.length, and
        // both skin images must exist; otherwise the item keeps its fixed quantity.
        boolean hasButtonSkin = pageConfig.sale.learnConditionA.red > 0
                && pageConfig.sale.learnConditionA.red < frames.length
                && pageConfig.sale.learnConditionB.red > 0
                && pageConfig.sale.learnConditionB.red < frames.length
                && GameGlobals.assetLoader.exists("Graphics/Button/" + frames[pageConfig.sale.learnConditionA.red].image.text)
                && GameGlobals.assetLoader.exists("Graphics/Button/" + frames[pageConfig.sale.learnConditionB.red].image.text);

        // Only category 2 consumable items get the quantity controls; updateCountLabel then shows
        // the starting quantity.
        if(pageConfig.sale.canSteal && item.category == 2 && item.consumable && hasButtonSkin)
        {
            nextButton = new Sprite(engine.font.BitmapUtils.loadBitmap("Graphics/Button/"
                    + frames[pageConfig.sale.learnConditionA.red].image.text),
                    engine.font.BitmapUtils.loadBitmap("Graphics/Button/"
                            + frames[pageConfig.sale.learnConditionA.red].mask.text),
                    "", null, false, true,
                    totalCount, bgColor);
            nextButton.setX(pageConfig.sale.learnConditionA.green);
            nextButton.setY(pageConfig.sale.learnConditionA.blue);
            nextButton.setDepth(6017);
            prevButton = new Sprite(engine.font.BitmapUtils.loadBitmap("Graphics/Button/"
                    + frames[pageConfig.sale.learnConditionB.red].image.text),
                    engine.font.BitmapUtils.loadBitmap("Graphics/Button/"
                            + frames[pageConfig.sale.learnConditionB.red].mask.text),
                    "", null, false, true,
                    totalCount, bgColor);
            prevButton.setX(pageConfig.sale.learnConditionB.green);
            prevButton.setY(pageConfig.sale.learnConditionB.blue);
            prevButton.setDepth(6017);
            updateCountLabel();
        }

        // altSprite is the confirm button, handled by buySelected in onShopTick, and auxSprite
        // only closes the panel. Both are created whenever showDetailUI is true.
        altSprite = new Sprite(engine.font.BitmapUtils.loadBitmap("Graphics/Button/"
                + frames[pageConfig.sale.learnConditionC.red].image.text),
                engine.font.BitmapUtils.loadBitmap("Graphics/Button/"
                        + frames[pageConfig.sale.learnConditionC.red].mask.text),
                "", null, false, true,
                totalCount, bgColor);
        altSprite.setX(pageConfig.sale.learnConditionC.green);
        altSprite.setY(pageConfig.sale.learnConditionC.blue);
        altSprite.setDepth(6019);
        auxSprite = new Sprite(engine.font.BitmapUtils.loadBitmap("Graphics/Button/"
                + frames[pageConfig.sale.learnConditionD.red].image.text),
                engine.font.BitmapUtils.loadBitmap("Graphics/Button/"
                        + frames[pageConfig.sale.learnConditionD.red].mask.text),
                "", null, false, true,
                totalCount, bgColor);
        auxSprite.setX(pageConfig.sale.learnConditionD.green);
        auxSprite.setY(pageConfig.sale.learnConditionD.blue);
        auxSprite.setDepth(6019);
    }

    private void buySelected()
    {
        // onPurchased applies the purchase and resets baseIndex to -1, and only then is the
        // success result shown.
        onPurchased();
        showResult("success");
    }

    /**
     * Rebuilds the amount label next to the total-price text from findItem(baseIndex), so it
     * reflects the current quantity. For example, price 10, quantity 4 and remaining count 1 give
     * " 30 朵". The previous label goes through updateTexCoords before it is replaced.
     */
    private void showCountLabel()
    {
        if(baseIndex < 0 || baseIndex >= stepSize)
        {
            return;
        }

        if(extraSprite != null)
        {
            extraSprite.updateTexCoords();
        }

        Item item = pageConfig.items[baseIndex];

        Paint paint = new Paint();
        paint.setTextSize(item.useEffect.id);

        int lineHeight = (int)paint.getFontSpacing();

        String text = " " + findItem(baseIndex) + " 朵";
        extraSprite = new BitmapSprite(BitmapUtils.createBlankBitmap((int)paint.measureText(text), lineHeight));
        extraSprite.offsetX = pageConfig.sale.startLevel;
        extraSprite.offsetY = pageConfig.sale.skillSlots;
        extraSprite.setDepth(6018);
        // The vertical offset is half the difference between the text size and the font spacing.
        extraSprite.drawText(text, 0, (item.useEffect.id - lineHeight) / 2,
                new Rgba(item.useEffect.speaker), item.useEffect.id,
                totalCount, bgColor);
    }

    private void updateCountLabel()
    {
        // The count display is built only while both quantity buttons exist.
        if(prevButton == null || nextButton == null)
        {
            return;
        }

        if(countImage != null)
        {
            countImage.updateTexCoords();
        }

        String countText = "" + actionNum;

        if(pageConfig.sale.canPromote && digitBitmaps != null)
        {
            // Glyph path: the width is the number of digits times one glyph width. Quantity 12
            // draws glyph 1 at x 0 and glyph 2 at x equal to one glyph width.
            countImage = new BitmapSprite(BitmapUtils.createBlankBitmap(
                    countText.length() * digitBitmaps[0].getWidth(),
                    digitBitmaps[0].getHeight()));

            for(int i = 0;i < countText.length();i++)
            {
                int digit = Integer.parseInt("" + countText.charAt(i));
                countImage.drawBitmap2(digitBitmaps[digit], i * digitBitmaps[0].getWidth(), 0);
            }
        }
        else
        {
            Paint paint = new Paint();

            Item item = pageConfig.items[baseIndex];
            paint.setTextSize(item.useEffect.id);

            countImage = new BitmapSprite(BitmapUtils.createBlankBitmap((int)paint.measureText(countText), (int)paint.getFontSpacing()));
            countImage.drawText(countText, 0, 0,
                    new Rgba(item.useEffect.speaker), item.useEffect.id,
                    totalCount, bgColor);
        }

        // The chosen bitmap is pushed to the sprite before it is positioned at
        // promotionX/promotionY.
        countImage.refreshBitmap();
        countImage.offsetX = pageConfig.sale.promotionX;
        countImage.offsetY = pageConfig.sale.promotionY;
        countImage.setDepth(6016);
    }

    @Override
    public void onShopTick()
    {
        boolean needClose = false;
        boolean needUpdateCount = false;

        if(prevButton != null)
        {
            prevButton.update();

            if(prevButton.checkHit())
            {
                // Decrementing below 1 wraps to maxCount: with maxCount 3, the quantity goes 1,
                // then 3.
                actionNum--;

                if(actionNum < 1)
                {
                    actionNum = maxCount;
                }

                needUpdateCount = true;
            }
        }

        if(nextButton != null)
        {
            nextButton.update();

            if(nextButton.checkHit())
            {
                // Incrementing past maxCount wraps to 1: with maxCount 3, the quantity goes 3,
                // then 1.
                actionNum++;

                if(actionNum > maxCount)
                {
                    actionNum = 1;
                }

                needUpdateCount = true;
            }
        }

        if(needUpdateCount)
        {
            // The amount label is rebuilt before the count display because the amount depends on
            // the new actionNum.
            showCountLabel();
            updateCountLabel();
        }

        if(altSprite != null)
        {
            altSprite.update();

            if(altSprite.checkHit())
            {
                buySelected();
                needClose = true;
            }
        }

        if(auxSprite != null)
        {
            auxSprite.update();

            if(auxSprite.checkHit())
            {
                needClose = true;
            }
        }

        // Closing happens after both buttons are checked, so a purchase made this tick is applied
        // before closeShop.
        if(needClose)
        {
            closeShop();
        }
    }

    @Override
    public void onShopClose()
    {
        if(nextButton != null)
        {
            nextButton.release();
            nextButton = null;
        }

        if(prevButton != null)
        {
            prevButton.release();
            prevButton = null;
        }

        if(altSprite != null)
        {
            altSprite.release();
            altSprite = null;
        }

        if(auxSprite != null)
        {
            auxSprite.release();
            auxSprite = null;
        }

        if(countImage != null)
        {
            countImage.updateTexCoords();
            countImage = null;
        }
    }

    /**
     * Builds the animated background from the binary description under Graphics/Oafs. When the
     * entry has no data, it returns before creating either the animation or the fallback image.
     * Load errors and low memory both release the animation, and the fallback image is then used.
     */
    private void loadOafImage()
    {
        Bitmap bmp;
        BinaryFileReader reader = new BinaryFileReader(GameGlobals.assetLoader.readEntry("Graphics/Oafs/" + pageConfig.backgroundImage.text));

        if(reader.data == null)
        {
            return;
        }

        // MapInfo is parsed from the reader, after which the reader is released; all later steps
        // use only the parsed fields.
        MapInfo info = new MapInfo(reader);
        reader.release();

        try
        {
            Bitmap overlayBitmap = null;

            if(info.title != null && info.title.length() > 0)
            {
                bmp = engine.font.BitmapUtils.loadBitmap("Graphics/Oafs/" + info.title);
                // levelCap and itemCap are percentages divided by 100, so 50 halves that axis. The
                // scaled overlay is then rotated by skillCap.
                bmp = BitmapUtils.scaleAndFlip(bmp, 1.0F * info.levelCap / 100,
                        1.0F * info.itemCap / 100, info.chestCount, true);
                overlayBitmap = BitmapUtils.rotateBitmap(bmp, info.skillCap);
            }

            oafAnimation = new SpriteLayer(info.mapWidth, info.mapHeight, null, true);
            oafAnimation.setDepth(6001);

            if(overlayBitmap != null)
            {
                oafAnimation.loadTexture(overlayBitmap, info.bgmId, info.encounterRate, info.shopCount);
            }

            oafAnimation.addActions(info.events);

            // Each category entry names an action and a state; its label textures are loaded once
            // each, skipping ones the layer already holds, before the state is set.
            int actionCount = pageConfig.categories.entries == null ? 0 : pageConfig.categories.entries.size();

            for(int i = 0;i < actionCount;i++)
            {
                int actionId = pageConfig.categories.entries.get(i).id;
                int order = pageConfig.categories.entries.get(i).count;
                List<String> files = oafAnimation.getActionLabels(actionId);

                if(files != null)
                {
                    for(int j = 0;j < files.size();j++)
                    {
                        String file = files.get(j);

                        if(!oafAnimation.hasTexture(file))
                        {
                            bmp = engine.font.BitmapUtils.loadBitmap("Graphics/Oafs/" + file);
                            oafAnimation.putTexture(file, bmp);
                        }
                    }
                }

                oafAnimation.setActionState(actionId, order);
            }
        }
        catch(Exception e)
        {
            // Any failure while building the layer discards it, and the memory check below still
            // runs.
            e.printStackTrace();
            releaseOaf();
        }

        // Drop the animation again when less than 10 MB of memory is left
        long available = ((OrgPlayerActivity)GameConfig.context).getCurAvailableMemory();

        // The threshold is 10 × 1024 × 1024 = 10,485,760 bytes of available memory.
        if(available < 10L * 1024L * 1024L)
        {
            releaseOaf();
        }

        if(oafAnimation == null)
        {
            // The fallback image path starts at Graphics/ rather than Graphics/UI/, and it uses
            // the same columns/rows position as the animation.
            subSprite = new BitmapSprite(engine.font.BitmapUtils.loadBitmap("Graphics/"
                    + pageConfig.categories.image.text));
            subSprite.offsetX = pageConfig.columns;
            subSprite.offsetY = pageConfig.rows;
            subSprite.setDepth(6001);
        }
        else
        {
            oafAnimation.offsetX = pageConfig.columns;
            oafAnimation.offsetY = pageConfig.rows;
        }
    }

    private void releaseOaf()
    {
        if(oafAnimation != null)
        {
            oafAnimation.updateTexCoords();
            oafAnimation = null;
        }
    }

    @Override
    public void onInit()
    {
        // Only the first page's slots are built here; refreshPage fills the others when the page
        // changes.
        for(int i = 0;i < visibleSlotCount;i++)
        {
            initSlot(i);
        }
    }

    @Override
    public void releaseExtras()
    {
        if(iconSprites == null)
        {
            return;
        }

        // The loop runs over iconSprites' length. The other arrays are created together with it
        // and have the same length, and each is checked for null before use.
        for(int i = 0;i < iconSprites.length;i++)
        {
            if(iconSprites[i] != null)
            {
                iconSprites[i].updateTexCoords();
                iconSprites[i] = null;
            }

            if(buttonSprites != null)
            {
                if(buttonSprites[i] != null)
                {
                    buttonSprites[i].updateTexCoords();
                    buttonSprites[i] = null;
                }
            }

            if(leftSlotImages != null)
            {
                if(leftSlotImages[i] != null)
                {
                    leftSlotImages[i].updateTexCoords();
                    leftSlotImages[i] = null;
                }
            }

            if(rightSlotImages != null)
            {
                if(rightSlotImages[i] != null)
                {
                    rightSlotImages[i].updateTexCoords();
                    rightSlotImages[i] = null;
                }
            }

            if(textSprites != null)
            {
                if(textSprites[i] != null)
                {
                    textSprites[i].updateTexCoords();
                    textSprites[i] = null;
                }
            }

            if(hitSprites != null)
            {
                if(hitSprites[i] != null)
                {
                    hitSprites[i].release();
                    hitSprites[i] = null;
                }
            }
        }

        iconSprites = null;
        buttonSprites = null;
        leftSlotImages = null;
        rightSlotImages = null;
        textSprites = null;
        hitSprites = null;
    }

    /**
     * Creates 1×1 placeholder sprites that loadSlotGraphics replaces with real bitmaps. The name
     * and description sprites are created under the same locked and hidden flags that
     * loadSlotGraphics checks before using them.
     */
    private void initSlot(int index)
    {
        iconSprites[index] = new BitmapSprite(BitmapUtils.createBlankBitmap(1, 1));
        iconSprites[index].setDepth(6003);

        if(pageConfig.locked)
        {
            leftSlotImages[index] = new BitmapSprite(BitmapUtils.createBlankBitmap(1, 1));
            leftSlotImages[index].setDepth(6007);
        }

        if(pageConfig.hidden)
        {
            rightSlotImages[index] = new BitmapSprite(BitmapUtils.createBlankBitmap(1, 1));
            rightSlotImages[index].setDepth(6006);
        }

        loadSlotGraphics(index);
    }

    @Override
    public String getFreeText()
    {
        // Joins the names of items whose kind is not 2 and whose category is 1, with the
        // ideographic comma between them; the result is an empty string when none match.
        String text = "";

        for(int i = 0;i < stepSize;i++)
        {
            if(pageConfig.items[i].kind != 2 && pageConfig.items[i].category == 1)
            {
                if(text.length() > 0)
                {
                    text += "、";
                }

                text += pageConfig.items[i].name;
            }
        }

        return text;
    }

    @Override
    public int findItem(int index)
    {
        // Prices at the current quantity in actionNum, so a caller gets a different result after
        // the quantity buttons change it.
        return calcPrice(index, actionNum);
    }

    /**
     * A negative index yields -1. Category 2 items charge only for the part of the quantity not
     * covered by getOwnedCount: price 10, quantity 5, count 2 gives 10 × 3 = 30, and a count of 5
     * gives 0. Other categories return the unit price whatever the quantity.
     */
    private int calcPrice(int index, int quantity)
    {
        if(index < 0)
        {
            return -1;
        }

        int price = pageConfig.items[index].price;

        if(pageConfig.items[index].category == 2)
        {
            int ownedCount = getOwnedCount(index);

            if(ownedCount >= quantity)
            {
                price = 0;
            }
            else
            {
                price *= quantity - ownedCount;
            }
        }

        return price;
    }

    /**
     * For category 2 this is getItemLimit for the id minus that id's useCounts entry, which
     * defaults to 0: limit 5 and used 2 give 3. Every other category returns 0.
     */
    private int getOwnedCount(int index)
    {
        return pageConfig.items[index].category == 2
                ? GameGlobals.gameContext.getItemLimit("" + pageConfig.items[index].id)
                - GameGlobals.gameContext.useCounts.optInt("" + pageConfig.items[index].id, 0)
                : 0;
    }

    /**
     * Greedy wrap, one character at a time: a character that would make the line wider than
     * maxWidth starts a new line. The final partial line is always appended, so empty text yields
     * one empty line.
     */
    private List<String> wrapText(String text, int textSize, int maxWidth)
    {
        Paint paint = new Paint();
        paint.setTextSize(textSize);

        List<String> lines = new ArrayList<>();
        String line = "";

        for(int i = 0;i < text.length();i++)
        {
            char ch = text.charAt(i);

            if(paint.measureText(line + ch) > maxWidth)
            {
                lines.add(line);
                line = "" + ch;
            }
            else
            {
                line += ch;
            }
        }

        lines.add(line);

        return lines;
    }

    @Override
    public void prepareItem(int index)
    {
        // The slot must exist and its item must fall inside the list, since the last page can have
        // fewer items than slots.
        if(iconSprites[index] == null || index < 0)
        {
            return;
        }

        int itemIndex = (currentPage - 1) * pageSize + index;

        if(itemIndex >= stepSize)
        {
            return;
        }

        if(buttonSprites[index] != null)
        {
            buttonSprites[index].updateTexCoords();
        }

        Item item = pageConfig.items[itemIndex];

        Paint paint = new Paint();
        paint.setTextSize(item.useEffect.id);

        int lineHeight = (int)paint.getFontSpacing();
        // Slot labels show the price for a quantity of 1, independent of the detail panel's
        // actionNum.
        String text = calcPrice(itemIndex, 1) + " 朵";

        // Bounding box of the price text and the flower icon
        int minX = item.level;
        // Despite their names, minX/maxX hold the vertical bounds (level plus one line height) and
        // minY/maxY the horizontal bounds (rank plus the text width). The flower icon at typeId,
        // target widens them when present.
        int maxX = item.level + lineHeight;
        int minY = item.rank;
        int maxY = item.rank + (int)paint.measureText(text);

        if(cachedBitmap != null)
        {
            if(item.target < minX)
            {
                minX = item.target;
            }

            if(maxX < item.target + cachedBitmap.getHeight())
            {
                maxX = item.target + cachedBitmap.getHeight();
            }

            if(item.typeId < minY)
            {
                minY = item.typeId;
            }

            if(maxY < item.typeId + cachedBitmap.getWidth())
            {
                maxY = item.typeId + cachedBitmap.getWidth();
            }
        }

        // Width is maxY - minY and height is maxX - minX. For example, rank 40, text width 60 and
        // an icon at typeId 10 that is 20 wide give minY 10 and maxY 100, so a 90-pixel-wide
        // bitmap with the text at x 30 and the icon at x 0.
        buttonSprites[index] = new BitmapSprite(BitmapUtils.createBlankBitmap(maxY - minY, maxX - minX));
        buttonSprites[index].offsetX = item.element + minY;
        buttonSprites[index].offsetY = item.cost + minX;
        buttonSprites[index].setDepth(6005);

        if(cachedBitmap != null)
        {
            buttonSprites[index].drawBitmap2(cachedBitmap, item.typeId - minY, item.target - minX);
        }

        buttonSprites[index].drawText(text, item.rank - minY, item.level - minX,
                new Rgba(item.useEffect.speaker), item.useEffect.id,
                totalCount, bgColor);
        buttonSprites[index].refreshBitmap();
    }

    @Override
    public void layoutItem(int index)
    {
        if(iconSprites[index] == null || index < 0)
        {
            return;
        }

        int itemIndex = index + (currentPage - 1) * pageSize;

        if(itemIndex >= stepSize)
        {
            return;
        }

        // Old label and button are freed first, because one slot shows either an image or a button
        // for its current item.
        if(textSprites[index] != null)
        {
            textSprites[index].updateTexCoords();
            textSprites[index] = null;
        }

        if(hitSprites[index] != null)
        {
            hitSprites[index].release();
            hitSprites[index] = null;
        }

        Item item = pageConfig.items[itemIndex];

        // The button position is the condition offset plus the slot origin (element, cost).
        int priceX = item.condition.green + item.element;
        int priceY = item.condition.blue + item.cost;

        // Repeatable items can always be bought, others only while not owned
        boolean buyable = item.consumable
                && item.category == 2;

        if(!buyable)
        {
            // For items that are not repeatable: category 2 stays buyable while its useCounts
            // entry is 0 or the limit exceeds it, so limit 3 with 3 used is not buyable. Other
            // categories are buyable only while getItemLimit is 0 or less.
            int dictCount = GameGlobals.gameContext.getItemLimit("" + item.id);

            if(item.category == 2)
            {
                int ownedCount = GameGlobals.gameContext.useCounts != null
                        && GameGlobals.gameContext.useCounts.length() > 0
                        ? GameGlobals.gameContext.useCounts.optInt("" + item.id, 0) : 0;
                buyable = ownedCount == 0
                        || dictCount > ownedCount;
            }
            else
            {
                buyable = dictCount <= 0;
            }
        }

        // Kind 2 items show their flavor image and never get a buy button; unbuyable items show
        // their extra image. A missing image becomes a 1×1 blank so the slot still has a sprite.
        if(item.kind == 2)
        {
            if(item.flavor == null || item.flavor.isEmpty())
            {
                textSprites[index] = new BitmapSprite(BitmapUtils.createBlankBitmap(1, 1));
            }
            else
            {
                textSprites[index] = new BitmapSprite(engine.font.BitmapUtils.loadBitmap("Graphics/UI/"
                        + item.flavor.text));
            }

            textSprites[index].offsetX = priceX;
            textSprites[index].offsetY = priceY;
            textSprites[index].setDepth(6004);
        }
        else if(!buyable)
        {
            if(item.extra == null || item.extra.isEmpty())
            {
                textSprites[index] = new BitmapSprite(BitmapUtils.createBlankBitmap(1, 1));
            }
            else
            {
                textSprites[index] = new BitmapSprite(engine.font.BitmapUtils.loadBitmap("Graphics/UI/"
                        + item.extra.text));
            }

            textSprites[index].offsetX = priceX;
            textSprites[index].offsetY = priceY;
            textSprites[index].setDepth(6004);
        }
        else
        {
            hitSprites[index] = new Sprite(engine.font.BitmapUtils.loadBitmap("Graphics/Button/"
                    + frames[item.condition.red].image.text),
                    engine.font.BitmapUtils.loadBitmap("Graphics/Button/"
                            + frames[item.condition.red].mask.text),
                    "", null, true, false,
                    totalCount, bgColor);
            hitSprites[index].setX(priceX);
            hitSprites[index].setY(priceY);
            hitSprites[index].setDepth(6004);
        }
    }

    @Override
    public void onReset()
    {
        Paint paint = new Paint();
        paint.setTextSize(pageConfig.shop.id);

        int lineHeight = (int)paint.getFontSpacing();
        int iconHeight = cachedBitmap == null ? 0 : cachedBitmap.getHeight();
        String text = GameGlobals.gameContext.accountMoney + " 朵";

        int width = (int)paint.measureText(text);

        // The width adds the amount's x offset to the amount's width, so the amount fits after its
        // offset.
        width += pageConfig.refreshCount - pageConfig.minLevel;

        // Height is the taller of the text and the icon; with line height 30 and icon height 40,
        // the text is drawn at y 5 and the icon at y 0.
        int height = lineHeight > iconHeight ? lineHeight : iconHeight;

        overlaySprite = new BitmapSprite(BitmapUtils.createBlankBitmap(width, height));
        overlaySprite.offsetX = pageConfig.minLevel;
        overlaySprite.offsetY = pageConfig.maxLevel;
        overlaySprite.setDepth(6008);
        overlaySprite.drawText("剩余鲜花:", 0, (height - lineHeight) / 2,
                new Rgba(pageConfig.shop.speaker), pageConfig.shop.id,
                totalCount, bgColor);

        if(cachedBitmap != null)
        {
            overlaySprite.drawBitmap2(cachedBitmap,
                    pageConfig.maxItems - pageConfig.minLevel,
                    (height - iconHeight) / 2);
        }

        overlaySprite.drawText(text, pageConfig.refreshCount - pageConfig.minLevel,
                (height - lineHeight) / 2,
                new Rgba(pageConfig.shop.speaker), pageConfig.shop.id,
                totalCount, bgColor);
        overlaySprite.refreshBitmap();
    }

    @Override
    public void onPurchased()
    {
        if(baseIndex < 0 || baseIndex >= stepSize)
        {
            return;
        }

        // Errors while applying the purchase are printed and swallowed, and the selection is
        // cleared either way.
        try
        {
            applyConfig(pageConfig.items[baseIndex], actionNum);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        baseIndex = -1;
    }

    /**
     * Adds num to the item's count, then follows links recursively. Category 2 adds the same num
     * to linkedItem, and category 3 splits note on commas and adds 1 to each listed item. A null
     * item, including a failed id lookup, ends that branch.
     */
    private void applyConfig(Item item, int num)
    {
        if(item == null)
        {
            return;
        }

        GameGlobals.gameContext.addItemCount("" + item.id, num);

        if(item.category == 2)
        {
            applyConfig(item.linkedItem, num);
        }
        else if(item.category == 3)
        {
            // For example, a note of "4,7" adds one each to items 4 and 7, plus whatever those
            // items link to.
            String[] items = item.note.split(",");

            for(int i = 0;i < items.length;i++)
            {
                applyConfig(pageConfig.findItemById(items[i]), 1);
            }
        }
    }

    @Override
    public void onSuccess()
    {
        // The page stays open until a button of this success dialog sets purchaseDone.
        purchaseDone = false;

        JSONObject obj = new JSONObject();

        try
        {
            obj.put(ConfirmDialog.confirmWidthKey, 321);
            obj.put(ConfirmDialog.confirmHeightKey, 146);
            obj.put(ConfirmDialog.titleHeightKey, 50);
            obj.put(ConfirmDialog.textTopSpaceKey, 38);
            obj.put(ConfirmDialog.radiusKey, 8);
            obj.put(ConfirmDialog.titleFontSizeKey, 24);
            obj.put(ConfirmDialog.textFontSizeKey, 20);
            obj.put(ConfirmDialog.titleKey, "购买提示");
            obj.put(ConfirmDialog.contentKey, "购买成功");
            obj.put(ConfirmDialog.showCloseKey, true);
            obj.put(ConfirmDialog.showShadowKey, true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        purchaseDialog = new ConfirmDialog(obj);
        purchaseDialog.setListener(new ConfirmDialog.ButtonListener()
        {
            @Override
            public void onButtonClick(int id)
            {
                purchaseDone = true;
            }
        });
    }

    @Override
    public boolean shouldFinish()
    {
        // The dialog is updated here because shouldFinish is polled each frame while the result is
        // pending.
        if(purchaseDialog != null)
        {
            purchaseDialog.update();
        }

        return purchaseDone;
    }

    @Override
    public void onTransitionEnd()
    {
        if(purchaseDialog != null)
        {
            purchaseDialog.release();
            purchaseDialog = null;
        }
    }

    /**
     * Leaves visibleSlotCount unchanged for single-page lists. On a multi-page list, 13 items on
     * page 3 give 13 - 12 = 1 visible slot.
     */
    private void updateVisibleCount()
    {
        if(stepSize <= pageSize)
        {
            return;
        }

        if(currentPage < pageCount)
        {
            visibleSlotCount = pageSize;
        }
        else
        {
            visibleSlotCount = stepSize - (currentPage - 1) * pageSize;
        }
    }

    /**
     * Redraws slot index for the item at the current page's offset. It expects initSlot to have
     * created the slot's sprites, then rebuilds the price label and button through prepareItem and
     * layoutItem.
     */
    private void loadSlotGraphics(int index)
    {
        Bitmap bmp;
        Item item = pageConfig.items[(currentPage - 1) * pageSize + index];

        if(item.nameImage.text == null || item.nameImage.isEmpty())
        {
            // Without a name image, a blank bitmap of the item's power by defense size keeps the
            // slot's footprint.
            bmp = BitmapUtils.createBlankBitmap(item.power, item.defense);
        }
        else
        {
            bmp = engine.font.BitmapUtils.scaleBitmap(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + item.nameImage.text), item.power, item.defense, false);
        }

        iconSprites[index].replaceBitmap(bmp);
        iconSprites[index].offsetX = item.element;
        iconSprites[index].offsetY = item.cost;

        if(item.textImage != null && !item.textImage.isEmpty())
        {
            bmp = engine.font.BitmapUtils.scaleBitmap(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + item.textImage.text), item.hitRate, item.dodgeRate, false);
            iconSprites[index].drawBitmap2(bmp, item.critical, item.logicRange);
            bmp.recycle();
        }

        if(pageConfig.soldOut && item.icon != null && !item.icon.isEmpty())
        {
            bmp = engine.font.BitmapUtils.scaleBitmap(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + item.icon.text), item.speed, item.agility, false);
            iconSprites[index].drawBitmap2(bmp, item.magic, item.luck);
            bmp.recycle();
        }

        iconSprites[index].refreshBitmap();

        Paint paint = new Paint();

        List<String> lines;
        int lineHeight;

        if(pageConfig.locked)
        {
            paint.setTextSize(item.effectInfo.id);
            lineHeight = (int)paint.getFontSpacing();
            bmp = BitmapUtils.createBlankBitmap((int)paint.measureText(item.name), lineHeight);
            leftSlotImages[index].replaceBitmap(bmp);
            // Name text is placed relative to the slot origin: hp + element and mp + cost.
            leftSlotImages[index].offsetX = item.hp + item.element;
            leftSlotImages[index].offsetY = item.mp + item.cost;
            leftSlotImages[index].drawText(item.name, 0, 0,
                    new Rgba(item.effectInfo.speaker), item.effectInfo.id,
                    totalCount, bgColor);
        }

        if(pageConfig.hidden)
        {
            paint.setTextSize(item.equipEffect.id);
            lineHeight = (int)paint.getFontSpacing();
            // The description box is sprite.right by sprite.bottom, and wrapText uses the same
            // width, so the lines fit horizontally.
            bmp = BitmapUtils.createBlankBitmap(item.sprite.right, item.sprite.bottom);
            rightSlotImages[index].replaceBitmap(bmp);
            rightSlotImages[index].offsetX = item.sprite.left + item.element;
            rightSlotImages[index].offsetY = item.sprite.top + item.cost;

            lines = wrapText(item.description, item.equipEffect.id, item.sprite.right);

            for(int i = 0;i < lines.size();i++)
            {
                rightSlotImages[index].drawText(lines.get(i), 0, i * lineHeight,
                        new Rgba(item.equipEffect.speaker), item.equipEffect.id,
                        totalCount, bgColor);
            }
        }

        prepareItem(index);
        layoutItem(index);
    }

    private void updatePageIndicator()
    {
        if(pageIndicatorImage == null)
        {
            return;
        }

        String text = currentPage + " / " + pageCount;
        // The bitmap is cleared first because the label is redrawn in place on the fixed-size
        // bitmap from isReady.
        pageIndicatorImage.clearBitmap();
        pageIndicatorImage.drawText(text,
                0, 0,
                new Rgba(pageConfig.extra.speaker),
                pageConfig.extra.id,
                totalCount, bgColor);
    }

    /**
     * Walks all pageSize slots, which requires arrays of pageSize length; that holds because
     * paging buttons exist only when items exceed one page. Slots past the last item are hidden
     * and their buttons deactivated, and only visible slots are reloaded.
     */
    private void refreshPage()
    {
        updateVisibleCount();

        for(int i = 0;i < pageSize;i++)
        {
            setSlotVisible(i, i < visibleSlotCount);

            if(i < visibleSlotCount)
            {
                loadSlotGraphics(i);
            }
        }
    }

    private void setSlotVisible(int index, boolean visible)
    {
        if(iconSprites[index] != null)
        {
            iconSprites[index].visible = visible;
        }

        if(leftSlotImages[index] != null)
        {
            leftSlotImages[index].visible = visible;
        }

        if(rightSlotImages[index] != null)
        {
            rightSlotImages[index].visible = visible;
        }

        if(buttonSprites[index] != null)
        {
            buttonSprites[index].visible = visible;
        }

        if(textSprites[index] != null)
        {
            textSprites[index].visible = visible;
        }

        if(hitSprites[index] != null)
        {
            hitSprites[index].setActive(visible);
        }
    }

    /**
     * Builds the version notice and sets the lowVersionDialog field, which onTick then drives. Its
     * button releases the dialog and asks for the page to finish.
     */
    private void showLowVersionDialog()
    {
        JSONObject obj = new JSONObject();
        int dialogWidth = 360;
        int dialogHeight = 204;
        int contentHeight = 140;
        try
        {
            int contentY;
            int lineSpacing;
            String content;

            // Portrait screens get a narrower, taller dialog
            if(GameConfig.gameWidth < GameConfig.gameHeight)
            {
                dialogWidth = 290;
                dialogHeight = 284;
                contentHeight = 216;

                boolean canUpdate = MyApplication.userData.isCanUpdate;
                contentY = 40;

                if(!canUpdate)
                {
                    lineSpacing = 40;
                }
                else
                {
                    lineSpacing = 24;
                    contentY = 20;
                }

                content = "当前版本较低，无法支|n持新功能。建议您升级|n盒子，享受完整体验。";
            }
            else
            {
                content = "当前版本较低，无法支持新功能。|n建议您升级盒子，享受完整体验。";
                lineSpacing = 24;
                contentY = 20;
            }

            obj.put(ConfirmDialog.confirmWidthKey, dialogWidth);
            obj.put(ConfirmDialog.confirmHeightKey, dialogHeight);
            obj.put(ConfirmDialog.titleHeightKey, 50);
            // contentHeight is passed as the button width and contentY as the button's vertical
            // position, while lineSpacing becomes the text top space.
            obj.put(ConfirmDialog.buttonWidthKey, contentHeight);
            obj.put(ConfirmDialog.buttonHeightKey, 38);
            obj.put(ConfirmDialog.buttonSpaceKey, 20);
            obj.put(ConfirmDialog.buttonPosYKey, contentY);
            obj.put(ConfirmDialog.textTopSpaceKey, lineSpacing);
            obj.put(ConfirmDialog.radiusKey, 8);
            obj.put(ConfirmDialog.titleFontSizeKey, 24);
            obj.put(ConfirmDialog.textFontSizeKey, 20);
            obj.put(ConfirmDialog.buttonFontSizeKey, 18);
            obj.put(ConfirmDialog.titleKey, "提示");
            obj.put(ConfirmDialog.contentKey, content);
            obj.put(ConfirmDialog.buttonInfoKey, "我知道了;;0");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        lowVersionDialog = new ConfirmDialog(obj);
        lowVersionDialog.setListener(new ConfirmDialog.ButtonListener()
        {
            @Override
            public void onButtonClick(int id)
            {
                dismissDialog();
                requestFinish();
            }
        });
    }

    private void dismissDialog()
    {
        if(lowVersionDialog != null)
        {
            lowVersionDialog.release();
            lowVersionDialog = null;
        }
    }

    @Override
    protected void applyTransition(float alpha, float delta, boolean pause)
    {
        // After the base class applies the transition, the same alpha and fade are applied to each
        // sprite this class owns. Sprite buttons receive the value through setAngle, BitmapSprites
        // through alpha.
        super.applyTransition(alpha, delta, pause);

        if(titleImage != null)
        {
            titleImage.alpha = alpha;
            titleImage.fadeTo(delta, waitFrames);
        }

        if(oafAnimation != null)
        {
            oafAnimation.alpha = alpha;
            oafAnimation.fadeTo(delta, waitFrames);
        }

        if(leftSlotImages != null)
        {
            for(int i = 0;i < leftSlotImages.length;i++)
            {
                if(leftSlotImages[i] != null)
                {
                    leftSlotImages[i].alpha = alpha;
                    leftSlotImages[i].fadeTo(delta, waitFrames);
                }
            }
        }

        if(rightSlotImages != null)
        {
            for(int i = 0;i < rightSlotImages.length;i++)
            {
                if(rightSlotImages[i] != null)
                {
                    rightSlotImages[i].alpha = alpha;
                    rightSlotImages[i].fadeTo(delta, waitFrames);
                }
            }
        }

        if(prevButton != null)
        {
            prevButton.setAngle(alpha);
            prevButton.fadeTo(delta, waitFrames);
        }

        if(nextButton != null)
        {
            nextButton.setAngle(alpha);
            nextButton.fadeTo(delta, waitFrames);
        }

        if(countImage != null)
        {
            countImage.alpha = alpha;
            countImage.fadeTo(delta, waitFrames);
        }

        if(prevPageButton != null)
        {
            prevPageButton.setAngle(alpha);
            prevPageButton.fadeTo(delta, waitFrames);
        }

        if(nextPageButton != null)
        {
            nextPageButton.setAngle(alpha);
            nextPageButton.fadeTo(delta, waitFrames);
        }

        if(pageIndicatorImage != null)
        {
            pageIndicatorImage.alpha = alpha;
            pageIndicatorImage.fadeTo(delta, waitFrames);
        }
    }
}
