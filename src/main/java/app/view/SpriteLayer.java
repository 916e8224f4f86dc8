/*
 * Draws an animated sprite layer into its own offscreen framebuffer. An optional base texture is
 * drawn first, then frame overlays from a list of Playlist animations whose indices are queued in
 * activeActions. Overlay textures are uploaded with putTexture and found by each Frame's name.
 * Every quad is mapped to clip space against the layer's own width and height. In parallel mode,
 * every active playlist is drawn and advanced on each onReset call. In sequential mode, only the
 * head of the queue plays, and it is dropped when it ends.
 */
package app.view;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.render.gl.AnimatedSprite;
import app.render.gl.GlRenderer;
import app.render.gl.GlUtil;
import app.render.gl.TextureHandle;
import app.sprite.Frame;
import app.sprite.Playlist;
import app.sprite.TextureCache;

public class SpriteLayer extends AnimatedSprite {
	/**
	 * Overlay textures keyed by frame name; set to null by updateTexCoords.
	 */
	private HashMap<String, TextureHandle> textures;
	/**
	 * Indices into actions, in the order they were first activated. Sequential mode uses this list
	 * as a queue.
	 */
	public List<Integer> activeActions;
	private List<Playlist> actions;
	/**
	 * The base texture. loadTexture sets it together with its quad buffers, its offset and its
	 * 0–255 alpha.
	 */
	private TextureHandle texture;
	private FloatBuffer vertexBuffer2;
	private FloatBuffer texCoordBuffer2;
	private int offsetX2;
	private int offsetY2;
	private int alpha2;
	private boolean parallel;

	public SpriteLayer(int layerWidth, int layerHeight, ScrollPanel scrollPanel, boolean sequential) {
		activeActions = new ArrayList<Integer>();
		textures = new HashMap<String, TextureHandle>();
		parallel = !sequential;
		this.width = layerWidth;
		this.height = layerHeight;
		createTexture(layerWidth, layerHeight);
		this.parent = scrollPanel;
		// The layer joins its parent, or the scene engine when there is no parent, as soon as it
		// is built.
		addToParent();
		actions = new ArrayList<Playlist>();
		scaleX = 1.0f;
		scaleY = 1.0f;
		alpha = 1.0f;
		// setOrientation stores the mapped value, so 0 here becomes an internal orientation of 1.
		setOrientation(0);
	}

	public void loadTexture(Bitmap bitmap, int x, int y, int alpha) {
		if (bitmap == null) return;
		// A failed upload (-1) returns early and keeps the old texture and the bitmap. On success,
		// the previous GL texture is deleted and the bitmap is recycled, so the caller must not
		// reuse it.
		int textureId = GlRenderer.getInstance().loadTexture(bitmap);
		if (textureId == -1) return;
		if (texture != null) GlRenderer.getInstance().deleteTexture(texture.id);
		texture = new TextureHandle(textureId, bitmap.getWidth(), bitmap.getHeight());
		bitmap.recycle();
		offsetX2 = x;
		offsetY2 = y;
		alpha2 = alpha;

		// The quad spans from the offset to the offset plus the texture size, converted to clip
		// space against the layer's size.
		float left = GlUtil.getInstance().toClipX(offsetX2, width, width, 1.0f);
		float right = GlUtil.getInstance().toClipX(offsetX2 + texture.width, width, width, 1.0f);
		float top = GlUtil.getInstance().toClipY(offsetY2, height, height, 1.0f);
		float bottom = GlUtil.getInstance().toClipY(offsetY2 + texture.height, height, height, 1.0f);

		// Corners run top-left, top-right, bottom-right, bottom-left, in the same order as the
		// texture coordinates below.
		float[] fa1 = {left, top, right, top, right, bottom, left, bottom};
		vertexBuffer2 = GlUtil.getInstance().createFloatBuffer(fa1, true);

		float[] fa2 = {0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f};
		texCoordBuffer2 = GlUtil.getInstance().createFloatBuffer(fa2, false);
	}

	public void addActions(List<Playlist> newActions) {
		List<Playlist> actionList = actions;
		if (actionList == null) return;
		int counter = newActions == null ? 0 : newActions.size();
		for (int i = 0; i < counter; i++) {
			// Each playlist is copied, so the caller's objects are untouched. Each copy starts
			// rewound with both bounce flags cleared. A null list adds nothing.
			Playlist playlist = newActions.get(i).copy();
			playlist.rewind();
			playlist.setBounceStart(false);
			playlist.setBounceEnd(false);
			actionList.add(playlist);
		}
	}

	public boolean hasTexture(String str) {
		return textures.containsKey(str);
	}

	public void putTexture(String str, Bitmap bitmap) {
		// The first bitmap for a name wins; a later bitmap for the same name is ignored and not
		// recycled. A failed upload stores nothing but still recycles the bitmap.
		if (bitmap == null || hasTexture(str)) return;
		int textureId = GlRenderer.getInstance().loadTexture(bitmap);
		if (textureId >= 0) textures.put(str, new TextureHandle(textureId, bitmap.getWidth(), bitmap.getHeight()));
		bitmap.recycle();
	}

	public void setActionState(int index, int state) {
		if (activeActions == null) return;
		// index must be a valid position in actions. Activating an action again does not add a
		// second queue entry, but it still updates the mode.
		if (!activeActions.contains(Integer.valueOf(index))) activeActions.add(index);
		actions.get(index).setMode(state);
	}

	public List<String> getActionLabels(int index) {
		// Returns null for indices past the end of actions.
		if (actions != null && actions.size() > index) {
			return actions.get(index).collectNames();
		}
		return null;
	}

	@Override
	public void tick() {
		// An invisible layer does not tick, so its animation does not advance.
		if (activeActions == null || !visible) return;
		super.tick();
	}

	/**
	 * setPos is the loop flag. count seeds both pulseCount and pulseRepeat, and step seeds pulseMax.
	 */
	@Override
	public void startPulse(int kind, float step, int count, int alignMode, float alignX, float alignY, boolean setPos) {
		pulseKind = kind;
		pulseStep = step;
		pulseCount = count;
		pulseRepeat = count;
		pulseMax = step;
		pulseLoop = setPos;
		setAlignment(alignMode, alignX, alignY);
	}

	@Override
	public void updateTexCoords() {
		// Tears the layer down: detaches it, deletes every overlay and base GL texture, then calls
		// release. The layer cannot draw overlays afterwards, because textures is null.
		if (parent == null) {
			GameConfig.sceneGraph.engine.remove(this);
		} else {
			parent.removeChild(this);
		}
		if (textures != null) {
			for (String key : textures.keySet()) {
				TextureHandle handle = textures.get(key);
				if (handle != null) {
					GlRenderer.getInstance().deleteTexture(handle.id);
				}
			}
			textures.clear();
			textures = null;
		}
		if (texture != null) {
			GlRenderer.getInstance().deleteTexture(texture.id);
			texture = null;
		}
		release();
	}

	@Override
	public void setOrientation(int value) {
		// Operator precedence makes this (5 - value) & 3, so 0, 1, 2 and 3 map to 1, 0, 3 and 2.
		// getOrientation applies the same formula, which maps the values back.
		orientation = 5 - value & 3;
	}

	@Override
	public int getOrientation() {
		return 5 - orientation & 3;
	}

	public JSONArray getActiveActionsJson() {
		List<Integer> activeList = activeActions;
		JSONArray array = new JSONArray();
		int counter = activeList == null ? 0 : activeList.size();
		for (int i = 0; i < counter; i++) {
			// Each active index becomes {"actIndex": index, "actType": mode}. If building an entry
			// throws, it is logged and skipped.
			int index = activeActions.get(i).intValue();
			try {
				JSONObject object = new JSONObject();
				object.put("actIndex", index);
				object.put("actType", actions.get(index).getMode());
				array.put(object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return array;
	}

	public void stepMove() {
		for (int i = 0; i < actions.size(); i++) {
			Playlist playlist = actions.get(i);
			// stepMove sets bounce-start and clears bounce-end on every playlist, while stepScale
			// only sets bounce-end and leaves bounce-start as it was.
			playlist.setBounceStart(true);
			playlist.setBounceEnd(false);
		}
	}

	public void stepScale() {
		for (int i = 0; i < actions.size(); i++) {
			actions.get(i).setBounceEnd(true);
		}
	}

	private void addToParent() {
		if (parent == null) {
			GameConfig.sceneGraph.engine.add(this);
		} else {
			parent.addChild(this);
		}
	}

	public void setDepth(int tag) {
		// The depth goes into tag, and siblings are sorted again right away so that draw order
		// follows it.
		this.tag = tag;
		if (parent == null) {
			GameConfig.sceneGraph.engine.sortByDepth();
		} else {
			parent.sortChildren();
		}
	}

	private void runParallel() {
		drawTexture();
		for (int i = 0; i < activeActions.size(); i++) {
			Playlist playlist = actions.get(activeActions.get(i).intValue());
			// At full layer alpha, every active playlist is drawn and advanced. Below full alpha,
			// playlists that report themselves not visible are skipped and do not advance.
			if (!(alpha < 1.0f) || playlist.isVisible()) {
				applyOverlays(playlist.currentFrame());
				playlist.advance();
			}
		}
	}

	private void runSequential() {
		// An empty queue draws nothing, not even the base texture.
		if (activeActions.size() <= 0) return;
		drawTexture();
		Playlist playlist = actions.get(activeActions.get(0).intValue());
		// Below full alpha, a head playlist that is not visible is dropped without being drawn.
		if (alpha < 1.0f && !playlist.isVisible()) {
			activeActions.remove(0);
			return;
		}
		applyOverlays(playlist.currentFrame());
		playlist.advance();
		if (playlist.isEnded()) activeActions.remove(0);
	}

	private void drawTexture() {
		if (texture == null) return;
		// alpha2 runs from 0 to 255, so 128 gives about 0.5.
		GlRenderer.getInstance().drawTextured(texture.id, vertexBuffer2, texCoordBuffer2, alpha2 * 1.0f / 255.0f);
	}

	private FloatBuffer buildVertices(TextureHandle handle, Frame frame) {
		int left = frame.x;
		int top = frame.y;
		float frameScaleX = frame.scaleX;
		float frameScaleY = frame.scaleY;
		// The frame's size is scaled, then truncated. For example, x 10, texture width 64 and
		// scaleX 0.5 give a right edge of 42.
		int right = (int) (left + handle.width * frameScaleX);
		int bottom = (int) (top + handle.height * frameScaleY);
		int topLeftX = left;
		int topLeftY = top;
		int topRightX;
		int topRightY;
		int bottomRightX;
		int bottomRightY;
		int bottomLeftX;
		int bottomLeftY;
		// Any rotation that is not a multiple of 360 turns all four corners around the integer
		// centre. Otherwise the axis-aligned rectangle is used unchanged.
		if (frame.rotation % 360 != 0 && frame.rotation % 360 != 0) {
			// rotate the four corners around the centre of the quad
			int centerX = (left + right) / 2;
			int centerY = (top + bottom) / 2;
			topLeftX = GlUtil.getInstance().rotateX(left, top, centerX, centerY, frame.rotation);
			topLeftY = GlUtil.getInstance().rotateY(left, top, centerX, centerY, frame.rotation);
			topRightX = GlUtil.getInstance().rotateX(right, top, centerX, centerY, frame.rotation);
			topRightY = GlUtil.getInstance().rotateY(right, top, centerX, centerY, frame.rotation);
			bottomRightX = GlUtil.getInstance().rotateX(right, bottom, centerX, centerY, frame.rotation);
			bottomRightY = GlUtil.getInstance().rotateY(right, bottom, centerX, centerY, frame.rotation);
			bottomLeftX = GlUtil.getInstance().rotateX(left, bottom, centerX, centerY, frame.rotation);
			bottomLeftY = GlUtil.getInstance().rotateY(left, bottom, centerX, centerY, frame.rotation);
		} else {
			topRightX = right;
			topRightY = top;
			bottomRightX = right;
			bottomRightY = bottom;
			bottomLeftX = left;
			bottomLeftY = bottom;
		}
		float[] fa1 = {
				GlUtil.getInstance().toClipX(topLeftX, width, width, 1.0f), GlUtil.getInstance().toClipY(topLeftY, height, height, 1.0f),
				GlUtil.getInstance().toClipX(topRightX, width, width, 1.0f), GlUtil.getInstance().toClipY(topRightY, height, height, 1.0f),
				GlUtil.getInstance().toClipX(bottomRightX, width, width, 1.0f), GlUtil.getInstance().toClipY(bottomRightY, height, height, 1.0f),
				GlUtil.getInstance().toClipX(bottomLeftX, width, width, 1.0f), GlUtil.getInstance().toClipY(bottomLeftY, height, height, 1.0f)};
		return GlUtil.getInstance().createFloatBuffer(fa1, false);
	}

	private void applyOverlays(TextureCache textureCache) {
		if (textureCache == null || textureCache.getFrames() == null) return;
		for (int i = 0; i < textureCache.getFrames().size(); i++) {
			Frame frame = (Frame) textureCache.getFrames().get(i);
			// Frames whose name has no uploaded texture are skipped.
			if (!textures.containsKey(frame.name)) continue;
			TextureHandle handle = textures.get(frame.name);
			FloatBuffer buffer = buildVertices(handle, frame);
			// Each frame supplies its own texture coordinates and a 0–255 alpha.
			GlRenderer.getInstance().drawTextured(handle.id, buffer, frame.texCoords, frame.alpha * 1.0f / 255.0f);
		}
	}

	@Override
	public void onReset() {
		// overlayTexture is bound as the render target, and the target is cleared to transparent
		// so the previous frame does not show through.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, overlayTexture);
		GLES20.glViewport(0, 0, width, height);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		if (parallel) {
			runParallel();
		} else {
			runSequential();
		}
		// The default framebuffer and the full-surface viewport are restored; otherwise later
		// drawing would land in this layer.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glViewport(0, 0, GameConfig.surfaceWidth, GameConfig.screenHeight);
	}
}
