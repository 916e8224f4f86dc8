/*
 * Builds a channel filter panel whose radio buttons mirror the fields of a DGameScreening and stay
 * in step with it. The constructor adds one category button per DRemberValue.dSortDatas entry. It
 * then binds the fixed recommend, word-count, status and author buttons from the layout and adds
 * one update-time button per firstDataS entry, checking the option that matches each stored value.
 * Each newly checked button runs onCheckedChanged, which writes that option into the screening and
 * then calls OnChangeCondition if a listener is set. updateSort reapplies the stored values to the
 * buttons.
 */
package main.poplayout;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import main.box.data.DGameScreening;
import main.box.data.DRemberValue;
import main.opalyer.R;

/**
 * Binds the channel filter radio buttons to the screening it is given. Every newly checked button
 * writes its value there and then calls eventChange.
 */
public class AChanelSortScreen implements CompoundButton.OnCheckedChangeListener{
	
	public RadioGroup sortGroup;
	/**
	 * sort[i], sortId[i] and DRemberValue.dSortDatas.get(i) describe the same category; both
	 * arrays are sized from that list when initSort runs.
	 */
	public RadioButton[] sort;
	private int[] sortId;
	private View sortScreen;
	private LayoutInflater inflater;
	
	/**
	 * These layout buttons line up by position with gameScreen's label and value arrays:
	 * shinS/shins, wordNumS/wordNums, gameEndS/gameEnds, authorGradeS/authorAges.
	 */
	private RadioButton[] shenRb;
	private RadioButton[] wordNumRb;
	private RadioButton[] overRb;
	private RadioButton[] authorRb;
	private RadioGroup firstGroup;
	
	/**
	 * first[j] and firstId[j] line up with gameScreen.firstDataS[j] and firstDates[j]; firstId
	 * stays null until initScreen reaches its update-time section.
	 */
	public RadioButton[] first;
	public int[] firstId;
	
	/**
	 * While this is null, selections are still written into gameScreen but nobody is told.
	 */
	public OnChange eventChange;
	
	private DGameScreening gameScreen;

	public AChanelSortScreen(View sortScreen, LayoutInflater inflater, DGameScreening gameScreen) {
		this.sortScreen = sortScreen;
		this.inflater = inflater;
		this.gameScreen = gameScreen;
		
		// initSort must come first. initScreen attaches the listener before calling setChecked, so
		// its initial checks already run onCheckedChanged, which reads sortId and has to tolerate
		// firstId still being null. eventChange cannot be set yet, so nothing is notified.
		initSort();
		initScreen();
	}
	/**初始化筛选*/
	private void initScreen() {
		/**神推荐*/
		shenRb = new RadioButton[2];
		shenRb[0] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_s1);
		shenRb[1] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_s2);
		// The loop is bounded by shinS, so shinS may hold at most two labels; the button whose
		// shins value equals shinStatus is checked.
		for(int i = 0; i < gameScreen.shinS.length; i++) {
			shenRb[i].setText(gameScreen.shinS[i]);
			shenRb[i].setOnCheckedChangeListener(this);
			if(gameScreen.shinStatus == gameScreen.shins[i]) {
				shenRb[i].setChecked(true);
			}else {
				shenRb[i].setChecked(false);
			}
		}
		
		/**作品字数*/
		wordNumRb = new RadioButton[5];
		wordNumRb[0] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_w1);
		wordNumRb[1] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_w2);
		wordNumRb[2] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_w3);
		wordNumRb[3] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_w4);
		wordNumRb[4] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_w5);
		// Same pattern with at most five labels; for example, wordNum 2 checks the button whose
		// wordNums entry is 2.
		for(int i = 0; i < gameScreen.wordNumS.length; i++) {
			wordNumRb[i].setText(gameScreen.wordNumS[i]);
			wordNumRb[i].setOnCheckedChangeListener(this);
			if(gameScreen.wordNum == gameScreen.wordNums[i]) {
				wordNumRb[i].setChecked(true);
			}else {
				wordNumRb[i].setChecked(false);
			}
		}
		
		
		/**作品状态*/
		overRb = new RadioButton[3];
		overRb[0] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_over1);
		overRb[1] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_over2);
		overRb[2] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_over3);
		for(int i = 0; i < gameScreen.gameEndS.length; i++) {
			overRb[i].setText(gameScreen.gameEndS[i]);
			overRb[i].setOnCheckedChangeListener(this);
			if(gameScreen.gameEnd == gameScreen.gameEnds[i]) {
				overRb[i].setChecked(true);
			}else {
				overRb[i].setChecked(false);
			}
		}
		
		/**作者是否不计年龄*/
		authorRb = new RadioButton[2];
		authorRb[0] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_autor1);
		authorRb[1] = (RadioButton) sortScreen.findViewById(R.id.a_chanel_autor2);
		for(int i = 0; i < gameScreen.authorGradeS.length; i++) {
			authorRb[i].setText(gameScreen.authorGradeS[i]);
			authorRb[i].setOnCheckedChangeListener(this);
			if(gameScreen.authorGrade == gameScreen.authorAges[i]) {
				authorRb[i].setChecked(true);
			}else {
				authorRb[i].setChecked(false);
			}
		}
		
		/**按最近更新*/
		firstGroup = (RadioGroup) sortScreen.findViewById(R.id.a_chanel_first_group);
		// One button is added per firstDataS entry, so firstDates must be at least as long as
		// firstDataS.
		first = new RadioButton[gameScreen.firstDataS.length];
		firstId = new int[gameScreen.firstDataS.length];
		RadioButton ra = null;
		for(int i = 0; i < first.length; i++) {
			ra = (RadioButton) inflater.inflate(R.layout.alone_chanel_sort_rb, null).findViewById(R.id.a_chanel_sort1);
			ra.setText(gameScreen.firstDataS[i]);
			// Ids start at 333 (entry 0 gets 333, entry 1 gets 334) and are stored in firstId
			// before setChecked, so the callback fired by that check can already find the entry.
			ra.setId(i + 333);
			firstId[i] = i + 333;
			ra.setOnCheckedChangeListener(this);
			firstGroup.addView(ra);
			first[i] = ra;
			if(gameScreen.firstDates[i] == gameScreen.firstDate) {
				first[i].setChecked(true);
			}else {
				first[i].setChecked(false);
			}
		}
	}
	
	private void initSort() {
		/**作品分类*/
		sortGroup = (RadioGroup) sortScreen.findViewById(R.id.a_chanel_sort_group);
		int length = DRemberValue.dSortDatas.size();
		sort = new RadioButton[length];
		sortId = new int[length];
		RadioButton ra = null;
		for(int i = 0; i < sort.length; i++) {
			ra = (RadioButton) inflater.inflate(R.layout.alone_chanel_sort_rb, null).findViewById(R.id.a_chanel_sort1);
			ra.setText(DRemberValue.dSortDatas.get(i).name);
			// Category ids start at 33, so entry 2 gets id 35; onCheckedChanged maps an id back to
			// its index through sortId.
			ra.setId(i + 33);
			sortId[i] = i + 33;
			// Here sortType is read as a position, so Integer.valueOf needs a decimal string; "3"
			// checks the fourth button. This check comes before the listener is attached, so it
			// fires no callback.
			if(i == Integer.valueOf(gameScreen.sortType)) {
				ra.setChecked(true);
			}else {
				ra.setChecked(false);
			}
			ra.setOnCheckedChangeListener(this);
			sortGroup.addView(ra);
			sort[i] = ra;
		}
	}
	
	public void SetOnChange(OnChange onChange) {
		this.eventChange = onChange;
	}

	@Override
	public void onCheckedChanged(CompoundButton chidButton, boolean checked) {
		// Unchecks are ignored, including those a RadioGroup makes when another of its buttons is
		// checked, so each switch of option is handled once.
		if(checked) {
			/**作品分类*/
			for(int i = 0; i < sortId.length; i++) {
				// Stores the category's key, not its index: checking the button with id 35 stores
				// dSortDatas.get(2).key.
				if(chidButton.getId() == sortId[i]) {
					gameScreen.sortType = DRemberValue.dSortDatas.get(i).key;
					Log.d("WEB", "key" + gameScreen.sortType);
				}
			}
			
			/**更新时间*/
			if(firstId != null && firstId.length != 0) {
				for(int j = 0; j < firstId.length; j++) {
					if(chidButton.getId() == firstId[j]) {
						Log.d("WEB", gameScreen.firstDataS[j]);
						gameScreen.firstDate = gameScreen.firstDates[j];
						gameScreen.setFirstDate(gameScreen.firstDate);
						Log.d("WEB", gameScreen.firstDataS[j] + "|" + gameScreen.firstDate);
					}
				}
			}
			
			// Each fixed button writes a literal: s1/s2 give 0/1, w1 to w5 give 0 to 4,
			// over1/over2 give 0/1, autor1/autor2 give 0/1. updateSort re-checks the same button
			// only if these equal the matching entries of shins, wordNums, gameEnds and
			// authorAges.
			if(chidButton.getId() == R.id.a_chanel_s1) {/**神推荐*/
				Log.d("WEB", "全部");
				gameScreen.shinStatus = 0;
				gameScreen.setShinStatus(0);
			}else if(chidButton.getId() == R.id.a_chanel_s2) {
				Log.d("WEB", "编推");
				gameScreen.shinStatus = 1;
				gameScreen.setShinStatus(1);
			}else if(chidButton.getId() == R.id.a_chanel_w1) {
				Log.d("WEB", "不限");
				gameScreen.wordNum= 0;
				gameScreen.setWordNum(0);
			}else if(chidButton.getId() == R.id.a_chanel_w2) {
				Log.d("WEB", "10W以上");
				gameScreen.wordNum= 1;
				gameScreen.setWordNum(1);
			}else if(chidButton.getId() == R.id.a_chanel_w3) {
				Log.d("WEB", "10W-3W");
				gameScreen.wordNum= 2;
				gameScreen.setWordNum(2);
			}else if(chidButton.getId() == R.id.a_chanel_w4) {
				Log.d("WEB", "3W-1W");
				gameScreen.wordNum= 3;
				gameScreen.setWordNum(3);
			}else if(chidButton.getId() == R.id.a_chanel_w5) {
				Log.d("WEB", "1W");
				gameScreen.wordNum= 4;
				gameScreen.setWordNum(4);
			}else if(chidButton.getId() == R.id.a_chanel_over1) {/**作品状态*/
				Log.d("WEB", "不限");
				gameScreen.gameEnd= 0;
				gameScreen.setGameEnd(0);
			}else if(chidButton.getId() == R.id.a_chanel_over2) {
				Log.d("WEB", "已完结");
				gameScreen.gameEnd= 1;
				gameScreen.setGameEnd(1);
			}else if(chidButton.getId() == R.id.a_chanel_over3) {
				/**此项不改变作品状态*/
			}else if(chidButton.getId() == R.id.a_chanel_autor1) {/**作者是否不计年龄*/
				gameScreen.authorGrade= 0;
				gameScreen.setAuthorGrade(0);
			}else if(chidButton.getId() == R.id.a_chanel_autor2) {
				gameScreen.authorGrade= 1;
				gameScreen.setAuthorGrade(1);
			}
			
			// Fires for every newly checked button, including a_chanel_over3 and checks made by
			// updateSort.
			if(eventChange != null) {
				this.eventChange.OnChangeCondition();
			}
		}
	}
	
	/**
	 * 更新被记忆的条件
	 */
	public void updateSort() {
		/** 作品分类 */
		for (int i = 0; i < sort.length; i++) {
			// Re-checks the buttons from the stored conditions. A button that becomes checked here
			// runs onCheckedChanged, which writes the state back and calls eventChange if it is
			// set. The default "0" is a position, as in initSort; a picked category is its key.
			if (TextUtils.equals(DRemberValue.dSortDatas.get(i).key, gameScreen.sortType)
					|| TextUtils.equals(String.valueOf(i), gameScreen.sortType)) {
				sort[i].setChecked(true);
			} else {
				sort[i].setChecked(false);
			}
		}
		
		/**神推荐*/
		for(int i = 0; i < gameScreen.shinS.length; i++) {
			// A button checked here also runs onCheckedChanged and may call eventChange;
			// unchecking is ignored.
			if(gameScreen.shinStatus == gameScreen.shins[i]) {
				shenRb[i].setChecked(true);
			}else {
				shenRb[i].setChecked(false);
			}
		}
		/**作品字数*/
		for(int i = 0; i < gameScreen.wordNumS.length; i++) {
			if(gameScreen.wordNum == gameScreen.wordNums[i]) {
				wordNumRb[i].setChecked(true);
			}else {
				wordNumRb[i].setChecked(false);
			}
		}
		/**作品状态*/
		for(int i = 0; i < gameScreen.gameEndS.length; i++) {
			if(gameScreen.gameEnd == gameScreen.gameEnds[i]) {
				overRb[i].setChecked(true);
			}else {
				overRb[i].setChecked(false);
			}
		}
		/**作者是否不计年龄*/
		for(int i = 0; i < gameScreen.authorGradeS.length; i++) {
			if(gameScreen.authorGrade == gameScreen.authorAges[i]) {
				authorRb[i].setChecked(true);
			}else {
				authorRb[i].setChecked(false);
			}
		}
		/** 更新时间 */
		for (int j = 0; j < first.length; j++) {
			if (gameScreen.firstDates[j] == gameScreen.firstDate) {
				first[j].setChecked(true);
			} else {
				first[j].setChecked(false);
			}
		}
		
	}

	/**
	 * 回调
	 * 筛选条件改变
	 */
	public interface OnChange{
		/**
		 * Takes no arguments, so the new values must be read from the DGameScreening passed to the
		 * constructor.
		 */
		public void OnChangeCondition();
	}
}
