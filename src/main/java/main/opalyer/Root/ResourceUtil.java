/*
 * Static helpers for Android resources and display text: dp-to-pixel conversion, null-tolerant
 * resource lookups, count formatting in units of ten thousand (万), and building strings where
 * placeholder keys are replaced by icons or labels. Lookups without a Context parameter use
 * MyApplication.AppContext and return 0, "" or null while it is unset. The key constants are both
 * placeholders searched for in text and selectors for the private getIconRes and getLabelRes
 * tables, which map each key to a drawable or string resource and fall back to a default for
 * unknown keys.
 */
package main.opalyer.Root;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.CustomControl.CenteredImageSpan;

/**
 *  获取资源工具类
 */

public class ResourceUtil
{

    /*dp 转 px*/
    public static int dpToPx(float dp, Context mContext)
    {
        // A null context gives 0 rather than throwing.
        if (mContext==null)
        {
            return 0;
        }

        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 1.5 is 15.0 + 0.5, cast to 15; 11 dp gives 16.5 + 0.5 = 17.0, cast to 17.
        return (int)(dp * scale + 0.5f);
    }

    public static int dpToPx(float dp)
    {
        // Same conversion through the application context; returns 0 while that context is unset.
        if (MyApplication.AppContext==null)
        {
            return 0;
        }

        float scale = MyApplication.AppContext.getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }

    /*获取String*/
    public static String getString3(Context mContext, @StringRes int id)
    {
        // A null context gives an empty string, which callers cannot tell apart from an empty
        // resource.
        if (mContext==null)
        {
            return "";
        }
        return  mContext.getString(id);
    }

    public static String getString2(@StringRes int id)
    {
        if (MyApplication.AppContext==null)
        {
            return "";
        }
        return  MyApplication.AppContext.getString(id);
    }

    public static String[] getStringArray2(@ArrayRes int listId)
    {
        // Unlike the string getters this returns null, not an empty array, when no context is set.
        if (MyApplication.AppContext==null)
        {
            return null;
        }
        return MyApplication.AppContext.getResources().getStringArray(listId);
    }

    public static float getDimension2(@DimenRes int id)
    {
        if (MyApplication.AppContext==null)
        {
            return 0;
        }
        return MyApplication.AppContext.getResources().getDimension(id);
    }

    public static int getColor2(@ColorRes int id)
    {
        if (MyApplication.AppContext==null)
        {
            return 0;
        }
        // Resolves through ContextCompat, whereas getColor3 calls Resources.getColor on the given
        // context directly.
        return ContextCompat.getColor(MyApplication.AppContext,id);
    }

    public static int getColor3(Context context, @ColorRes int id)
    {
        if (context==null)
        {
            return 0;
        }
        // Returns 0 for a null context, which is also the int value of fully transparent black, so
        // callers cannot distinguish the two.
        return context.getResources().getColor(id);
    }

    public static Drawable getDrawable2(@DrawableRes int id)
    {
        if (MyApplication.AppContext==null)
        {
            return null;
        }
        // Loads through Resources.getDrawable on the application context; null is returned while
        // that context is unset.
        return MyApplication.AppContext.getResources().getDrawable(id);
    }

    public static Drawable getDrawable3(Context context, @DrawableRes int id)
    {
        if (context==null)
        {
            return null;
        }
        return context.getResources().getDrawable(id);
    }

    /**
     * 格式化个数显示
     */
    public static String formatCount(int num)
    {
       try
       {
           // Below 10000 the number is printed as is, negatives included; from 10000 to 99999 one
           // truncated decimal is shown, e.g. 12345 gives 1 + "." + 2345/1000, that is "1.2万";
           // from 100000 up the decimal is dropped, e.g. 123456 gives "12万".
           if(num<10000){
               return String.valueOf(num);
           }
           else if(num<100000)
           {
               return num/10000+"."+num%10000/1000+"万";
           }
           else
           {
               return num/10000+"万";
           }
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }

       // Fallback text returned after a caught exception.
       return "未知个数";
    }

    /**
     * 格式化个数显示
     */
    public static String formatCount(String num)
    {
       try
       {
           // Parsing through float accepts decimal strings such as "12345.6", which the cast
           // truncates to 12345; null or non-numeric input throws, is caught, and yields the
           // fallback text. Values above 16777216 may shift slightly through float rounding.
           float f=Float.valueOf(num);
           int number=(int) f;
           if(number<10000){
               return String.valueOf(number);
           }
           else if(number<100000)
           {
               return number/10000+"."+number%10000/1000+"万";
           }
           else
           {
               return number/10000+"万";
           }
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }

       return "未知个数";
    }

    /**
     * 四舍五入
     * 格式化个数显示
     */
    public static String formatCountRounded(int num)
    {
       try{
           if(num<10000){
               return String.valueOf(num);
           }
           else
           {
               // Rounds to one decimal of 万 by the hundreds digit: 12567 has hundreds digit 5 and
               // thousands digit 2, giving "1.3万"; 12467 has hundreds digit 4 and stays "1.2万".
               // Unlike formatCount the decimal is kept above 100000, so 123456 gives "12.3万".
               int iHundreden = (num % 1000) / 100;

               if (iHundreden >= 5)
               {
                   int iThousand = (num % 10000) / 1000;
                   // A thousands digit of 9 would round up to 10, so the carry goes into the
                   // ten-thousands part instead: 19567 gives "2.0万".
                   if (iThousand == 9)
                   {
                       int iTenThousand = (num / 10000) + 1;
                       return iTenThousand + "." + 0 + "万";
                   }
                   else
                   {
                       return num / 10000 + "." + (iThousand + 1) + "万";
                   }
               }
               else
               {
                   return num / 10000 + "." + (num % 10000) / 1000 + "万";
               }
           }
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }

        return "未知个数";
    }

    /**
     * 四舍五入
     * 格式化个数显示
     */
    public static String formatCountRounded(String num)
    {
        try
        {
            // Same float parsing as the string formatCount, followed by the same rounding as the
            // int overload; unparsable input returns the fallback text.
            float f=Float.valueOf(num);
            int numl=(int) f;

            if(numl<10000){
                return String.valueOf(numl);
            }
            else
            {
                int iHundreden = (numl % 1000) / 100;

                if (iHundreden >= 5)
                {
                    int iThousand = (numl % 10000) / 1000;
                    if (iThousand == 9)
                    {
                        int iTenThousand = (numl / 10000) + 1;
                        return iTenThousand + "." + 0 + "万";
                    }
                    else
                    {
                        return numl / 10000 + "." + (iThousand + 1) + "万";
                    }
                }
                else
                {
                    return numl / 10000 + "." + (numl % 10000) / 1000 + "万";
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "未知个数";
    }

    /**
     * 修改Drawable颜色
     * @param drawable
     * @param tint
     * @return
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint)
    {
        // wrap returns a drawable that accepts tint lists, and mutate gives it its own state, so
        // the tint does not spread to other drawables loaded from the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(drawable, tint);
        return drawable;
    }

    /**
     * Each key is a placeholder word searched for in display text and the selector for getIconRes
     * and getLabelRes; renaming one changes both what text matches and which resource is chosen.
     */
    public static final  String flowerKey="flower";
    public static final  String wordNumKey="word_num";
    public static final  String popuKey="popu";
    public static final  String sizeKey="size";
    public static final  String storeIconKey="tv_icon_store";
    public static final  String updateIconKey="tv_icon_update";
    public static final  String favTimesKey="fv_times";
    public static final  String authorNameKey="author_name";

    public static final  String latTimeKey="lat_time";
    public static final  String saveCountKey="save_count";

    public static final  String downIconKey="down_icon";
    public static final  String actionTimeKey="action_time";
    public static final  String updateTimeKey="update_time";
    public static final  String playTimeKey="play_time";

    public static final  String sendFlowersKey="send_flowers";

    public static final  String countdownKey="countdown";

    /**
     *替换磁符串中的图标
     */
    public static SpannableStringBuilder spanWithIcon(String orgText,Context context,String key,int left,int right){

        // The builder starts as a copy of orgText, so positions found by indexOf in orgText are
        // valid span positions in it.
        SpannableStringBuilder spanBuilder=new SpannableStringBuilder(orgText);

        // 判断：orgText中是否含有“key”，如果有则替换
        if(orgText.indexOf(key)>=0) {
            // 获取：资源中的图片
            Drawable drawable = context.getResources().getDrawable(getIconRes(key));
            // 设置：图片大小
            drawable.setBounds(0, 0, left, right);
            // spanString使用图片进行替换
            ImageSpan imageSpan = new CenteredImageSpan(drawable);
            // Only the first occurrence of key is covered; the image is drawn in place of the key
            // characters, left pixels wide and right pixels high, because setBounds took them as
            // its right and bottom edges.
            spanBuilder.setSpan(imageSpan, orgText.indexOf(key), orgText.indexOf(key) + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanBuilder;
    }

    /**
     *替换磁符串中的图片
     */
    public static SpannableStringBuilder spanWithDrawable(String orgText,String key,Context context,int resourceId,int left,int right){

        // Works like spanWithIcon but with a caller-chosen drawable and no presence check, so
        // orgText must contain key, since the span positions come from indexOf.
        SpannableStringBuilder spanBuilder=new SpannableStringBuilder(orgText);

        // 获取：资源中的图片
        Drawable drawable = context.getResources().getDrawable(resourceId);
        // 设置：图片大小
        drawable.setBounds(0, 0, left, right);
        // spanString使用图片进行替换
        ImageSpan imageSpan = new CenteredImageSpan(drawable);
        spanBuilder.setSpan(imageSpan, orgText.indexOf(key), orgText.indexOf(key) + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    /**
     * 添加标签
     * @param orgText
     * @return
     */
    public static String replaceWithLabel(String orgText,Context context,String key,int left,int right){
        // Stays empty when the label resource is empty, so the key is then deleted from the text
        // rather than replaced.
        String method="";
        // 判断：orgText中是否含有“key”，如果有则替换
        if(orgText.indexOf(key)>=0) {
            // 获取：资源中的标签文字
           String label = context.getResources().getString(getLabelRes(key));

            if(!label.equals(""))
            {
                //特殊情况 "countdown",冒号后留两个空格
                if(key.equals(countdownKey))
                {
                    method= context.getResources().getString(getLabelRes(key))+":  ";
                }
                else
                {
                    method= context.getResources().getString(getLabelRes(key))+": ";
                }
            }

           // replaceFirst treats key as a regular expression; the key constants hold only letters
           // and underscores, so they match literally, and only the first occurrence is replaced.
           orgText= orgText.replaceFirst(key,method);
        }
        return orgText;
    }

    /**
     *替换磁符串中的图标,替换全部
     */
    public static SpannableStringBuilder spanWithIcons(String orgText,Context context,String[] keys,int left,int right){

        SpannableStringBuilder spanBuilder=new SpannableStringBuilder(orgText);

        // Each key is handled on its own and only its first occurrence gets an icon; every key
        // found gets its own drawable instance with the same bounds.
        for(String key:keys)
        {
            // 判断：orgText中是否含有“key”，如果有则替换
            if(orgText.indexOf(key)>=0) {
                // 获取：资源中的图片
                Drawable drawable = context.getResources().getDrawable(getIconRes(key));
                // 设置：图片大小
                drawable.setBounds(0, 0, left, right);
                // spanString使用图片进行替换
                ImageSpan imageSpan = new CenteredImageSpan(drawable);
                spanBuilder.setSpan(imageSpan, orgText.indexOf(key), orgText.indexOf(key) + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return spanBuilder;
    }

    /**
     * Keys action_time, update_time, play_time, send_flowers and countdown have no entry here and
     * get the default icon, as any unknown key does.
     */
    private static int getIconRes(String key)
    {
        if(key.equals(flowerKey))
        {
            return R.drawable.tv_icon_flower;
        }
        else if(key.equals(wordNumKey))
        {
            return R.drawable.tv_icon_word_num;
        }
        else if(key.equals(popuKey))
        {
            return R.drawable.tv_icon_word_pop;
        }
        else if(key.equals(sizeKey))
        {
            return R.drawable.tv_icon_size;
        }
        else if(key.equals(storeIconKey))
        {
            return R.drawable.tv_icon_store;
        }
        else if(key.equals(updateIconKey))
        {
            return R.drawable.tv_icon_update;
        }
        else if(key.equals(favTimesKey))
        {
            return R.drawable.tv_icon_fav;
        }
        else if(key.equals(authorNameKey))
        {
            return R.drawable.tv_icon_author;
        }
        else if(key.equals(latTimeKey))
        {
            return R.drawable.tc_icon_ol;
        }
        else if(key.equals(saveCountKey))
        {
            return R.drawable.tc_icon_save_count;
        }
        else if(key.equals(downIconKey))
        {
            return R.drawable.down;
        }
        else {
            return R.drawable.tv_icon_default;
        }
    }

    /**
     * 获取标签对应的资源
     * @param key
     * @return
     */
    private static int getLabelRes(String key)
    {
        // lat_time and save_count map to the same tv_text_null resource as unknown keys; in
        // replaceWithLabel that string's text decides whether a label or nothing replaces the key.
        if(key.equals(flowerKey))
        {
            return R.string.tv_text_flowers;
        }
        else if(key.equals(wordNumKey))
        {
            return R.string.tv_text_word_num;
        }
        else if(key.equals(popuKey))
        {
            return R.string.tv_text_word_pop;
        }
        else if(key.equals(sizeKey))
        {
            return R.string.down_game_size;
        }
        else if(key.equals(storeIconKey))
        {
            return R.string.tv_text_store;
        }
        else if(key.equals(updateIconKey))
        {
            return R.string.tv_text_update;
        }
        else if(key.equals(favTimesKey))
        {
            return R.string.tv_text_fav;
        }
        else if(key.equals(authorNameKey))
        {
            return R.string.tv_text_author;
        }
        else if(key.equals(latTimeKey))
        {
           return R.string.tv_text_null;
        }
        else if(key.equals(saveCountKey))
        {
           return R.string.tv_text_null;
        }
        else if(key.equals(downIconKey))
        {
            return R.string.down_arrow;
        }
        else if(key.equals(actionTimeKey))
        {
            return R.string.action_time;
        }
        else if(key.equals(updateTimeKey))
        {
            return R.string.update_time;

        }
        else if(key.equals(playTimeKey))
        {
            return R.string.play_time;
        }
        else if(key.equals(sendFlowersKey))
        {
            return R.string.send_flower_num;
        }
        else if(key.equals(countdownKey))
        {
            return R.string.tv_text_countdown;
        }
        else {
           return R.string.tv_text_null;
        }
    }

    public static String formatCount2(long param)
    {
        try
        {
            // Below 10000 the number prints unchanged; otherwise two truncated decimals of 万
            // follow, dropped when both are zero.
            if (param < 10000)
                return String.valueOf(param);
            else
            {
                long tenthousand = param / 10000;
                long thousand = (param % 10000) / 1000;
                long hundred = (param % 1000) / 100;
                if (thousand == 0 && hundred == 0)
                {
                    return tenthousand + "万";
                }
                else
                {
                    // The two digits are concatenated as text, not added: 12345 gives 1, 2 and 3,
                    // so "1.23万"; 10345 gives "1.03万"; 10050 gives thousand 0 and hundred 0, so
                    // the branch above returns "1万".
                    return tenthousand + "." + thousand + hundred + "万";
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // On failure the raw number is returned as text.
            return ""+param;
        }
    }

    public static String formatCount2(String param)
    {
        try
        {
            // Long.valueOf rejects decimal strings such as "12.5" and null; the catch then returns
            // the input unchanged.
            long number= Long.valueOf(param);
            if (number < 10000)
                return String.valueOf(number);
            else
            {
                long tenthousand = number / 10000;
                long thousand = (number % 10000) / 1000;
                long hundred = (number % 1000) / 100;
                if (thousand == 0 && hundred == 0)
                {
                    return tenthousand + "万";
                }
                else
                {
                    return tenthousand + "." + thousand + hundred + "万";
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return param;
        }
    }

}
