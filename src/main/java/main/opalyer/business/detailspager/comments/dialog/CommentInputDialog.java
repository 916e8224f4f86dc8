/*
 * Full-width bottom dialog for writing a comment or reply, which also serves as the view that
 * CommentPresenter reports to. A caller builds it, sets a listener and calls startRequest; the
 * presenter's permission check then either opens the dialog with the keyboard through
 * canSendComment or explains the refusal. Pressing send checks the trimmed text against the reply
 * prefix and a minimum length, asks the presenter to check the account, and checkAccountNormal
 * posts the text. Closing the dialog in any way reports the text to the listener as a draft and,
 * in reply mode, saves or clears it in CommentDraft.
 */
package main.opalyer.business.detailspager.comments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.KeyboardHeightWatcher;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.dialog.TwoButtonTwoLineDialog;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.sendcomment.mvp.CommentPresenter;
import main.opalyer.business.gamedetail.sendcomment.mvp.CommentSendView;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;
import main.opalyer.business.gamedetail.sendcomment.ui.CommentDraft;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;

public class CommentInputDialog implements CommentSendView {
    public static final int ERROR_CODE = -402;
    private Activity activity;
    private Dialog dialog;
    View view;
    private EditText editText;
    private LinearLayout inputLayout;
    private TextView sendButton;
    private ImageView expandButton;
    private ImageView collapseButton;
    private View backgroundView;

    /**
     * True while the input area is stretched to full height; the text watcher and the posted line
     * check read it to decide whether to show the expand button or the collapse button.
     */
    private boolean expanded = false;
    /**
     * Reply label plus target plus a trailing space, placed in the editor when the reply is not
     * pending. It stays empty when no prefix was given, and then onSendClicked uses only the plain
     * length check.
     */
    private String replyPrefix = "";
    /**
     * Trimmed length of replyPrefix, used to require at least one character of real text beyond
     * the prefix.
     */
    private int replyPrefixLength;
    /**
     * Built the same way as replyPrefix but never shown in the editor; checkAccountNormal puts it
     * in front of the text that is sent.
     */
    private String pendingReplyPrefix = "";

    /**
     * Only in reply mode are drafts read from and written to CommentDraft, keyed by topicId and
     * sourceId.
     */
    private boolean replyMode;
    private int topicId;
    private String relatedKey;
    private String sourceId;
    private String relatedTag;

    /**
     * Set on a successful post so that the dismiss listener clears the draft instead of saving the
     * text.
     */
    private boolean sent = false;
    /**
     * True when the editor was filled from a stored draft, so a dismiss with only the prefix left
     * still updates the stored draft.
     */
    private boolean restoredFromDraft = false;

    private String draftText;

    private String hintText = "";
    /**
     * Trimmed editor text taken in onSendClicked; checkAccountNormal reads it later, after the
     * presenter answers.
     */
    private String currentText = "";

    CommentInputListener listener;
    private ProgressDialogHelper loadingDialog;
    /**
     * Used only by startRequest; sendRequest shows the spinner regardless.
     */
    private boolean showLoading = true;

    private CommentPresenter presenter;
    main.opalyer.CustomControl.CustomDialog alertDialog;

    /**
     * Callbacks to the host screen; every call site checks for a null listener first.
     */
    public interface CommentInputListener {
        void onCommentPosted(CommentBean bean);

        void onDraftSaved(String text);

        void onBindMobileRequested();

        void onPolitenessCenterRequested();

        void onSendSuccess();

        void onSendFailed();
    }

    /**
     * The views are looked up first because createDialog and initText use them. The presenter is
     * attached last, so no presenter callback can come in during construction. isPending decides
     * which prefix field receives prefix, and initialText is shown when no stored draft exists.
     */
    public CommentInputDialog(Activity activity, int topicId, String relatedKey, String prefix, String sourceId,
                              String relatedTag, boolean replyMode, String initialText, boolean isPending) {
        this.activity = activity;
        this.topicId = topicId;
        this.sourceId = sourceId;
        this.relatedKey = relatedKey;
        this.relatedTag = relatedTag;
        this.replyMode = replyMode;

        // Inflated without a parent; createDialog adds it to the dialog with explicit MATCH_PARENT
        // params.
        this.view = LayoutInflater.from(activity).inflate(R.layout.pop_input_comment_dialog, (ViewGroup) null);
        this.editText = (EditText) view.findViewById(R.id.input_comm_pop_edit);
        this.inputLayout = (LinearLayout) view.findViewById(R.id.input_comm_pop_ll);
        this.sendButton = (TextView) view.findViewById(R.id.input_comm_pop_txt_send);
        this.expandButton = (ImageView) view.findViewById(R.id.input_comm_pop_img_open);
        this.collapseButton = (ImageView) view.findViewById(R.id.input_comm_pop_img_close);
        this.backgroundView = view.findViewById(R.id.input_comm_pop_view_back);

        createDialog();
        initText(prefix, initialText, isPending);
        bindListeners();
        createLoadingDialog();

        presenter = new CommentPresenter();
        presenter.attachView(this);
    }

    private void bindListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While collapsed, three or more lines reveal the expand button. Once expanded,
                // only the collapse button is offered.
                int lineCount = editText.getLineCount();
                if (!expanded) {
                    if (lineCount >= 3) {
                        expandButton.setVisibility(View.VISIBLE);
                    } else {
                        expandButton.setVisibility(View.GONE);
                    }
                } else {
                    collapseButton.setVisibility(View.VISIBLE);
                    expandButton.setVisibility(View.GONE);
                }
            }
        });
        // Hiding the soft keyboard dismisses the dialog, and that runs the draft-saving dismiss
        // listener.
        KeyboardHeightWatcher.observeKeyboard(activity, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden(int height) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onSendClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                expanded = false;
                // Collapsing goes back to a fixed 92dp input area; -1 is MATCH_PARENT, so the
                // editor fills whatever height its container gets.
                inputLayout.getLayoutParams().height = CommonUtils.dpToPx(activity, 92.0f);
                editText.getLayoutParams().height = -1;
                collapseButton.setVisibility(View.GONE);
                expandButton.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                expanded = true;
                // Expanding lets the container take the full dialog height.
                inputLayout.getLayoutParams().height = -1;
                editText.getLayoutParams().height = -1;
                collapseButton.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the dimmed backdrop closes the dialog, and the dismiss listener keeps the draft.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Validation depends on whether a visible reply prefix exists. Example: the prefix trims to 8
     * characters and the text is the prefix plus "ok", trimmed length 11. It contains the prefix,
     * and 11 - 8 = 3 is at least 1, so it is sent without the 7-character rule. If the user edits
     * part of the prefix away, the contains test fails and the normal minimum applies.
     */
    private void onSendClicked() {
        if (editText == null) return;

        if (NetworkUtil.isNetworkAvailable(activity)) {
            currentText = editText.getText().toString().trim();
            if (TextUtils.isEmpty(replyPrefix)) {
                checkLengthAndSend();
                return;
            }
            // Compared against the trimmed prefix because currentText is trimmed too, so the
            // trailing space of the prefix is not needed for a match.
            if (currentText.contains(replyPrefix.trim())) {
                if (currentText.length() - replyPrefixLength < 1) {
                    showShortMsg();
                } else {
                    sendRequest();
                }
            } else {
                checkLengthAndSend();
            }
        } else {
            // With no network, only a toast is shown and the presenter is not called.
            showMsg(ResourceUtil.getString2(R.string.network_abnormal));
        }
    }

    /**
     * Marks the comment as sent before hiding, so the dismiss listener clears the draft. An exact
     * match on the fixed message literal shows that message and calls onSendSuccess. Any other
     * message shows the generic success toast and passes the returned CommentBean to
     * onCommentPosted.
     */
    @Override
    public void onGetRestoreRusult(SendCommentBean bean) {
        sent = true;
        cancelLoadingDialog();

        if (bean.msg.equals("评论打卡成功")) {
            showMsg(bean.msg);
        } else {
            showMsg(ResourceUtil.getString2(R.string.send_comment_success));
        }

        // The keyboard is hidden before the dialog is hidden.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assert imm != null;
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if (listener != null) {
            if (bean.msg.equals("评论打卡成功")) {
                listener.onSendSuccess();
            } else {
                listener.onCommentPosted(bean.commentBean);
            }
        }
        // Cancelling the dialog runs the dismiss listener with sent already true.
        hideDialog();
    }

    /**
     * The input dialog stays open with its text so the user can try again.
     */
    @Override
    public void onGetRestoreRusultFail(String msg) {
        cancelLoadingDialog();
        if (listener != null) {
            listener.onSendFailed();
        }
        showMsg(msg);
    }

    /**
     * A null bean or an empty message only stops the spinner. Otherwise the server message is
     * shown in a prompt whose left button sends the user to the politeness center through the
     * listener.
     */
    @Override
    public void onGetRestoreRusultFailDialog(final SendCommentBean data) {
        cancelLoadingDialog();
        if (data == null || TextUtils.isEmpty(data.msg)) {
            return;
        }
        // This local dialog is the prompt and hides the input-dialog field inside the callbacks
        // below.
        final TwoButtonTwoLineDialog dialog = new TwoButtonTwoLineDialog(activity,
                ResourceUtil.getString2(R.string.wmod_dialog_title_prompt),
                data.msg,
                ResourceUtil.getString2(R.string.politeness_comm_info),
                ResourceUtil.getString2(R.string.politeness_center),
                ResourceUtil.getString2(R.string.text_know),
                true, true);

        dialog.setListener(new TwoButtonTwoLineDialog.ButtonListener() {
            @Override
            public void onLeftClick() {
                if (listener != null) listener.onPolitenessCenterRequested();
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * The positive button asks the host to bind a mobile number and closes the input dialog. The
     * negative button has no callback, so it closes only the prompt.
     */
    @Override
    public void onFailToSetRealName() {
        cancelLoadingDialog();
        new MaterialDialog.Builder(activity)
                .title(ResourceUtil.getString2(R.string.app_name))
                .content(ResourceUtil.getString2(R.string.can_not_comm_by_no_real_name))
                .positiveText(R.string.bind_mobile)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .negativeText(R.string.give_up_real_name)
                .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (listener != null) listener.onBindMobileRequested();
                        hideDialog();
                    }
                }).show();
    }

    /**
     * Shows a notice only and leaves the input dialog open.
     */
    @Override
    public void onFailToLimit() {
        cancelLoadingDialog();
        new MaterialDialog.Builder(activity)
                .title(ResourceUtil.getString2(R.string.app_name))
                .content(ResourceUtil.getString2(R.string.can_not_comm_by_limit))
                .positiveText(R.string.i_knewn)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2)).show();
    }

    /**
     * The comment is posted here with the pending prefix put in front of the text. The tracking
     * type is 2 when relatedKey is empty and 1 otherwise. Tracking is wrapped in a try so an error
     * there cannot escape after the post request has been issued.
     */
    @Override
    public void checkAccountNormal() {
        presenter.sendComment(topicId, sourceId, pendingReplyPrefix + currentText, MyApplication.userData.login.device, "");
        try {
            int type = TextUtils.isEmpty(relatedKey) ? 2 : 1;
            SensorsTracker.trackComment(type, "" + topicId, relatedKey, relatedTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a permission check that passes, the dialog is first shown from here, not from
     * startRequest. The listener's onSendFailed is also called before the dialog opens. The dialog
     * is not shown while the activity is finishing, because showing a window on a finishing
     * activity can fail.
     */
    @Override
    public void canSendComment() {
        cancelLoadingDialog();
        if (listener != null) {
            listener.onSendFailed();
        }
        if (dialog == null) return;
        if (activity.isFinishing()) return;
        dialog.show();
        editText.requestFocus();
        Window window = dialog.getWindow();
        if (window != null) {
            // Keeps the keyboard up and resizes the layout so the input sits above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * The notice cannot be cancelled, so its button is the only way out, and pressing it also
     * closes the input dialog.
     */
    @Override
    public void cantSendComment(String msg) {
        cancelLoadingDialog();
        if (listener != null) {
            listener.onSendFailed();
        }
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(ResourceUtil.getString2(R.string.dub_pop_title))
                .content(msg)
                .positiveText(R.string.i_knewn)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        hideDialog();
                    }
                }).build();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Kept in a field so that its own confirm callback can dismiss it.
     */
    @Override
    public void showCustomDialog(String msg) {
        cancelLoadingDialog();
        alertDialog = new main.opalyer.CustomControl.CustomDialog(true, activity,
                ResourceUtil.getString2(R.string.dub_pop_title), msg,
                ResourceUtil.getString2(R.string.account_check_know), "",
                new main.opalyer.CustomControl.CustomDialog.CustomDialogListener() {
                    @Override
                    public void onConfirm() {
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        alertDialog.show();
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) loadingDialog.cancel();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(activity, msg);
    }

    public void setShowLoading(boolean show) {
        this.showLoading = show;
    }

    public void setListener(CommentInputListener listener) {
        this.listener = listener;
    }

    /**
     * The editor content is chosen in this order: a stored draft (reply mode only), then the hint
     * argument, then replyPrefix, which may be empty. The caret goes to the end so typing
     * continues after the prefix.
     */
    private void initText(String prefix, String hint, boolean isPending) {
        if (replyMode) {
            // The store is loaded before the draft is read.
            CommentDraft.load();
            draftText = CommentDraft.getDraft(topicId, sourceId);
        }
        if (!TextUtils.isEmpty(prefix)) {
            if (isPending) {
                // A pending prefix never appears in the editor; it is added only at send time.
                pendingReplyPrefix = ResourceUtil.getString2(R.string.comment_reply) + prefix + " ";
            } else {
                replyPrefix = ResourceUtil.getString2(R.string.comment_reply) + prefix + " ";
            }
        }
        if (!TextUtils.isEmpty(draftText)) {
            restoredFromDraft = true;
            editText.setText(draftText);
        } else if (!TextUtils.isEmpty(hint)) {
            editText.setText(hint);
        } else {
            editText.setText(replyPrefix);
        }
        Editable editText2 = editText.getText();
        Selection.setSelection(editText2, editText2.length());
        if (!TextUtils.isEmpty(replyPrefix)) {
            // Left at 0 when there is no prefix, but onSendClicked then returns before reading it.
            replyPrefixLength = replyPrefix.trim().length();
        }
        // Posted so that the line count is read after the editor has laid out the new text.
        editText.post(new Runnable() {
            @Override
            public void run() {
                if (editText == null) return;
                int lineCount = editText.getLineCount();
                if (!expanded) {
                    if (lineCount >= 3) {
                        expandButton.setVisibility(View.VISIBLE);
                    } else {
                        expandButton.setVisibility(View.GONE);
                    }
                } else {
                    collapseButton.setVisibility(View.VISIBLE);
                    expandButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * At least 7 characters after trimming. For example "nice!!" (6) gets the too-short message
     * and "nice!!!" (7) goes on to sendRequest.
     */
    private void checkLengthAndSend() {
        if (!TextUtils.isEmpty(currentText) && currentText.length() >= 7) {
            sendRequest();
        } else {
            showShortMsg();
        }
    }

    /**
     * Shows the empty-comment message for no text and the too-short message for anything else.
     */
    private void showShortMsg() {
        if (TextUtils.isEmpty(currentText)) {
            showMsg(ResourceUtil.getString2(R.string.comment_can_not_null));
        } else {
            showMsg(ResourceUtil.getString2(R.string.comment_short));
        }
    }

    /**
     * Full-width dialog with a transparent, padding-free window and a bottom animation, which can
     * be closed by an outside touch or by back.
     */
    private void createDialog() {
        dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.addContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.getDecorView().setBackgroundColor(ResourceUtil.getColor2(R.color.transparent));
            window.setWindowAnimations(R.style.dialogWindowBottomAnim);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns false so the default back handling still runs after the explicit
                // dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    CommentInputDialog.this.dialog.dismiss();
                }
                return false;
            }
        });
        // Two steps run on every close. First the listener gets the text to keep: empty after a
        // send, empty in reply mode when only the prefix is left, and the full text otherwise.
        // Then, in reply mode only, the stored draft is removed after a send. It is left alone
        // when only the prefix remains and nothing was restored. Otherwise it is saved when the
        // text is longer than the prefix and removed if not. Example: with a 10-character prefix,
        // a 15-character text is saved and a restored draft cut down to 10 characters is removed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null && editText != null) {
                    if (sent) {
                        listener.onDraftSaved("");
                    } else if (!editText.getText().toString().equals(replyPrefix) || !replyMode) {
                        listener.onDraftSaved(editText.getText().toString());
                    } else {
                        listener.onDraftSaved("");
                    }
                }

                if (!replyMode) return;

                if (sent || editText == null) {
                    CommentDraft.removeDraft(topicId, sourceId);
                } else {
                    String text = editText.getText().toString();
                    if (text.equals(replyPrefix) && !restoredFromDraft) return;

                    // The store is loaded before it is changed, as initText does before reading.
                    CommentDraft.load();
                    if (!TextUtils.isEmpty(text) && text.length() > replyPrefix.length()) {
                        CommentDraft.saveDraft(topicId, sourceId, text);
                    } else {
                        CommentDraft.removeDraft(topicId, sourceId);
                    }
                }
            }
        });
    }

    /**
     * Entry point for callers. Only the permission check runs here, and the dialog appears later
     * through canSendComment.
     */
    public void startRequest() {
        if (showLoading) {
            showLoadingDialog();
        }
        presenter.checkCommentPermission();
    }

    /**
     * cancel also dismisses, so the dismiss listener runs.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    private void createLoadingDialog() {
        this.loadingDialog = new ProgressDialogHelper(activity, R.style.App_Progress_dialog_Theme);
        this.loadingDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));
    }

    /**
     * The spinner is shown whatever showLoading says; the comment itself is posted from
     * checkAccountNormal.
     */
    private void sendRequest() {
        loadingDialog.show();
        presenter.checkAccount();
    }

    /**
     * Sets only the editor's placeholder, not its text.
     */
    public void setHintText(String hint) {
        hintText = hint;
        if (editText != null) {
            editText.setHint(hint);
        }
    }
}
