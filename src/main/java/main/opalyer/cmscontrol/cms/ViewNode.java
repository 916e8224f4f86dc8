/*
 * One parsed layout element plus, after building, its view and control; index and parentIndex
 * start at -1, so a new node counts as a root.
 */
package main.opalyer.cmscontrol.cms;

import android.view.View;

import java.util.HashMap;


public class ViewNode {

    public HashMap<String, String> attributes;
    public int parentIndex;
    public int index;
    public String tagName;
    public String id;
    public View view;
    public main.opalyer.cmscontrol.control.ViewNode control;
    public boolean attached = false;


    public ViewNode() {
        attributes = new HashMap<>();
        parentIndex = -1;
        index = -1;
        tagName = new String(new StringBuffer(""));
    }

    public boolean isRoot(){
        return (parentIndex < 0);
    }

}
