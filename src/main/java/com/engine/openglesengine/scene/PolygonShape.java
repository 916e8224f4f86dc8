/*
 * Builds 2D shapes from pixel coordinates, converts them to normalized device coordinates and
 * hands them to GlRenderer each frame. Each drawing method fills `vertices` and sets the colour
 * and fill mode, then calls clearMove. clearMove converts the array in place, records the point
 * count and copies it into a direct FloatBuffer through resetDefaults. onDraw later passes that
 * buffer, the colour and the count to the renderer. `vertices` must be filled before clearMove
 * runs, because resetDefaults reads its length.
 */
package com.engine.openglesengine.scene;

import app.view.Rgba;
import com.engine.openglesengine.render.GlRenderer;
import com.engine.openglesengine.render.GraphicsHelper;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class PolygonShape extends SceneNode {
    protected float[] vertices = null;
    protected FloatBuffer vertexBuffer = null;

    private Rgba color = new Rgba(0, 0, 0, 255);
    private int fillMode = 0;
    private int vertexCount = 0;

    /**
     * The points are fanned around the first one; with fewer than three points buildTriangles
     * returns null and drawFilled does nothing.
     */
    public void drawStrip(int[] vertexPoints, int color) {
        int[] triangle = buildTriangles(vertexPoints);

        drawFilled(triangle, color);
    }

    /**
     * Corners are listed in order around the rectangle, so the fan gives two triangles. For
     * example, xpos 10, ypos 20, width 5, heigth 3 gives (10,20), (10,23), (15,23), (15,20).
     */
    public void drawRect(int xpos, int ypos, int width, int heigth, int color) {
        int[] rect = new int[8];
        rect[0] = xpos;
        rect[1] = ypos;
        rect[2] = xpos;
        rect[3] = ypos + heigth;
        rect[4] = xpos + width;
        rect[5] = ypos + heigth;
        rect[6] = xpos + width;
        rect[7] = ypos;
        int[] strip = buildTriangles(rect);

        drawFilled(strip, color);
    }

    public void drawCircle(int xpos, int ypos, int radius, int color) {
        final int polygonSummits = 40;
        float shift;
        double angle;
        double angleSpan = 2*Math.PI; //circle

        // Forty triangles of three points and two coordinates each take 40*6 = 240 floats.
        vertices = new float[polygonSummits*6];

        //original vertices
        float[] pts = new float[polygonSummits*2];
        int index;
        for (int i=0;i<polygonSummits;i++) {
            shift = 1.0f*i/polygonSummits;
            angle = shift*angleSpan;

            index = i*2;
            // At i = 0 the angle is 0, which gives (xpos, ypos - radius); at i = 10 the angle is
            // PI/2, which gives (xpos + radius, ypos).
            pts[index] = xpos + (float)(radius*Math.sin(angle));
            pts[index+1] = ypos - (float)(radius*Math.cos(angle));
        }

        //build triangle fan, the last triangle wraps around to the first summit
        for (int i = 0; i < polygonSummits; i++){
            // At i = 39 the next summit is 0, so the last triangle closes the circle.
            int nextSummit = (i+1) >= polygonSummits ? 0 : (i+1);
            index = i*6;
            vertices[index + 0] = xpos;
            vertices[index + 1] = ypos;
            vertices[index + 2] = pts[i*2 + 0];
            vertices[index + 3] = pts[i*2 + 1];
            vertices[index + 4] = pts[nextSummit*2 + 0];
            vertices[index + 5] = pts[nextSummit*2 + 1];
        }

        // `vertices` was filled directly here, so setVertices is not called; fill mode 0 matches
        // drawFilled, while drawOutline uses 1.
        fillMode = 0;
        setColor(color);
        clearMove();
    }

    public void drawOutline(int[] strip, int color) {
        if (strip == null) return;
        fillMode = 1;
        setColor(color);
        setVertices(strip);
        clearMove();
    }

    public void drawFilled(int[] strip, int color) {
        if (strip == null) return;
        fillMode = 0;
        setColor(color);
        setVertices(strip);
        clearMove();
    }

    public void setColor(int argb) {
        // Masking after each shift drops the sign extension of negative ints; 0x80FF0000 gives
        // alpha 128, red 255, green 0, blue 0.
        color.alpha = ((argb >> 24) & 0xFF);
        color.red = ((argb >> 16) & 0xFF);
        color.green = ((argb >> 8) & 0xFF);
        color.blue = (argb & 0xFF);
    }

    private int[] buildTriangles(int[] vertexPoints) {
        if (vertexPoints == null) return null;
        // n points give n-2 triangles of six ints; a trailing odd coordinate is dropped by the
        // halving. For example, 5 points give 3 triangles and 18 ints.
        int total = vertexPoints.length / 2;
        if (total < 3) return null;

        int[] pts = new int[3*2*(total-2)];
        for (int i = 0; i < (total-2); i++){
            //triangle fan around the first point
            int index = i*6;
            pts[index+0] = vertexPoints[0];
            pts[index+1] = vertexPoints[1];
            pts[index+2] = vertexPoints[(i+1)*2 + 0];
            pts[index+3] = vertexPoints[(i+1)*2 + 1];
            pts[index+4] = vertexPoints[(i+2)*2 + 0];
            pts[index+5] = vertexPoints[(i+2)*2 + 1];
        }
        return pts;
    }

    private void setVertices(int[] pts) {
        vertices = new float[pts.length];
        for (int i=0;i<vertices.length;i++) {
            vertices[i] = pts[i];
        }
    }

    @Override
    public void onDraw() {
        //check visibility (cull)
        if (!this.isVisible() || (alpha <= 0)) return;

        // vertexCount counts points, not floats.
        GlRenderer.getInstance().drawSolidBuffer(fillMode, vertexBuffer, color.toArgb(), alpha, vertexCount);
    }

    private void clearMove() {
        if (vertices == null) return;
        //transform to NDC: normalized device coordinates
        for (int i = 0; i< vertices.length; i++) {
            // Even indices hold x and odd indices hold y, so each is mapped with its own axis.
            if ((i&1)==0) {//even, odd
                vertices[i] = GraphicsHelper.getInstance().toNdcX(vertices[i]);
            }
            else vertices[i] = GraphicsHelper.getInstance().toNdcY(vertices[i]);
        }
        vertexCount = vertices.length / 2;

        resetDefaults();
    }

    @Override
    public void release() {
        super.release();
        vertices=null;
        vertexBuffer=null;
        color=null;
    }

    protected void resetDefaults() {
        // The buffer is reallocated only when `vertices` outgrows its capacity; a direct buffer in
        // native order uses 4 bytes per float.
        if (vertexBuffer == null || vertexBuffer.capacity() < vertices.length) {
            ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);//4 bytes per float
            vbb.order(ByteOrder.nativeOrder());
            vertexBuffer = vbb.asFloatBuffer();
        }
        GraphicsHelper.getInstance().fillFloatBuffer(vertexBuffer, vertices);
    }
}
