/*
 * Shows a sex picker as content added to a MaterialDialog. It reports the choice through
 * SexSelectListener as a code string, then closes itself. Views and clicks are wired by
 * ButterKnife, so every tapped row arrives in onClicked by id. The sex argument is accepted but
 * not read.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;

/**
 * 性别选择pop
 */

public class PopSelectSex {
    private MaterialDialog dialog;

    private SexSelectListener listener;

    public void setListener(SexSelectListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.checkbox_man)
    CheckBox mCboxMan;
    @BindView(R.id.checkbox_women)
    CheckBox mCboxWomen;
    @BindView(R.id.checkbox_secret)
    CheckBox mCbSecret;

    public PopSelectSex(Context context, String sex) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_sex_layout, null);
        // Fills the three CheckBox fields and routes the four annotated click ids to onClicked;
        // the unbinder it returns is not kept.
        ButterKnife.bind(this, view);
        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @OnClick({R.id.sex_man_layout, R.id.sex_woman_layout, R.id.sex_secret_layout, R.id.tv_sex_cancel})
    public void onClicked(View view) {
        // With no listener, the click returns here before dismiss and the dialog stays open, so
        // set the listener before calling show.
        if (listener == null) {
            return;
        }
        // The man row sends "1", the woman row "2" and the secret row "0"; cancel sends nothing
        // and only reaches dismiss.
        switch (view.getId()) {
            case R.id.sex_man_layout://男
                listener.onSexSelected("1");
                break;
            case R.id.sex_woman_layout://女
                listener.onSexSelected("2");
                break;
            case R.id.sex_secret_layout://保密
                listener.onSexSelected("0");
                break;
            case R.id.tv_sex_cancel:
                break;
        }
        dismiss();
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Closes through cancel, and only while the dialog is showing, so calling it again is a no-op.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public interface SexSelectListener {
        void onSexSelected(String sex);
    }
}
