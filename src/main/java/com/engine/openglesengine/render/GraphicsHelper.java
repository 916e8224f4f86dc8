/*
 * Stateless helpers used through a lazily created singleton. They copy arrays into NIO buffers for
 * drawing, round sizes to powers of two, and convert colors and pixel coordinates into the
 * normalized [-1, 1] space based on Engine.designWidth and designHeight. They also rotate points,
 * test for primes and write a bitmap to external storage.
 */
package com.engine.openglesengine.render;

import android.graphics.Bitmap;
import android.os.Environment;

import com.engine.openglesengine.core.Engine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * 图形计算及缓冲区辅助工具
 *
 */
public class GraphicsHelper {

    private static GraphicsHelper instance;

    private GraphicsHelper() {

    }

    public static GraphicsHelper getInstance() {
        if (instance == null) {
            instance = new GraphicsHelper();
        }
        return instance;
    }

    /**
     * 判断FloatBuffer容量和数据大小，将其写入FloatBuffer的起始位置
     */
    public void fillFloatBuffer(FloatBuffer buffer, float[] value) {
        // Returns without writing when the data does not fit. On success the position is reset to
        // 0 while the limit stays at capacity, not at value.length.
        if (buffer.capacity() < value.length) {
            return;
        }
        ((Buffer) buffer).clear();
        buffer.put(value);
        ((Buffer) buffer).position(0);
    }

    /**
     * 判断ShortBuffer容量和数据大小，将其写入ShortBuffer的起始位置
     */
    public void fillShortBuffer(ShortBuffer buffer, short[] value) {
        if (buffer.capacity() < value.length) {
            return;
        }
        ((Buffer) buffer).clear();
        buffer.put(value);
        ((Buffer) buffer).position(0);
    }

    /**
     * 返回大于或等于输入值的2的整数次方
     */
    public int nextPowerOfTwo(int desired) {
        // 0 passes isPowerOfTwo and is returned as is.
        if (isPowerOfTwo(desired)) {
            return desired;
        }
        int next = 1;
        // Counts the bits needed to hold desired. For example, 5 >> 3 is 0, so next is 3 and the
        // result is 8.
        while ((desired >> next) != 0) {
            ++next;
        }
        return 1 << next;
    }

    /**
     * 计算大于或等于输入值最小的二的整数次方
     */
    public int ceilToPowerOfTwo2(int x) {
        // Floors log2(x) and bumps it by one when the power falls short. For example, x = 5 gives
        // 2, then 4 < 5 makes it 3, and the result is 8.
        int y = (int) (Math.log(x) / Math.log(2));
        if (1 << y < x) {
            y++;
        }
        return 1 << y;
    }

    /**
     * 是否是2的整数次方
     */
    public boolean isPowerOfTwo(int n) {
        // Clears the lowest set bit and checks that nothing is left. 0 also yields true.
        return (n & (n - 1)) == 0;
    }

    /**
     * 判断是否为空或者长度为0
     */
    public boolean isNullOrEmpty(String string) {
        return string == null || string.length() <= 0;
    }

    /**
     * 将0-255的颜色分量转换成0-1之间
     */
    public float toNormalizedColor(int color) {
        // For example, 255 maps to 1.0 and 128 to about 0.502.
        return (1f * color) / 255f;
    }

    /***
     * 根据点x,y，中心点坐标cx,cy及角度，返回旋转后的x坐标
     */
    public float rotatePointX(float x, float y, float cx, float cy, float angle) {
        // Angles are in degrees. In y-down screen coordinates a positive angle turns clockwise:
        // (cx + 10, cy) rotated by 90 lands at (cx, cy + 10).
        double r = angle * Math.PI / 180;
        return (float) (cx + (x - cx) * Math.cos(r) - (y - cy)
                * Math.sin(r));
    }

    /**
     * 根据点x,y，中心点坐标cx,cy及角度，返回旋转后的y坐标
     */
    public float rotatePointY(float x, float y, float cx, float cy, float angle) {
        double r = angle * Math.PI / 180;
        return (float) (cy + (y - cy) * Math.cos(r) + (x - cx)
                * Math.sin(r));
    }

    /**
     * convert a number to [-1,1]
     */
    public float toNdcX(float x) {
        return normalizeX(x, Engine.designWidth);
    }

    /**
     * convert a number to [-1,1]
     */
    public float toNdcY(float y) {
        return normalizeY(y, Engine.designHeight);
    }

    /**
     * convert a number to [-1,1]
     */
    public float normalizeX(float x, int width) {
        // With width 720, half is 360, so x = 0, 360 and 720 map to -1, 0 and 1. An odd width
        // rounds half down.
        int half = width >> 1;
        return (x - half) / (1.0f * half);
    }

    /**
     * convert a number to [-1,1]
     */
    public float normalizeY(float y, int height) {
        int half = height >> 1;
        // y is flipped, so screen top y = 0 maps to 1 and y = height maps to -1.
        return (half - y) / (1.0f * half);
    }

    /**
     * 将左、右、上、下边界转换成[-1,1]之间
     * 按四边形顶点顺序填入container
     */
    public void fillQuadCoords(float[] container, int offset, float[] uvPaddings, int w, int h) {
        // uvPaddings is read as {left, right, top, bottom} in pixels, and container needs 8 free
        // slots from offset.
        float left = getInstance().normalizeX(uvPaddings[0], w);
        float right = getInstance().normalizeX(uvPaddings[1], w);
        float top = getInstance().normalizeY(uvPaddings[2], h);
        float bottom = getInstance().normalizeY(uvPaddings[3], h);
        int row = 8;
        int col = 4;
        // Writes (left, top), (right, top), (left, bottom), (right, bottom): even slots get x, the
        // first four odd slots get top and the last four get bottom.
        for (int i = 0; i < row; i++) {
            if (0 == i % col) {
                container[offset + i] = left;
            } else if (2 == i % col) {
                container[offset + i] = right;
            } else if (i < col) {
                container[offset + i] = top;
            } else {
                container[offset + i] = bottom;
            }
        }
    }

    /**
     * 判断素数，过滤2及其倍数
     */
    public boolean isPrime(int n) {
        if (n <= 1 || ((n & 1) == 0)) {
            return false;
        }
        // Tries odd divisors up to the square root; testing i <= n / i avoids overflowing i * i.
        // For example, 25 fails at i = 5.
        for (int i = 3; i < n && i <= n / i; i += 2) {
            if (n % i == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将bitmap以PNG格式保存到外部存储的目录下
     * 目录不存在就创建，保存成功返回true
     */
    public boolean saveBitmapToExternal(String filename, Bitmap mBitmap) {
        // Creates only the single "sampleapp" level below the external storage root.
        File dir = new File(Environment.getExternalStorageDirectory(), "sampleapp");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, filename);
        boolean result = false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean compressed = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // True only if compress succeeded and flush and close returned without throwing.
            result = compressed;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
