package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;

import main.box.control.BCBackProgressView;

/**
 * The download button of a game or a dubbing mod: BCBackProgressView with a download state.
 * Status 0 is not downloaded (a mod: for sale), 1 downloading, 2 downloaded, 3 ready to
 * download, 4 downloading and stoppable; while downloading it shows the progress bar, otherwise
 * a full button.
 */
public class BCBackProgressDownModView extends BCBackProgressView {

    private int status = 0;

    public BCBackProgressDownModView(Context context) {
        super(context);
    }

    public BCBackProgressDownModView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        mode = (status == 1 || status == 4) ? 1 : 0;
    }
}
