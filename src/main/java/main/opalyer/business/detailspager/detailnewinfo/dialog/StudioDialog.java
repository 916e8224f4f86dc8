/*
 * Builds and immediately shows a full-screen modal listing studio or teacher entries from
 * DetailsNewStudioAndTeacherInfo in a RecyclerView. It also shows a title, a type label, a close
 * button and an optional badge image. The adapter is attached after show() and is handed the
 * dialog along with the list.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioAndTeacherInfo;

public class StudioDialog {


    private TextView titleText;
    private RecyclerView recyclerView;
    private TextView closeView;
    private ImageView teacherIcon;

    private TextView typeText;
    private Dialog dialog;

    /**
     * data and data.list must be non-null, since the list size is read without a check.
     */
    public StudioDialog(final Context context, String title, String studioTepy, final DetailsNewStudioAndTeacherInfo data) {
        RelativeLayout mview = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_details_studio_new, null);
        bindViews(mview);
        titleText.setText(title);
        typeText.setText(studioTepy);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        // Three or fewer entries let the list wrap its content, while longer lists keep the height
        // from the layout file. Both branches share a layout manager and differ only in height.
        if (data.list.size()<=3){
            recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
            recyclerView.getLayoutParams().height=RelativeLayout.LayoutParams.WRAP_CONTENT;
        }else {
            recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        }
        // The badge shows only when type is 2 and a badge URL is present; for example, type 1 with
        // a URL still hides it.
        if (data.type==2&&!TextUtils.isEmpty(data.apprenticeBadge)){
            teacherIcon.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().loadImage(context, ImageLoad.SMALL_ICON_COVER, data.apprenticeBadge, teacherIcon,  false);
        }else {
            teacherIcon.setVisibility(View.GONE);
        }
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(mview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Back press still cancels the dialog even though outside taps do not.
        dialog.setCanceledOnTouchOutside(false);// 点击外部区域不关闭
        dialog.setCancelable(true);
        dialog.show();
        recyclerView.setAdapter(new GameDetailStudioDialogItem(data.list, dialog));
    }

    private void bindViews(RelativeLayout mview) {
        titleText = (TextView) mview.findViewById(R.id.pop_details_studio_title);
        typeText = (TextView)mview.findViewById(R.id.studio_type);
        recyclerView = (RecyclerView) mview.findViewById(R.id.pop_details_studio_recyclerview);
        closeView = (TextView) mview.findViewById(R.id.pop_details_studio_close);
        teacherIcon=(ImageView)mview.findViewById(R.id.teacher_icon_iv);
    }

    /**
     * Only re-shows the dialog built in the constructor, for example after the close button
     * cancelled it.
     */
    public void showDialog() {
        if( dialog != null && !dialog.isShowing() ) {
            dialog.show();
        }
    }
}
