/*
 * Builds one layer of on-screen widgets per event block in the game context and keeps them in step
 * with the game's string and integer variables. init passes every block through buildLayer and
 * buildAction, which create image sprites, outlined text labels or progress bars inside one
 * full-screen panel, and tag each with its source action. Each frame, update calls refresh to
 * reload changed images, redraw changed texts, re-read bar values and reapply layer offsets, and
 * then advances at most one layer's event processor. A touch on an image starts that layer's event
 * list through openDialog, but only while a GameLoopState is the current scene. Layers start
 * hidden until setLayerVisible shows them.
 */
package engine.game.ui;

import android.graphics.Bitmap;

import app.scene.Scene;
import app.sprite.FrameInfo;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.ProgressSprite;
import app.view.Rgba;
import app.view.ScrollPanel;
import app.view.TextLabel;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.command.LogicProcessor;
import engine.game.data.EventAction;
import engine.game.data.EventBlock;
import engine.game.message.MessageWindow3;
import engine.oplayer.GameTimeStats;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Renders the layout layers (images, labels and progress bars) built from {@link EventBlock} data.
 */
public class LayoutRenderer extends Scene {
    /**
     * Holds one entry per event block at the same index, so a layer index also selects its block's
     * instructions in openDialog; it stays null until init runs, which setLayerVisible and
     * isAnyLayerVisible check for.
     */
    public LayoutRenderer.Layer[] layers;
    /**
     * Every sprite, label and bar is created inside this panel, which spans the whole game size.
     */
    private ScrollPanel screenRect;
    private Rgba labelColor;
    /**
     * Running depth counter that starts at 5700 and grows by 3 per action across all layers, so
     * later actions and later layers get greater depth.
     */
    private int zBase;
    private int labelSize;

    @Override
    public void setup(Object arguments) {
        // The scene arguments are ignored, and the base scene is always set up with 0.
        super.setup(Integer.valueOf(0));
    }

    @Override
    public void init() {
        // Initialize
        zBase = 5700;
        screenRect = new ScrollPanel(0, 0, GameConfig.gameWidth, GameConfig.gameHeight);
        screenRect.setDepth(zBase);

        // The outline size and colour are read once here and shared by every text label.
        labelSize = GameGlobals.gameContext.stageConfig.size;
        labelColor = GameGlobals.gameContext.stageConfig.secondaryImage;

        layers = new LayoutRenderer.Layer[GameGlobals.gameContext.eventBlocks.length];

        for (int i = 0; i < GameGlobals.gameContext.eventBlocks.length; i++) {
            buildLayer(i);
        }
    }

    /**
     * Creates layers[idx] from event block idx and builds one widget per action, in order. The
     * block's startLine and endLine become the layer's x and y offsets. zBase rises by 3 after
     * every action of any kind, so the first action of the first layer gets depth 5700 and the
     * second gets 5703, and the next layer continues from the last value.
     */
    private void buildLayer(int idx) {
        EventBlock layout = GameGlobals.gameContext.eventBlocks[idx];
        layers[idx] = new LayoutRenderer.Layer();
        // Load contents
        layers[idx].offsetX = layout.startLine;
        layers[idx].offsetY = layout.endLine;
        for (int i = 0; i < layout.actions.size(); i++) {
            buildAction(layers[idx], layout.actions.get(i));
            zBase += 3;
        }
    }

    /**
     * Builds the widget for one action by kind: 0 is an image, 1 a string label, 2 an integer
     * label and 3 a progress bar, and any other kind builds nothing. The position is the action's
     * x and y plus the layer offset, and visibility copies the layer's flag, which is false for a
     * new layer.
     */
    private void buildAction(LayoutRenderer.Layer layer, EventAction action) {
        switch (action.kind) {
            case 0:
                String fileName = "Graphics/Other/" + (action.wait ? GameGlobals.resourceTable.stringTable.getString(action.speed) : action.text);
                // Separators are normalised: the text /ui\a.png (one backslash) gives
                // Graphics/Other//ui\a.png, the backslash becomes a slash, and the double slash
                // then collapses, giving Graphics/Other/ui/a.png.
                fileName = fileName.replace("\\\\", "/").replace("\\", "/").replace("//", "/");
                Bitmap bitmap = BitmapUtils.loadBitmap(fileName);
                //If it is not found, use a 1x1 image
                BitmapSprite sprite = new BitmapSprite(
                        bitmap == null
                                ? app.view.BitmapUtils.createBlankBitmap(1, 1)
                                : bitmap, screenRect);
                sprite.visible = layer.visible;
                sprite.offsetX = action.x + layer.offsetX;
                sprite.offsetY = action.y + layer.offsetY;
                // The resolved path is stored beside the action so that refresh reloads the bitmap
                // only when the resolved name changes.
                sprite.tag2 = new Hashtable<>();
                ((Hashtable) sprite.tag2).put("tag", action);
                ((Hashtable) sprite.tag2).put("text", fileName);
                sprite.setDepth(zBase);
                layer.sprites.add(sprite);
                break;
            case 1:
            case 2:
                // Labels 1 and 2 share the outline settings read in init and differ only in where
                // their value comes from.
                TextLabel label = new TextLabel(screenRect);
                label.setOutline(labelSize, labelColor);
                label.visible = layer.visible;
                label.offsetX = action.x + layer.offsetX;
                label.offsetY = action.y + layer.offsetY;
                label.setPriority(zBase);
                label.attachment = new Hashtable<>();
                ((Hashtable) label.attachment).put("tag", action);

                // Kind 1 caches the String itself and kind 2 caches the Integer; refresh casts the
                // cached "text" to exactly these types, so the two must stay in step.
                String text = "";
                if (action.kind==1) {
                    text = GameGlobals.resourceTable.stringTable.getString(action.duration);
                    ((Hashtable) label.attachment).put("text", text);
                } else {
                    // The integer label shows variable action.flags, and appending it to the empty
                    // string gives its decimal form, so 42 becomes "42".
                    int num = GameGlobals.resourceTable.intVars.getValue(action.flags);
                    ((Hashtable) label.attachment).put("text", num);
                    text += num;
                }
                drawText(label,text,action.color);
                layer.texts.add(label);
                break;
            case 3:
                // The bar's background is named by action.text and the bar by action.image, both
                // normalised like image paths; its two values come from integer variables
                // action.flags and action.duration, and refresh re-reads them every frame.
                String backgroundPath = "Graphics/Other/" + action.text;
                backgroundPath = backgroundPath.replace("\\\\", "/").replace("\\", "/").replace("//", "/");
                String barPath = "Graphics/Other/" + action.image;
                barPath = barPath.replace("\\\\", "/").replace("\\", "/").replace("//", "/");
                ProgressSprite pbar = new ProgressSprite(
                        BitmapUtils.loadBitmap(backgroundPath),
                        BitmapUtils.loadBitmap(barPath),
                        GameGlobals.resourceTable.intVars.getValue(action.flags),
                        GameGlobals.resourceTable.intVars.getValue(action.duration), screenRect);
                pbar.setX(action.x + layer.offsetX);
                pbar.setY(action.y + layer.offsetY);
                pbar.setVisible(layer.visible);
                pbar.setDepth(zBase);
                // Bars keep the action directly in tag rather than in a table as images and labels
                // do.
                pbar.tag = action;
                layer.bars.add(pbar);
                break;
        }
    }

    /**
     * Brings every visible layer's widgets up to date with the current variables and offsets.
     * Hidden layers are skipped entirely, so their widgets keep the state that setVisible last
     * gave them. Layers and their images are walked from the last one built, which has the highest
     * depth, to the first.
     */
    public void refresh() {
        // Check layers from top to bottom
        for (int i = layers.length - 1; i >= 0; i--) {
            LayoutRenderer.Layer layer = layers[i];
            // Hidden layers do not require rendering
            if (!layer.visible) {
                continue;
            }
            for (int j = layer.sprites.size() - 1; j >= 0; j--) {
                BitmapSprite image = layer.sprites.get(j);
                EventAction action = (EventAction) ((Hashtable) image.tag2).get("tag");
                // The name is resolved again as in buildAction, and the bitmap is swapped only
                // when the name differs from the cached path, so unchanged images are not reloaded
                // every frame.
                if (action.kind==0) {
                    String fileName = "Graphics/Other/" + (action.wait ? GameGlobals.resourceTable.stringTable.getString(action.speed) : action.text);
                    fileName = fileName.replace("\\\\", "/").replace("\\", "/").replace("//", "/");
                    if (!fileName.equals((String) ((Hashtable) image.tag2).get("text"))) {
                        Bitmap newBitmap = BitmapUtils.loadBitmap(fileName);
                        image.replaceBitmap(newBitmap == null
                                ? app.view.BitmapUtils.createBlankBitmap(1, 1)
                                : newBitmap);
                        ((Hashtable) image.tag2).put("text", fileName);
                    }
                }
                // Touches are checked only while the game loop is the current scene; a touch that
                // isPixelTouched reports and consumeTouch accepts starts this layer's events.
                if (GameConfig.currentScene instanceof GameLoopState) {
                    if (image.isPixelTouched()) {
                        if (image.consumeTouch()) {
                            openDialog(i);
                        }
                    }
                }
                // Positions are reapplied every frame, so changing a layer's offsetX or offsetY
                // moves all its widgets on the next refresh.
                image.offsetX = action.x + layer.offsetX;
                image.offsetY = action.y + layer.offsetY;
                image.visible = layer.visible;
            }
            for (ProgressSprite pbar : layer.bars) {
                EventAction action = (EventAction) pbar.tag;
                // Both values are re-read and the bar is recomputed on every frame, whether they
                // changed or not.
                pbar.setProgressRange((int) GameGlobals.resourceTable.intVars.getValue(action.flags),
                        (int) GameGlobals.resourceTable.intVars.getValue(action.duration));
                pbar.updateProgress();
                pbar.setX(action.x + layer.offsetX);
                pbar.setY(action.y + layer.offsetY);
                pbar.setVisible(layer.visible);
            }
            for (TextLabel label : layer.texts) {
                EventAction action = (EventAction) ((Hashtable) label.attachment).get("tag");
                if (action.kind==1) // String value
                {
                    String text = GameGlobals.resourceTable.stringTable.getString(action.duration);
                    // Redraws only when the string differs from the cached one, which must
                    // therefore be a String for kind 1.
                    if (!text.equals((String) ((Hashtable) label.attachment).get("text"))) {
                        drawText(label, text, action.color);
                        ((Hashtable) label.attachment).put("text", text);
                    }
                } else if (action.kind==2) {
                    int newValue = GameGlobals.resourceTable.intVars.getValue(action.flags);
                    // Unboxing depends on the Integer stored by buildAction or by the last redraw.
                    if (newValue != ((Integer) ((Hashtable) label.attachment).get("text")).intValue()) {
                        drawText(label,newValue+"",action.color);
                        ((Hashtable) label.attachment).put("text", newValue);
                    }
                }
                label.offsetX = action.x + layer.offsetX;
                label.offsetY = action.y + layer.offsetY;
                label.visible = layer.visible;
            }
        }
    }

    /**
     * Refreshes the widgets, then runs events. The scan starts at index 0: the first layer with an
     * unfinished processor is advanced and the method returns, so only one layer's events run per
     * frame and later layers wait. A finished processor is set to null and the scan moves on to
     * the next layer.
     */
    @Override
    public void update() {
        refresh();
        // Event handling
        for (int i = 0; i < layers.length; i++) {
            if (layers[i].dialog != null) {
                if (!layers[i].dialog.isFinished()) {
                    layers[i].dialog.updateAdvance(true);
                    return;
                }
                // Events finished executing
                layers[i].dialog = null;
            }
        }
    }

    /**
     * Clears every layer's widgets first, and only then calls updateTexCoords on the shared panel
     * that contains them.
     */
    @Override
    public void release() {
        for (int i = 0; i < layers.length; i++) {
            layers[i].clear();
        }
        screenRect.updateTexCoords();
    }

    /**
     * Starts the event list of block index on layer index and replaces any processor that layer
     * already holds. Every call refills the stay-time counter keyed by this class name, but the
     * click sound plays only when the list is non-empty.
     */
    private void openDialog(int index) {
        // Reset stay time
        GameTimeStats.getInstance().refillTime(this.getClass().getName());
        // Play the click sound when the layout has events
        if (GameGlobals.gameContext.eventBlocks[index].instructions.length != 0) {
            GameGlobals.gameContext.stageConfig.upperRange.play();
        }
        layers[index].dialog = new LogicProcessor();
        layers[index].dialog.persistent = true;
        layers[index].dialog.setEvents(GameGlobals.gameContext.eventBlocks[index].instructions);
    }

    /**
     * A null layer array or an index at or past the end does nothing, and any negative index
     * applies to every layer, so setLayerVisible(-1, false) hides them all.
     */
    public void setLayerVisible(int index,boolean visible) {
        if (this.layers==null||index>=layers.length){
            return;
        }
        if (index<0){
            for (int i = 0; i < this.layers.length; i++) {
                layers[i].setVisible(visible);
            }
        }else {
            layers[index].setVisible(visible);
        }
    }
    /**
     * Returns false when layers is null or empty, or when every layer is hidden.
     */
    public boolean isAnyLayerVisible()
    {
        if (this.layers!=null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (layers[i].visible) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Rebuilds the label's runs from text after its codes are expanded, consuming one character at
     * a time. The line-break code moves lineY down one line height and opens a run at x 0. The
     * colour-change code reads the following [r,g,b] group, advances offsetX by the label's text
     * width and opens a run in that colour. Any other character is appended, and a first run is
     * opened if the label has none.
     */
    private void drawText(TextLabel label,String text ,Rgba color)
    {
        label.clearRuns();
        // Parse the text, special characters mark line breaks and colour changes
        String text2 = MessageWindow3.expandCodes(text);
        int lineY = 0;// line position
        int offsetX = 0;// position within the line
        Rgba rgb = color;// color
        while (text2.length() > 0) {
            String c = text2.substring(0, 1);
            text2 = text2.substring(1, text2.length());
            char[] code = c.toCharArray();
            switch (code[0]) {
                // line break
                case '\u00c8': {
                    if (label.isEmpty()) {
                        // An empty label takes the line step from the game canvas; otherwise the
                        // step comes from the label itself.
                        lineY += GameConfig.gameCanvas.getLineHeight();
                    } else {
                        lineY += label.getLineHeight();
                    }
                    label.addRun(new FrameInfo("", 0, lineY, rgb));
                    offsetX = 0;
                    break;
                }
                // colour change, followed by [r,g,b]
                case '\u00ca': {
                    // splitBracket receives the text after the code together with the r,g,b
                    // pattern; element 0 is used as the colour text and element 1 as the rest
                    // still to parse.
                    String[] textSize = MessageWindow3.splitBracket(text2,
                            "[", "]", "\\[([0-9| ]+,[0-9| ]+,[0-9| ]+)]");
                    text2 = textSize[1];
                    rgb = new Rgba(textSize[0]);
                    offsetX += label.getTextWidth();
                    label.addRun(new FrameInfo("", offsetX, lineY, rgb));
                    break;
                }
                default:
                    // Start a run when the label is still empty
                    if (label.isEmpty()) {
                        label.addRun(new FrameInfo("", offsetX, lineY, rgb));
                    }
                    label.appendText(c);
                    break;
            }
        }
    }
    /**
     * One layout layer and the sprites built for it.
     */
    public class Layer {
        public List<BitmapSprite> sprites = new ArrayList<BitmapSprite>();
        public List<ProgressSprite> bars = new ArrayList<ProgressSprite>();
        public List<TextLabel> texts = new ArrayList<TextLabel>();
        /**
         * These offsets are added to each action's x and y and come from the block's startLine and
         * endLine.
         */
        public int offsetX;
        public int offsetY;
        /**
         * New layers start hidden, so nothing from a block appears until setLayerVisible or
         * setVisible shows it.
         */
        public boolean visible = false;
        /**
         * Holds the processor running this layer's events, and is null when idle, which update
         * tests.
         */
        public LogicProcessor dialog;
        /**
         * Calls updateTexCoords on images and labels and update on bars, skipping null entries,
         * and then empties all three lists.
         */
        public void clear() {

            for (BitmapSprite image : sprites) {
                if (image != null) {
                    image.updateTexCoords();
                }
            }
            sprites.clear();
            for (ProgressSprite pbar : bars) {
                if (pbar != null) {
                    pbar.update();
                }
            }
            bars.clear();
            for (TextLabel label : texts) {
                if (label != null) {
                    label.updateTexCoords();
                }
            }
            texts.clear();
        }
        /**
         * Pushes the flag to every widget at once; this matters for hiding, because refresh skips
         * hidden layers and would not update their widgets.
         */
        public void setVisible(boolean visible) {
            this.visible = visible;
            for (BitmapSprite sprite : sprites) {
                sprite.visible = this.visible;
            }
            for (ProgressSprite bar : bars) {
                bar.setVisible(visible);
            }
            for (TextLabel text : texts) {
                text.visible = this.visible;
            }
        }
    }

}
