/*
 * Static helpers for the recent-visitor list: one puts the logged-in user at its head, the other
 * turns a visit time in seconds into a short label. SPAN_SIZE sets the column count of the list's
 * divider decoration.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

public class VisitorUtils {

    static final int SPAN_SIZE = 1;

    /**
     * Mutates and returns the same list. Every entry with the user's id is removed, and i steps
     * back so the element shifted into slot i is checked too. A fresh entry stamped with the
     * current time in seconds then goes to index 0, named by the nickname unless it is empty, else
     * by the account name.
     */
    public static List<VisitorBean> insertSelfVisitor(List<VisitorBean> visitors,int gameIndex){
        String visitTime = "" + System.currentTimeMillis() / 1000;
        String userId = MyApplication.userData.login.uid + "";
        String userImg = MyApplication.userData.login.facePath;
        Log.e("ddddd",userImg);
        String userName = TextUtils.isEmpty(MyApplication.userData.login.nickName) ? MyApplication.userData.login.userName : MyApplication.userData.login.nickName;
        VisitorBean currentUser = new VisitorBean(gameIndex, userId,  userName, visitTime, userImg);
        for (int i = 0; i < visitors.size(); i++) {
            if (visitors.get(i).userId.equals(userId)){
                visitors.remove(i);
                i--;
            }
        }
        visitors.add(0,currentUser);
        return visitors;
    }

    public static String formatVisitTime(String lastVisitTime){
        // Appending "000" to the seconds string multiplies it by 1000, so "12" becomes 12000
        // milliseconds; a non-numeric string makes valueOf throw.
        Long ms = Long.valueOf(lastVisitTime + "000");
        Calendar lastVisitCal = Calendar.getInstance();
        lastVisitCal.setTimeInMillis(ms);
        Calendar todayCal = Calendar.getInstance();
        Calendar yesterdayCal = Calendar.getInstance();
        // Days are compared by calendar fields, not elapsed hours, so a visit just before midnight
        // reads as yesterday minutes later; Calendar.add rolls across month and year ends.
        yesterdayCal.add(Calendar.DATE, -1);
        //判断是否是同一天
        if (lastVisitCal.get(Calendar.YEAR)== todayCal.get(Calendar.YEAR)
                && lastVisitCal.get(Calendar.MONTH)==todayCal.get(Calendar.MONTH)
                && lastVisitCal.get(Calendar.DATE)==todayCal.get(Calendar.DATE)){
            return ResourceUtil.getString2(R.string.visitor_time_this_day);
        }else if (lastVisitCal.get(Calendar.YEAR)== yesterdayCal.get(Calendar.YEAR)
                && lastVisitCal.get(Calendar.MONTH)==yesterdayCal.get(Calendar.MONTH)
                && lastVisitCal.get(Calendar.DATE)==yesterdayCal.get(Calendar.DATE)){
            //判断是否是前一天
            return ResourceUtil.getString2(R.string.visitor_time_yesterday);
        }else{
            //判断是否是同一年
            if (lastVisitCal.get(Calendar.YEAR)== todayCal.get(Calendar.YEAR)){
                // Same year: month and day only; other years add a two-digit year.
                return new SimpleDateFormat("MM-dd", Locale.CHINA).format(ms);
            }
        }
        return new SimpleDateFormat("yy-MM-dd", Locale.CHINA).format(ms);
    }

}
