package main.box.task.async;

import android.os.AsyncTask;

import main.box.MainActive;
import main.box.logical.LAutoUpdatePrompt;

/**
 * Loads the home's data once its main layout shows: the app's version and notice info, off the UI
 * thread (LAutoUpdatePrompt shows its dialogs through its own handler).
 */
public class LoadDataTask extends AsyncTask<Integer, Void, Void> {
	private final MainActive activity;
	// made here, on the UI thread: its handler shows the dialogs there
	private final LAutoUpdatePrompt prompt = LAutoUpdatePrompt.getInstance();

	public LoadDataTask(MainActive activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		prompt.Update(activity, true);
		return null;
	}
}
