/*
 * Builds option-list dialogs for a single comment and turns each tapped row into a call on a
 * caller-supplied CommentMenuListener. It also provides two formatting helpers and a lookup of a
 * comment's position by cid. Each show method follows the same steps: fill a String array of
 * labels from ResourceUtil, hand it to a MaterialDialog builder, and map the tapped position back
 * to an action in a switch. The case numbers in that switch must match the array order. Copy is
 * done here through the system clipboard, and every other row only forwards the comment's fields
 * and the caller's useIndex to the listener. Each action has its own try/catch that prints the
 * stack trace and does not rethrow.
 */
package main.opalyer.business.gamedetail.comment;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

/**
 * Has only static members and keeps no state. Each menu call builds a fresh dialog whose callback
 * captures the comment, context, useIndex and listener passed in.
 */
public class CommentDialogs {

    /**
     * Scans the whole list and returns the position of the last CommentBean whose cid matches. It
     * returns -1 when nothing matches or the list is empty, and a null list throws
     * NullPointerException. For cids [5, 7, 5] and cid 5 the result is 2, because the loop never
     * stops early and each later match overwrites index.
     */
    public static int findCommentIndex(int cid, List<CommentBean> commentBeans) {
        // -1 is the value returned on a miss, so callers can test for it.
        int index = -1;
        for (int i = 0; i < commentBeans.size(); i++) {
            if (commentBeans.get(i).cid == cid) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Drops the decimal part only for whole numbers. The score is scaled by 100 and truncated to
     * int, and the integer part is printed only when that value has no remainder mod 100.
     */
    public static String formatScore(float score) {
        // The cast truncates toward zero, so digits past the second decimal never reach the test.
        // For example, 4.001 gives 400 and prints "4".
        int intScore = (int) (score * 100);
        // For 4.0 the value is 400 with remainder 0, so the result is "4". For 4.5 it is 450 with
        // remainder 50, so the float's own String.valueOf text "4.5" is returned. A negative whole
        // score such as -2.0 gives -200, whose remainder is also 0, so it prints "-2".
        return intScore % 100 == 0 ? String.valueOf(intScore / 100) : String.valueOf(score);
    }

    /**
     * Turns a timestamp string in seconds into display text and shows the year only for times in
     * an earlier calendar year than now. Any failure, including null or non-numeric input, is
     * caught and yields a fixed fallback text instead of an exception.
     */
    public static String formatTime(String str) {
        String time;
        try {
            // Appending three zeros multiplies the seconds by 1000 as text, so "1500000000"
            // becomes 1500000000000 milliseconds; the input must therefore be in seconds. Anything
            // that is not a whole number makes Long.valueOf throw NumberFormatException, as does
            // an input of 17 or more digits, which no longer fits a long after the suffix. Both
            // cases land in the catch.
            Long longTime = Long.valueOf(str + "000");
            Date date = new Date(longTime);
            // Date.getYear returns the year minus 1900 in the default time zone. Because both
            // sides use the same offset, the comparison only tells whether the time falls in the
            // current year (or later) or in an earlier one.
            if (new Date(System.currentTimeMillis()).getYear() <= date.getYear()) {
                // DateFormat.format accepts the Long because it formats any Number as epoch
                // milliseconds. The text follows the device's default time zone, so the same input
                // can print differently on devices set to different zones.
                time = new SimpleDateFormat("MM-dd HH:mm").format(longTime);
            } else {
                // Times from earlier years keep a two-digit year so that entries from different
                // years can be told apart.
                time = new SimpleDateFormat("yy-MM-dd HH:mm").format(longTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Assigned on every failure path, so the method never returns null.
            time = "时间未知";
        }
        return time;
    }

    /**
     * Eight-row menu: copy, reply, view user, fine type, cancel fine, block, delete and report, in
     * that position order. The operate calls here all pass isCF as true.
     */
    public static void showFineCommentMenu(final CommentBean comment, final Context context, final String menuTitle, final int useIndex, final CommentMenuListener listener) {
        String[] data;
        // The array order is the contract with the switch below. Inserting or removing a label
        // shifts every later position and must be mirrored in the case numbers. The third label is
        // the check_text string, a space and comment.username.
        data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.fine_comment_type), ResourceUtil.getString2(R.string.cancel_fine_comment), ResourceUtil.getString2(R.string.introduce_game_comment_pull_ablck), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.report_title)
        };
        // A new builder is created and shown on every call, and nothing is cached between menus.
        new MaterialDialog.Builder(context)
                .title(menuTitle)
                .items(data)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // position is the zero-based index into data, so case n handles data[n].
                        switch (position) {
                            case 0://复制
                                try {
                                    // Copy is the only row that works without a listener, so it
                                    // still runs when listener is null.
                                    copyToClipboard(comment.content, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1://回复
                                try {
                                    if (listener != null) {
                                        // This menu passes both isReply and isCanReport as true.
                                        // The dialogFlag menus further down pass isReply as false.
                                        listener.clickCommReply(useIndex, true, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2://查看


                                try {
                                    if (listener != null) {
                                        // Hands the author's uid and username to openFriendly.
                                        listener.openFriendly(comment.uid, comment.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3://精选类型
                                try {
                                    if (listener != null) {
                                        // Only this row and its twin in showFineMenuWithDelete
                                        // call showFineType, passing the comment's cid together
                                        // with the list position.
                                        listener.showFineType(comment.cid, useIndex);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 4://取消精选评论
                                try {
                                    if (listener != null) {
                                        // Code 3 is sent only by the cancel-fine rows, and code 2
                                        // only by the add-fine rows. The listener tells the
                                        // actions apart by these numbers together with
                                        // CommentKeys.VALUE_ZERO and VALUE_ONE, so all four must
                                        // stay distinct.
                                        listener.operate(useIndex, 3, true);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5://拉黑
                                try {
                                    if (listener != null) {
                                        // Block sends CommentKeys.VALUE_ZERO.
                                        listener.operate(useIndex, CommentKeys.VALUE_ZERO, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 6://删除
                                try {
                                    if (listener != null) {
                                        // Delete sends CommentKeys.VALUE_ONE.
                                        listener.operate(useIndex, CommentKeys.VALUE_ONE, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 7://举报
                                try {
                                    if (listener != null) {
                                        // Report sends the comment's gindex, cid and uid. It is
                                        // the last case, so control leaves the switch without a
                                        // break.
                                        listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                        }
                    }
                })
                .build().show();
    }

    /**
     * Same layout as showFineCommentMenu, but a single add-fine row replaces the fine-type and
     * cancel rows. That leaves seven rows and moves block, delete and report up to positions 4, 5
     * and 6.
     */
    public static void showAddFineCommentMenu(final CommentBean comment, final Context context, final String menuTitle, final int useIndex, final CommentMenuListener listener) {
        String[] data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.add_fine_comment), ResourceUtil.getString2(R.string.introduce_game_comment_pull_ablck), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.report_title)
        };
        new MaterialDialog.Builder(context)
                .title(menuTitle)
                .items(data)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0://复制
                                try {
                                    // Copies comment.content, the same field in every menu.
                                    copyToClipboard(comment.content, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1://回复
                                try {
                                    if (listener != null) {
                                        listener.clickCommReply(useIndex, true, true);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2://查看

                                try {
                                    if (listener != null) {
                                        listener.openFriendly(comment.uid, comment.username);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3://添加精选评论
                                try {
                                    if (listener != null) {
                                        // Code 2 adds the comment to fine comments and is the
                                        // counterpart of code 3 sent by the cancel rows.
                                        listener.operate(useIndex, 2, true);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4://拉黑
                                try {
                                    if (listener != null) {
                                        // Block sits at position 4 here because only one fine row
                                        // precedes it.
                                        listener.operate(useIndex, CommentKeys.VALUE_ZERO, true);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 5://删除
                                try {
                                    if (listener != null) {
                                        // Delete is at position 5 in this seven-row list.
                                        listener.operate(useIndex, CommentKeys.VALUE_ONE, true);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 6://举报
                                try {
                                    if (listener != null) {
                                        // Report is the final row at position 6.
                                        listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                })
                .build().show();
    }

    /**
     * Like showFineCommentMenu without the block row. That gives seven rows, with delete at
     * position 5 and report at 6.
     */
    public static void showFineMenuWithDelete(final CommentBean comment, final Context context, final String menuTitle, final int useIndex, final CommentMenuListener listener) {
        String[] data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.fine_comment_type), ResourceUtil.getString2(R.string.cancel_fine_comment), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.report_title)
        };
        new MaterialDialog.Builder(context)
                .title(menuTitle)
                .items(data)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0://复制
                                try {
                                    copyToClipboard(comment.content, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1://回复
                                try {
                                    if (listener != null) {
                                        listener.clickCommReply(useIndex, true, true);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2://查看

                                try {
                                    if (listener != null) {
                                        listener.openFriendly(comment.uid, comment.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3://精选类型
                                try {
                                    if (listener != null) {
                                        // Same showFineType call as in showFineCommentMenu, at the
                                        // same position 3.
                                        listener.showFineType(comment.cid, useIndex);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4://取消精选评论
                                try {
                                    if (listener != null) {
                                        // Cancel fine, code 3, stays at position 4 as in
                                        // showFineCommentMenu; only the rows after it moved.
                                        listener.operate(useIndex, 3, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5://删除
                                try {
                                    if (listener != null) {
                                        // Delete is at position 5 here versus 6 in
                                        // showFineCommentMenu, because block is absent.
                                        listener.operate(useIndex, CommentKeys.VALUE_ONE, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 6://举报
                                try {
                                    if (listener != null) {
                                        // Report is at position 6.
                                        listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                        }
                    }
                })
                .build().show();
    }

    /**
     * The smallest fine menu: add fine, delete and report follow the three common rows, giving six
     * rows in total and no block row.
     */
    public static void showAddFineMenuWithDelete(final CommentBean comment, final Context context, final String menuTitle, final int useIndex, final CommentMenuListener listener) {
        String[] data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.add_fine_comment), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.report_title)
        };
        new MaterialDialog.Builder(context)
                .title(menuTitle)
                .items(data)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0://复制
                                try {
                                    copyToClipboard(comment.content, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1://回复
                                try {
                                    if (listener != null) {
                                        listener.clickCommReply(useIndex, true, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2://查看

                                try {
                                    if (listener != null) {
                                        listener.openFriendly(comment.uid, comment.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3://添加精选评论
                                try {
                                    if (listener != null) {
                                        // Code 2, add fine, as in showAddFineCommentMenu.
                                        listener.operate(useIndex, 2, true);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4://删除
                                try {
                                    if (listener != null) {
                                        // Delete is at position 4 because neither block nor a
                                        // second fine row comes before it.
                                        listener.operate(useIndex, CommentKeys.VALUE_ONE, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 5://举报
                                try {
                                    if (listener != null) {
                                        // Report is at position 5, the last row.
                                        listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                        }
                    }
                })
                .build().show();
    }


    /**
     * The parameter order changes here: listener comes before useIndex, in this and every later
     * show method. The menu offers only the three common rows plus report, so it makes no operate
     * call.
     */
    public static void showBasicMenu(final CommentBean comment, final Context context, final String menuTitle, final CommentMenuListener listener, final int useIndex) {
        String[] data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.report_title)
        };
        new MaterialDialog.Builder(context)
                .title(menuTitle)
                .items(data)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0://复制
                                try {
                                    copyToClipboard(comment.content, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1://回复
                                try {
                                    if (listener != null) {
                                        // useIndex is still passed because reply needs the list
                                        // position even in this menu.
                                        listener.clickCommReply(useIndex, true, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 2://查看
                                try {
                                    if (listener != null) {
                                        listener.openFriendly(comment.uid, comment.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 3://举报
                                try {
                                    if (listener != null) {
                                        // Report is at position 3 in this four-row menu.
                                        listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                        }
                    }
                })
                .build().show();
    }

    /**
     * The basic menu plus a delete row at position 3, which pushes report to 4. Delete still sends
     * isCF as true, like the fine menus.
     */
    public static void showDeleteMenu(final CommentBean comment, final Context context, final String menuTitle, final CommentMenuListener listener, final int useIndex) {
        String[] data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.report_title)
        };
        new MaterialDialog.Builder(context)
                .title(menuTitle)
                .items(data)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0://复制
                                try {
                                    copyToClipboard(comment.content, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1://回复
                                try {
                                    if (listener != null) {
                                        listener.clickCommReply(useIndex, true, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 2://查看

                                try {
                                    if (listener != null) {
                                        listener.openFriendly(comment.uid, comment.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 3://删除
                                try {
                                    if (listener != null) {
                                        // Delete, code CommentKeys.VALUE_ONE, at position 3.
                                        listener.operate(useIndex, CommentKeys.VALUE_ONE, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 4://举报
                                try {
                                    if (listener != null) {
                                        // Report has moved to position 4.
                                        listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                        }
                    }
                })
                .build().show();
    }

    /**
     * Picks the row list from comment.dialogFlag. When the flag is set, a check-word row is
     * inserted at position 3 and report moves to 4; otherwise the list matches showBasicMenu.
     * Because positions shift, the switch re-reads dialogFlag to decide what position 3 means.
     */
    public static void showDialogFlagMenu(final CommentBean comment, Context context, String menuTitle, final CommentMenuListener listener, final int useIndex) {
        String[] data;
        // The same flag decides both this label list and the branch in case 3 below. They must
        // agree, or a tap would run the action of a different label.
        if (comment.dialogFlag) {
            data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.introduce_game_comment_check_word), ResourceUtil.getString2(R.string.report_title)
            };
        } else {
            data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.report_title)
            };
        }
        new MaterialDialog.Builder(context)
                .title(menuTitle)
                .items(data)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                        switch (position) {
                            case 0://复制
                                try {
                                    copyToClipboard(comment.content, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1://回复
                                try {
                                    if (listener != null) {
                                        // isReply is false in all three dialogFlag menus, while
                                        // isCanReport stays true.
                                        listener.clickCommReply(useIndex, false, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 2://查看
                                try {
                                    if (listener != null) {
                                        listener.openFriendly(comment.uid, comment.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 3://查词或举报
                                try {
                                    // With dialogFlag set, position 3 is the check-word row and
                                    // calls openCheckDialog with gindex and cid. Without the flag
                                    // the list has four rows and position 3 is report.
                                    if (comment.dialogFlag) {
                                        if (listener != null) {
                                            listener.openCheckDialog(comment.gindex, comment.cid);
                                        }

                                    } else {
                                        if (listener != null) {
                                            listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 4://举报
                                try {
                                    if (listener != null) {
                                        // Reached only when dialogFlag is true, since the other
                                        // list ends at position 3.
                                        listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                        }
                    }
                })
                .build().show();
    }

    /**
     * dialogFlag variant with delete. With the flag set there are six rows: check word at 3,
     * delete at 4 and report at 5. Without it there are five: delete at 3 and report at 4.
     * Positions 3 and 4 branch on the flag to pick the matching action.
     */
    public static void showDialogFlagDeleteMenu(final CommentBean comment, Context context, String menuTitle, final CommentMenuListener listener, final int useIndex) {
        String[] data;
        // Decides the row count, and through it which later cases can be reached.
        if (comment.dialogFlag) {
            //需要查词的情况
            data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.introduce_game_comment_check_word), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.report_title)
            };
        } else {
            //不需要查词的情况
            data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.report_title)
            };
        }

        new MaterialDialog.Builder(context)
                .title(menuTitle)
                .items(data)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0://复制
                                try {
                                    copyToClipboard(comment.content, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1://回复
                                try {
                                    if (listener != null) {
                                        // Same reply arguments as showDialogFlagMenu.
                                        listener.clickCommReply(useIndex, false, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 2://查看
                                try {
                                    if (listener != null) {
                                        listener.openFriendly(comment.uid, comment.username);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 3://查词或删除
                                try {
                                    if (comment.dialogFlag) {
                                        if (listener != null) {
                                            // The check-word row exists only when the flag is set.
                                            listener.openCheckDialog(comment.gindex, comment.cid);
                                        }

                                    } else {
                                        if (listener != null) {
                                            // Without the check-word row, position 3 is delete.
                                            // The dialogFlag menus pass isCF as false to operate.
                                            listener.operate(useIndex, CommentKeys.VALUE_ONE, false);
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 4://删除或举报
                                try {
                                    if (comment.dialogFlag) {
                                        if (listener != null) {
                                            // With the flag set, delete slides to position 4;
                                            // without it, position 4 is report.
                                            listener.operate(useIndex, CommentKeys.VALUE_ONE, false);
                                        }

                                    } else {
                                        if (listener != null) {
                                            listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 5://举报
                                try {
                                    if (listener != null) {
                                        // Reachable only in the six-row list built when dialogFlag
                                        // is true.
                                        listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;

                        }
                    }
                })
                .build().show();
    }

    /**
     * dialogFlag variant with block and delete. With the flag set, the rows after view are check
     * word, block, delete and report at positions 3 to 6. Without it, block, delete and report sit
     * at 3 to 5. Positions 3, 4 and 5 each branch on the flag.
     */
    public static void showDialogFlagBlockMenu(final CommentBean comment, Context context, String menuTitle, final CommentMenuListener listener, final int useIndex) {
        String[] data;
        if (comment.dialogFlag) {
            //可查词的情况
            data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.introduce_game_comment_check_word), ResourceUtil.getString2(R.string.introduce_game_comment_pull_ablck), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.report_title)
            };
        } else {
            //不可查词的情况
            data = new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.introduce_game_comment_pull_ablck), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.report_title)
            };
        }

        new MaterialDialog.Builder(context)
                .title(menuTitle)
                .items(data)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0://复制
                                try {
                                    copyToClipboard(comment.content, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1://回复
                                try {
                                    if (listener != null) {
                                        // isReply is false here as well, matching the other
                                        // dialogFlag menus.
                                        listener.clickCommReply(useIndex, false, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 2://查看

                                try {
                                    if (listener != null) {
                                        listener.openFriendly(comment.uid, comment.username);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3://查词或拉黑
                                try {
                                    if (comment.dialogFlag) {
                                        if (listener != null) {
                                            // Opens the check-word dialog only when the flag put
                                            // that row at position 3.
                                            listener.openCheckDialog(comment.gindex, comment.cid);
                                        }
                                    } else {
                                        if (listener != null) {
                                            // With no check-word row, position 3 is block: code
                                            // CommentKeys.VALUE_ZERO with isCF false.
                                            listener.operate(useIndex, CommentKeys.VALUE_ZERO, false);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4://拉黑或删除
                                try {
                                    if (comment.dialogFlag) {
                                        if (listener != null) {
                                            // With the flag set, block has moved to position 4.
                                            listener.operate(useIndex, CommentKeys.VALUE_ZERO, false);
                                        }
                                    } else {
                                        if (listener != null) {
                                            // Without the flag, position 4 is delete, code
                                            // CommentKeys.VALUE_ONE.
                                            listener.operate(useIndex, CommentKeys.VALUE_ONE, false);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5://删除或举报
                                try {
                                    if (comment.dialogFlag) {
                                        if (listener != null) {
                                            // With the flag set, delete has moved to position 5.
                                            listener.operate(useIndex, CommentKeys.VALUE_ONE, false);
                                        }
                                    } else {
                                        if (listener != null) {
                                            // Without the flag, position 5 is the last row,
                                            // report.
                                            listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 6://举报
                                try {
                                    if (listener != null) {
                                        // Position 6 exists only in the seven-row list built when
                                        // dialogFlag is true.
                                        listener.openReportComment(comment.gindex, comment.cid, comment.uid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;

                        }
                    }
                })
                .build().show();
    }

    /**
     * Reports the page name through ChannelHelper, then writes the trimmed text to the clipboard
     * and shows a confirmation toast. A null comment throws on trim after the page name is sent
     * but before the clipboard is touched. Each caller wraps this call in a try/catch that only
     * prints the trace.
     */
    private static void copyToClipboard(String comment, Context context) {
        ChannelHelper.onPageName(context, "评论界面-复制");
        // Uses android.content.ClipboardManager, whose setText takes plain text directly without
        // building a ClipData.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // trim removes leading and trailing whitespace, so the copied text can be shorter than the
        // displayed content.
        cm.setText(comment.trim());
        // The toast shows only after setText returns, so a failure above suppresses it.
        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.share_copy_to_clipboard));
    }

    /**
     * Callback contract used by every menu. Each method stands for one row action, and copy is the
     * only row not routed through it. Implementations receive useIndex as the list position and
     * the comment's own ids for the user, report and check actions.
     */
    public interface CommentMenuListener {

        /**
         * Called by the reply row of every menu. isReply is true from the fine, basic and delete
         * menus and false from the three dialogFlag menus; isCanReport is always true.
         */
        void clickCommReply(int index, boolean isReply, boolean isCanReport);

        /**
         * Receives the comment's uid and username from the view row.
         */
        void openFriendly(int targetUid, String targetName);

        /**
         * Called only by the two menus that show a fine-type row, with the comment's cid and the
         * list position.
         */
        void showFineType(int cid, int useIndex);

        /**
         * operateCode values sent from CommentDialogs: CommentKeys.VALUE_ZERO for block, VALUE_ONE
         * for delete, 2 for add fine and 3 for cancel fine. isCF is false only from the dialogFlag
         * menus.
         */
        void operate(int index, int operateCode, boolean isCF);

        /**
         * Called only from the dialogFlag menus, and only when comment.dialogFlag is true.
         */
        void openCheckDialog(int gindex, int cid);

        /**
         * The third argument is always the comment's uid field, named auid here.
         */
        void openReportComment(int gindex, int cid, int auid);

    }

}
