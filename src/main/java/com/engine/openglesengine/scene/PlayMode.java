/*
 * Frame stepping modes: stop at the end, wrap around, or bounce.
 */
package com.engine.openglesengine.scene;

enum PlayMode {
    once,
    loop,
    round
}
