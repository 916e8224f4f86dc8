/*
 * A dialog for acting on a collection entry, with a pin or unpin button and a delete button whose
 * text and visibility are fixed from the constructor flags. The constructor inflates the layout,
 * wires both buttons, sizes the window and shows the dialog itself, so callers construct it and
 * then set a DialogCallBack. Each click forwards to the callback, if one is set, and then cancels
 * the dialog. The setters change the stored flags only; they do not update the buttons already
 * built.
 */
package main.opalyer.homepager.collection.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

public final class CollectionDialog extends Dialog {
    private Context mContext;
    private boolean isDefault;  //为 true 时隐藏删除按钮
    private boolean isShowTop;   //是否显示置顶
    private boolean isTop;  //显示置顶还是取消置顶
    /**
     * Read at click time, so a callback set after construction still receives clicks.
     */
    private DialogCallBack dialogCallBack;
    private final View contentView;

    public final void setMContext(Context context) {
        this.mContext = context;
    }

    public final void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public final void setShowTop(boolean isShowTop) {
        this.isShowTop = isShowTop;
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final void setTop(boolean isTop) {
        this.isTop = isTop;
    }


    /**
     * 创建并显示收藏操作对话框
     *
     * @param mContext   上下文
     * @param isItemData 为 true 时隐藏删除按钮
     * @param isShowIcon 是否显示置顶按钮
     * @param istop      为 true 时显示取消置顶，否则显示置顶
     */
    public CollectionDialog(Context mContext, boolean isItemData, boolean isShowIcon, boolean istop) {
        super(mContext, R.style.Theme_dialog);
        this.mContext = mContext;
        this.isDefault = isItemData;
        this.isShowTop = isShowIcon;
        this.isTop = istop;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.collection_dialog, null);
        contentView = inflate;
        // The layout is added at full width and wrap-content height, and the window width is
        // narrowed below. Views are looked up only after this call, since findViewById searches
        // the dialog's content.
        addContentView(this.contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // isTop picks the label: true shows the cancel-pin text, false the pin text.
        if (isTop)
            ((TextView) findViewById(R.id.collection_top_tv)).setText(getContext().getString(R.string.collection_top_cancel));
        else {
            TextView collection_top_tvs = (TextView) findViewById(R.id.collection_top_tv);
            collection_top_tvs.setText(ResourceUtil.getString2(R.string.collection_top));
        }
        ((TextView) findViewById(R.id.collection_top_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogCallBack dialogCallBack = CollectionDialog.this.getDialogCallBack();
                if (dialogCallBack != null) {
                    dialogCallBack.collectionTop();
                }

                // The dialog is cancelled whether or not a callback is set.
                cancel();
            }
        });
        findViewById(R.id.collection_delete_tv).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                CollectionDialog.DialogCallBack dialogCallBack = CollectionDialog.this.getDialogCallBack();
                if (dialogCallBack != null) {
                    dialogCallBack.collectionDelete();
                }
                CollectionDialog.this.cancel();
            }
        });
        // The pin button is hidden with GONE when isShowTop is false, so it takes no space in the
        // layout.
        if (this.isShowTop) {
            TextView collection_top_tvs = (TextView) findViewById(R.id.collection_top_tv);
            collection_top_tvs.setVisibility(View.VISIBLE);
        } else {
            TextView collection_top_tvs = (TextView) findViewById(R.id.collection_top_tv);
            collection_top_tvs.setVisibility(View.GONE);
        }
        // isDefault true hides the delete button; false shows it.
        if (this.isDefault) {
            TextView vdelete = (TextView) findViewById(R.id.collection_delete_tv);
            vdelete.setVisibility(View.GONE);
        } else {
            TextView vdelete = (TextView) findViewById(R.id.collection_delete_tv);
            vdelete.setVisibility(View.VISIBLE);
        }

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            int width;
            // Sizing, animation, cancel settings and show() run only when the window and its
            // attributes are non-null; otherwise the dialog is built but never shown.
            if (attr != null) {
                // Width is the screen width minus 40dp; on a 1080px screen where 40dp converts to
                // 120px, the dialog is 960px wide and centred.
                width = ScreenUtil.getScreenWidth(getContext()) - CommonUtils.dpToPx(this.mContext, 40f);
                attr.width = width;
                attr.gravity = Gravity.CENTER;
                Window dialogWindow = getWindow();
                dialogWindow.setAttributes(attr);
                getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                // Because show() is called here, constructing the dialog is enough to display it.
                show();
            }
        }
    }


    public final boolean isDefault() {
        return this.isDefault;
    }

    public final boolean isShowTop() {
        return this.isShowTop;
    }

    public final boolean isTop() {
        return this.isTop;
    }

    /**
     * 对话框内容视图
     */
    public final View getContentView() {
        return this.contentView;
    }

    /**
     * Passing null stops clicks from reaching any callback, while both buttons still close the
     * dialog.
     */
    public final void setDialogCallBack(CollectionDialog.DialogCallBack callBack) {
        this.dialogCallBack = callBack;
    }

    public final CollectionDialog.DialogCallBack getDialogCallBack() {
        return this.dialogCallBack;
    }

    /**
     * 回调接口
     */
    public interface DialogCallBack {
        /**
         * 删除收藏
         */
        void collectionDelete();

        /**
         * 置顶收藏
         */
        void collectionTop();
    }
}
