package main.box.data;

/**
 * Plain holder of one game's weights, one int per sort order.
 */
public class DGameSortWeight
{
	/** 最热指数 */
	public int gindex;
	/** 综合排序 */
	public int comprehensive;
	/** 人气排序 */
	public int popularity;
	/** 评价排序*/
	public int haetDegree;
	/** 最近小编推荐 */
	public int newWork;
	/** 最近更新 */
	public int update;
}
