/*
 * Playback states: advancing, rewound to frame zero, or held in place.
 */
package com.engine.openglesengine.scene;

enum PlayState {
    run,
    stop,
    pause
}
