/*
 * Runs a once-per-second countdown on a send-code button. startCountdown builds a Timer whose task
 * hops onto the main thread through the shared Handler on each tick. Each tick writes the seconds
 * left into the shared template. At the end the task re-enables the button, then cancels itself
 * and its Timer. The view stays disabled the whole time, so it cannot start a second countdown on
 * itself.
 */
package main.opalyer.yongset.youngforget;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * The template is static and shared; each countdown keeps its own count, so a second one does not
 * speed up or stop one already running on another screen.
 */
public class SendCodeCountdown {
    /**
     * Only sets the first-run delay passed to schedule, in milliseconds (59); the task counts with
     * its own field of the same name.
     */
    static int countdown;
    static Handler handler;
    static String countTemplate;

    public static void startCountdown(TextView view,String template) {
        handler=new Handler(Looper.getMainLooper());
        SendCodeCountdown.countTemplate=template;
        CountdownTask countdownTask;
        Timer timer = new Timer();
        countdown=59;
        countdownTask = new CountdownTask(view);
        countdownTask.owner = timer;
        timer.schedule(countdownTask,countdown, 1000);
    }

    static class CountdownTask extends TimerTask {
        private TextView view;
        private Timer owner;
        /**
         * Starts at 59 and ticks down to 0, so 60 texts show; the tick after 0, with the count at
         * -1, restores the button.
         */
        private int countdown = 59;
        public CountdownTask(TextView view) {
            this.view=view;
            view.setEnabled(false);
            view.setTextColor(ResourceUtil.getColor2(R.color.text_color_999999));
        }
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (countdown>= 0) {
                        // "count" in the template is replaced by the seconds left
                        String template=countTemplate.replace("count",countdown+"");
                        view.setText(template);
                        view.setTextColor(ResourceUtil.getColor2(R.color.text_color_999999));
                        countdown--;
                    } else {
                        view.setText("重新发送");
                        view.setEnabled(true);
                        view.setTextColor(ResourceUtil.getColor2(R.color.color_fd751e));
                        CountdownTask.this.cancel();
                        owner.cancel();
                    }
                }
            },0);
        }
    }


}
