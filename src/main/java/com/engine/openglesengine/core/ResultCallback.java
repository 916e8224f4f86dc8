/*
 * Single-method callback through which asynchronous engine operations deliver a JSON result.
 */
package com.engine.openglesengine.core;

import org.json.JSONObject;

/**
 * 结果回调
 *
 */
public interface ResultCallback {
    void onResult(JSONObject result);
}
