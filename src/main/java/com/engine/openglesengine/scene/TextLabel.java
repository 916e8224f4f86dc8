/*
 * Renders a text string as a scene node in one of two modes chosen at construction: drawing each
 * character with an Android Paint onto a Bitmap that becomes one texture, or assembling
 * per-atlas-page quad arrays from glyph regions of a SpriteAtlas (the node's own font, else
 * Engine.currentScene). Setters store values and, where a rebuild is needed, raise dirty; update()
 * calls clearMove, which rebuilds the bitmap or the glyph index and UV arrays. In atlas mode
 * updateRotateByTime later recomputes glyph positions through clearScale. Text is split on
 * newlines and, when a width limit is set, wrapped; measureBounds refreshes lines on every
 * rebuild. Outline adds four one-pixel-offset copies and shadow adds one, drawn in effectColor
 * before the fill in textColor.
 */
package com.engine.openglesengine.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;

import com.engine.openglesengine.atlas.AtlasRegion;
import com.engine.openglesengine.atlas.SpriteAtlas;
import app.view.Rgba;
import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.Texture;
import com.engine.openglesengine.render.GlRenderer;
import com.engine.openglesengine.render.GraphicsHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 纯文本节点
 */
public class TextLabel extends SpriteNode {
    private String text;               // 显示文本
    private boolean useFontAtlas;  // 是否使用字体图集渲染
    private SpriteAtlas font;      // 可设置独立定制字体图集
    private Rgba textColor;           // 文本颜色(实心颜色)
    private List<String> lines;          // 文字转换成多行的文本内容
    private int textSize;              // 字体尺寸
    private int letterSpacing;         // 字符间距（像素值）
    private int lineHeight;            // 行高（像素值）
    private int maxWidth;              // 最大宽度（像素值）
    private int maxHeight;             // 最大高度（像素值）
    private boolean dirty;             // 文本内容是否有变化
    private Paint paint;               // 用于动态渲染文字
    /**
     * Distinct atlas page values in first-seen order; entry i here selects entry i of every fill
     * and outline list below, so these seven lists are cleared and rebuilt together by clearRotate
     * and updateMoveByFrames.
     */
    private List<Byte> charIds = null; // 文字中包含的所有图片id
    /**
     * One array per page holding 8 floats per glyph, the four corner UVs copied from the region.
     */
    private List<float[]> fillUvs = null;           // 绘制填充文字的uv数据
    /**
     * Per page, 8 floats per glyph written by clearScale from the node bounds; updateMoveByFrames
     * only allocates them.
     */
    private List<float[]> fillVertices = null;      // 绘制填充文字的顶点数据
    /**
     * Per page, 6 indices per glyph: glyph n uses vertices 4n..4n+3 as triangles (4n,4n+1,4n+2)
     * and (4n+2,4n+1,4n+3).
     */
    private List<short[]> fillIndices = null;       // 绘制填充文字的帧顶点索引数据
    /**
     * Outline lists stay empty when effectType is 0; for outline they hold four quads per glyph,
     * for shadow one.
     */
    private List<float[]> outlineUvs = null;        // 绘制描边的uv数据
    private List<float[]> outlineVertices = null;   // 绘制描边的顶点数据
    private List<short[]> outlineIndices = null;    // 绘制描边的帧顶点索引数据
    /**
     * Each page's indices are copied into this one buffer just before that page's draw call, so a
     * single buffer serves all pages.
     */
    private ShortBuffer indexBuffer2 = null;        // 绘制时共用的索引缓冲区
    private int effectType = 0;                     // 文字特效类型: 0-无, 1-描边, 2-阴影
    private Rgba effectColor = new Rgba(0, 0, 0, 0); // 文字描边特效颜色值(或文本阴影特效的颜色值)

    /**
     * 创建文字节点
     *
     * @param isFontAtlas 是否使用字体图集渲染
     */
    public TextLabel(boolean isFontAtlas) {
        setDrawEnabled(false);
        useFontAtlas = isFontAtlas;
        font = null;
        text = "";
        textColor = new Rgba(0xff, 0xff, 0xff, 0xff);
        lines = new ArrayList<String>();
        textSize = 20;
        letterSpacing = 0;
        lineHeight = 0;
        maxWidth = maxHeight = 0;
        dirty = false;
        paint = new Paint();
        charIds = new ArrayList<Byte>();
        fillUvs = new ArrayList<float[]>();
        fillVertices = new ArrayList<float[]>();
        fillIndices = new ArrayList<short[]>();
        outlineUvs = new ArrayList<float[]>();
        outlineVertices = new ArrayList<float[]>();
        outlineIndices = new ArrayList<short[]>();
        indexBuffer2 = null;
    }

    /**
     * 设置显示文本
     *
     * @param text       文字内容
     */
    public void setText(String text) {
        if (this.text == null ? text == null : this.text.equals(text))
            return;
        this.text = text;
        dirty = true;
    }

    /**
     * 设置文字颜色
     *
     * @param channel  ARGB颜色值
     */
    public void updateUvs(int channel) {
        // Unpacks ARGB from the int, e.g. 0x80FF0000 gives alpha 128, red 255, green 0, blue 0.
        textColor.alpha = (channel >> 24) & 0x000000ff;
        textColor.red = (channel >> 16) & 0x000000ff;
        textColor.green = (channel >> 8) & 0x000000ff;
        textColor.blue = channel & 0x000000ff;
        // 普通字体需要重新生成纹理，字图在绘制时直接使用该颜色
        if (!useFontAtlas) {
            dirty = true;
        }
    }

    /**
     * 设置每个文字的尺寸大小和行高<br>
     *
     * @param value  字体尺寸
     * @param lh     行高（0则自适应行间距）
     */
    public void setTextSizeAndLineHeight(int value, int lh) {
        // A line height of 0 makes updateScaleByTime derive it from the atlas or the font metrics
        // instead.
        if (textSize == value && lineHeight == lh)
            return;
        textSize = value;
        lineHeight = lh;
        dirty = true;
    }

    /**
     * 设置字间距,字间距指的是文字和文字之间的距离<br>
     * 字间距值越大表示文字间的空格越多
     *
     * @param value  像素值
     */
    public void setLetterSpacing(int value) {
        if (letterSpacing == value)
            return;
        letterSpacing = value;
        dirty = true;
    }

    @Override
    public void setSize(int width, int height) {
        // Does not pass the size to the superclass: these are wrap and height limits, while the
        // node's width and height fields are set from the measured bitmap in updateMove. A width
        // of 0 turns wrapping off.
        maxWidth = width;
        maxHeight = height;
        dirty = true;
    }

    /**
     * 文本有变化时重建渲染数据
     */
    private void clearMove() {
        // Nothing to rebuild until a setter raises dirty.
        if (!dirty) {
            return;
        }
        // Empty or null text returns with dirty still set, so the previous texture or glyph data
        // stays in place and the rebuild runs once text is set again.
        if (text == null || text.length() <= 0) {
            return;
        }
        // 自定字体渲染
        if (!useFontAtlas) {
            updateMove();
        } else { // 字图渲染
            updateMoveByFrames();
        }
    }

    // 动态渲染文字时改变尺寸
    private void updateMove() {
        // measureBounds also refreshes lines, which the drawing loop below walks.
        int[] size = measureBounds();
        if (size[0] <= 0 || size[1] <= 0) {
            System.out.println("cur text: " + text);
            measureBounds();
            // 文本为空时先不处理, 不清空纹理也不清理缓存
            return;
        }
        // 创建绘图基础变量
        Bitmap image = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // 行间距
        int offsetY = updateScaleByTime();
        for (int ic = 0; ic < lines.size(); ic++) {
            // 先绘制文本特效（如果有的话）
            if (effectType > 0) {
                int effectX = ((effectType == 1) ? 1 : 0), effectY = ic * offsetY - fontMetrics.ascent + ((effectType == 1) ? 1 : 0);
                paint.setColor(effectColor.toArgb()); // 画笔颜色包含透明度
                // Characters are drawn one at a time so letterSpacing can follow each, matching
                // the length-minus-one gaps that measureText counts for the bitmap width.
                for (int ir = 0; ir < lines.get(ic).length(); ir++) {
                    String stext = "" + lines.get(ic).charAt(ir);
                    if (effectType == 1) {
                        canvas.drawText(stext, effectX - 1, effectY - 1, paint);
                        canvas.drawText(stext, effectX + 1, effectY - 1, paint);
                        canvas.drawText(stext, effectX - 1, effectY + 1, paint);
                        canvas.drawText(stext, effectX + 1, effectY + 1, paint);
                    } else if (effectType == 2) {
                        canvas.drawText(stext, effectX + 1, effectY + 1, paint);
                    }
                    effectX += (int) paint.measureText(stext) + letterSpacing;
                }
            }
            // 然后绘制填充文本
            int fillX = ((effectType == 1) ? 1 : 0), fillY = ic * offsetY - fontMetrics.ascent + ((effectType == 1) ? 1 : 0);
            paint.setColor(textColor.toArgb()); // 画笔颜色包含透明度
            for (int ir = 0; ir < lines.get(ic).length(); ir++) {
                String stext = "" + lines.get(ic).charAt(ir);
                canvas.drawText(stext, fillX, fillY, paint);
                fillX += (int) paint.measureText(stext) + letterSpacing;
            }
        }
        // 设置控件属性,纹理贴图
        width = size[0];
        height = size[1];
        // The previous GL texture is deleted before the new upload; otherwise each rebuild would
        // leave one allocated.
        if (texture != null) {
            GlRenderer.getInstance().deleteTexture(texture.textureId);
        }
        texture = Texture.fromBitmap(image);
        setRotation(rotation2);
        invalidate();
        // 重置标记
        dirty = false;
    }

    // 使用字图时改变尺寸
    private void updateMoveByFrames() {
        // 此处要注意，字图节点动态渲染文字需要切割文字
        SpriteAtlas curAtlas = Engine.currentScene;
        if (font != null)
            curAtlas = font;
        // With no atlas, or when waitForV8Release returns false, dirty stays set and the rebuild
        // is retried on the next update.
        if (curAtlas == null || !curAtlas.waitForV8Release())
            return; // 图集不可用时不处理

        // Must run before the counting pass, since that pass appends to charIds and the per-page
        // lists.
        clearRotate(); // 清除上次的文字渲染数据
        measureBounds();  // 此处是为了更新 lines
        // 第一次确定有多少种文字ID, 并计算每个文字ID上有多少个文字
        List<Integer> charIdNums = new ArrayList<Integer>(); // 每种文字id的文字个数
        // First pass counts glyphs per page so each per-page array is sized exactly; characters
        // without a region are skipped here and in every later walk. Example: 'abca' with a and b
        // on one page and c on another gives two charIds with counts 3 and 1.
        for (int i = 0; i < lines.size(); i++) {
            for (int j = 0; j < lines.get(i).length(); j++) {
                AtlasRegion region = curAtlas.getRegion(lines.get(i).charAt(j));
                if (region == null) {
                    continue;
                }
                if (!charIds.contains(region.page)) {
                    charIds.add(region.page);
                    charIdNums.add(1);
                } else {
                    int idx = charIds.indexOf(region.page);
                    charIdNums.set(idx, charIdNums.get(idx) + 1);
                }
            }
        }
        // 按数据初始化顶点数据序列
        int visIdxSum = 0; // 索引总个数最大值
        // Per-page write cursor: the next glyph slot in that page's arrays.
        int[] charIdChrIdx = new int[charIds.size()]; // 字id对应的字下标
        for (int i = 0; i < charIds.size(); i++) {
            // 每种charId分别有一份属性数据并分开渲染
            charIdChrIdx[i] = 0; // 初始化的字下标置零
            fillIndices.add(new short[charIdNums.get(i) * 6]);
            fillUvs.add(new float[charIdNums.get(i) * 8]);
            fillVertices.add(new float[charIdNums.get(i) * 8]);
            // Tracks the largest per-page fill index count, since pages are drawn one at a time
            // through the shared buffer.
            if (visIdxSum < charIdNums.get(i) * 6)
                visIdxSum = charIdNums.get(i) * 6;
            if (effectType == 1) { // 描边文字
                // 描边文字由4个描边文字组成, 点和uv都要外扩申请内存
                outlineIndices.add(new short[charIdNums.get(i) * 6 * 4]);
                outlineUvs.add(new float[charIdNums.get(i) * 8 * 4]);
                outlineVertices.add(new float[charIdNums.get(i) * 8 * 4]);
            } else if (effectType == 2) { // 投影文字
                outlineIndices.add(new short[charIdNums.get(i) * 6]);
                outlineUvs.add(new float[charIdNums.get(i) * 8]);
                outlineVertices.add(new float[charIdNums.get(i) * 8]);
            }
        }
        // 索引缓冲区只增不减, 由于可能绘制描边, 所以取4倍
        ensureIndexBuffer(visIdxSum * 4);
        // 第二次根据charIds获取图集的所有单帧数据
        for (int i = 0; i < lines.size(); i++) {
            for (int j = 0; j < lines.get(i).length(); j++) {
                AtlasRegion region = curAtlas.getRegion(lines.get(i).charAt(j));
                if (region == null)
                    continue;
                int idx = charIds.indexOf(region.page);
                // 填充化文字顶片数据
                fillIndices.get(idx)[charIdChrIdx[idx] * 6] = (short) (charIdChrIdx[idx] * 4);
                fillIndices.get(idx)[charIdChrIdx[idx] * 6 + 1] = (short) (charIdChrIdx[idx] * 4 + 1);
                fillIndices.get(idx)[charIdChrIdx[idx] * 6 + 2] = (short) (charIdChrIdx[idx] * 4 + 2);
                fillIndices.get(idx)[charIdChrIdx[idx] * 6 + 3] = (short) (charIdChrIdx[idx] * 4 + 2);
                fillIndices.get(idx)[charIdChrIdx[idx] * 6 + 4] = (short) (charIdChrIdx[idx] * 4 + 1);
                fillIndices.get(idx)[charIdChrIdx[idx] * 6 + 5] = (short) (charIdChrIdx[idx] * 4 + 3);
                // 填充文字Uvs数据
                System.arraycopy(region.uvs, 0, fillUvs.get(idx), charIdChrIdx[idx] * 8, 8);
                // 填充描边文字顶片和Uvs数据
                if (effectType == 1) {
                    for (int k = 0; k < 4; k++) {
                        // Outline glyph n, copy k uses vertices 16n+4k..16n+4k+3; e.g. n=1, k=2
                        // gives 24,25,26,26,25,27.
                        outlineIndices.get(idx)[charIdChrIdx[idx] * (6 * 4) + k * 6] = (short) (charIdChrIdx[idx] * (4 * 4) + k * 4);
                        outlineIndices.get(idx)[charIdChrIdx[idx] * (6 * 4) + k * 6 + 1] = (short) (charIdChrIdx[idx] * (4 * 4) + k * 4 + 1);
                        outlineIndices.get(idx)[charIdChrIdx[idx] * (6 * 4) + k * 6 + 2] = (short) (charIdChrIdx[idx] * (4 * 4) + k * 4 + 2);
                        outlineIndices.get(idx)[charIdChrIdx[idx] * (6 * 4) + k * 6 + 3] = (short) (charIdChrIdx[idx] * (4 * 4) + k * 4 + 2);
                        outlineIndices.get(idx)[charIdChrIdx[idx] * (6 * 4) + k * 6 + 4] = (short) (charIdChrIdx[idx] * (4 * 4) + k * 4 + 1);
                        outlineIndices.get(idx)[charIdChrIdx[idx] * (6 * 4) + k * 6 + 5] = (short) (charIdChrIdx[idx] * (4 * 4) + k * 4 + 3);
                    }
                    // 填充描边文字Uvs数据
                    System.arraycopy(region.uvs, 0, outlineUvs.get(idx), charIdChrIdx[idx] * (8 * 4), 8);
                    System.arraycopy(region.uvs, 0, outlineUvs.get(idx), charIdChrIdx[idx] * (8 * 4) + 8, 8);
                    System.arraycopy(region.uvs, 0, outlineUvs.get(idx), charIdChrIdx[idx] * (8 * 4) + 16, 8);
                    System.arraycopy(region.uvs, 0, outlineUvs.get(idx), charIdChrIdx[idx] * (8 * 4) + 24, 8);
                } else if (effectType == 2) {
                    // 填充投影文字索引数据
                    System.arraycopy(fillIndices.get(idx), charIdChrIdx[idx] * 6, outlineIndices.get(idx), charIdChrIdx[idx] * 6, 6);
                    // 填充投影文字Uvs数据
                    System.arraycopy(region.uvs, 0, outlineUvs.get(idx), charIdChrIdx[idx] * 8, 8);
                }
                charIdChrIdx[idx]++;
            }
        }
        invalidate();
        // 重置标记
        dirty = false;
    }

    @Override
    protected void updateRotateByTime() {
        // In atlas mode the superclass step is replaced by clearScale, which recomputes every
        // glyph quad from the current bounds.
        if (!useFontAtlas) {
            // 普通字体按父类处理
            super.updateRotateByTime();
        } else {
            // 字图需要重新计算文字顶点
            clearScale();
        }
    }

    private void clearScale() {
        // Returns before any rebuild has produced page data.
        if (lines == null || charIds.size() <= 0)
            return;
        SpriteAtlas curAtlas = Engine.currentScene;
        if (font != null)
            curAtlas = font;
        if (curAtlas == null || !curAtlas.waitForV8Release())
            return;
        // 按节点的位置和缩放计算每个文字的顶点
        Bounds bounds = getBounds();
        final float left = bounds.x;
        final float top = bounds.y;
        final float scaleX = bounds.width;
        final float scaleY = bounds.height;
        final Texture tex = bounds.texture;
        // Spacing is truncated to whole pixels after scaling, e.g. 3 px at 1.5 gives 4.
        int letterSpace = (int) (letterSpacing * scaleX); // 按缩放比例换算的字间距
        // 分字顶片累计, 累计每种字ID的写入点位
        int[] charIdChrIdx = new int[charIds.size()]; // 字id对应的字下标
        float[] fillBuffer4 = new float[4];
        // 默认按设计分辨率换算坐标
        int resWidth = Engine.designWidth;
        int resHeight = Engine.designHeight;
        if (tex != null) {
            // 绘制到纹理时按纹理尺寸换算坐标
            resWidth = tex.width;
            resHeight = tex.height;
        }
        for (int i = 0; i < charIds.size(); i++)
            charIdChrIdx[i] = 0;
        // 分字顶片累计, 累计每种字ID的顶点数据
        for (int i = 0; i < lines.size(); i++) {
            // 先投影文字特效的顶点（如果有的话）
            int idx = 0;
            float x = left + ((effectType == 1) ? 1 : 0);
            float y = top + updateScaleByTime() * scaleY * i;
            y += ((effectType == 1) ? 1 : 0);
            // This walk must skip the same characters as updateMoveByFrames so each glyph lands in
            // the slot whose UVs and indices were written there.
            while (idx < lines.get(i).length()) {
                AtlasRegion region = curAtlas.getRegion(lines.get(i).charAt(idx));
                if (region == null) {
                    idx++;
                    continue;
                }
                int cid = charIds.indexOf(region.page);
                if (cid < 0) {
                    idx++;
                    continue;
                }
                // 填充描边文字顶片数据
                if (effectType == 1) {
                    // 描边由上下左右偏移的四份文字组成
                    float[] vertices = outlineVertices.get(cid);
                    // Copies at (-1,-1), (+1,-1), (-1,+1) and (+1,+1), each in its own 8-float
                    // block at offsets 0, 8, 16 and 24 of the glyph's 32-float range; the
                    // one-pixel offsets are not scaled.
                    fillBuffer4[0] = x - 1;  // 文字x 1
                    fillBuffer4[1] = fillBuffer4[0] + region.width * scaleX; // 文字xw 1
                    fillBuffer4[2] = y - 1;   // 文字y 1
                    fillBuffer4[3] = fillBuffer4[2] + region.height * scaleY; // 文字yw1
                    GraphicsHelper.getInstance().fillQuadCoords(vertices, charIdChrIdx[cid] * (8 * 4), fillBuffer4, resWidth, resHeight);
                    fillBuffer4[0] = x + 1;  // 文字x 1
                    fillBuffer4[1] = fillBuffer4[0] + region.width * scaleX; // 文字xw 1
                    fillBuffer4[2] = y - 1;   // 文字y 1
                    fillBuffer4[3] = fillBuffer4[2] + region.height * scaleY; // 文字yw1
                    GraphicsHelper.getInstance().fillQuadCoords(vertices, charIdChrIdx[cid] * (8 * 4) + 8, fillBuffer4, resWidth, resHeight);
                    fillBuffer4[0] = x - 1;  // 文字x 1
                    fillBuffer4[1] = fillBuffer4[0] + region.width * scaleX; // 文字xw 1
                    fillBuffer4[2] = y + 1;   // 文字y 1
                    fillBuffer4[3] = fillBuffer4[2] + region.height * scaleY; // 文字yw1
                    GraphicsHelper.getInstance().fillQuadCoords(vertices, charIdChrIdx[cid] * (8 * 4) + 16, fillBuffer4, resWidth, resHeight);
                    fillBuffer4[0] = x + 1;  // 文字x 1
                    fillBuffer4[1] = fillBuffer4[0] + region.width * scaleX; // 文字xw 1
                    fillBuffer4[2] = y + 1;   // 文字y 1
                    fillBuffer4[3] = fillBuffer4[2] + region.height * scaleY; // 文字yw1
                    GraphicsHelper.getInstance().fillQuadCoords(vertices, charIdChrIdx[cid] * (8 * 4) + 24, fillBuffer4, resWidth, resHeight);
                } else if (effectType == 2) {
                    float[] vertices = outlineVertices.get(cid);
                    // Shadow is a single copy shifted one pixel right and down.
                    fillBuffer4[0] = x + 1;  // 文字x 1
                    fillBuffer4[1] = fillBuffer4[0] + region.width * scaleX; // 文字xw 1
                    fillBuffer4[2] = y + 1;   // 文字y 1
                    fillBuffer4[3] = fillBuffer4[2] + region.height * scaleY; // 文字yw1
                    GraphicsHelper.getInstance().fillQuadCoords(vertices, charIdChrIdx[cid] * 8, fillBuffer4, resWidth, resHeight);
                }
                // 填充化文字顶片数据
                float[] vertices = fillVertices.get(cid);
                fillBuffer4[0] = x;  // 文字x
                fillBuffer4[1] = x + region.width * scaleX; // 文字xw
                fillBuffer4[2] = y;   // 文字y
                fillBuffer4[3] = y + region.height * scaleY; // 文字yw
                GraphicsHelper.getInstance().fillQuadCoords(vertices, charIdChrIdx[cid] * 8, fillBuffer4, resWidth, resHeight);
                charIdChrIdx[cid]++;
                idx++;
                // 增长显示文本的下一个坐标位置
                x += region.width * scaleX + letterSpace;
            }
        }
        needsRedraw = false;
    }

    @Override
    public void update() throws IOException {
        // 文本有变化时先重建渲染数据
        clearMove();
        super.update();
    }

    @Override
    public void release() {
        // Rebuilding, measuring and drawing all read the fields nulled below, so they are only
        // usable before release.
        super.release();
        if (lines != null) {
            // 注意, lines是 ArrayList<String>
            lines.clear();
            lines = null;
        }
        // 注意, charIds是 ArrayList<Byte>
        if (charIds != null) {
            charIds.clear();
            charIds = null;
        }
        // 注意, fillUvs是 ArrayList<float[]>
        if (fillUvs != null) {
            fillUvs.clear();
            fillUvs = null;
        }
        // 注意, fillVertices是 ArrayList<float[]>
        if (fillVertices != null) {
            fillVertices.clear();
            fillVertices = null;
        }
        // 注意, fillIndices是 ArrayList<short[]>
        if (fillIndices != null) {
            fillIndices.clear();
            fillIndices = null;
        }
        // 注意, outlineUvs是 ArrayList<float[]>
        if (outlineUvs != null) {
            outlineUvs.clear();
            outlineUvs = null;
        }
        // 注意, outlineVertices是 ArrayList<float[]>
        if (outlineVertices != null) {
            outlineVertices.clear();
            outlineVertices = null;
        }
        // 注意, outlineIndices是 ArrayList<short[]>
        if (outlineIndices != null) {
            outlineIndices.clear();
            outlineIndices = null;
        }
        indexBuffer2 = null;
        paint = null;
    }

    private void updateScale() {
        if(text == null || text.length() <= 0) {
            return;
        }
        // Without a width limit each newline-separated piece is one line; String.split drops
        // trailing empty strings, so 'ab\n' gives one line while '\nab' gives two.
        if (maxWidth <= 0) {
            lines.clear();
            String[] variovec = text.split("\n");
            for (int ic = 0; ic < variovec.length; ic++) {
                lines.add(variovec[ic]);
            }
        } else {
            lines.clear();
            int nStartCharIndex = 0;
            String stext = "";
            // 先从换行符开始粗略取一行
            String[] variovec = text.split("\n");
            for (int ic = 0; ic < variovec.length; ic++) {
                // Lines that fit are kept whole; measureText includes letter spacing.
                if (measureText(variovec[ic]) <= maxWidth) { // 原始行小于最大宽度则不处理
                    lines.add(variovec[ic]);
                } else {
                    // 原始行大于最大宽度则进行分行处理
                    nStartCharIndex = 0;
                    // Grows the candidate one character at a time from the current start; on
                    // overflow it steps back one character, emits the longest fitting prefix and
                    // restarts there. Example: maxWidth 100, 30 px per character, 'abcd' overflows
                    // at 120, emits 'abc' and leaves 'd' for after the loop.
                    for (int ir = 1; ir <= variovec[ic].length(); ir++) {
                        stext = variovec[ic].substring(nStartCharIndex, ir); // 每次多取一字
                        if (measureText(stext) > maxWidth) { // 超过最大宽度时分行
                            // 单字就超过最大宽度时停止分行
                            // The rest of this line then stays one line, added below.
                            if (stext.length() <= 1 || ir <= 0) {
                                stext = variovec[ic].substring(nStartCharIndex);
                                break;
                            }
                            // After ir-- the loop's ir++ makes the next candidate begin with the
                            // character that overflowed.
                            ir--;
                            stext = variovec[ic].substring(nStartCharIndex, ir);
                            lines.add(stext); // 取不超宽的最大行
                            nStartCharIndex = ir; // 下次从超出的字开始截取
                        }
                    }
                    // Adds the last partial line, or the unsplit remainder when one character
                    // alone was too wide.
                    if (stext.length() > 0)
                        lines.add(stext);
                }
            }
        }
    }

    // 根据设置的字体大小和字间距，来测量文本宽度
    private int measureText(String text) {
        int result = 0;
        // Atlas width is used only when an atlas exists; otherwise the paint measures at textSize,
        // so atlas mode with no atlas falls back to font metrics.
        if (useFontAtlas && (font != null || Engine.currentScene != null)) {
            if (font != null) {
                result = font.measureWidth(text);
            } else {
                result = Engine.currentScene.measureWidth(text);
            }
        } else {
            paint.setTextSize(textSize);
            result = (int) paint.measureText(text);
        }
        // Only positive spacing is added, and n characters get n-1 gaps: 'abc' measuring 60 px
        // with spacing 4 gives 68.
        if (letterSpacing > 0 && text.length() > 1) {
            // 总的字数-1次间距为文字的总间距, 而不是每个字都加上字间距
            result += (text.length() - 1) * letterSpacing;
        }
        return result;
    }

    // 获取行高: 优先使用设置的行高, 否则按字图或字体度量计算
    private int updateScaleByTime() {
        // A set line height wins; otherwise the atlas's fireRecycleCallback() value is used when
        // an atlas is present, else descent minus ascent of the paint at textSize, e.g. descent 5
        // and ascent -19 give 24.
        int offset = (lineHeight != 0) ? lineHeight : 0;
        if (offset == 0 && useFontAtlas && (font != null || Engine.currentScene != null)) {
            if (font != null) {
                offset = font.fireRecycleCallback();
            } else {
                offset = Engine.currentScene.fireRecycleCallback();
            }
        } else {
            // 未使用字图时按画笔的字体度量计算行高
            if (offset == 0) {
                paint.setTextSize(textSize);
                Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                offset = fm.descent - fm.ascent;
            }
        }
        return offset;
    }

    /**
     * 动态测量文字宽度和高度,更新 lines 并返回大小<br>
     * 动态文字绘制和实现多行文本布局时需要用到此方法
     *
     * @return int[]{width, height} 宽度和高度（像素值）
     */
    public int[] measureBounds() {
        // Height is line height times line count and width the widest line; outline adds 2 px each
        // way for the ±1 copies and shadow 1 px for its offset. Example: three lines at 24 px,
        // widest 68, with outline gives {70, 74}.
        int[] ret = {0, 0};
        updateScale();
        if (lines != null && lines.size() > 0) {
            int lh = updateScaleByTime();
            int nLineCount = lines.size();
            ret[1] = lh * nLineCount;
            if (ret[0] <= 0) {
                for (int ic = 0; ic < nLineCount; ic++) {
                    int nTextLen = measureText(lines.get(ic));
                    if (ret[0] < nTextLen)
                        ret[0] = nTextLen;
                }
            }
            // 有文字特效需要加点
            if (effectType == 1) {
                ret[0] = ret[0] + 2;
                ret[1] = ret[1] + 2;
            } else if (effectType == 2) {
                ret[0] = ret[0] + 1;
                ret[1] = ret[1] + 1;
            }
        }
        return ret;
    }

    @Override
    public void onDraw() {
        // Hidden or fully transparent nodes skip all drawing, including framebuffer changes.
        if (!isVisible() || alpha <= 0)
            return;
        if (isInView()) {
            // 临时使用叠加后的透明度绘制, 绘制完成后恢复
            float selfAlpha = alpha;
            alpha = getAbsoluteAlpha();
            boolean needMove = false;
            if (parent instanceof ContainerNode2)
                needMove = ((ContainerNode2) parent).updateMoveByFrames();
            Texture absoluteTexture = null;
            if (parent != null)
                absoluteTexture = parent.updateRotate();
            // When the parent yields a texture, drawing goes into the framebuffer named by its
            // textureId with a viewport of that texture's size.
            if (absoluteTexture != null) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, absoluteTexture.textureId);
                GLES20.glViewport(0, 0, absoluteTexture.width, absoluteTexture.height);
            }
            // updateFrames and notifyFinished bracket the draw only when the ContainerNode2
            // parent's updateMoveByFrames returned true.
            if (needMove)
                updateFrames();
            updateScaleByFrames();
            if (needMove)
                notifyFinished();
            if (absoluteTexture != null) {
                // Restores the default framebuffer and the screen viewport: engine offset plus
                // design size times screenScale.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glViewport(Engine.offsetX, Engine.offsetY, (int)(Engine.designWidth * Engine.screenScale), (int)(Engine.designHeight * Engine.screenScale));
            }
            alpha = selfAlpha;
        }
    }

    private void updateScaleByFrames() {
        // 需要区分使用字图还是一般字体渲染
        if (!useFontAtlas) { // 一般字体
            // Bitmap mode draws its one texture with the node's vertices and UVs; nothing is drawn
            // before the first successful rebuild.
            if (texture != null) {
                // 单张纹理则直接绘制
                GlRenderer.getInstance().drawTextured(texture.textureId, getVertices(), getUvs(), alpha, -1, null);
            }
        } else { // 字图
            SpriteAtlas curAtlas = Engine.currentScene;
            if (font != null)
                curAtlas = font;
            if (curAtlas == null || !curAtlas.waitForV8Release())
                return;
            // len is 0 before any atlas rebuild, so both loops draw nothing.
            int len = (charIds != null) ? charIds.size() : 0;
            byte i = 0;
            // 先渲染描边或投影文字特效（如果有的话）
            if (effectType > 0) {
                // Effects for all pages are drawn before any fill, so no page's effect covers
                // another page's fill.
                for (i = 0; i < len; i++) {
                    int indexCount = outlineIndices.get(i).length;
                    // Copying each page's indices in just before its draw is why the shared buffer
                    // must hold the largest page's outline index count.
                    GraphicsHelper.getInstance().fillShortBuffer(indexBuffer2, outlineIndices.get(i));
                    GlRenderer.getInstance().drawColoredIndexed(curAtlas.getPageWidth(charIds.get(i)), outlineVertices.get(i), outlineUvs.get(i), effectColor.toArgb(), indexBuffer2, indexCount);
                }
            }
            // 再渲染填充文字
            for (i = 0; i < len; i++) {
                int indexCount = fillIndices.get(i).length;
                GraphicsHelper.getInstance().fillShortBuffer(indexBuffer2, fillIndices.get(i));
                GlRenderer.getInstance().drawColoredIndexed(curAtlas.getPageWidth(charIds.get(i)), fillVertices.get(i), fillUvs.get(i), textColor.toArgb(), indexBuffer2, indexCount);
            }
        }
    }

    private void clearRotate() {
        // 清除帧数据
        charIds.clear();
        fillUvs.clear();
        fillVertices.clear();
        fillIndices.clear();
        outlineUvs.clear();
        outlineVertices.clear();
        outlineIndices.clear();
    }

    @Override
    public int getWidth() {
        // maxWidth wins when set; in atlas mode the atlas's width of the whole text is used,
        // without wrapping or letter spacing; otherwise the superclass width.
        int result = super.getWidth();
        if (maxWidth > 0) {
            result = maxWidth;
        } else if (useFontAtlas) {
            if (font != null) {
                if (font.waitForV8Release())
                    result = font.measureWidth(text);
            } else if (Engine.currentScene != null && Engine.currentScene.waitForV8Release()) {
                result = Engine.currentScene.measureWidth(text);
            }
        }
        return result;
    }

    @Override
    public int getHeight() {
        // maxHeight wins when set; in atlas mode it is line height times the pieces split on
        // newlines, so trailing newlines add no lines and wrapped lines are not counted.
        int result = super.getHeight();
        if (maxHeight > 0) {
            result = maxHeight;
        } else if (useFontAtlas) {
            int lineCount = text.split("\n").length;
            if (font != null) {
                if (font.waitForV8Release())
                    result = font.fireRecycleCallback() * lineCount;
            } else if (Engine.currentScene != null && Engine.currentScene.waitForV8Release()) {
                result = Engine.currentScene.fireRecycleCallback() * lineCount;
            }
        }
        return result;
    }

    private void ensureIndexBuffer(int length) {
        // Reallocates only when missing or too small, so capacity only grows and old contents are
        // dropped; 2 bytes per short, in a direct native-order buffer as GL client arrays require.
        if (indexBuffer2 == null || indexBuffer2.capacity() < length) {
            ByteBuffer bb = ByteBuffer.allocateDirect(length * 2);
            bb.order(ByteOrder.nativeOrder());
            indexBuffer2 = bb.asShortBuffer();
        }
    }

    /**
     * 设置文字描边效果或阴影效果<br>
     * 描边或阴影使用此处的颜色, 填充部分仍使用文字颜色
     *
     * @param type  文本特效类型 0-无, 1-描边, 2-阴影
     * @param color 文字描边或阴影颜色值
     */
    public void setEffect(int type, int color) {
        // An unchanged type and color skips the rebuild; a type change also changes how many
        // outline arrays are built, so it must go through dirty.
        if (effectColor != null && effectType == type && effectColor.toArgb() == color)
            return;
        effectType = type;
        effectColor.alpha = (color >> 24) & 0x000000ff;
        effectColor.red = (color >> 16) & 0x000000ff;
        effectColor.green = (color >> 8) & 0x000000ff;
        effectColor.blue = (color) & 0x000000ff;
        dirty = true;
    }

    /**
     * 设置独立字体图集，仅在使用字图渲染时有效<br>
     * 未设置时使用全局的字体图集
     *
     * @param atlas 独立字体图集
     */
    public void setFont(SpriteAtlas atlas) {
        font = atlas;
        // Bitmap mode never reads the atlas, so only atlas mode needs a rebuild.
        if (useFontAtlas)
            dirty = true;
    }
}
