/*
 * Callback that GLRenderer runs after V8 and GL setup each time the surface is created.
 */
package com.engine.openglesengine.main;

public interface InitListener {

    public void init();

}
