/*
 * Static helpers over the free-game list BoxHallFourRe.datas, plus an AsyncTask that asks the
 * server whether a game can be downloaded for free. isFreeGame and removeFreeGame compare gindex
 * strings against that list. CheckFreeGame fetches the server reply in the background and hands
 * the raw string to the single listener registered with setOnCheckEvent.
 */
package main.box.logical;

import android.os.AsyncTask;

import main.box.data.DNewGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.first.hall.BoxHallFourRe;
import main.rbrs.OWeb;

/**
 * 判断是否是免费游戏
 * */

public class LFreeGame {

	public interface onCheckFinish{
		public void OnDo(String isr);
	}
	
	/**
	 * Only one listener is kept; a new registration replaces the old one for every later check.
	 */
	private static onCheckFinish check;
	
	public static void setOnCheckEvent(onCheckFinish onCheck){
		check = onCheck;
	}
	
    /**
     * 判断是否是免费游戏
     * @param defaultGindex 判断的id值
     * */
	public static boolean isFreeGame(String defaultGindex){
		
		boolean isFreeGame = false;
		try {
			
			// Any exception while scanning, for example when datas is null, is printed and the
			// result stays false.
			for (DNewGameDataRe item : BoxHallFourRe.datas) {
				if(item.gindex.equals(defaultGindex))
				isFreeGame = true;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isFreeGame;
		
	}
	

	/**
	 * 开启异步线程验证该游戏是否可以免费下载
	 * */
	public static void CheckFreeGame(int gindex){
		new CheckFreeGame().execute(gindex);
		
	}
	
	/**
	 * 从免费游戏队列中移除该数据(已经购买)
	 * */
	
	public static void removeFreeGame(String defaultGindex){
		
		try {
			
			// Any exception raised while scanning or removing is printed and not passed on.
			for (DNewGameDataRe item : BoxHallFourRe.datas) {
				if(item.gindex.equals(defaultGindex))
				BoxHallFourRe.datas.remove(item);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 异步线程验证游戏的购买情况
	 * */
	public static class CheckFreeGame extends AsyncTask<Integer, Integer, String>{
		@Override
		protected String doInBackground(Integer... params) {

			try {
			
				int gindex = params[0];
				String url = DWebConfig.newApiBase + "?action=pay_free_game&gindex="+gindex+"&token="+DRemberValue.Login.token;
				String result = OWeb.GetUrl(url);
				if(result!=null){
					return result;
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// "-999" is returned when the request throws or gives null, so the listener always
			// receives a string.
			return "-999";
		}
		
		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			
			// onPostExecute runs on the main thread, so the listener may update views directly.
			if(check!=null)
			check.OnDo(result);
			
		
		}
		
	}
}
