/*
 * Full-screen activity that hosts GameMainScene. It registers itself in TempVar.allActivities and
 * records the screen size before the view exists. It stops audio when the activity stops and
 * restarts it when the activity restarts.
 */
package main.opalyer;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import main.rbrs.OAudio;
import main.rbrs.TempVar;

public class OrgPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records current activities to facilitate future processing
		TempVar.allActivities.add(this);

		// DisplayMetrics to get screen resolution
		Init();
		// The layout is replaced at once by the game view.
		setContentView(R.layout.activity_org_player);
		GameMainScene gScene = new GameMainScene(this);
		gScene.setFocusable(true);
		setContentView(gScene);

	}

	// init
	public void Init() {
		// Get display resolution
		DisplayMetrics dis = new DisplayMetrics();
		// Gets the screen's pixel size, which the init thread reads through TempVar.
		getWindowManager().getDefaultDisplay().getMetrics(dis);
		// set window FLAG
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		// The no-title request must come before any setContentView, which is why Init runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TempVar.Sceneheight = dis.heightPixels;
		TempVar.Scenewidth = dis.widthPixels;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		// Removing keeps allActivities in step with the game loop's own removal on exit.
		TempVar.allActivities.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		OAudio.AudioStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		OAudio.AudioStart();
	}

}
