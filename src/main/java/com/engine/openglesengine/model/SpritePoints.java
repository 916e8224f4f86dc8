/*
 * Package-private holder for three points, a rotation, two more points and a scale defaulting to
 * 1.
 */
package com.engine.openglesengine.model;

import android.graphics.Point;

public class SpritePoints {
    Point pointA, pointB, pointC;
    float rotation;                                 // 旋转角度
    Point pointF;
    Point pointG;
    float scaleX = 1.0f;                            // 缩放的X
    float scaleY = 1.0f;                            // 缩放的Y
}
