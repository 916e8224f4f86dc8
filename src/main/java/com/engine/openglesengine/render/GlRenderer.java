/*
 * Wraps OpenGL ES 2.0 as one renderer shared through getInstance, which holds the compiled shader
 * programs, a texture cache and scratch vertex buffers. init must run on a thread with a current
 * GL context before anything draws, and release undoes it and drops the singleton. Draw calls
 * select a program, bind textures through the shared currentTexture field, fill the reused vertex
 * and texture-coordinate buffers, then draw with the fixed quad indices or caller indices. Other
 * methods create and delete textures, framebuffers and buffer objects, test pixel alpha, and
 * render scene nodes off screen to a Bitmap.
 */
package com.engine.openglesengine.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ShaderProgram;
import com.engine.openglesengine.core.ShaderSources;
import com.engine.openglesengine.core.Texture;
import com.engine.openglesengine.scene.SceneNode;
import com.engine.openglesengine.scene.SpriteNode;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GlRenderer {
	/**
	 * Lazily created by getInstance and cleared by release, so a later getInstance returns a fresh
	 * object that needs init again.
	 */
	private static GlRenderer instance;

	/**
	 * Maps a key to a Texture whose refCount is raised by cacheTexture and lowered by
	 * releaseTextures; null before init and after release.
	 */
	private Hashtable<String, Texture> textureCache;
	/**
	 * currentTexture is the id these methods last bound to texture unit 0, used to skip redundant
	 * binds. frameBuffer is the framebuffer shared by isPixelOpaque, 0 until ensureFrameBuffer
	 * creates it.
	 */
	private int currentTexture, frameBuffer;

	/**
	 * Direct buffers grown on demand by uploadVertices and uploadTexCoords and reused by every
	 * draw, so their contents only last until the next upload.
	 */
	private FloatBuffer vertexBuffer, texCoordBuffer;

	/**
	 * Six indices for two triangles of a quad, the default when a draw passes no index buffer of
	 * its own.
	 */
	private ShortBuffer indexBuffer;

	/**
	 * Four bytes, one RGBA pixel, written by glReadPixels in isPixelOpaque; it is static, so every
	 * instance shares it.
	 */
	private static ByteBuffer pixelBuffer = ByteBuffer.allocateDirect (4);
	/**
	 * Off-screen SpriteNode that renderToBitmap draws into; created once by ensureRenderTarget.
	 */
	private SpriteNode renderTarget;
	/**
	 * Receives the RGBA pixels read back in renderToBitmap, sized 4 bytes per pixel of the render
	 * target.
	 */
	private ByteBuffer screenBuffer;

	/**
	 * Set once in the constructor: 4 bytes per float, 2 coordinates per vertex, and a stride of 8
	 * = 2 * 4 bytes.
	 */
	final int floatSize;
	final int coordsPerVertex;
	final int vertexStride;

	/**
	 * Texture program
	 */
	private ShaderProgram textureProgram;

	/**
	 * Texture with mask program
	 */
	private ShaderProgram maskProgram;

	/**
	 * Blur program
	 */
	private ShaderProgram blurProgram;

	/**
	 * Solid color program
	 */
	private ShaderProgram solidProgram;

	/**
	 * Colored texture program
	 */
	private ShaderProgram tintProgram;

	/**
	 * Clipping program
	 */
	private ShaderProgram clipProgram;

	/**
	 * Texture program with the Y texture coordinate flipped in the vertex shader
	 */
	private ShaderProgram flipProgram;

	/**
	 * Clip mask program
	 */
	private ShaderProgram clipMaskProgram;

	/**
	 * External OES texture program, used for video
	 */
	private ShaderProgram oesProgram;

	/**
	 * YUV plane rendering program
	 */
	private ShaderProgram yuvProgram;

	/**
	 * Particle program - draws the particles as point sprites from a vertex buffer object
	 */
	private ShaderProgram particleProgram;

	/**
	 * Creates the instance on first call only; the shader programs do not exist until init is
	 * called on it.
	 */
	public static GlRenderer getInstance ( ) {
		if (instance == null) {
			instance = new GlRenderer ( );
		}

		return instance;
	}

	private GlRenderer ( ) {
		floatSize = 4;
		coordsPerVertex = 2;
		vertexStride = 8;
	}

	/**
	 * Each build method ends with glUseProgram, so after init the particle program is the one in
	 * use. Every program is created again on each call, so init is expected once per GL context.
	 */
	public void init ( ) {
		// Texture cache
		textureCache = new Hashtable<String, Texture> ( );

		// Shader programs
		textureProgram = buildTextureProgram ( );
		maskProgram = buildMaskProgram ( );
		blurProgram = buildBlurProgram ( );
		solidProgram = buildSolidProgram ( );
		tintProgram = buildTintProgram ( );
		clipProgram = buildClipProgram ( );
		flipProgram = buildFlipProgram ( );
		clipMaskProgram = buildClipMaskProgram ( );
		oesProgram = buildOesProgram ( );
		yuvProgram = buildYuvProgram ( );
		particleProgram = buildParticleProgram ( );

		// Triangle indices of a quad
		final short indices[] = {0, 1, 2, 2, 1, 3};
		// Indices 0,1,2 and 2,1,3 form the two triangles of a quad whose four corners are given in
		// triangle-strip order. Six shorts take 12 bytes, and native order matches what GL reads
		// from a direct buffer.
		indexBuffer = ByteBuffer.allocateDirect (indices.length * 2).order (ByteOrder.nativeOrder ( )).asShortBuffer ( ).put (indices);
		// put leaves the position at 6; resetting it to 0 makes GL read the indices from the
		// start.
		indexBuffer.position (0);

		// Cache
		vertexBuffer = null;
		texCoordBuffer = null;
	}

	/**
	 * Builds the plain textured program: the fragment colour is the texture sample times uColor,
	 * so passing alpha in every channel of uColor fades premultiplied texels evenly.
	 */
	private ShaderProgram buildTextureProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = "attribute vec4 aPosition;attribute vec2 aTextureCoordinates;varying vec2 vTextureCoordinates;void main(){    vTextureCoordinates = aTextureCoordinates;    gl_Position = aPosition;    gl_PointSize = 10.0;}";
		compileShader (vertexShader, vertexCode);
		
		// fragment shader
		String fragmentCode = "precision mediump float;uniform sampler2D uTextureUnit;uniform vec4 uColor;varying vec2 vTextureCoordinates;void main(){    vec4 texture = texture2D(uTextureUnit, vTextureCoordinates);    gl_FragColor = texture * uColor;}";
		compileShader (fragmentShader, fragmentCode);

		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		// Attach both shaders before linking; attribute and uniform locations can only be looked
		// up after the link.
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int aTextureCoordinates = GLES20.glGetAttribLocation (program, "aTextureCoordinates");
		final int uTextureUnit = GLES20.glGetUniformLocation (program, "uTextureUnit");
		final int uColor = GLES20.glGetUniformLocation (program, "uColor");

		// The ShaderProgram arguments are, judging by how the draw methods read them: id,
		// position, texCoord, texture, mask, color, matrix and flag handles; -1 marks a slot this
		// program does not use.
		return new ShaderProgram (program, aPosition, aTextureCoordinates, uTextureUnit, -1, uColor, -1, -1);
	}

	/**
	 * Same as the texture program but with a second sampler, uTextureMask, which removes the
	 * pixels the mask covers fully.
	 */
	private ShaderProgram buildMaskProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = "attribute vec4 aPosition;attribute vec2 aTextureCoordinates;varying vec2 vTextureCoordinates;void main(){    vTextureCoordinates = aTextureCoordinates;    gl_Position = aPosition;    gl_PointSize = 10.0;}";
		
		compileShader (vertexShader, vertexCode);
		
		
		// step(1.0, a) is 1 when the mask alpha is at least 1.0, so alpha becomes 0 there and 1
		// elsewhere. For example, mask alpha 1.0 hides the texel, while 0.6 leaves it drawn at
		// full strength times uColor.
		String fragmentCode = "precision mediump float;uniform sampler2D uTextureUnit;uniform sampler2D uTextureMask;uniform vec4 uColor;varying vec2 vTextureCoordinates;void main(){    vec4 mainTexture = texture2D(uTextureUnit, vTextureCoordinates);    vec4 maskTexture = texture2D(uTextureMask, vTextureCoordinates);    float alpha = 1.0 - step(1.0, maskTexture.a);    gl_FragColor = mainTexture * alpha * uColor;}";
		compileShader (fragmentShader, fragmentCode);

		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int aTextureCoordinates = GLES20.glGetAttribLocation (program, "aTextureCoordinates");
		final int uTextureUnit = GLES20.glGetUniformLocation (program, "uTextureUnit");
		final int uColor = GLES20.glGetUniformLocation (program, "uColor");
		final int uTextureMask = GLES20.glGetUniformLocation (program, "uTextureMask");
		// uTextureMask goes in the mask slot, which drawTextured binds to texture unit 1.
		return new ShaderProgram (program, aPosition, aTextureCoordinates, uTextureUnit, uTextureMask, uColor, -1, -1);
	}

	/**
	 * Fills 25 offsets on a 5x5 grid spaced by the uniform dis, but the output averages only the
	 * centre sample and offset[0]. For i = j = 0 that offset is (-2*dis, 2*dis) / 512, so with dis
	 * = 1 the second sample lies about 0.0039 left and up in texture space.
	 */
	private ShaderProgram buildBlurProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = "attribute vec4 aPosition;attribute vec2 aTextureCoordinates;varying vec2 vTextureCoordinates;void main(){    vTextureCoordinates = aTextureCoordinates;    gl_Position = aPosition;    gl_PointSize = 10.0;}";
		compileShader (vertexShader, vertexCode);

		// fragment shader
		String fragmentCode = "precision mediump float;uniform sampler2D uTextureUnit;varying vec2 vTextureCoordinates;uniform float dis;void main (void){    vec2 u_TextureCoordOffset[25];    float start = -2.0;    for (int i = 0; i < 5; i++)    {        for (int j = 0; j < 5; j++)        {            u_TextureCoordOffset[i * 5 + j] = vec2((start + float(j)) * dis, -1.0 * (start + float(i)) * dis);        }    }    gl_FragColor = (texture2D(uTextureUnit, vTextureCoordinates) + texture2D(uTextureUnit, vTextureCoordinates + u_TextureCoordOffset[0]/512.0)) / 2.0;}";
		compileShader (fragmentShader, fragmentCode);

		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int aTextureCoordinates = GLES20.glGetAttribLocation (program, "aTextureCoordinates");
		final int uTextureUnit = GLES20.glGetUniformLocation (program, "uTextureUnit");
		final int dis = GLES20.glGetUniformLocation (program, "dis");
		// The dis location is stored in the color slot, so a caller sets it through colorHandle
		// with a single float.
		return new ShaderProgram (program, aPosition, aTextureCoordinates, uTextureUnit, -1, dis, -1, -1);
	}

	/**
	 * Fills every fragment with uColor; only the position attribute is looked up, since no texture
	 * is sampled.
	 */
	private ShaderProgram buildSolidProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = "attribute vec4 aPosition;attribute vec2 aTextureCoordinates;varying vec2 vTextureCoordinates;void main(){    vTextureCoordinates = aTextureCoordinates;    gl_Position = aPosition;    gl_PointSize = 10.0;}";
		compileShader (vertexShader, vertexCode);

		// fragment shader
		String fragmentCode = "precision mediump float;uniform vec4 uColor;void main(){    gl_FragColor = uColor;}";
		compileShader (fragmentShader, fragmentCode);

		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int uColor = GLES20.glGetUniformLocation (program, "uColor");
		return new ShaderProgram (program, aPosition, -1, -1, -1, uColor, -1, -1);
	}

	/**
	 * Tint program: the output RGB is uColor and the alpha is the texture alpha times uColor.a, so
	 * the texture acts only as a shape.
	 */
	private ShaderProgram buildTintProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = "attribute vec4 aPosition;attribute vec2 aTextureCoordinates;varying vec2 vTextureCoordinates;void main(){    vTextureCoordinates = aTextureCoordinates;    gl_Position = aPosition;    gl_PointSize = 10.0;}";
		compileShader (vertexShader, vertexCode);

		// fragment shader
		String fragmentCode = "precision mediump float;uniform sampler2D uTextureUnit;varying vec2 vTextureCoordinates;uniform vec4 uColor;void main(){    lowp vec4 tempColor = texture2D(uTextureUnit, vTextureCoordinates);    gl_FragColor = vec4(uColor.r, uColor.g, uColor.b, tempColor.a * uColor.a);}";
		compileShader (fragmentShader, fragmentCode);

		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int aTextureCoordinates = GLES20.glGetAttribLocation (program, "aTextureCoordinates");
		final int uTextureUnit = GLES20.glGetUniformLocation (program, "uTextureUnit");
		final int uColor = GLES20.glGetUniformLocation (program, "uColor");

		return new ShaderProgram (program, aPosition, aTextureCoordinates, uTextureUnit, -1, uColor, -1, -1);
	}

	/**
	 * Clip program: the vertex shader transforms positions by clipMatrix and flips the texture y,
	 * and the fragment shader keeps only points inside a rectangle held in baseColor.
	 */
	private ShaderProgram buildClipProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = "attribute vec4 aPosition;attribute vec2 aTextureCoordinates;varying vec2 vTextureCoordinates;varying vec4 vMyPos;uniform mat4 clipMatrix;void main(){    gl_Position = clipMatrix * aPosition;    vMyPos = clipMatrix * aPosition;    vTextureCoordinates = aTextureCoordinates;    vTextureCoordinates.y = 1.0 - vTextureCoordinates.y;}";
		compileShader (vertexShader, vertexCode);

		// fragment shader
		String fragmentCode = "precision mediump float;varying vec2 vTextureCoordinates;varying vec4 vMyPos;uniform vec4 baseColor;uniform vec4 channelFlag;uniform sampler2D uTextureUnit;void main(){    float isInside = step(baseColor.x, vMyPos.x/vMyPos.w)                   * step(baseColor.y, vMyPos.y/vMyPos.w)                   * step(vMyPos.x/vMyPos.w, baseColor.z)                   * step(vMyPos.y/vMyPos.w, baseColor.w);    gl_FragColor = channelFlag * texture2D(uTextureUnit, vTextureCoordinates).a * isInside;}";
		compileShader (fragmentShader, fragmentCode);

		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int aTextureCoordinates = GLES20.glGetAttribLocation (program, "aTextureCoordinates");
		final int uTextureUnit = GLES20.glGetUniformLocation (program, "uTextureUnit");
		final int baseColor = GLES20.glGetUniformLocation (program, "baseColor");
		final int flag = GLES20.glGetUniformLocation (program, "channelFlag");
		final int matrix = GLES20.glGetUniformLocation (program, "clipMatrix");
		// baseColor goes in the color slot, clipMatrix in the matrix slot and channelFlag in the
		// flag slot.
		return new ShaderProgram (program, aPosition, aTextureCoordinates, uTextureUnit, -1, baseColor, matrix, flag);
	}

	/**
	 * Same output as the texture program, but the vertex shader uses 1 - y for the texture
	 * coordinate, which suits textures whose rows are stored bottom-up.
	 */
	private ShaderProgram buildFlipProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = "attribute vec4 aPosition;attribute vec2 aTextureCoordinates;varying vec2 vTextureCoordinates;void main(){    gl_Position = aPosition;    vTextureCoordinates = aTextureCoordinates;    vTextureCoordinates.y = 1.0 - vTextureCoordinates.y;}";
		compileShader (vertexShader, vertexCode);

		// fragment shader
		String fragmentCode = "precision mediump float;uniform sampler2D uTextureUnit;uniform vec4 uColor;varying vec2 vTextureCoordinates;void main(){    vec4 texture = texture2D(uTextureUnit, vTextureCoordinates);    gl_FragColor = texture * uColor;}";
		compileShader (fragmentShader, fragmentCode);


		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int aTextureCoordinates = GLES20.glGetAttribLocation (program, "aTextureCoordinates");
		final int uTextureUnit = GLES20.glGetUniformLocation (program, "uTextureUnit");
		final int uColor = GLES20.glGetUniformLocation (program, "uColor");
		return new ShaderProgram (program, aPosition, aTextureCoordinates, uTextureUnit, -1, uColor, -1, -1);
	}

	/**
	 * Clip-mask program: the geometry is drawn untransformed, while clipMatrix maps each vertex to
	 * where it samples the mask texture.
	 */
	private ShaderProgram buildClipMaskProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = "attribute vec4 aPosition;attribute vec2 aTextureCoordinates;varying vec2 vTextureCoordinates;varying vec4 clipPos;uniform mat4 clipMatrix;void main(){    gl_Position = aPosition;    clipPos = clipMatrix * aPosition;    vTextureCoordinates = aTextureCoordinates;    vTextureCoordinates.y = 1.0 - vTextureCoordinates.y;}";
		compileShader (vertexShader, vertexCode);

		// fragment shader
		String fragmentCode = "precision mediump float;varying vec2 vTextureCoordinates;varying vec4 clipPos;uniform vec4 baseColor;uniform vec4 channelFlag;uniform sampler2D uTextureUnit;uniform sampler2D uTextureMask;void main(){    vec4 mainTexture = texture2D(uTextureUnit, vTextureCoordinates) * baseColor;    vec4 clipMask = (1.0 - texture2D(uTextureMask, clipPos.xy / clipPos.w)) * channelFlag;    float maskVal = clipMask.r + clipMask.g + clipMask.b + clipMask.a;    gl_FragColor = mainTexture * maskVal;}";
		compileShader (fragmentShader, fragmentCode);

		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int aTextureCoordinates = GLES20.glGetAttribLocation (program, "aTextureCoordinates");
		final int uTextureUnit = GLES20.glGetUniformLocation (program, "uTextureUnit");
		final int baseColor = GLES20.glGetUniformLocation (program, "baseColor");
		final int uTextureMask = GLES20.glGetUniformLocation (program, "uTextureMask");
		final int flag = GLES20.glGetUniformLocation (program, "channelFlag");
		final int matrix = GLES20.glGetUniformLocation (program, "clipMatrix");

		return new ShaderProgram (program, aPosition, aTextureCoordinates, uTextureUnit, uTextureMask, baseColor, matrix, flag);
	}

	/**
	 * Program for external OES textures; sampling samplerExternalOES needs the extension directive
	 * to come before any other statement, which is why it opens the source and ends with a
	 * newline.
	 */
	private ShaderProgram buildOesProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = "attribute vec4 aPosition;attribute vec2 aTextureCoordinates;varying vec2 vTextureCoordinates;void main(){    vTextureCoordinates = aTextureCoordinates;    gl_Position = aPosition;    gl_PointSize = 10.0;}";
		compileShader (vertexShader, vertexCode);

		// fragment shader
		String fragmentCode = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;varying vec2 vTextureCoordinates;uniform samplerExternalOES uTextureUnit;uniform vec4 uColor;void main(){    gl_FragColor = texture2D(uTextureUnit, vTextureCoordinates) * uColor;}";
		compileShader (fragmentShader, fragmentCode);
		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int aTextureCoordinates = GLES20.glGetAttribLocation (program, "aTextureCoordinates");
		final int uTextureUnit = GLES20.glGetUniformLocation (program, "uTextureUnit");
		final int uColor = GLES20.glGetUniformLocation (program, "uColor");
		return new ShaderProgram (program, aPosition, aTextureCoordinates, uTextureUnit, -1, uColor, -1, -1);
	}

	/**
	 * The YUV shader sources come from ShaderSources; tex_y, tex_u and tex_v go in the texture,
	 * mask and flag slots, which drawYuv binds to units 0, 1 and 2.
	 */
	private ShaderProgram buildYuvProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = ShaderSources.yuvVertexShader;
		compileShader (vertexShader, vertexCode);

		// fragment shader
		String fragmentCode = ShaderSources.yuvFragmentShader;
		compileShader (fragmentShader, fragmentCode);

		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int aTextureCoordinates = GLES20.glGetAttribLocation (program, "aTextureCoordinates");
		final int tex_y = GLES20.glGetUniformLocation (program, "tex_y");
		final int tex_u = GLES20.glGetUniformLocation (program, "tex_u");
		final int tex_v = GLES20.glGetUniformLocation (program, "tex_v");
		final int uColor = GLES20.glGetUniformLocation (program, "uColor");
		return new ShaderProgram (program, aPosition, aTextureCoordinates, tex_y, tex_u, uColor, -1, tex_v);
	}

	/**
	 * Point-sprite particle program; each particle's motion is computed on the GPU from the
	 * elapsed time instead of being updated on the CPU.
	 */
	private ShaderProgram buildParticleProgram ( ) {
		final int program = GLES20.glCreateProgram ( );
		final int vertexShader = GLES20.glCreateShader (GLES20.GL_VERTEX_SHADER);
		final int fragmentShader = GLES20.glCreateShader (GLES20.GL_FRAGMENT_SHADER);

		// vertex shader
		String vertexCode = "attribute vec3 aPosition;attribute vec3 a_rotation;attribute vec3 a_speed;attribute float a_size;uniform float u_time;uniform float u_gravity;uniform float u_wind;varying float v_rotation;void main(){    v_rotation = a_rotation.x + u_time * a_rotation.y;    vec3 pos = aPosition.xyz;    float a = pos.z + 2.0;    pos.x = pos.x + u_time * u_wind * a_speed.x;    pos.y = pos.y - u_time * a_speed.y * u_gravity * a;    pos.x += sin(u_time * a_speed.z) * a_rotation.z;    pos.z += cos(u_time * a_speed.z) * a_rotation.z;    pos.x = mod(pos.x, 2.0) - 1.0;    pos.y = mod(pos.y, 2.0) - 1.0;    pos.z = mod(pos.z, 2.0) - 1.0;    gl_Position = vec4(pos.xyz, 1.0);    gl_PointSize = a_size * a;}";
		compileShader (vertexShader, vertexCode);

		// fragment shader
		String fragmentCode = "precision mediump float;uniform sampler2D uTextureUnit;varying float v_rotation;void main(){    vec2 rotated = vec2(\t\t\tcos(v_rotation) * (gl_PointCoord.x - 0.5) + sin(v_rotation) * (gl_PointCoord.y - 0.5) + 0.5,\t\t\tcos(v_rotation) * (gl_PointCoord.y - 0.5) - sin(v_rotation) * (gl_PointCoord.x - 0.5) + 0.5\t\t);    vec4 snowflake = texture2D(uTextureUnit, rotated);\t\tgl_FragColor = vec4(snowflake.rgb, snowflake.a);}";
		compileShader (fragmentShader, fragmentCode);

		// Link the program
		GLES20.glAttachShader (program, vertexShader);
		GLES20.glAttachShader (program, fragmentShader);
		GLES20.glLinkProgram (program);
		GLES20.glUseProgram (program);

		// Variable locations
		final int aPosition = GLES20.glGetAttribLocation (program, "aPosition");
		final int a_rotation = GLES20.glGetAttribLocation (program, "a_rotation");
		final int a_speed = GLES20.glGetAttribLocation (program, "a_speed");
		final int u_time = GLES20.glGetUniformLocation (program, "u_time");
		final int u_gravity = GLES20.glGetUniformLocation (program, "u_gravity");
		final int u_wind = GLES20.glGetUniformLocation (program, "u_wind");
		final int uTextureUnit = GLES20.glGetUniformLocation (program, "uTextureUnit");
		// The slots are reused for particle data: a_rotation in texCoord, a_speed in mask, u_time
		// in color, u_gravity in matrix and u_wind in flag; drawParticles reads them in this
		// order.
		return new ShaderProgram (program, aPosition, a_rotation, uTextureUnit, a_speed, u_time, u_gravity, u_wind);
	}

	/**
	 * Returns -1 for a null bitmap; otherwise it makes a new texture on every call, so the caller
	 * owns the id and must delete it. Binding it on the active unit is why currentTexture is
	 * updated.
	 */
	public int uploadBitmap ( Bitmap bitmap ) {
		if (bitmap == null) return -1;

		// Create a new texture and remember it as the current one
		final int textureId = createTexture ( );
		currentTexture = textureId;

		// Bind the texture and set the default parameters ( linear interpolation )
		GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		// Upload the bitmap into the texture
		GLUtils.texImage2D (GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

		return textureId;
	}

	/**
	 * Uploads one YUV plane as a luminance texture to the bound texture
	 * 
	 * @param data
	 * @param width
	 * @param height
	 */
	private void uploadLuminancePlane ( byte [ ] data , int width , int height ) {
		// Sampling parameters
		GLES20.glTexParameterf (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		// Upload the plane data
		GLES20.glTexImage2D (GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap (data));
	}

	/**
	 * Always uses unit 0 and points the given sampler uniform at it. Recording currentTexture lets
	 * draw calls skip rebinding when the same id is drawn again.
	 */
	public void bindTexture ( int textureId , int position ) {
		GLES20.glActiveTexture (GLES20.GL_TEXTURE0);
		GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i (position, 0);

		currentTexture = textureId;
	}

	/**
	 * draw particle
	 * 
	 * @param texNum
	 * @param total
	 * @param wind
	 * @param gravity
	 * @param idvbo
	 * @param len
	 */
	public void drawParticles ( int texNum , float total , float wind , float gravity , int idvbo , int len ) {
		// Texture check
		GLES20.glUseProgram (particleProgram.programId);
		if (texNum != currentTexture) bindTexture (texNum, particleProgram.textureHandle);

		// Vertex buffer object to bind
		GLES20.glBindBuffer (GLES20.GL_ARRAY_BUFFER, idvbo);

		// Blending and uniforms
		GLES20.glEnable (GLES20.GL_BLEND);
		// Source factor ONE treats the sprite colours as already premultiplied by alpha.
		GLES20.glBlendFunc (GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glBlendEquation (GLES20.GL_FUNC_ADD);
		GLES20.glUniform1f (particleProgram.colorHandle, total);
		GLES20.glUniform1f (particleProgram.matrixHandle, gravity);
		GLES20.glUniform1f (particleProgram.flagHandle, wind);

		// Vertex position
		GLES20.glEnableVertexAttribArray (particleProgram.positionHandle);
		GLES20.glVertexAttribPointer (particleProgram.positionHandle, 3, GLES20.GL_FLOAT, false, 40, 0);

		// Vertex velocity
		GLES20.glEnableVertexAttribArray (particleProgram.maskHandle);
		GLES20.glVertexAttribPointer (particleProgram.maskHandle, 3, GLES20.GL_FLOAT, false, 40, 12);

		// Vertex rotation
		GLES20.glEnableVertexAttribArray (particleProgram.texCoordHandle);
		GLES20.glVertexAttribPointer (particleProgram.texCoordHandle, 3, GLES20.GL_FLOAT, false, 40, 24);

		// Vertex Size
		int mSizeLocation = GLES20.glGetAttribLocation (particleProgram.programId, "a_size");
		GLES20.glEnableVertexAttribArray (mSizeLocation);
		GLES20.glVertexAttribPointer (mSizeLocation, 1, GLES20.GL_FLOAT, false, 40, 36);

		// Draw
		GLES20.glDrawArrays (GLES20.GL_POINTS, 0, len);

		GLES20.glDisableVertexAttribArray (particleProgram.positionHandle);
		GLES20.glDisableVertexAttribArray (particleProgram.maskHandle);
		GLES20.glDisableVertexAttribArray (particleProgram.texCoordHandle);
		GLES20.glDisableVertexAttribArray (mSizeLocation);

		// Unbind buffer object
		GLES20.glBindBuffer (GLES20.GL_ARRAY_BUFFER, 0);
	}

	/**
	 * Color drawing
	 * 
	 * @param mTexNum texture
	 * @param vertexs
	 * @param maps texture coordinates
	 * @param mColor ARGB color
	 * @param indexer index list
	 * @param len number of indices
	 */
	public void drawColoredIndexed ( int mTexNum , float [ ] vertexs , float [ ] maps , int mColor , ShortBuffer indexer , int len ) {
		if (vertexs == null || maps == null) return;
		// Select the application program, and bind the variables

		GLES20.glUseProgram (tintProgram.programId);
		if (mTexNum != currentTexture) bindTexture (mTexNum, tintProgram.textureHandle);

		// Alpha blending
		GLES20.glEnable (GLES20.GL_BLEND);
		// Unlike the premultiplied draws, this uses SRC_ALPHA because the tint shader outputs a
		// colour that is not premultiplied.
		GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glBlendEquation (GLES20.GL_FUNC_ADD);

		// Upload DATA
		uploadVertices (vertexs);
		// Stride 8 is two floats per vertex, tightly packed.
		GLES20.glVertexAttribPointer (tintProgram.positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
		GLES20.glEnableVertexAttribArray (tintProgram.positionHandle);

		uploadTexCoords (maps);
		GLES20.glVertexAttribPointer (tintProgram.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
		GLES20.glEnableVertexAttribArray (tintProgram.texCoordHandle);

		// Assignment of the color
		float r = GraphicsHelper.getInstance ( ).toNormalizedColor ((mColor >> 16) & 0xFF);
		float g = GraphicsHelper.getInstance ( ).toNormalizedColor ((mColor >> 8) & 0xFF);
		float b = GraphicsHelper.getInstance ( ).toNormalizedColor (mColor & 0xFF);
		float a = GraphicsHelper.getInstance ( ).toNormalizedColor ((mColor >> 24) & 0xFF);
		GLES20.glUniform4f (tintProgram.colorHandle, r, g, b, a);

		// Draw
		GLES20.glDrawElements (GLES20.GL_TRIANGLES, len, GLES20.GL_UNSIGNED_SHORT, indexer);

		GLES20.glDisableVertexAttribArray (tintProgram.positionHandle);
		GLES20.glDisableVertexAttribArray (tintProgram.texCoordHandle);
	}

	/**
	 * Draws an external OES texture as a quad
	 * 
	 * @param textureId
	 * @param vertexs
	 * @param maps texture coordinates
	 * @param mAlpha
	 */
	public void drawExternalTexture ( int textureId , float [ ] vertexs , float [ ] maps , float mAlpha ) {
		// Binds on GL_TEXTURE_EXTERNAL_OES instead of TEXTURE_2D, but still records
		// currentTexture, so a later 2D draw with a different id rebinds unit 0.
		GLES20.glUseProgram (oesProgram.programId);
		if (textureId != currentTexture) {
			GLES20.glActiveTexture (GLES20.GL_TEXTURE0);
			GLES20.glBindTexture (GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
			GLES20.glUniform1i (oesProgram.textureHandle, 0);
			currentTexture = textureId;
		}

		// Premultiplied alpha blending
		GLES20.glEnable (GLES20.GL_BLEND);
		GLES20.glBlendFunc (GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glBlendEquation (GLES20.GL_FUNC_ADD);

		// Upload DATA
		uploadVertices (vertexs);
		GLES20.glEnableVertexAttribArray (oesProgram.positionHandle);
		// Stride 0 means tightly packed, the same as 8 bytes for two floats.
		GLES20.glVertexAttribPointer (oesProgram.positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

		uploadTexCoords (maps);
		GLES20.glEnableVertexAttribArray (oesProgram.texCoordHandle);
		GLES20.glVertexAttribPointer (oesProgram.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

		// Assignment of the transparency
		GLES20.glUniform4f (oesProgram.colorHandle, mAlpha, mAlpha, mAlpha, mAlpha);

		// Draw
		GLES20.glDrawElements (GLES20.GL_TRIANGLES, indexBuffer.capacity ( ), GLES20.GL_UNSIGNED_SHORT, indexBuffer);

		GLES20.glDisableVertexAttribArray (oesProgram.positionHandle);
		GLES20.glDisableVertexAttribArray (oesProgram.texCoordHandle);
	}

	/**
	 * To create an empty texture
	 * 
	 * @return
	 */
	public int createTexture ( ) {
		// Generates a name only; no storage is allocated until an upload or glTexImage2D call.
		int[] textureIds = new int[1];
		GLES20.glGenTextures (1, textureIds, 0);
		return textureIds[0];
	}

	/**
	 * Delete texture resources
	 * 
	 * @param texture
	 */
	public void deleteTexture ( int texture ) {
		// Skips -1 and any id that is not a live texture, so bad or already deleted ids are
		// ignored.
		if (texture != -1 && GLES20.glIsTexture (texture)) GLES20.glDeleteTextures (1, new int[ ] {texture}, 0);
	}

	/**
	 * Creates a framebuffer that renders into the given texture
	 * 
	 * @param texId texture used as the color attachment
	 * @param width
	 * @param height
	 * @return framebuffer id
	 */
	public int createFramebuffer ( int texId , int width , int height ) {
		// The caller owns the returned framebuffer and frees it with deleteFramebuffer.
		int[] frameBuffer = new int[1];
		GLES20.glGenFramebuffers (1, frameBuffer, 0);

		// Prepare the texture
		GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, texId);
		// Null data allocates width * height RGBA storage with undefined contents, which the
		// framebuffer then draws into.
		GLES20.glTexImage2D (GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		GLES20.glTexParameterf (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glBindFramebuffer (GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
		GLES20.glFramebufferTexture2D (GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texId, 0);

		// Restore the default framebuffer and texture binding
		GLES20.glBindFramebuffer (GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, 0);
		return frameBuffer[0];
	}

	private void ensureFrameBuffer ( ) {
		// Created once and reused; release deletes it.
		if (frameBuffer <= 0) {
			int[] frameBuffers = new int[1];
			GLES20.glGenFramebuffers (1, frameBuffers, 0);
			frameBuffer = frameBuffers[0];
		}
	}

	/**
	 * Checks whether the pixel of the texture at ( x, y ) has a non-zero alpha
	 */
	public boolean isPixelOpaque ( int tex , int x , int y ) {

		// Attaches tex to the shared framebuffer so glReadPixels reads from the texture and not
		// the screen. x and y are texel coordinates with the origin at the bottom-left row of the
		// texture data.
		ensureFrameBuffer ( );

		GLES20.glBindFramebuffer (GLES20.GL_FRAMEBUFFER, frameBuffer);
		GLES20.glFramebufferTexture2D (GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, tex, 0);

		// Read a single pixel
		pixelBuffer.position (0);
		GLES20.glReadPixels (x, y, 1, 1, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
		GLES20.glBindFramebuffer (GLES20.GL_FRAMEBUFFER, 0);

		// Byte 3 of the RGBA pixel is alpha; any non-zero alpha, even 1/255, counts as opaque.
		return (pixelBuffer.get (3) != 0);
	}

	/**
	 * Render to picture
	 * 
	 * @param quadtrees
	 * @param width
	 * @param height
	 * @return
	 */
	public Bitmap renderToBitmap ( List<SceneNode> quadtrees , int width , int height ) {
		// Draws the nodes into the off-screen target and reads back the design area scaled by
		// screenScale, starting at the engine offsets. The result is scaled so its width equals
		// width and is flipped upright; height is not used.
		ensureRenderTarget ( );

		screenBuffer.position (0);
		int width1 = (int) (Engine.designWidth * Engine.screenScale);
		int height1 = (int) (Engine.designHeight * Engine.screenScale);

		// Binds the id returned by renderTarget.updateRotate() as the framebuffer to draw into.
		GLES20.glBindFramebuffer (GLES20.GL_FRAMEBUFFER, renderTarget.updateRotate ( ).textureId);

		// Clearing to transparent black leaves areas that no node covers transparent in the
		// bitmap.
		GLES20.glClearColor (0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glClear (GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// Draw each node into the render target
		for (int i = 0; i < quadtrees.size ( ); i++) {
			SceneNode qt = quadtrees.get (i);
			// Each node is drawn with renderTarget as its parent and then gets its own parent
			// back, so the scene graph is unchanged afterwards.
			SpriteNode temp = qt.parent;
			qt.parent = renderTarget;
			qt.onDraw ( );
			qt.parent = temp;
		}

		// Extract Image
		GLES20.glBindFramebuffer (GLES20.GL_FRAMEBUFFER, renderTarget.updateRotate ( ).textureId);
		// Reads width1 x height1 RGBA pixels, the scaled design area without the margins, into
		// screenBuffer.
		GLES20.glReadPixels (Engine.offsetX, Engine.offsetY, width1, height1, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, screenBuffer);

		GLES20.glBindFramebuffer (GLES20.GL_FRAMEBUFFER, 0);
		// Resets the viewport to the on-screen design area for the draws that follow.
		GLES20.glViewport (Engine.offsetX, Engine.offsetY, width1, height1);

		Bitmap b = Bitmap.createBitmap (width1, height1, Bitmap.Config.ARGB_8888);
		// The RGBA bytes are copied straight into the ARGB_8888 bitmap.
		b.copyPixelsFromBuffer (screenBuffer);

		// Scale to the requested width and flip vertically
		float ratio = width * 1.0f / Engine.designWidth / Engine.screenScale;

		Matrix m = new Matrix ( );
		// The negative y scale flips the image, because glReadPixels returns the bottom row first.
		m.postScale (ratio, -ratio);
		Bitmap bitmap = Bitmap.createBitmap (b, 0, 0, b.getWidth ( ), b.getHeight ( ), m, true);

		// The full-size intermediate is recycled; only the scaled copy is returned.
		b.recycle ( );

		return bitmap;
	}

	/**
	 * Deletes the GL texture only; any cache entry pointing to it stays.
	 */
	public void releaseTexture ( Texture texture ) {
		if (texture == null) return;
		deleteTexture (texture.textureId);
	}

	/**
	 * Lowers refCount once for each name in groups that is cached, ignoring unknown names. Freeing
	 * waits until the cache holds more than 50 entries, then every entry at zero or below goes.
	 */
	public void releaseTextures ( List<String> groups ) {
		if (textureCache == null) return;

		for (int i = 0; i < groups.size ( ); i++) {
			String gpName = groups.get (i);
			if (textureCache.containsKey (gpName)) textureCache.get (gpName).refCount--;
		}

		if (textureCache.size ( ) > 50) releaseUnused ( );
	}

	/**
	 * Keys are gathered first and removed in a second loop, because removing from the Hashtable
	 * while iterating its keySet would make the fail-fast iterator throw.
	 */
	private void releaseUnused ( ) {
		if (textureCache != null) {
			int len = textureCache.size ( );
			List<String> removes = new ArrayList<String> ( );
			if (len > 0) for (String key : textureCache.keySet ( )) {
				if (textureCache.get (key).refCount <= 0) removes.add (key);
			}

			for (int i = 0; i < removes.size ( ); i++) {
				String key = removes.get (i);
				deleteTexture (textureCache.get (key).textureId);
				textureCache.remove (key);
			}
		}
	}

	/**
	 * Determine whether the cache has such a texture
	 * 
	 * @param key
	 * @return
	 */
	public boolean hasTexture ( String key ) {
		// Needs init first: textureCache is null before init and after release, and this call does
		// not check for that.
		return textureCache.containsKey (key);
	}

	/**
	 * Cached texture lookup
	 * 
	 * @param key
	 */
	public Texture getCachedTexture ( String key ) {
		// Returns null if the cache does not exist yet or has no entry for the key.
		if (textureCache == null || !textureCache.containsKey (key)) return null;
		return textureCache.get (key);
	}

	/**
	 * Cache texture
	 * 
	 * @param key
	 * @param texture
	 */
	public void cacheTexture ( String key , Texture texture ) {
		if (textureCache == null) return;

		// A known key only gains a reference and the texture argument is ignored; a new key stores
		// the given texture with its own refCount, and a null texture for a new key is dropped.
		if (textureCache.containsKey (key)) textureCache.get (key).refCount++;
		else if (texture != null) {
			textureCache.put (key, texture);
		}
	}

	public void deleteFramebuffer ( int frameBuffer ) {
		// Ids of 0 or less are skipped, so the default framebuffer 0 is never deleted.
		if (frameBuffer > 0) GLES20.glDeleteFramebuffers (1, new int[ ] {frameBuffer}, 0);
	}

	/**
	 * Compile the specified shader code
	 * 
	 * @param shader
	 * @param shaderSourceCode
	 */
	private void compileShader ( int shader , String shaderSourceCode ) {
		// Loads and compiles the source into an already created shader; the result is not queried
		// here.
		GLES20.glShaderSource (shader, shaderSourceCode);
		GLES20.glCompileShader (shader);
	}

	// Creates an external OES texture and binds it to the OES program
	public int createExternalTexture ( ) {
		// Uses texture unit 0 and points the OES sampler at it; currentTexture is left unchanged
		// here.
		int mTextureId = createTexture ( );
		GLES20.glUseProgram (oesProgram.programId);
		GLES20.glActiveTexture (GLES20.GL_TEXTURE0);
		GLES20.glBindTexture (GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
		GLES20.glTexParameterf (GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf (GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri (GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri (GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glUniform1i (oesProgram.textureHandle, 0);
		return mTextureId;
	} 

	private void uploadVertices ( float [ ] vertices ) {
		// Reallocates only when the array does not fit, so the buffer keeps its largest size. For
		// example, 8 floats need 32 bytes.
		if (vertexBuffer == null || vertexBuffer.capacity ( ) < vertices.length) {
			final ByteBuffer bb = ByteBuffer.allocateDirect (vertices.length * 4); // Float in 4 bytes
			bb.order (ByteOrder.nativeOrder ( ));		// Native byte order
			vertexBuffer = bb.asFloatBuffer ( ); 		// Converted into a floating-point Buffer
		}
		// Fills the shared buffer through GraphicsHelper; the pointer given to
		// glVertexAttribPointer stays valid only until the next upload.
		GraphicsHelper.getInstance ( ).fillFloatBuffer (vertexBuffer, vertices);
	}

	private void uploadTexCoords ( float [ ] texCoords ) {
		if (texCoordBuffer == null || texCoordBuffer.capacity ( ) < texCoords.length) {
			final ByteBuffer bb = ByteBuffer.allocateDirect (texCoords.length * 4); // Float in 4 bytes
			bb.order (ByteOrder.nativeOrder ( ));		// Native byte order
			texCoordBuffer = bb.asFloatBuffer ( ); 		// Converted into a floating-point Buffer
		}
		GraphicsHelper.getInstance ( ).fillFloatBuffer (texCoordBuffer, texCoords);
	}

	/**
	 * rect holds x, y, width and height in window pixels with a bottom-left origin, and needs at
	 * least four elements. Every draw is clipped until disableScissor.
	 */
	public void enableScissor ( int [ ] rect ) {
		GLES20.glEnable (GLES20.GL_SCISSOR_TEST);
		GLES20.glScissor (rect[0], rect[1], rect[2], rect[3]);
	}

	public void disableScissor ( ) {
		GLES20.glDisable (GLES20.GL_SCISSOR_TEST);
	}

	/**
	 * type 0 draws triangles and any other value draws lines; len is the vertex count and buffer
	 * holds packed x, y pairs. Blending is not set here, so whatever state the last draw left
	 * applies.
	 */
	public void drawSolidBuffer ( int type , FloatBuffer buffer , int strokeColor , float mAlpha , int len ) {
		if (buffer == null) return;

		GLES20.glUseProgram (solidProgram.programId);
		GLES20.glVertexAttribPointer (solidProgram.positionHandle, 2, GLES20.GL_FLOAT, false, 0, buffer);
		GLES20.glEnableVertexAttribArray (solidProgram.positionHandle);

		// Color premultiplied by the alpha
		float r = GraphicsHelper.getInstance ( ).toNormalizedColor ((strokeColor >> 16) & 0xFF) * mAlpha;
		float g = GraphicsHelper.getInstance ( ).toNormalizedColor ((strokeColor >> 8) & 0xFF) * mAlpha;
		float b = GraphicsHelper.getInstance ( ).toNormalizedColor (strokeColor & 0xFF) * mAlpha;
		float a = mAlpha * GraphicsHelper.getInstance ( ).toNormalizedColor ((strokeColor >> 24) & 0xFF);

		GLES20.glUniform4f (solidProgram.colorHandle, r, g, b, a);
		if (type == 0) {
			// Triangles
			GLES20.glDrawArrays (GLES20.GL_TRIANGLES, 0, len);
		} else {
			// Lines
			GLES20.glDrawArrays (GLES20.GL_LINES, 0, len);
		}

		GLES20.glDisableVertexAttribArray (solidProgram.positionHandle);
	}

	/**
	 * size is bytes per element of pos. For example, a FloatBuffer of 100 floats with size 4
	 * uploads 400 bytes. The buffer is unbound afterwards so later client-side attribute pointers
	 * are not taken as offsets.
	 */
	public int createVertexBuffer ( Buffer pos , int size ) {
		final int buffers[] = new int[1];
		GLES20.glGenBuffers (1, buffers, 0);
		final int vbo = buffers[0];
		GLES20.glBindBuffer (GLES20.GL_ARRAY_BUFFER, vbo);
		GLES20.glBufferData (GLES20.GL_ARRAY_BUFFER, pos.capacity ( ) * size, pos, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer (GLES20.GL_ARRAY_BUFFER, 0);
		return vbo;
	}

	public void deleteVertexBuffer ( int idvbo ) {
		// Skips -1 and any id that is not a live buffer object.
		if (idvbo == -1) return;
		if (GLES20.glIsBuffer (idvbo)) GLES20.glDeleteBuffers (1, new int[] {idvbo}, 0);
	}

	/**
	 * Uploads the three planes on every call and then draws them as one quad. texs must hold three
	 * texture ids, and yData needs width * hieght bytes.
	 */
	public void drawYuv ( int [ ] texs , float [ ] vertices , float [ ] textures , float alpha , byte [ ] yData , byte [ ] uData , byte [ ] vData , int width , int hieght ) {
		GLES20.glUseProgram (yuvProgram.programId);

		// Upload the three planes, each into its own texture unit
		GLES20.glActiveTexture (GLES20.GL_TEXTURE0);
		GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, texs[0]);
		// Unit 0 now holds texs[0], so currentTexture is updated for the next draw to compare
		// against.
		currentTexture = texs[0];
		uploadLuminancePlane (yData, width, hieght);
		GLES20.glUniform1i (yuvProgram.textureHandle, 0);

		GLES20.glActiveTexture (GLES20.GL_TEXTURE1);
		GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, texs[1]);
		// Chroma planes use half the size with integer division, e.g. 641 x 481 gives 320 x 240.
		uploadLuminancePlane (uData, width / 2, hieght / 2);
		GLES20.glUniform1i (yuvProgram.maskHandle, 1);

		GLES20.glActiveTexture (GLES20.GL_TEXTURE2);
		GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, texs[2]);
		uploadLuminancePlane (vData, width / 2, hieght / 2);
		GLES20.glUniform1i (yuvProgram.flagHandle, 2);

		uploadVertices (vertices);
		// The strip draw below reads four vertices, so vertices and textures each need at least
		// eight floats in strip order.
		GLES20.glVertexAttribPointer (yuvProgram.positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
		GLES20.glEnableVertexAttribArray (yuvProgram.positionHandle);

		uploadTexCoords (textures);
		GLES20.glVertexAttribPointer (yuvProgram.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
		GLES20.glEnableVertexAttribArray (yuvProgram.texCoordHandle);

		// Assignment of the transparency
		GLES20.glUniform4f (yuvProgram.colorHandle, alpha, alpha, alpha, alpha);

		// Draw
		GLES20.glDrawArrays (GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray (yuvProgram.positionHandle);
		GLES20.glDisableVertexAttribArray (yuvProgram.texCoordHandle);
	}

	/**
	 * A mask other than -1 selects the mask program and is bound as the mask texture on unit 1.
	 */
	public void drawTextured ( int mTexNum , float [ ] vertexs , float [ ] maps , float mAlpha , int mask , ShortBuffer indexer ) {
		if (vertexs == null || maps == null) return;
		// Select the application program, and bind the variables
		ShaderProgram program = textureProgram;
		if (mask != -1) {
			program = maskProgram;
		}
		GLES20.glUseProgram (program.programId);
		// bindTexture also sets the sampler to unit 0; when the id matches currentTexture it skips
		// that and relies on the sampler uniform already pointing at unit 0.
		if (mTexNum != currentTexture) bindTexture (mTexNum, program.textureHandle);
		if (mask != -1) {
			GLES20.glActiveTexture (GLES20.GL_TEXTURE1);
			GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, mask);
			GLES20.glUniform1i (program.maskHandle, 1);
			// Switching back to unit 0 means later glBindTexture calls that set no unit go to the
			// main texture and not the mask.
			GLES20.glActiveTexture (GLES20.GL_TEXTURE0);
		}

		// Premultiplied alpha blending
		GLES20.glEnable (GLES20.GL_BLEND);
		// Source factor ONE assumes premultiplied colour, which matches scaling every uColor
		// channel by mAlpha.
		GLES20.glBlendFunc (GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glBlendEquation (GLES20.GL_FUNC_ADD);

		// Upload DATA
		uploadVertices (vertexs);
		GLES20.glVertexAttribPointer (program.positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
		GLES20.glEnableVertexAttribArray (program.positionHandle);

		uploadTexCoords (maps);
		GLES20.glVertexAttribPointer (program.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
		GLES20.glEnableVertexAttribArray (program.texCoordHandle);

		// Assignment of the transparency
		GLES20.glUniform4f (program.colorHandle, mAlpha, mAlpha, mAlpha, mAlpha);

		// Indexed drawing
		if (indexer != null) {
			// Draws indexer.capacity() indices, so the whole buffer is used no matter what its
			// position or limit is.
			GLES20.glDrawElements (GLES20.GL_TRIANGLES, indexer.capacity ( ), GLES20.GL_UNSIGNED_SHORT, indexer);
		} else {
			GLES20.glDrawElements (GLES20.GL_TRIANGLES, indexBuffer.capacity ( ), GLES20.GL_UNSIGNED_SHORT, indexBuffer);
		}

		GLES20.glDisableVertexAttribArray (program.positionHandle);
		GLES20.glDisableVertexAttribArray (program.texCoordHandle);
	}

	/*
	 * Off-screen render target
	 */
	private void ensureRenderTarget ( ) {
		// Built once; later changes to the engine sizes do not resize it until release clears it.
		if (renderTarget != null) return;
		// Covers the scaled design area plus both margins. For example, designWidth 720, scale 1.5
		// and offsetX 20 give 1080 + 40 = 1120 pixels.
		int width = (int) (Engine.designWidth * Engine.screenScale) + Engine.offsetX * 2;
		int height = (int) (Engine.designHeight * Engine.screenScale) + Engine.offsetY * 2;

		screenBuffer = ByteBuffer.allocateDirect (width * height * 4);
		int textureID = createTexture ( );

		renderTarget = new SpriteNode ( );
		// Hands the new texture id and the target size to renderTarget.moveTo.
		renderTarget.moveTo (textureID, width, height);
	}

	public void release ( ) {
		// Frees the framebuffer shared by isPixelOpaque.
		deleteFramebuffer (frameBuffer);

		if (renderTarget != null) {
			renderTarget.release ( );
			renderTarget = null;
		}

		if (screenBuffer != null) {
			screenBuffer = null;
		}

		if (textureCache != null) {
			if (textureCache.size ( ) > 0) {
				// Deletes the GL texture of every cached entry, whatever its refCount, before
				// clearing the map.
				for (String key : textureCache.keySet ( )) {
					deleteTexture (textureCache.get (key).textureId);
				}
				textureCache.clear ( );
			}
			textureCache = null;
		}

		tintProgram = null;
		solidProgram = null;
		blurProgram = null;
		maskProgram = null;
		textureProgram = null;
		clipMaskProgram = null;
		flipProgram = null;
		clipProgram = null;
		particleProgram = null;
		oesProgram = null;

		indexBuffer = null;
		vertexBuffer = null;
		texCoordBuffer = null;

		// Clearing the singleton makes the next getInstance build a new renderer, which needs init
		// before use.
		instance = null;
	}
}
