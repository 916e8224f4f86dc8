/*
 * Builds one animation step from a JSON description, reading only the fields its type code uses;
 * every other field keeps its Java default.
 */
package com.engine.openglesengine.core;

import org.json.JSONObject;

public class Action {

    public int type;

    public Action[] actions;    // 动作组

    public float targetX, targetY;  // 位移
    public int angle;               // 旋转
    public float opacity;           // 透明度
    public boolean loop;            // 循环旋转
    public int duration;            // 动作时间

    public Action(JSONObject info) {
        type = info.optInt("type");
        if (type == Engine.ACTION_SEQUENCE || type == Engine.ACTION_GROUP) {
            // Cast as stored, so a non-null value under this key must already be an Action[] or a
            // ClassCastException is thrown.
            actions = (Action[]) info.opt("actions");
        } else if (type == Engine.EASE_NONE || type == Engine.EASE_IN) {
            // A missing key yields NaN from optDouble, which the float cast keeps.
            targetX = (float) info.optDouble("targetX");
            targetY = (float) info.optDouble("targetY");
            duration = info.optInt("duration");
        } else if (type == Engine.EASE_OUT) {
            targetX = (float) info.optDouble("targetX");
            targetY = (float) info.optDouble("targetY");
            angle = info.optInt("angle");
            duration = info.optInt("duration");
            loop = info.optBoolean("loop");
        } else if (type == Engine.EASE_IN_OUT) {
            opacity = (float) info.optDouble("opacity");
            duration = info.optInt("duration");
        }
    }
}
