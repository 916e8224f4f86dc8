/*
 * Base for tasks that are started once and then polled: update does nothing until a subclass sets
 * finished, then hands the result to the listener once and resets, so later updates do nothing.
 */
package com.engine.openglesengine.net;

import org.json.JSONObject;

import com.engine.openglesengine.core.ResultCallback;

public class BaseTask {
	protected ResultCallback listener = null;
	protected boolean started = false;
	protected boolean finished = false;
	protected JSONObject result = new JSONObject();

	public boolean isDone() {
		return this.finished;
	}

	public void start() {
	}

	public void update() {
		if (!this.finished) {
			return;
		}

		if(this.listener != null){
			this.listener.onResult(this.result);
		}

		this.reset();
	}

	protected void reset(){
		this.listener = null;
		this.started = false;
		this.finished = true;
		this.result = null;
	}
}
