/*
 * Hides the fixed top bar while the filter panel is open and, once it closes, shows it only if the
 * current title contains 巅峰. The header copy of the bar is left to changeScreen.
 */
package main.box.first.fragment;

import android.view.View;

import main.poplayout.ScreenChangeListener;

class RankScreenListener implements ScreenChangeListener {
    final BFirstRank fragment;

	RankScreenListener(BFirstRank rank) {
        super();
        fragment = rank;
    }
    @Override
    public void onRankScreenChange(boolean isOpened) {

    	if(isOpened==false){
    		if(fragment.screenTextView.getText().toString().contains("巅峰")){
				fragment.relativeLayoutTop.setVisibility(View.VISIBLE);
			}else{
				fragment.relativeLayoutTop.setVisibility(View.GONE);
			}
    	}else{
    		fragment.relativeLayoutTop.setVisibility(View.GONE);
    	}
    }
}
