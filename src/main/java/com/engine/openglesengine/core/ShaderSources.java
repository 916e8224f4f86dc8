/*
 * Holds GLSL ES vertex and fragment shader sources as Java string constants. Vertex shaders read
 * aPosition and aTextureCoordinates. Most sampling fragment shaders read uTextureUnit, and uColor,
 * where present, tints or sets the output color. A vertex and fragment shader link through
 * matching varying names: vTextureCoordinates, coordinate for the YUV pair, and v_rotation for the
 * snow pair. The pieces are joined without newlines, so each source is a single line and every
 * statement needs its own semicolon.
 */
package com.engine.openglesengine.core;

public class ShaderSources {
    /**
     * Passes position and texture coordinates through untransformed, so aPosition must already be
     * in clip space. gl_PointSize only takes effect when drawing points.
     */
    public static final String basicVertexShader =
            "attribute vec4 aPosition;" +
            "attribute vec2 aTextureCoordinates;" +
            "varying vec2 vTextureCoordinates;" +
            "void main()" +
            "{" +
                "    vTextureCoordinates = aTextureCoordinates;" +
                "    gl_Position = aPosition;" +
                "    gl_PointSize = 10.0;" +
            "}";

    /**
     * Multiplies the texel by uColor component by component: uColor (1,1,1,1) leaves the texture
     * unchanged, and a lower uColor.a fades it.
     */
    public static final String textureFragmentShader =
            "precision mediump float;" +
            "uniform sampler2D uTextureUnit;" +
            "uniform vec4 uColor;" +
            "varying vec2 vTextureCoordinates;" +
            "void main()" +
            "{" +
                "    vec4 texture = texture2D(uTextureUnit, vTextureCoordinates);" +
                "    gl_FragColor = texture * uColor;" +
            "}";

    /**
     * step(1.0, a) is 1 only when the mask alpha reaches 1.0. So alpha is 0 under fully opaque
     * mask texels and 1 everywhere else; a mask alpha of 0.99 still shows the main texture in
     * full.
     */
    public static final String maskedFragmentShader =
            "precision mediump float;" +
            "uniform sampler2D uTextureUnit;" +
            "uniform sampler2D uTextureMask;" +
            "uniform vec4 uColor;" +
            "varying vec2 vTextureCoordinates;" +
            "void main()" +
            "{" +
                "    vec4 mainTexture = texture2D(uTextureUnit, vTextureCoordinates);" +
                "    vec4 maskTexture = texture2D(uTextureMask, vTextureCoordinates);" +
                "    float alpha = 1.0 - step(1.0, maskTexture.a);" +
                "    gl_FragColor = mainTexture * alpha * uColor;" +
            "}";

    /**
     * Fills each fragment with the flat uColor and reads no texture or varying.
     */
    public static final String colorFragmentShader =
            "precision mediump float;" +
            "uniform vec4 uColor;" +
            "void main()" +
            "{" +
                "    gl_FragColor = uColor;" +
            "}";

    /**
     * Keeps only the texel's alpha: RGB comes from uColor, and alpha is texel alpha times
     * uColor.a, so 0.5 and 0.8 give 0.4.
     */
    public static final String alphaFragmentShader =
            "precision mediump float;" +
            "uniform sampler2D uTextureUnit;" +
            "varying vec2 vTextureCoordinates;" +
            "uniform vec4 uColor;" +
            "void main()" +
            "{" +
                "    lowp vec4 tempColor = texture2D(uTextureUnit, vTextureCoordinates);" +
                "    gl_FragColor = vec4(uColor.r, uColor.g, uColor.b, tempColor.a * uColor.a);" +
            "}";

    /**
     * Builds a 5x5 grid of offsets scaled by dis, with rows running from +2*dis down to -2*dis.
     * The output averages the texel at the coordinate with the texel shifted by entry 0, which is
     * (-2*dis, 2*dis)/512; dis 1.0 shifts by about (-0.0039, 0.0039).
     */
    public static final String blurFragmentShader =
            "precision mediump float;"
                    + "uniform sampler2D uTextureUnit;"
                    + "varying vec2 vTextureCoordinates;"
                    + "uniform float dis;"
                    + "void main (void){"
                    + "    vec2 u_TextureCoordOffset[25];"
                    + "    float start = -2.0;"
                    + "    for (int i = 0; i < 5; i++)"
                    + "    {"
                    + "        for (int j = 0; j < 5; j++)"
                    + "        {"
                    + "            u_TextureCoordOffset[i * 5 + j] = vec2((start + float(j)) * dis, -1.0 * (start + float(i)) * dis);"
                    + "        }"
                    + "    }"
                    + "    gl_FragColor = (texture2D(uTextureUnit, vTextureCoordinates) + texture2D(uTextureUnit, vTextureCoordinates + u_TextureCoordOffset[0]/512.0)) / 2.0;"
                    + "}";

    /**
     * Applies clipMatrix and also hands that same clip-space position to the fragment stage as
     * vMyPos. It flips v to 1 - v, so 0.25 becomes 0.75.
     */
    public static final String clipMatrixVertexShader =
                    "attribute vec4 aPosition;" +
							"attribute vec2 aTextureCoordinates;" +
							"varying vec2 vTextureCoordinates;" +
							"varying vec4 vMyPos;"+
							
							"uniform mat4 clipMatrix;"+

							"void main()"+
							"{"+
							
							"    gl_Position = clipMatrix * aPosition;"+
							"    vMyPos = clipMatrix * aPosition;"+
							
							"    vTextureCoordinates = aTextureCoordinates;"+
									   
							"    vTextureCoordinates.y = 1.0 - vTextureCoordinates.y;"+
									   
							"}";

    /**
     * baseColor acts as a rectangle in normalized device coordinates: x and y are the lower
     * bounds, z and w the upper bounds, edges included. isInside is 1 only inside it. The texel
     * alpha goes into the components selected by channelFlag, so (0,1,0,0) writes coverage to
     * green only.
     */
    public static final String clipMaskFragmentShader =
					"precision mediump float;"+
							"varying vec2 vTextureCoordinates;" +
							"varying vec4 vMyPos;" +
							
							"uniform vec4 baseColor;" +
							"uniform vec4 channelFlag;" +
							
							"uniform sampler2D uTextureUnit;"+

							"void main()"+
							"{"+
							"    float isInside = step(baseColor.x, vMyPos.x/vMyPos.w)" +
							"                   * step(baseColor.y, vMyPos.y/vMyPos.w)" +
							"                   * step(vMyPos.x/vMyPos.w, baseColor.z)" +
							"                   * step(vMyPos.y/vMyPos.w, baseColor.w);" +
							"    gl_FragColor = channelFlag * texture2D(uTextureUnit, vTextureCoordinates).a * isInside;"+
							"}";

    /**
     * Same pass-through as basicVertexShader, but the v coordinate is flipped to 1 - v and no
     * point size is set.
     */
    public static final String flipVertexShader =
				"attribute vec4 aPosition;"+
				"attribute vec2 aTextureCoordinates;"+
				"varying vec2 vTextureCoordinates;"+
				"void main()"+
				"{"+
				"    gl_Position = aPosition;"+
				"    vTextureCoordinates = aTextureCoordinates;"+
				"    vTextureCoordinates.y = 1.0 - vTextureCoordinates.y;"+
				"}";

	/**
	 * Leaves gl_Position untransformed but sends clipMatrix * aPosition as clipPos, so the mask
	 * lookup uses a different frame than the geometry.
	 */
	public static final String clipPosVertexShader =
				"attribute vec4 aPosition;" +
						"attribute vec2 aTextureCoordinates;" +
						"varying vec2 vTextureCoordinates;" +
						"varying vec4 clipPos;" +
						
						"uniform mat4 clipMatrix;"+
						

						"void main()"+
						"{"+
						
						"    gl_Position = aPosition;"+
						
						"    clipPos = clipMatrix * aPosition;"+
						
						"    vTextureCoordinates = aTextureCoordinates;"+
								   
						"    vTextureCoordinates.y = 1.0 - vTextureCoordinates.y;"+
								   
						"}";

	/**
	 * Samples the mask at clipPos.xy / clipPos.w, inverts it, keeps the channels chosen by
	 * channelFlag and sums them. With channelFlag (1,0,0,0) and mask red 0.25, the tinted texel is
	 * scaled by 0.75.
	 */
	public static final String clipMaskedFragmentShader =
					"precision mediump float;"+
							
							"varying vec2 vTextureCoordinates;" +
							"varying vec4 clipPos;" +
							
							"uniform vec4 baseColor;" +
							"uniform vec4 channelFlag;" +
							"uniform sampler2D uTextureUnit;"+
							"uniform sampler2D uTextureMask;"+

							"void main()"+
							"{"+
							"    vec4 mainTexture = texture2D(uTextureUnit, vTextureCoordinates) * baseColor;"+
							"    vec4 clipMask = (1.0 - texture2D(uTextureMask, clipPos.xy / clipPos.w)) * channelFlag;"+
							"    float maskVal = clipMask.r + clipMask.g + clipMask.b + clipMask.a;"+
							"    gl_FragColor = mainTexture * maskVal;"+
							"}";

	/**
	 * Samples a texture bound through GL_OES_EGL_image_external and tints it by uColor. The \n is
	 * required because the #extension directive must end its own line; without it the whole source
	 * would sit on the directive line.
	 */
	public static final String externalTextureFragmentShader =
						"#extension GL_OES_EGL_image_external : require\n"+
						"precision mediump float;"+
							
							"varying vec2 vTextureCoordinates;" +
							
							"uniform samplerExternalOES uTextureUnit;" +
							"uniform vec4 uColor;" +
							
							"void main()"+
							"{"+
							"    gl_FragColor = texture2D(uTextureUnit, vTextureCoordinates) * uColor;" +
							"}";

    /**
     * Derives each particle's position from u_time alone. a = z + 2 makes particles with a larger
     * start z fall faster and draw larger. a_speed.z with amplitude a_rotation.z sways them in x
     * and z. mod(p, 2.0) - 1.0 wraps each axis into [-1, 1): x = 2.5 becomes -0.5, and even x =
     * 0.0 becomes -1.0.
     */
    public static final String snowVertexShader =
            "attribute vec3 aPosition;"+
            "attribute vec3 a_rotation;"+
            "attribute vec3 a_speed;"+
            "attribute float a_size;"+
            "uniform float u_time;"+
            "uniform float u_gravity;"+
            "uniform float u_wind;"+
            "varying float v_rotation;"+
            "void main()"+
            "{"+
            "    v_rotation = a_rotation.x + u_time * a_rotation.y;"+

            "    vec3 pos = aPosition.xyz;"+

            // regular movement
            "    float a = pos.z + 2.0;"+
            "    pos.x = pos.x + u_time * u_wind * a_speed.x;"+
            "    pos.y = pos.y - u_time * a_speed.y * u_gravity * a;"+

            "    pos.x += sin(u_time * a_speed.z) * a_rotation.z;"+
            "    pos.z += cos(u_time * a_speed.z) * a_rotation.z;"+

            "    pos.x = mod(pos.x, 2.0) - 1.0;"+
            "    pos.y = mod(pos.y, 2.0) - 1.0;"+
            "    pos.z = mod(pos.z, 2.0) - 1.0;"+

            "    gl_Position = vec4(pos.xyz, 1.0);"+
            "    gl_PointSize = a_size * a;"+
            "}";

    /**
     * Rotates gl_PointCoord about the sprite center (0.5, 0.5) by v_rotation before sampling, so
     * each flake spins in place. gl_PointCoord is defined only when drawing points.
     */
    public static final String snowFragmentShader =
            "precision mediump float;"+
            "uniform sampler2D uTextureUnit;"+
            "varying float v_rotation;"+

            "void main()"+
            "{"+
		// rotate coord
		"    vec2 rotated = vec2("+
		"\t\t\tcos(v_rotation) * (gl_PointCoord.x - 0.5) + sin(v_rotation) * (gl_PointCoord.y - 0.5) + 0.5,"+
		"\t\t\tcos(v_rotation) * (gl_PointCoord.y - 0.5) - sin(v_rotation) * (gl_PointCoord.x - 0.5) + 0.5"+
		"\t\t);"+

            "    vec4 snowflake = texture2D(uTextureUnit, rotated);"+
		"\t\tgl_FragColor = vec4(snowflake.rgb, snowflake.a);"+
            "}";

    /**
     * Reads Y, U and V from the red channel of three textures and centers U and V by subtracting
     * 0.5. Because mat3 takes columns, R = Y + 1.4075V, G = Y - 0.3455U - 0.7169V and B = Y +
     * 1.779U. For example, Y 0.5 with U = V = 0.5 gives gray 0.5.
     */
    public static String yuvFragmentShader = "precision mediump float;" //设置精度为浮点型，数字要加小数点（.0&f）
            + "varying vec2 coordinate;" //将采样器纹理坐标传入片段shader，yuv采样范围为（0.0-1.0）
            + "uniform sampler2D tex_y;" //y纹理采样器
            + "uniform sampler2D tex_u;" // u色彩通道
            + "uniform sampler2D tex_v;" // v色彩通道
            + "uniform vec4 uColor;"
            + "void main(){"
            + "    vec3 yuv;"
            + "    vec3 mrgb;"
            + "    yuv.x = texture2D(tex_y, coordinate).r;" // y
            + "    yuv.y = texture2D(tex_u, coordinate).r - 0.5;" // u
            + "    yuv.z = texture2D(tex_v, coordinate).r - 0.5;" // v
            // yuv转rgb
            + "    mrgb = mat3( 1,       1,         1," +
            "                 0,       -0.3455,  1.779," +
            "                 1.4075,  -0.7169,  0) * yuv;"
            + "    gl_FragColor = vec4(mrgb.rgb, 1.0) * uColor;"
            + "}";

    /**
     * Pass-through vertex stage whose varying is named coordinate to match yuvFragmentShader.
     */
    public static String yuvVertexShader = "attribute vec4 aPosition;"
            + "attribute vec2 aTextureCoordinates;"
            + "varying vec2 coordinate;"
            + "void main() {"
            + "    gl_Position = aPosition;"
            + "    coordinate = aTextureCoordinates;"
            + "}";

}
