/*
 * Static helpers for the game detail screen. They format a read-progress string, show a flower
 * score whose number is coloured orange, check that a string is all digits, remove a game id from
 * the logged-in user's favourites, and build a game title with badge images in front of the name.
 * Only removeFavGame touches shared state: the global MyApplication.userData login favourites
 * list.
 */
package main.opalyer.business.gamedetail.support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.opalyer.CustomControl.CenteredImageSpan;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.detail.data.GameDetailBean;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.DensityHelper;

public class GameDetailHelper {

    public static String formatProgress(int pro, long total,String part){
        // pro is a percentage of total. The product is truncated to an int, so pro=45 and
        // total=2000 give 900, and the result is "900 / 2000  part" with both numbers passed
        // through formatNumber.
        int len = (int) (pro * 0.01f * total);
        String progress = DensityHelper.formatNumber(len);
        String totalStr = DensityHelper.formatNumber(total);
        return progress+" / "+totalStr+"  "+part;
    }

    /**
     * 展示鲜花积分
     *
     * @param view
     * @param fragileScore
     */
    public static void showFlowerScore(final TextView view, final String fragileScore) {
        // The score is stored in hundredths. A non-numeric string makes parseInt throw
        // NumberFormatException, which is not caught here.
        int score = Integer.parseInt(fragileScore);
        String integerScore;
        // Whole multiples of 100 print without decimals, so 1200 gives "12". Any other value goes
        // through float division, so 1250 gives "12.5".
        if (score % 100 == 0) {
            integerScore = String.valueOf(score / 100);
        } else {
            integerScore = String.valueOf(score * 1.0f / 100f);
        }
        String stringBuilder = "" + ResourceUtil.getString2(R.string.game_detail_wilde_flower)
                + integerScore + " "
                + ResourceUtil.getString2(R.string.synopsis_wilde_flower_tip);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(255, 102, 0));
        // The orange colour starts at index 3 and covers as many characters as the score string.
        // It lands exactly on the number only when the prefix string is three characters long.
        spannableStringBuilder.setSpan(span, 3, integerScore.length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(spannableStringBuilder);
    }

    public static boolean isNumeric(String str){
        // matches() needs the whole string to be one or more ASCII digits, so "" and "12a" both
        // return false. The pattern is compiled again on every call.
        final Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if(!isNum.matches()){
            return false;
        }
        return true;
    }

    public static void removeFavGame(int gameId){
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked. Every copy of gameId is removed, by position.
        for (int index = MyApplication.userData.login.FavGame.size() - 1; index >= 0; index--){
            if (gameId== MyApplication.userData.login.FavGame.get(index)){
                MyApplication.userData.login.FavGame.remove(index);
            }
        }
    }

    public static void setGameTitle(TextView textView,GameDetailBean detailBean,Context context){
        try{
            String pchecks = ResourceUtil.getString2(R.string.game_title_pcheck)+" ";
            String finishs = ResourceUtil.getString2(R.string.game_title_finish)+" ";
            String pushs = ResourceUtil.getString2(R.string.game_title_push)+" ";
            String ts;
            // Only checkLevel 2 or 3 combined with completeFlag 0 or 1 adds badges. Level 3 adds
            // the push label, and completeFlag 1 adds the finish label, in the order pcheck,
            // finish, push. Any other combination shows the plain name with no spans.
            if(detailBean.checkLevel==2&&detailBean.completeFlag==0){
                ts = pchecks+detailBean.gameName;
            }else if(detailBean.checkLevel==2&&detailBean.completeFlag==1){
                ts = pchecks+finishs+detailBean.gameName;
            }else if(detailBean.checkLevel==3&&detailBean.completeFlag==0){
                ts = pchecks+pushs+detailBean.gameName;
            }else if(detailBean.checkLevel==3&&detailBean.completeFlag==1){
                ts = pchecks+finishs+pushs+detailBean.gameName;
            }else{
                textView.setText(detailBean.gameName);
                return;
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(ts);
            if(ts.contains(pchecks)){
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.game_pcheck);
                drawable.setBounds(0, 0, CommonUtils.dpToPx(context, 30f), CommonUtils.dpToPx(context, 15f));
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                // The 30x15 dp image replaces the four characters starting at the label's first
                // occurrence. indexOf finds the prefix before any copy of the label inside the
                // game name, because the prefix comes first.
                spannableString.setSpan(imageSpan, ts.indexOf(pchecks), ts.indexOf(pchecks) + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if(ts.contains(finishs)){
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.game_finish);
                drawable.setBounds(0, 0, CommonUtils.dpToPx(context, 30f), CommonUtils.dpToPx(context, 15f));
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                spannableString.setSpan(imageSpan, ts.indexOf(finishs), ts.indexOf(finishs) + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
            if(ts.contains(pushs)){
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.game_push);
                drawable.setBounds(0, 0, CommonUtils.dpToPx(context, 30f), CommonUtils.dpToPx(context, 15f));
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                spannableString.setSpan(imageSpan, ts.indexOf(pushs), ts.indexOf(pushs) + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setText(spannableString);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
