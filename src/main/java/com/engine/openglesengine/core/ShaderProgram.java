package com.engine.openglesengine.core;

/**
 * A linked GLES20 program and the locations of its variables, in the slots GlRenderer reads:
 * position, texture coordinates, sampler, mask, color, matrix and flag. -1 marks a slot the
 * program lacks.
 */
public class ShaderProgram {
    public int programId;
    public int positionHandle;
    public int texCoordHandle;
    public int textureHandle;
    public int maskHandle;
    public int colorHandle;
    public int matrixHandle;
    public int flagHandle;

    public ShaderProgram(int programId, int positionHandle, int texCoordHandle, int textureHandle,
                         int maskHandle, int colorHandle, int matrixHandle, int flagHandle) {
        this.programId = programId;
        this.positionHandle = positionHandle;
        this.texCoordHandle = texCoordHandle;
        this.textureHandle = textureHandle;
        this.maskHandle = maskHandle;
        this.colorHandle = colorHandle;
        this.matrixHandle = matrixHandle;
        this.flagHandle = flagHandle;
    }
}
