/*
 * Gson-mapped notice record whose init turns the parsed fields into display data. getTimeN formats
 * notice_time, and getShowS builds showString according to type. getShowS also fills the three
 * items slots that decide which follow-up actions apply, sets the typeName label and records color
 * spans in poss wherever comment1, comment2, value3 or an href name occurs in showString. getImtes
 * and getImtesNew then turn items or newTypeShow into action labels. init has to run before
 * getShowS, getPos or getImtesNew, because it creates poss, items and newTypeShow, which those
 * methods write and read.
 */
package main.opalyer.business.mynews.systemmessages.data;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * 全部的消息解析bean
 */
public class NoticesBean extends DataBase
{
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public int type;
    @SerializedName("uid")
    public String uid;
    @SerializedName("comment_1")
    public String comment1;
    @SerializedName("value_1")
    public String value1;
    @SerializedName("comment_2")
    public String comment2;
    @SerializedName("value_2")
    public String value2;
    @SerializedName("status")
    public int status;
    @SerializedName("notice_level")
    public String noticeLevel = "0";
    @SerializedName("notice_time")
    public String noticeTime;
    @SerializedName("notice_day")
    public String noticeDay;
    /**
     * For type 0 this becomes typeName when non-empty; the empty default makes the generic system
     * label win when the field is absent.
     */
    @SerializedName("type_name")
    public String typeNameSys = "";
    @SerializedName("value_3")
    public String value3;
    @SerializedName("value_4")
    public String value4;
    @SerializedName("href_type")
    public int hrefType;
    @SerializedName("href_url")
    public String hrefUrl;
    @SerializedName("href_map")
    public List<HrefMapBean> hrefMapBeenList;

    @SerializedName("time_str")
    public String timeStr = "";


    /**
     * Each entry is a start index, an exclusive end index and a color inside showString, appended
     * by getPos.
     */
    public List<FontColorPos> poss;//对应TextView显示第一条的颜色变化的位置


    /**
     * Starts empty so getPos never calls equals or indexOf on null; for type 0 a value already set
     * here is kept instead of comment1.
     */
    public String showString = "";


    /**
     * Allocation must come first: getShowS writes items, newTypeShow and poss and would throw on
     * null without it.
     */
    public void init()
    {
        poss = new ArrayList<>();

        items = new String[]{"", "", ""};

        newTypeShow = new ArrayList<>();


        getTimeN();

        getShowS();
    }

    /**
     * notice_time holds seconds, so it is scaled to milliseconds, e.g. "1500000000" becomes
     * 1500000000000 ms, then formatted in the default time zone; a null or non-numeric value makes
     * Long.valueOf throw and notifyTimeS falls back to noticeDay.
     */
    private void getTimeN()
    {
        try
        {
            Long timeT = Long.valueOf(noticeTime);
            Date date = new Date(timeT * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(date);
            notifyTimeS = time;

        } catch (Exception e)
        {
            e.printStackTrace();
            notifyTimeS = noticeDay;
        }
    }

    /**
     * Three slots filled by getShowS: getImtes offers a game action when slot 0 is non-empty and a
     * user action when slot 1 is; slot 2 only receives hrefUrl.
     */
    public String[] items;
    public List<String> newTypeShow;//新的href传递过来的显示方式
    public String notifyTimeS;
    /**
     * Stays null for types with no branch and for type 400 with an hrefType other than 1, 2, 3 or
     * -1.
     */
    public String typeName;

    /**
     * 获取每个系统消息的显示文本
     */
    public void getShowS()
    {
        // Each branch wraps comment1 into a type-specific sentence; concatenating a null comment
        // puts the text "null" into showString, which the span search below would then not find.
        if (type == 300)
        {
            showString = comment2 + ResourceUtil.getString2(R.string.release_game) + "《" + comment1 + "》";
            items[0] = value1;
            items[1] = value2;
            typeName = ResourceUtil.getString2(R.string.tv_text_release);
        }else if (type == 201)
        {
            showString = comment2 + ResourceUtil.getString2(R.string.notice_bean_update_game) + "《" + comment1 + "》";
            items[0] = value1;
            items[1] = value2;
            typeName = ResourceUtil.getString2(R.string.update);
        } else if (type == 202)
        {
            showString = "《" + comment1 + "》" + ResourceUtil.getString2(R.string.notice_bean_update_version);
            items[0] = value1;
            typeName = ResourceUtil.getString2(R.string.update);
        } else if (type == 100)
        {
            showString = ResourceUtil.getString2(R.string.notice_bean_your_game) + "《" + comment1 + "》" + ResourceUtil.getString2(R.string.notice_bean_been_comment);
            items[0] = value1;
            typeName = ResourceUtil.getString2(R.string.introduce_game_comment);
        } else if (type == 101)
        {

            // value3 is placed into the text as a score here, and the final step colors it orange.
            showString = ResourceUtil.getString2(R.string.notice_bean_in_game) + "《 " + comment1+"》" + ResourceUtil.getString2(R.string.notice_bean_fine_comment_tip1)+" " + value3+ ResourceUtil.getString2(R.string.score)+"。";
            items[0] = value1;
            typeName = ResourceUtil.getString2(R.string.org_menu_fine_comment);
        } else if (type == 500)
        {
            showString = ResourceUtil.getString2(R.string.notice_bean_add_prise_tip1)+"《" + comment1 + "》" + ResourceUtil.getString2(R.string.notice_bean_add_prise_tip2);
            items[0] = value1;
            typeName = ResourceUtil.getString2(R.string.add_prise);
        } else if (type == 700)
        {
            showString = ResourceUtil.getString2(R.string.notice_bean_your_game) + "《 " + comment1 + "》" +  ResourceUtil.getString2(R.string.notice_bean_flowers_tip);
            items[0] = value1;
            typeName = ResourceUtil.getString2(R.string.tv_text_flowers_to);
        } else if (type == 600)
        {
            showString = comment2 +ResourceUtil.getString2(R.string.notice_bean_shop_by_score)+" 《" + comment1  + "》。";
            items[0] = value1;
            items[1] = value2;
            typeName = ResourceUtil.getString2(R.string.score);
        } else if (type == 0)
        {

            //系统通知的属性会不一样
            if (TextUtils.isEmpty(showString))
            {
                // A fresh bean has showString "", so this normally copies comment1; because
                // showString then equals comment1, getPos records no span for it.
                showString = comment1;
            }

            if (!TextUtils.isEmpty(typeNameSys))
            {
                typeName = typeNameSys;
            } else
            {
                typeName = ResourceUtil.getString2(R.string.tv_text_system);
            }

            // When href_map has entries, each one adds a label to newTypeShow, including an empty
            // label for an unknown category, and a blue span for its name. The return skips the
            // comment1/comment2/value3 spans at the end.
            if (hrefMapBeenList != null && hrefMapBeenList.size() > 0)
            {
                //有新的格式

                for (int i = 0; i < hrefMapBeenList.size(); i++)
                {
                    String showS = "";

                    if (hrefMapBeenList.get(i).hrefCate == AllMsgConstant.TYPE_HTEFMAP_GAME)
                    {
                        showS = ResourceUtil.getString2(R.string.view_game) + "《" + hrefMapBeenList.get(i).hrefName + "》";
                    } else if (hrefMapBeenList.get(i).hrefCate == AllMsgConstant.TYPE_HTEFMAP_FRIENDLY)
                    {
                        showS = ResourceUtil.getString2(R.string.view_user) + "  " + hrefMapBeenList.get(i).hrefName;
                    } else if (hrefMapBeenList.get(i).hrefCate == AllMsgConstant.TYPE_HTEFMAP_WEB)
                    {
                        showS = hrefMapBeenList.get(i).hrefName;
                    } else if (hrefMapBeenList.get(i).hrefCate == AllMsgConstant.TYPE_HTEFMAP_HOME)
                    {
                        showS = hrefMapBeenList.get(i).hrefName;
                    }

                    newTypeShow.add(showS);

                    getPos(hrefMapBeenList.get(i).hrefName, Color.argb(255, 0, 136, 204));
                }

                return;

            }


            // Without href_map, hrefType picks the items slot; the friendly, home and 4 cases also
            // replace comment1 or comment2 with value2, so the getImtes labels and highlighting
            // use value2.
            if (hrefType == AllMsgConstant.TYPE_HTEFMAP_GAME)
            {
                items[2] = hrefUrl;
            } else if (hrefType == AllMsgConstant.TYPE_HTEFMAP_FRIENDLY)
            {
                items[0] = value1;
                comment1 = value2;
            } else if (hrefType == AllMsgConstant.TYPE_HTEFMAP_HOME)
            {
                items[1] = value1;
                comment2 = value2;
            } else if (hrefType == 4)
            {
                // hrefType 4 marks the user action with uid instead of value1.
                items[1] = uid;
                comment2 = value2;
            } else
            {
                items[2] = hrefUrl;
            }

        } else if (type == 800)
        {
            showString = ResourceUtil.getString2(R.string.notice_bean_your_game) + "《 " + comment1 + "》" + ResourceUtil.getString2(R.string.notice_bean_receive_vote);
            typeName = ResourceUtil.getString2(R.string.introduce_game_vote);
            items[0] = value1;
        } else if (type == 801)
        {
            showString =  comment2 + ResourceUtil.getString2(R.string.notice_bean_new_vote_tip1)+"《" + comment1 + "》"+ResourceUtil.getString2(R.string.notice_bean_new_vote_tip2);
            items[0] = value1;
            items[1] = value2;
            typeName = ResourceUtil.getString2(R.string.introduce_game_vote);
        } else if (type == 400)
        {
            // Any hrefType outside these four leaves showString at its previous value and sets
            // neither items nor typeName.
            if (hrefType == 1)
            {
                showString = ResourceUtil.getString2(R.string.notice_bean_your_game) + "《" + comment1 + "》" + ResourceUtil.getString2(R.string.notice_bean_check_tip);
                items[0] = value1;
                typeName = ResourceUtil.getString2(R.string.tv_text_check);
            } else if (hrefType == 2)
            {
                //修改信息
                showString =  ResourceUtil.getString2(R.string.edit_text) + comment2 + ResourceUtil.getString2(R.string.tv_text_check) + "《" + comment1 + "》" + ResourceUtil.getString2(R.string.notice_bean_passed);
                items[0] = value1;
                items[1] = value2;
                typeName = ResourceUtil.getString2(R.string.tv_text_check);
            } else if (hrefType == 3)
            {
                //加精
                showString = ResourceUtil.getString2(R.string.notice_bean_your_game) + "" + comment1 + "" + ResourceUtil.getString2(R.string.notice_bean_set_to_fine_game);
                items[0] = value1;
                typeName = ResourceUtil.getString2(R.string.tv_text_check);
            } else if (hrefType == -1)
            {
                showString = ResourceUtil.getString2(R.string.notice_bean_your_game) + comment1 +ResourceUtil.getString2(R.string.notice_bean_check_not_passed);
                items[0] = value1;
                typeName = ResourceUtil.getString2(R.string.tv_text_check);
            }
        } else if (type == 900)
        {
            //收到了用户收藏
            showString = ResourceUtil.getString2(R.string.notice_bean_your_game)  + comment1 + ResourceUtil.getString2(R.string.notice_bean_be_collected);
            items[0] = value1;
            typeName = ResourceUtil.getString2(R.string.tv_text_fav);
        } else
        {
            // Unknown types blank the text, so the span searches below find nothing unless a
            // searched value is itself empty.
            showString = "";
        }

        // Spans are added in this order: comment1 and comment2 in blue, then value3 in orange
        // (255, 172, 40).
        if (comment1 != null)
        {

            getPos(comment1, Color.argb(255, 0, 136, 204));
        }

        if (comment2 != null)
        {

            getPos(comment2, Color.argb(255, 0, 136, 204));
        }

        if (value3 != null)
        {
            //目前就是分数有3
            getPos(value3, Color.argb(255, 255, 172, 40));
        }


    }

    /**
     * Records only the first occurrence, as [pos, pos + length): for showString "X《ABC》Y" and comm
     * "ABC", pos is 2 and the span is 2..5. A text equal to comm as a whole gets no span.
     */
    private void getPos(String comm, int color)
    {
        if (showString.equals(comm))
        {
            return;
        }

        int pos = showString.indexOf(comm);

        if (pos >= 0)
        {
            poss.add(new FontColorPos(pos, pos + comm.length(), color));
        }
    }

    /**
     * 获取下面操作的文本
     */
    public String[] getImtes()
    {
        // This local list shadows the field; this.items is the slot array. If init never ran, the
        // result is simply empty.
        List<String> items = new ArrayList<>();

        if (this.items != null)
        {
            if (!TextUtils.isEmpty(this.items[0]))
            {
                // The label shows comment1 and comment2 as they are at call time, which for type 0
                // may already be value2.
                items.add(ResourceUtil.getString2(R.string.view_game) + "《" + comment1 + "》");
            }

            if (!TextUtils.isEmpty(this.items[1]))
            {
                items.add(ResourceUtil.getString2(R.string.view_user) + "  " + comment2);
            }
        }


        return items.toArray(new String[items.size()]);
    }

    public String[] getImtesNew()
    {
        // Throws if init has not run, because newTypeShow is created only there.
        return newTypeShow.toArray(new String[newTypeShow.size()]);
    }

    @Override
    public void check()
    {
        super.check();


    }

    @Override
    protected void displayAll()
    {
        super.displayAll();
    }

    /**
     * Inner (non-static) class, so each instance is tied to a NoticesBean; end is exclusive, as
     * getPos computes it.
     */
    public class FontColorPos
    {
        public int start = 0;
        public int end = 0;
        public int color = Color.argb(255, 0, 136, 204);

        public FontColorPos()
        {

        }

        public FontColorPos(int s, int e, int color)
        {
            start = s;
            end = e;
            this.color = color;
        }
    }


    /**
     * One href_map entry: hrefCate is matched against the TYPE_HTEFMAP_ values and hrefName is
     * shown and highlighted. This class never reads hrefUrl.
     */
    public static class HrefMapBean extends DataBase
    {

        @SerializedName("href_cate")
        public int hrefCate;
        @SerializedName("href_name")
        public String hrefName;
        @SerializedName("href_url")
        public String hrefUrl;

        @Override
        public void check()
        {
            super.check();
        }
    }



}
