/*
 * Maps a widget type name to a new control instance by comparing it case-insensitively, index by
 * index, with entries of CmsViewUtils.WIDGET_TYPES. Each call returns a fresh object, and any name
 * that matches no entry falls back to a LinearLayoutControl.
 */
package main.opalyer.cmscontrol.control;

import android.text.TextUtils;

import main.opalyer.cmscontrol.cms.CmsViewUtils;

public class ViewFactory {



    public static ViewNode createView(String name){

        // A null name throws NullPointerException here.
        name = name.toLowerCase();

        if(TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[0].toLowerCase())){
            return new LinearLayoutControl();
        }else if(TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[1].toLowerCase())){
            return new RelativeLayoutControl();
        }else if(TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[2].toLowerCase()) ||
                TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[8].toLowerCase())){
            // Indices 2 and 8 both create an image control, just as 3 and 7 both create
            // OgTextView.
            return new ImageViewControl();
        }else if(TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[3].toLowerCase()) ||
                TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[7].toLowerCase())){
            return new OgTextView();
        }else if(TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[4].toLowerCase())){
            return new OgRcyclerView();
        }else if(TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[5].toLowerCase())){
            return new RadioGroupControl();
        }else if(TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[6].toLowerCase())){
            return new RadioButtonControl();
        }else if(TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[9].toLowerCase())){
            return new ScrollableLinearControl();
        }else if(TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[10].toLowerCase())){
            return new ChannelTagControl();
        }else if(TextUtils.equals(name, CmsViewUtils.WIDGET_TYPES[11].toLowerCase())){
            return new IndicatorControl();
        }else{
            return new LinearLayoutControl();
        }
    }
}
