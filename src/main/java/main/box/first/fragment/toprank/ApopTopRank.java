/*
 * Builds an information dialog about a ranking from one inflated layout. The layout has five rows
 * that share the same child ids (title, text, extra, icon), so each row is found first and its
 * children are looked up inside it. Four rows get fixed texts and the last row gets the caller's
 * description and extra. The constructor fills the rows, wires the confirm button and then creates
 * a single dialog, which ShowDialog and isShowing reuse.
 */
package main.box.first.fragment.toprank;

import main.opalyer.R;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ApopTopRank
{
    private LinearLayout bestLL;
    private LinearLayout dataLL;
    private android.app.AlertDialog.Builder builder;
    AlertDialog dialog;
    private LinearLayout ruleLL;
    private TextView txtSure;
    private LinearLayout uptimeLL;
    private LinearLayout view;
    private LinearLayout weekLL;

    public ApopTopRank(Context context, LayoutInflater inflater, String description, String extra)
    {
        // The layout is inflated with no parent, and only its top_rank_main container becomes the
        // dialog content.
        this.view = ((LinearLayout)inflater.inflate(R.layout.pop_top_rank, null).findViewById(R.id.top_rank_main));
        // initlayout must come before initData, because it assigns txtSure, which initData uses;
        // the other order would throw a NullPointerException.
        initlayout(description, extra);
        initData();
        this.builder = new AlertDialog.Builder(context).setView(this.view);
        // The dialog is created once and kept, so a cancelled dialog can be shown again with the
        // same filled-in rows.
        this.dialog = this.builder.create();
    }

    private void initData()
    {
        this.txtSure.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Cancelling only hides the dialog; the dialog object and its views stay for the
                // next ShowDialog.
                ApopTopRank.this.dialog.cancel();
            }
        });
    }

    private void initlayout(String description, String extra)
    {
        this.txtSure = ((TextView)this.view.findViewById(R.id.top_rank_sure));
        this.uptimeLL = ((LinearLayout)this.view.findViewById(R.id.top_rank_uptime));
        ((TextView)this.uptimeLL.findViewById(R.id.top_rank_row_title)).setText("更新时间");
        ((TextView)this.uptimeLL.findViewById(R.id.top_rank_row_text)).setText("每周日凌晨更新巅峰榜");
        ((TextView)this.uptimeLL.findViewById(R.id.top_rank_row_extra)).setVisibility(View.GONE);
        ((ImageView)this.uptimeLL.findViewById(R.id.top_rank_row_icon)).setVisibility(View.INVISIBLE);
        this.ruleLL = ((LinearLayout)this.view.findViewById(R.id.top_rank_rule));
        ((TextView)this.ruleLL.findViewById(R.id.top_rank_row_title)).setText("榜单规则");
        ((TextView)this.ruleLL.findViewById(R.id.top_rank_row_text)).setText("各个分区根据当周游戏收获的鲜花数量，从高到低进行排行");
        ((TextView)this.ruleLL.findViewById(R.id.top_rank_row_extra)).setVisibility(View.GONE);
        ((ImageView)this.ruleLL.findViewById(R.id.top_rank_row_icon)).setVisibility(View.INVISIBLE);
        this.bestLL = ((LinearLayout)this.view.findViewById(R.id.top_rank_best));
        ((TextView)this.bestLL.findViewById(R.id.top_rank_row_title)).setText("最佳排名");
        ((TextView)this.bestLL.findViewById(R.id.top_rank_row_text)).setText("游戏在周榜上的最佳排名");
        ((TextView)this.bestLL.findViewById(R.id.top_rank_row_extra)).setVisibility(View.GONE);
        ((ImageView)this.bestLL.findViewById(R.id.top_rank_row_icon)).setImageResource(2130837979);
        this.weekLL = ((LinearLayout)this.view.findViewById(R.id.top_rank_week));
        ((TextView)this.weekLL.findViewById(R.id.top_rank_row_title)).setText("在榜周数");
        ((TextView)this.weekLL.findViewById(R.id.top_rank_row_text)).setText("游戏进入周榜的总周数");
        ((TextView)this.weekLL.findViewById(R.id.top_rank_row_extra)).setVisibility(View.GONE);
        ((ImageView)this.weekLL.findViewById(R.id.top_rank_row_icon)).setImageResource(2130837994);
        // The current-list row is the only one whose texts come from the caller and the only one
        // that shows the extra text.
        this.dataLL = ((LinearLayout)this.view.findViewById(R.id.top_rank_data));
        ((TextView)this.dataLL.findViewById(R.id.top_rank_row_title)).setText("当前榜单");
        ((TextView)this.dataLL.findViewById(R.id.top_rank_row_text)).setText(description);
        ((TextView)this.dataLL.findViewById(R.id.top_rank_row_extra)).setText(extra);
        ((ImageView)this.dataLL.findViewById(R.id.top_rank_row_icon)).setImageResource(2130837986);
    }

    /**
     * The isShowing check stops show from being called on a dialog that is already on screen.
     */
    public void ShowDialog()
    {
        if (!this.dialog.isShowing())
            this.dialog.show();
    }

    public boolean isShowing()
    {
        // Returns false when there is no dialog, instead of throwing.
        if (this.dialog != null)
            return this.dialog.isShowing();
        return false;
    }
}
