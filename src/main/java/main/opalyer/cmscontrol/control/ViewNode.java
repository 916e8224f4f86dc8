/*
 * Defines the contract for CMS view controls: bind an attribute map, apply it to a view, carry a
 * data key and value, react to showing and hiding, and release resources.
 */
package main.opalyer.cmscontrol.control;

import android.view.View;

import java.util.HashMap;

public interface ViewNode {

    View layoutView(View root, View view);

    BaseView bindData(HashMap<String, String> map, String viewName);

    BaseView withDataKey(String dataKey);

    BaseView withDataValue(String dataValue);

    void onShown(View view);

    void onHidden(View view);

    void release();
}
