/*
 * Helpers for a game's visitor list. One puts the logged-in user at the top of the list as the
 * latest visitor. The other turns a seconds timestamp into a short label for today, for yesterday,
 * for a date this year or for an older date.
 */
package main.opalyer.business.detailspager.rankflower;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

public class RankFlowerHelper {

    final static int defaultType = 1;

    public static List<VisitorBean> insertSelfVisitor(List<VisitorBean> visitors,int gindex){
        // Seconds since epoch as a string, the same unit formatVisitTime reads back.
        String visitTime=System.currentTimeMillis() /1000+"";
        String uid=""+ MyApplication.userData.login.uid;
        String iconPath=MyApplication.userData.login.facePath;
        String nick = TextUtils.isEmpty(MyApplication.userData.login.nickName) ? MyApplication.userData.login.userName : MyApplication.userData.login.nickName;
        VisitorBean bean=new VisitorBean(gindex,uid,nick,visitTime,iconPath);
        // Removes every earlier entry of the current user. The i-- keeps the index on the element
        // that shifted into place, so adjacent duplicates are not skipped. The passed list itself
        // is changed and returned.
        for (int i = 0; i < visitors.size(); i++) {
            if(visitors.get(i).userId.equals(uid)){//自己已经存在浏览记录中,移除,替换为最近浏览的
                visitors.remove(i);
                i--;
            }
        }
        visitors.add(0,bean);
        return visitors;
    }

    public static String formatVisitTime(String resource){
        // Appending "000" turns the seconds string into milliseconds, e.g. "1700000000" becomes
        // 1700000000000. Non-numeric input makes Long.valueOf throw NumberFormatException.
        Long visitTime=Long.valueOf(resource+"000");
        Calendar visitCalendar=Calendar.getInstance();
        visitCalendar.setTimeInMillis(visitTime);
        Calendar nowCalendar=Calendar.getInstance() ;
        // Yesterday is computed with Calendar.add, so it rolls across month and year boundaries,
        // e.g. from the first of a month back to the last day of the previous one.
        Calendar yesterdayCalendar=(Calendar) nowCalendar.clone();
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH,-1);
        if(visitCalendar.get(Calendar.YEAR)==nowCalendar.get(Calendar.YEAR)&&
                visitCalendar.get(Calendar.MONTH)==nowCalendar.get(Calendar.MONTH)&&
                visitCalendar.get(Calendar.DAY_OF_MONTH)==nowCalendar.get(Calendar.DAY_OF_MONTH)){//当天
            return ResourceUtil.getString2(R.string.visitor_time_this_day);
        }else if(visitCalendar.get(Calendar.YEAR)==yesterdayCalendar.get(Calendar.YEAR)&&
                visitCalendar.get(Calendar.MONTH)==yesterdayCalendar.get(Calendar.MONTH)&&
                visitCalendar.get(Calendar.DAY_OF_MONTH)==yesterdayCalendar.get(Calendar.DAY_OF_MONTH)){//昨天
            return ResourceUtil.getString2(R.string.visitor_time_yesterday);
        }else if(visitCalendar.get(Calendar.YEAR)==nowCalendar.get(Calendar.YEAR)){//本年
            SimpleDateFormat format=new SimpleDateFormat("MM-dd", Locale.CHINA);
            return format.format(visitTime);
        }else{
            SimpleDateFormat format=new SimpleDateFormat("yy-MM-dd",Locale.CHINA);
            return format.format(visitTime);
        }
    }

}
