/*
 * Wraps a MediaRecorder that writes microphone audio as 3GPP with AMR narrowband to a fixed path;
 * each start makes a new recorder and stop releases it.
 */
package main.alone.record;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into one file: start begins a take, stop ends it, cancel throws the
 * take away.
 */
public class AudioRecorder {

	private final String path;
	private MediaRecorder recorder;

	public AudioRecorder(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void start() throws IOException {
		recorder = new MediaRecorder();
		// The setters follow the order MediaRecorder requires, source and format before encoder
		// and file, then prepare and start; any failure releases the recorder and rethrows.
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			recorder.release();
			recorder = null;
			throw e;
		}
	}

	public void stop() throws IOException {
		if (recorder == null) {
			throw new IOException("not recording");
		}
		try {
			recorder.stop();
		} finally {
			// Released even when stop throws, so a failed take does not keep holding the recorder.
			recorder.release();
			recorder = null;
		}
	}

	public void cancel() {
		// Only deletes the file; the recorder is left as it is.
		new File(path).delete();
	}
}
