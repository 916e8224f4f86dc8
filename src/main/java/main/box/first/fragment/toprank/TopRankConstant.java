package main.box.first.fragment.toprank;

/**
 * 此类描述的是：常量
 *
 */
public class TopRankConstant {
    /**
     * 请求失败
     */
    public static final String NET_ERROR = "网络异常";

    /**
     * 获取年份和周次的接口
     */
    public static final String ACTION_RANKING_PEAK_YEAR_WEEK = "ranking_peak_year_week";

    /**
     * 根据年和周次获取日期
     */
    public static final String ACTION_RANKING_PEAK_DATE = "ranking_peak_date";

    /**
     * 根据游戏编号获取巅峰排行信息
     */
    public static final String ACTION_RANKING_PEAK_GINDEX_INFO = "ranking_peak_gindex_info";
    /**
     * 根据游戏编号获取游戏时长
     */
    public static final String ACTION_RANKING_PEAK_PLAY_TIME = "get_user_runtime";

}
