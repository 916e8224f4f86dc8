/*
 * A fragment showing two grids of entries that do not scroll on their own, one of world entries
 * and one of tags, after AppInforRead has finished loading tags. onCreate inflates the whole view
 * and shows a loading row. Init starts the load and routes its completion through a Handler to
 * initLayout, or to haveNoWeb when the load flag is still false. haveNoWeb shows a retry image
 * that calls Init again. A tap on a grid item starts MainAlone with a type and with the name and
 * id found at the same position in the matching DRemberValue list.
 */
package main.box.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import main.alone.MainAlone;
import main.box.MainActive;
import main.box.data.DRemberValue;
import main.box.control.MyGridView;
import main.box.d.BigWorldAdapter;
import main.box.d.TagAdapter;
import main.box.root.AppInforRead;
import main.poplayout.PopToast;

public class BChanelGuideFragmentNew extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener
{
    LinearLayout llLoading;
    MainActive mainActive;
    private ImageView imgNoWeb;
    private LayoutInflater inflater;
    private LinearLayout llcontent;
    private View mainView;
    private TagAdapter tagAdapter;
    private MyGridView typeTag;
    private MyGridView xBigWorld;
    private BigWorldAdapter xBigWorldAdapter;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.inflater = getActivity().getLayoutInflater();
        this.mainActive = ((MainActive)getActivity());
        // The view is inflated here rather than in onCreateView, so Init and initLayout can use
        // mainView before it is attached. The loading row starts visible.
        this.mainView = ((LinearLayout)this.inflater.inflate(2130903395, null));
        this.llLoading = ((LinearLayout)this.mainView.findViewById(2131167252));
        this.llcontent = ((LinearLayout)this.mainView.findViewById(2131167254));
        // If the loading drawable cannot be applied, the error is only printed and the loading row
        // still shows with its default spinner.
        try
        {
            ((ProgressBar)this.llLoading.findViewById(2131167394))
                    .setIndeterminateDrawable(getResources()
                            .getDrawable(2130837917));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.llLoading.setVisibility(View.VISIBLE);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return this.mainView;
    }

    public void Init()
    {
        // When tags are already loaded, Init does nothing, so initLayout is not run from here and
        // the screen stays as it is.
        if (!AppInforRead.IsTagLoadOver)
        {
            // A no-argument Handler is bound to the looper of the thread that calls Init.
            // Whichever thread fires the load callback, the view changes then run on that thread.
            final Handler loadTypeHandler = new Handler()
            {
                public void handleMessage(Message msg)
                {
                    if (BChanelGuideFragmentNew.this.llLoading != null)
                        BChanelGuideFragmentNew.this.llLoading.setVisibility(View.GONE);
                    // The flag is checked again here, so one callback covers both results: loaded
                    // tags build the grids, and anything else shows the retry image.
                    if (AppInforRead.IsTagLoadOver)
                    {
                        BChanelGuideFragmentNew.this.initLayout();
                        return;
                    }
                    BChanelGuideFragmentNew.this.haveNoWeb();
                }
            };
            // The load is started first and the listener is registered after it.
            AppInforRead.LoadOrgTag();
            AppInforRead.SetLoadTagOverEvent(new AppInforRead.LoadTagOver()
            {
                public void OnLocalTagOver()
                {
                    loadTypeHandler.sendMessage(loadTypeHandler.obtainMessage());
                }
            });
        }
    }

    public void refresh()
    {
        // Both adapters are null until initLayout has run, so before that refresh does nothing.
        if (this.xBigWorldAdapter != null)
            this.xBigWorldAdapter.notifyDataSetChanged();
        if (this.tagAdapter != null)
            this.tagAdapter.notifyDataSetChanged();
    }

    /**
     * Each call creates new adapters and sets them on the grids. The no-web image is null unless
     * haveNoWeb has run, hence the null check.
     */
    public void initLayout()
    {
        if (this.imgNoWeb != null)
            this.imgNoWeb.setVisibility(View.GONE);
        if (this.llLoading != null)
            this.llLoading.setVisibility(View.GONE);
        if (this.llcontent != null)
            this.llcontent.setVisibility(View.VISIBLE);
        // These are the same ids that onItemClick compares against parent.getId() to tell the two
        // grids apart.
        this.xBigWorld = ((MyGridView)this.mainView.findViewById(2131167255));
        this.typeTag = ((MyGridView)this.mainView.findViewById(2131167256));
        this.xBigWorldAdapter = new BigWorldAdapter(this.mainActive);
        this.tagAdapter = new TagAdapter(this.mainActive);
        this.xBigWorld.setAdapter(this.xBigWorldAdapter);
        this.typeTag.setAdapter(this.tagAdapter);
        this.xBigWorld.setOnItemClickListener(this);
        this.typeTag.setOnItemClickListener(this);
    }

    public void onClick(View view)
    {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is used directly as an index into xBigWorldData, so the adapter rows must
        // match that list one to one. A position outside the list throws.
        if (parent.getId() == 2131167255)
        {
            Intent intent = new Intent();
            intent.setClass(this.mainActive, MainAlone.class);
            intent.putExtra("type", 25);
            intent.putExtra("tname", DRemberValue.xBigWorldData.get(position).tName);
            intent.putExtra("tid", DRemberValue.xBigWorldData.get(position).tid);
            this.mainActive.startActivity(intent);
            return;
        }
        if (parent.getId() == 2131167256)
        {
            // The first tag opens its list with a different type
            if (position == 0)
            {
                // For example, tapping position 0 sends type 27, while position 3 sends type 25
                // with the name and id of the fourth entry in tagData.
                Intent intent = new Intent();
                intent.setClass(this.mainActive, MainAlone.class);
                intent.putExtra("type", 27);
                intent.putExtra("tname", DRemberValue.tagData.get(position).tName);
                intent.putExtra("tid", DRemberValue.tagData.get(position).tid);
                this.mainActive.startActivity(intent);
                return;
            }
            // Every other tag opens with the same type, 25, as the world grid.
            Intent intent = new Intent();
            intent.setClass(this.mainActive, MainAlone.class);
            intent.putExtra("type", 25);
            intent.putExtra("tname", DRemberValue.tagData.get(position).tName);
            intent.putExtra("tid", DRemberValue.tagData.get(position).tid);
            this.mainActive.startActivity(intent);
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    public void onResume()
    {
        super.onResume();
    }

    public void onPause()
    {
        super.onPause();
    }

    /**
     * Shows the retry image in place of the loading row.
     */
    final void haveNoWeb()
    {
        if (this.llLoading != null)
            this.llLoading.setVisibility(View.GONE);
        this.imgNoWeb = ((ImageView)this.mainView.findViewById(2131167253));
        this.imgNoWeb.setVisibility(View.VISIBLE);
        // The listener is set again on each call, replacing the previous one.
        this.imgNoWeb.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Retrying while IsTagLoadOver is still false makes Init start a new load and
                // register a new listener. Without a network only a toast is shown, and the image
                // stays visible.
                if (DRemberValue.HaveWeb)
                {
                    BChanelGuideFragmentNew.this.Init();
                    return;
                }
                PopToast.show(BChanelGuideFragmentNew.this.mainActive, "网络异常，请检查您的网络！");
            }
        });
    }

    public void onSaveInstanceState(Bundle outState)
    {
        // The class name is stored under its own name as the key; nothing in this fragment reads
        // it back.
        outState.putString(getClass().getName(), getClass().getName());
        super.onSaveInstanceState(outState);
    }
}
