/*
 * Builds the filter panel shown over the all-games view and keeps its six radio-button groups in
 * step with bAllGame.dGameScreen. The constructor inflates the panel, adds it to bAllGame, loads
 * each group's labels and current choice from dGameScreen, and hides it. Checking a button writes
 * that group and index back through ScreeningClick. show toggles the panel, and hiding it through
 * show, the confirm button or cancel(true) calls onFinishEvent when one is set.
 */
package main.poplayout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import main.box.BAllGameNew;
import main.box.MainActive;
import main.opalyer.R;

/**
 * 全部游戏界面筛选
 */
public class BAllGameScreen implements View.OnClickListener {
	private LayoutInflater inflater;
	private MainActive mainActive;
	private BAllGameNew bAllGame;

	private RelativeLayout screeLayout;
	public View gameScreenView;
	/**
	 * Rows are the six groups, sized 2, 5, 3, 2, 6 and 10 in loadGameTypeLayout; every row is
	 * filled there, which the reset loop in onClick relies on.
	 */
	private RadioButton[][] radioButtons = new RadioButton[6][];
	private Button resetButton, sureButton;

	private onFinishEvent fEvent;

	public BAllGameScreen(LayoutInflater inflater, MainActive mainActive,
			LinearLayout layout, BAllGameNew bAllGame) {
		this.inflater = inflater;
		this.mainActive = mainActive;

		this.bAllGame = bAllGame;

		gameScreenView = this.inflater.inflate(R.layout.pop_game_screen, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		this.bAllGame.addView(gameScreenView, lp);
		this.loadGameTypeLayout();
		gameScreenView.setVisibility(View.GONE);

		gameScreenView.findViewById(R.id.shadow_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						bAllGame.ClearTopBStatus(false);
					}
				});

		gameScreenView.setVisibility(View.GONE);

	}

	private RadioButton getRadioButton(int id) {
		return (RadioButton) gameScreenView.findViewById(id);
	}

	/**
	 * 设置监听
	 * 
	 * @param event
	 */
	public void SetOnFinish(onFinishEvent event) {
		this.fEvent = event;
	}

	/**
	 * 取消
	 */
	public void cancel(boolean isSendNet) {
		// Only a visible panel is hidden, so OnFinishE fires at most once per opening, and only
		// when isSendNet is true.
		if (gameScreenView.getVisibility() == View.VISIBLE) {
			gameScreenView.setVisibility(View.GONE);

			if (isSendNet && fEvent != null) {
				fEvent.OnFinishE();
			}
		}
	}

	/**
	 * 游戏筛选项
	 */
	public void loadGameTypeLayout() {
		screeLayout = (RelativeLayout) gameScreenView
				.findViewById(R.id.b_all_game_screening_layout);
		LinearLayout.LayoutParams params;
		// The panel height is 85% of MainActive.mianLayoutHeight, truncated: 1000 px gives 850.
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (MainActive.mianLayoutHeight * 0.85));
		screeLayout.setLayoutParams(params);

		resetButton = (Button) gameScreenView
				.findViewById(R.id.b_all_game_screening_reset);
		resetButton.setOnClickListener(this);
		sureButton = (Button) gameScreenView
				.findViewById(R.id.b_all_game_screening_sure);
		sureButton.setOnClickListener(this);

		// 在线状态
		radioButtons[0] = new RadioButton[2];
		for (int i = 0; i < radioButtons[0].length; i++) {
			// Button ids are reached by offset from a first id, so each group's ids must be
			// consecutive: this group uses textView_screen1 and the next one, and later groups
			// start at screen6, screen11, screen14, screen16 and screen22.
			radioButtons[0][i] = this.getRadioButton(R.id.textView_screen1 + i);
			radioButtons[0][i].setText(bAllGame.dGameScreen.getString(0, i));
			// The listener is attached before setChecked, so checking the current choice calls
			// SetOneItem with the value just read from dGameScreen.
			radioButtons[0][i].setOnCheckedChangeListener(new ScreeningClick(0,
					i));

			// A stored value outside 0..1 leaves every button of this group unchecked.
			if (i == bAllGame.dGameScreen.getShinStatus()) {
				radioButtons[0][i].setChecked(true);
			} else {
				radioButtons[0][i].setChecked(false);
			}
		}

		// 游戏字数
		radioButtons[1] = new RadioButton[5];
		for (int i = 0; i < radioButtons[1].length; i++) {
			radioButtons[1][i] = this.getRadioButton(R.id.textView_screen6 + i);
			radioButtons[1][i].setText(bAllGame.dGameScreen.getString(1, i));
			radioButtons[1][i].setOnCheckedChangeListener(new ScreeningClick(1,
					i));

			if (i == bAllGame.dGameScreen.getWordNum()) {
				radioButtons[1][i].setChecked(true);
			} else {
				radioButtons[1][i].setChecked(false);
			}
		}
		// 游戏是否完结
		radioButtons[2] = new RadioButton[3];
		for (int i = 0; i < radioButtons[2].length; i++) {
			radioButtons[2][i] = this
					.getRadioButton(R.id.textView_screen11 + i);
			radioButtons[2][i]
					.setText(bAllGame.dGameScreen.getString(2, i));
			radioButtons[2][i]
					.setOnCheckedChangeListener(new ScreeningClick(2, i));

			if (i == bAllGame.dGameScreen.getGameEnd()) {
				radioButtons[2][i].setChecked(true);
			} else {
				radioButtons[2][i].setChecked(false);
			}
		}

		// 作者等级
		radioButtons[3] = new RadioButton[2];
		for (int i = 0; i < radioButtons[3].length; i++) {
			radioButtons[3][i] = this
					.getRadioButton(R.id.textView_screen14 + i);
			radioButtons[3][i]
					.setText(bAllGame.dGameScreen.getString(3, i));
			radioButtons[3][i]
					.setOnCheckedChangeListener(new ScreeningClick(3, i));

			if (i == bAllGame.dGameScreen.getAuthorGrade()) {
				radioButtons[3][i].setChecked(true);
			} else {
				radioButtons[3][i].setChecked(false);
			}
		}

		// 作者年龄
		radioButtons[4] = new RadioButton[6];
		for (int i = 0; i < radioButtons[4].length; i++) {
			radioButtons[4][i] = this
					.getRadioButton(R.id.textView_screen16 + i);
			radioButtons[4][i]
					.setText(bAllGame.dGameScreen.getString(4, i));
			radioButtons[4][i]
					.setOnCheckedChangeListener(new ScreeningClick(4, i));

			if (i == bAllGame.dGameScreen.getAuthorAge()) {
				radioButtons[4][i].setChecked(true);
			} else {
				radioButtons[4][i].setChecked(false);
			}
		}

		// 首播时间
		radioButtons[5] = new RadioButton[10];
		for (int i = 0; i < radioButtons[5].length; i++) {
			radioButtons[5][i] = this.getRadioButton(R.id.textView_screen22 + i);
			// Date buttons start hidden, and only the first firstDates.length of the ten are shown
			// and labelled, so any date beyond the tenth has no button.
			radioButtons[5][i].setVisibility(View.INVISIBLE);

			radioButtons[5][i]
					.setOnCheckedChangeListener(new ScreeningClick(5, i));

			if (i < bAllGame.dGameScreen.firstDates.length) {
				radioButtons[5][i].setVisibility(View.VISIBLE);
				radioButtons[5][i]
						.setText(bAllGame.dGameScreen.getString(5, i));
			}

			// This check also runs for hidden buttons, so a stored index past the shown dates
			// checks an invisible button.
			if (i == bAllGame.dGameScreen.getFirstDate()) {
				radioButtons[5][i].setChecked(true);
			} else {
				radioButtons[5][i].setChecked(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_all_game_screening_reset) {
			// Reset checks index 0 of every group and unchecks the rest; each button that changes
			// to checked fires ScreeningClick, which writes 0 for its group, even for a date
			// button that is hidden.
			for (int i = 0; i < radioButtons.length; i++) {
				for (int j = 0; j < radioButtons[i].length; j++) {
					if (j == 0) {
						radioButtons[i][j].setChecked(true);
					} else {
						radioButtons[i][j].setChecked(false);
					}
				}
			}

		} else if (v.getId() == R.id.b_all_game_screening_sure) {
			this.cancel(true);
		}
	}

	class ScreeningClick implements CompoundButton.OnCheckedChangeListener {

		int type, index;

		public ScreeningClick(int type, int index) {
			this.type = type;
			this.index = index;
		}

		@Override
		public void onCheckedChanged(CompoundButton comoundButton,
				boolean isChecked) {
			// Unchecking is ignored, so only the newly checked button writes its group and index.
			if (isChecked) {
				bAllGame.dGameScreen.SetOneItem(type, index);
			}
		}
	}

	public void show(int y) {
		// The y offset is applied before toggling, so a call that hides the panel still moves it.
		gameScreenView.setY(y);
		if (gameScreenView.getVisibility() == View.GONE) {
			gameScreenView.setVisibility(View.VISIBLE);
		} else if (gameScreenView.getVisibility() == View.VISIBLE) {
			// Unlike cancel, hiding here always fires OnFinishE when a listener is set.
			gameScreenView.setVisibility(View.GONE);

			if (fEvent != null) {

				fEvent.OnFinishE();
			}
		}

	}

	public interface onFinishEvent {
		public void OnFinishE();
	}
}
