/*
 * Holds the home page: a RelativeLayout with a ViewPager whose three header areas switch to pages
 * 0, 1 and 2. BFirstPage$Myadaa serves the pages from the fragments list.
 */
package main.box;

import main.opalyer.R;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class BFirstPage extends RelativeLayout implements View.OnClickListener {

	private ViewPager pager;
	/**
	 * Both page markers start at -1, below any page index, until a page is chosen.
	 */
	private static int previousPage = -1;
	public static int selectedPage = -1;
	/** Height of the home's header, kept by MainActive's FinishListener. */
	public static int headHeight;
	View.OnClickListener clickListener = new PageClickListener(this);
	
	public BFirstPage(Context context) {
		super(context);
	}

	public void upDateNetLayout(boolean b) {

	}
	
	MainActive mainActive;
	ArrayList<Fragment> fragments;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.activity_first_page_head_square_layout:
			pager.setCurrentItem(0);
			break;
		case R.id.activity_first_page_head_rank_layout:
			pager.setCurrentItem(1);
			break;
		case R.id.activity_first_page_head_strategy_layout:
			pager.setCurrentItem(2);
			break;
		}

	}

}
