/*
 * Builds a checkable tag view from CMS attributes and, when the tag is selected, loads content
 * that fills one or more recycler lists named in its onclick value. initFromAttributes copies the
 * attributes into fields, and layoutView inflates and styles the tag, creates the presenter and
 * wires the click. The presenter reports back through onContentLoaded. The comma-separated onclick
 * value is split once into pathParts, which bindClick, onContentLoaded and the finder helpers all
 * share: part 0 is the action, and the later parts name target views. Clicking a tag unchecks
 * every tag in its parent, checks itself and reloads, so sibling tags act like radio buttons.
 */
package main.opalyer.cmscontrol.control;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Iterator;

import main.opalyer.CustomControl.CusTagLinearLayout;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.R;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.cmscontrol.CmsAlias;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.cmscontrol.cms.CmsViewUtils;
import main.opalyer.cmscontrol.cms.QueryResult;
import main.opalyer.cmscontrol.request.ControlCallback;
import main.opalyer.cmscontrol.request.ControlPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

@CmsAlias(alias = "og_cust_radio_button")
public class ChannelTagControl extends BaseView implements ControlCallback {

    @CmsAlias(alias = "id")
    public String itemId;
    @CmsAlias(alias = "type")
    public String itemType;
    @CmsAlias(alias = "text")
    public String text;
    @CmsAlias(alias = "right_icon")
    public String rightIcon;
    @CmsAlias(alias = "refresh")
    public String refresh;
    @CmsAlias(alias = "data_url")
    public String dataUrl;
    @CmsAlias(alias = "data_source")
    public String dataSource;
    @CmsAlias(alias = "item_data_file_name")
    public String itemDataFileName;
    @CmsAlias(alias = "onclick")
    public String onclick;
    @CmsAlias(alias = "check")
    public String check;
    @CmsAlias(alias = "textSize")
    public String textSize;
    @CmsAlias(alias = "textColor")
    public String textColor;

    @CmsAlias(alias = "profile_name")
    public String profileName2;
    @CmsAlias(alias = "select_refresh_icon")
    public String selectRefreshIcon;  //选择刷新图标
    @CmsAlias(alias = "unselect_refresh_icon")
    public String unselectRefreshIcon;  //未选择刷新图标

    private ControlPresenter presenter;
    private CusTagLinearLayout tagLayout;

    /**
     * Set by bindClick from onclick, so "change,a,b" gives [change, a, b]; it stays null when
     * onclick is empty.
     */
    private String pathParts[];


    @Override
    public BaseView bindData(HashMap attrMap, String viewName) {
        return this.initFromAttributes(attrMap, viewName);
    }

    /**
     * Reads every attribute after the base class has bound its own, then applies the named style;
     * bindData hands back the returned control.
     */
    public ChannelTagControl initFromAttributes(HashMap<String, String> attrMap, String viewName) {
        this.viewName = viewName;
        super.bindData(attrMap, viewName);

        itemId = getAttribute(attrMap, "id");
        itemType = getAttribute(attrMap, "type");
        text = getAttribute(attrMap, "text");
        rightIcon = getAttribute(attrMap, "right_icon");
        refresh = getAttribute(attrMap, "refresh");
        dataUrl = getAttribute(attrMap, "data_url");
        dataSource = getAttribute(attrMap, "data_source");
        itemDataFileName = getAttribute(attrMap, "item_data_file_name");
        onclick = getAttribute(attrMap, "onclick");
        check = getAttribute(attrMap, "check");
        textSize = getAttribute(attrMap, "textSize");
        textColor = getAttribute(attrMap, "textColor");
        profileName2 = getAttribute(attrMap, "profile_name");
        selectRefreshIcon = getAttribute(attrMap, "select_refresh_icon");
        unselectRefreshIcon = getAttribute(attrMap, "unselect_refresh_icon");

        bindStyle(this.viewName);
        return this;
    }

    @Override
    public View layoutView(View root, View latestInDom) {

        // Inflates against the root's first grandchild only for layout params, since attachToRoot
        // is false. Root must be a ViewGroup whose first child is also a ViewGroup with at least
        // one child.
        View view = LayoutInflater.from(root.getContext()).
                inflate(R.layout.cms_channel_tag, (ViewGroup) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(0), false);
        CusTagLinearLayout linearLayout = (CusTagLinearLayout) view;
        linearLayout.setGravity(gravity, paddingLeft, paddingLeftWeight, paddingTop, paddingTopWeight, paddingRight, paddingRightWeight
                , paddingBottom, paddingBottomWeight);

        linearLayout.setText(text);

        // The right icon shows only when refresh is exactly "true". The refresh icons need both
        // the selected and the unselected name; otherwise only the plain right icon is set.
        if (TextUtils.equals(refresh, "true")) {
            if (!TextUtils.isEmpty(selectRefreshIcon) && !TextUtils.isEmpty(unselectRefreshIcon)) {
                linearLayout.setRefreshIcon(CmsValueParser.resolveImageResId(selectRefreshIcon), CmsValueParser.resolveImageResId(unselectRefreshIcon));
            }
            linearLayout.setImageIcon(CmsValueParser.resolveImageResId(rightIcon));
        } else {
            linearLayout.setImageIconGone();
        }

        linearLayout.setStyle(styleListener);
        // Only the literal strings "true" or "false" change the checked state; any other value
        // leaves the layout's default.
        if (!TextUtils.isEmpty(check) && (TextUtils.equals(check, "true") || TextUtils.equals(check, "false"))) {
            linearLayout.setChecked(Boolean.valueOf(check), false);
        }


        // The presenter must exist before bindClick runs, because bindClick may call loadData at
        // once and loadData returns early while presenter is null.
        this.presenter = new ControlPresenter();
        this.presenter.attachView(this);
        bindClick(linearLayout);

        return linearLayout;
    }

    /**
     * Needs at least three comma parts in onclick; with fewer it returns before any load or
     * listener is set up. A tag whose check is "true" loads with force set right away, and the
     * click handler is added only when part 0 is "change".
     */
    private void bindClick(final CusTagLinearLayout tagLayout) {

        if (!TextUtils.isEmpty(onclick)) {
            pathParts = onclick.split(",");
            if (pathParts.length <= 2) {
                return;
            }

            if (!TextUtils.isEmpty(check) && TextUtils.equals(check, "true")) {
                loadData(true);
            }

            if (TextUtils.equals(pathParts[0], "change")) {
                tagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {

                        // Tracking failures are caught so that the selection and the load below
                        // still run.
                        try {  //获取基础埋点通用属性值
                            HashMap<String, String> properties = SensorsTracker.getClickProperties();
                            properties.put("profile_name",profileName2);
                            SensorsTracker.setViewPropsMap(tagLayout, properties);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Clears every tag in the parent, this one included, before checking this
                        // one, so exactly one sibling stays checked.
                        uncheckSiblings((ViewGroup) tagLayout.getParent());
                        tagLayout.setChecked(true, true);
                        loadData(false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * Only CusTagLinearLayout children are touched; other view types in the same parent keep their
     * state.
     */
    private void uncheckSiblings(ViewGroup parent) {

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CusTagLinearLayout) {
                ((CusTagLinearLayout) child).setChecked(false, false);
            }
        }
    }

    /**
     * Does nothing without a data_url. The type query parameter of dataUrl goes to the presenter
     * along with dataKey. Force is true only for the first load of a pre-checked tag and false on
     * clicks.
     */
    private void loadData(boolean force) {
        if (TextUtils.isEmpty(dataUrl) || presenter == null) {
            return;
        }

        String type = UrlParam.URLRequest(dataUrl).get("type");
        presenter.loadContent(dataUrl, dataKey, type, force);
    }

    /**
     * Expects exactly three parts: part 1 names an ancestor of the tag and part 2 names the
     * RecyclerView id inside it. Any failure, such as a view of another type, is caught and yields
     * null.
     */
    private RecyclerView findRecyclerView(CusTagLinearLayout linearLayout) {

        try {
            if (pathParts == null || pathParts.length != 3) {
                return null;
            }
            View targetView = findTargetView(linearLayout);
            if (targetView == null) {
                return null;
            }
            return (RecyclerView) targetView.findViewById(CmsViewUtils.getId(pathParts[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private View findTargetView(CusTagLinearLayout linearLayout) {

        return CmsViewUtils.findAncestorRecursive(linearLayout, pathParts[1]);
    }

    /**
     * The view callbacks below are left empty: this control shows no loading dialog or messages.
     */
    @Override
    public void onShown(View view) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * For each target name from part 1 on, looks up the registered view, and only RecyclerView
     * targets are updated. Each target gets the JSON section stored under its own name. The
     * callback's key goes to parseResult as the type that picks the profile_name label.
     */
    @Override
    public void onContentLoaded(String json, String key) {

        for (int i = 1; i < pathParts.length; i++) {
            View view = CmsViewUtils.getView(String.valueOf(CmsViewUtils.getId(pathParts[i])));
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                final OgRcyclerView.ItemAdapter adapter = (OgRcyclerView.ItemAdapter) recyclerView.getAdapter();
                QueryResult result = parseResult(pathParts[i], json,key);
                // A companion view named "<name>_ll" holds the list; without it, neither its size
                // nor the adapter is changed.
                View currRcyView = findLayoutView(pathParts[i]);
                if (currRcyView != null) {
                    ViewGroup.LayoutParams params = currRcyView.getLayoutParams();
                    // An allCount of 0 collapses the holder to 0 by 0; otherwise -2 (WRAP_CONTENT)
                    // lets it size to its items.
                    if (result.getPage() == 0) {
                        params.height = 0;
                        params.width = 0;
                    } else {
                        params.height = -2;
                        params.width =  -2;
                    }
                    // The new items replace the old ones, and the list jumps back to its first
                    // row.
                    if (adapter != null) {
                        adapter.setItems(result.getResults());

                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    }
                }
            }
        }
    }

    /**
     * Walks up the parent chain and returns the view that sits directly inside a RecyclerView,
     * which is the item view. The child must lie inside a RecyclerView for the walk to end there.
     */
    private View findRecyclerAncestor(View child) {

        View parent = (View) child.getParent();
        if (parent instanceof RecyclerView) {
            return child;
        }
        return findRecyclerAncestor(parent);
    }

    private View findLayoutView(String name) {
        return CmsViewUtils.getView(String.valueOf(CmsViewUtils.getId(String.format("%s_ll", name))));
    }

    /**
     * Reads the object stored under key in data. For example, key "hot" with data
     * {"hot":{"allCount":12,"count":3,"data":[{"id":"7"}]}} gives page 12, total 3 and one item
     * map. A missing key, a missing or empty data array, or bad JSON returns the result as filled
     * so far; parse errors are logged, not thrown.
     */
    public static QueryResult parseResult(String key, String data,String type) {
        QueryResult queryResult = new QueryResult();
        try {
            JSONObject jsonObject;
            JSONArray jsonArray;
            jsonObject = new JSONObject(data);
            jsonObject = jsonObject.optJSONObject(key);
            if (jsonObject == null) {
                return queryResult;
            }
            queryResult.setPage(jsonObject.optInt("allCount"));
            queryResult.setTotal(jsonObject.optInt("count"));
            jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return queryResult;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject value = jsonArray.optJSONObject(i);
                queryResult.getResults().add(parseItem(value,type));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("aaa",e.toString());
        }

        return queryResult;
    }

    /**
     * Copies every key with its value as a string, then adds a fixed profile_name label for type
     * codes "1" to "6"; other codes add no label. A null element or a null type throws inside the
     * try, so the returned map holds whatever was copied, which may be nothing.
     */
    public static HashMap<String, String> parseItem(JSONObject jsonObject,String type) {
        HashMap<String, String> item = new HashMap<>();
        try {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                item.put(key, jsonObject.getString(key));
            }
            if (type.equals("1")) {
                item.put("profile_name", "作品展-鲜花");
            } else if (type.equals("2")) {
                item.put("profile_name", "作品展-新作");
            } else if (type.equals("3")) {
                item.put("profile_name", "作品展-更新");
            } else if (type.equals("4")) {
                item.put("profile_name", "作品展-完结");
            } else if (type.equals("5")) {
                item.put("profile_name", "作品展-随机");
            }else if (type.equals("6")) {
                item.put("profile_name", "最近升级");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
