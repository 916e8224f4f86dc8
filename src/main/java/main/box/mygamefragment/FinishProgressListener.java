package main.box.mygamefragment;

import main.box.DownGame.DownPool;
import main.box.data.DDownFileList;

/** A download of the pool finished: the downloads list is rebuilt. */
class FinishProgressListener implements DownPool.onFinishDown {
	final ADownloadFragment fragment;

	FinishProgressListener(ADownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnFinish(DDownFileList data) {
		fragment.refresh();
	}
}
