/*
 * Hold-to-record button. A press starts an AudioRecorder, a release stops it and hands the file
 * path to a RecordListener, and a cancelled gesture discards the recording instead. A two-value
 * state field stops a second press from restarting a running recording. The cancelled flag carries
 * a cancel from ACTION_CANCEL into the shared release branch. The button also acts as its own hint
 * text.
 */
package main.alone.record;

import main.opalyer.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class RecordButton extends Button {

  private static final int STATE_IDLE = 0;
  private static final int STATE_RECORDING = 1;

  private int state = STATE_IDLE;

  private RecordListener listener;

  /**
   * Set only while recording, by ACTION_CANCEL; read and cleared in the release branch.
   */
  private boolean cancelled = false;
  private Drawable idleDrawable;
  private Drawable recordingDrawable;
  private TextView hintText;
  private Button statusButton;
  private AudioRecorder recorder;

  public RecordButton(Context context) {
    super(context);
    initView(context);
  }

  public RecordButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    setBackgroundResource(R.drawable.xml_novel_record_button_bg);
    // The button shows its own hint.
    hintText = this;
  }

  /**
   * Both states show the same hint and the recording drawable.
   */
  private void updateHint(int state) {
    switch (state) {
      case STATE_RECORDING:
        hintText.setText("松开手指完成录音");
        setCompoundDrawables(null, null, recordingDrawable, null);
        break;
      case STATE_IDLE:
      default:
        hintText.setText("松开手指完成录音");
        setCompoundDrawables(null, null, recordingDrawable, null);

        break;
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // super.onTouchEvent is not called, so ordinary click handling never runs. Returning true for
    // every action keeps UP and CANCEL events coming after DOWN.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The state becomes recording only when a recorder exists, so the release branch can use
        // recorder without a null check. A failed start is logged and returns the state to
        // idle.
        if (state != STATE_RECORDING) {
          updateHint(STATE_IDLE);
          if (recorder != null) {
            state = STATE_RECORDING;
            try {
              recorder.start();
            } catch (Exception e) {
              e.printStackTrace();
              state = STATE_IDLE;
            }
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        // A cancel during recording only marks the gesture. It then falls into the release branch
        // below.
        if (state == STATE_RECORDING) {
          cancelled = true;
        }
        // fall through
      case MotionEvent.ACTION_UP:
        if (state == STATE_RECORDING) {
          // The state goes back to idle before stop, so a stop that throws still leaves the button
          // ready. The IOException is only logged.
          state = STATE_IDLE;
          try {
            recorder.stop();
          } catch (IOException e) {
            e.printStackTrace();
          }
          // A cancelled recording is dropped and the listener is not called. Otherwise the
          // listener gets the recorder's path.
          if (cancelled) {
            recorder.cancel();
          } else {
            if (listener != null) {
              listener.recordEnd(recorder.getPath());
            }
          }
          hintText.setText("按住开始录音");
          File file = null;
          // Any exception here is logged, and the drawable reset and flag clearing below still
          // run.
          try {
            file = new File(recorder.getPath());
            if (file.exists()) {
              statusButton.setTextColor(Color.parseColor("#2E2F31"));
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          setCompoundDrawables(null, null, idleDrawable, null);

          cancelled = false;
        }
        break;
      default:
        break;
    }
    return true;
  }

  public void setRecordListener(RecordListener listener) {
    this.listener = listener;
  }
}
