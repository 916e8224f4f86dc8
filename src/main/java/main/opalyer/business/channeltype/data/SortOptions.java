package main.opalyer.business.channeltype.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort orders last read from get_sort_all, kept for the whole process so condition texts can
 * name the chosen order.
 */
public class SortOptions {

    public static List<DSortAll.DataBean> options = new ArrayList<>();
}
