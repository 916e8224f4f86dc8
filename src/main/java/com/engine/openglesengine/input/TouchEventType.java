package com.engine.openglesengine.input;

/**
 * TouchEventType.java 触屏消息类型。
 */

public enum  TouchEventType {
    // 按下
    touchDown,
    // 放开
    touchUp,
    // 移动
    touchMove,
    // 点击
    click,
    // 按住
    touchHold,
    // 进入
    touchEnter,
    // 取消
    touchCancel,
    // 无
    touchNone;
}
