package main.alone;

/**
 * 频道精品游戏基类
 * 
 */
public abstract class AChanelFineBase {
	/**
	 * 加载完成回调（在具体实现类中实现）
	 */
	public void loadFinish() {
	}
}
