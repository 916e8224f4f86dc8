/*
 * Turns a channel's filter payload into option lists for the UI. The JSONObject constructor reads
 * the condition and screen entries as JSON strings and parses each one with Gson. Gson can also
 * fill the fields directly through their serialized names. buildSortItems flattens the screen maps
 * into sort options. buildConditionLists flattens each condition map array into its own list, and
 * every option is tagged with the request key it belongs to.
 */
package main.opalyer.business.channeltype.fragments.channelall207.b;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class ChannelFilter extends DataBase {
    @SerializedName("condition")
    public FilterCondition condition;

    @SerializedName("screen")
    public ScreenSortData screen;

    /**
     * A parse failure is caught and printed, which leaves the failed field null; if condition
     * fails, screen is never parsed either.
     */
    public ChannelFilter(final JSONObject json) {
        try {
            final String condStr = json.optString("condition");
            condition = new Gson().fromJson(condStr, FilterCondition.class);

            final String screenStr = json.optString("screen");
            screen = new Gson().fromJson(screenStr, ScreenSortData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every key/value entry of every map becomes one option typed works_sort, in array order; a
     * null screen gives an empty list.
     */
    public List<FilterOption> buildSortItems() {
        final List<FilterOption> list = new ArrayList<>();
        if (screen != null) {
            for (int i = 0; i < screen.sortMaps.length; i++) {
                final HashMap<String, String> current = screen.sortMaps[i];
                for (Map.Entry<String, String> entry : current.entrySet()) {
                    final String name = entry.getKey();
                    final String value = entry.getValue();
                    list.add(new FilterOption(name, value, "works_sort"));
                }
            }
        }
        return list;
    }

    /**
     * Gives six lists in a fixed order: status, level, text size, unlock flower, publish time,
     * publish quarter. A null condition gives an empty outer list, and a null map array leaves a
     * null entry in its slot.
     */
    public List<List<FilterOption>> buildConditionLists() {
        final List<List<FilterOption>> lists = new ArrayList<>();

        try {
            if (this.condition != null) {
                lists.add(toItems(condition.statusMaps, "works_status"));
                lists.add(toItems(condition.levelMaps, "works_level"));
                lists.add(toItems(condition.textSizeMaps, "works_text_size"));
                lists.add(toItems(condition.unlockFlowerMaps, "works_unlock_flower"));
                lists.add(toItems(condition.pubTimeMaps, "works_pub_time"));
                lists.add(toItems(condition.pubQuarterMaps, "works_pub_quarter"));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return lists;
    }

    private List<FilterOption> toItems(final HashMap<String, String>[] maps,
                                           final String type) {
        final List<FilterOption> list = new ArrayList<>();
        // A null array yields null rather than an empty list; buildConditionLists adds that null
        // as it is.
        if (maps == null) return null;

        for (int i = 0; i < maps.length; i++) {
            final HashMap<String, String> current = maps[i];
            for (Map.Entry<String, String> entry : current.entrySet()) {
                final String name = entry.getKey();
                final String value = entry.getValue();
                list.add(new FilterOption(name, value, type));
            }
        }

        return list;
    }
}
