package main.opalyer.business.base.view.mvp;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A paged list page whose footer row, once bound, is handed over to show loading or the end, and
 * to ask for the next page.
 */
public interface LoadingView {
    void setFooter(ProgressBar progressBar, TextView textView);
}
