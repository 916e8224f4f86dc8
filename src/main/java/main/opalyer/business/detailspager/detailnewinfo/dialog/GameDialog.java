/*
 * Builds a full-screen Dialog from the studio list layout and fills its list with an
 * UpGameDialogItem adapter over the summary. The adapter reports two actions. A collapsed record
 * scrolls the list back to that record, and a verdict is passed on to the RatingListener.
 * setOnRatingListener may come after construction, because the forwarding reads the field at call
 * time; with no listener set, verdicts are dropped here.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameSummary;

/**
 * The daily update dialog: the author's leaving note and the game's update log in a list, in the
 * same list dialog layout as StudioDialog. A verdict on a record (effective or not) goes to the
 * RatingListener as the record id, the verdict and the record index.
 */
public class GameDialog {

    public interface RatingListener {
        void onRatingSubmitted(String id, int behaviorStatus, int position);
    }

    private final Dialog dialog;
    private final RecyclerView recyclerView;
    private RatingListener listener;

    public GameDialog(Context context, String title, UpGameSummary summary, boolean authorMode) {
        // Inflated with no parent; its size is set when addContentView attaches it with
        // MATCH_PARENT in both directions.
        RelativeLayout mview = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_details_studio_new, null);
        TextView titleText = (TextView) mview.findViewById(R.id.pop_details_studio_title);
        TextView typeText = (TextView) mview.findViewById(R.id.studio_type);
        TextView closeView = (TextView) mview.findViewById(R.id.pop_details_studio_close);
        ImageView teacherIcon = (ImageView) mview.findViewById(R.id.teacher_icon_iv);
        recyclerView = (RecyclerView) mview.findViewById(R.id.pop_details_studio_recyclerview);
        titleText.setText(title);
        // The studio layout is reused here, so its type label and teacher icon are hidden.
        typeText.setVisibility(View.GONE);
        teacherIcon.setVisibility(View.GONE);
        // The close listener reads the dialog field, which is assigned a few steps below. This is
        // fine because a click can only arrive after the constructor has finished.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(mview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A touch outside the dialog does not close it, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // The adapter gets the dialog and the author flag exactly as the caller passed them.
        UpGameDialogItem adapter = new UpGameDialogItem(summary, dialog, authorMode);
        adapter.setListener(new UpGameDialogItem.OnItemActionListener() {
            @Override
            public void onCollapsed(int position) {
                // Scrolls back to a record after it collapses, so a long record that shrinks stays
                // in view.
                recyclerView.scrollToPosition(position);
            }

            @Override
            public void onChooseResult(String id, int behaviorStatus, int position) {
                if (listener != null) {
                    listener.onRatingSubmitted(id, behaviorStatus, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setOnRatingListener(RatingListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // The guard makes a second call while the dialog is open do nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
