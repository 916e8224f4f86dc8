/*
 * Shows one page of a pager chosen by an int that must be set through setmFlag before the view is
 * built. A flag of 1 inflates the first item layout; a flag of 2 inflates the second and wires its
 * button to ButtonClickListener; any other value, including the default 0, makes onCreateView
 * return a null view.
 */
package main.poplayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xindong.netgame.box.R;

public class WelPager extends Fragment
{
    private int mFlag;

    public void setmFlag(int flag)
    {
        this.mFlag = flag;
    }

    public void onSaveInstanceState(Bundle outState)
    {
        // Puts a fixed marker entry in the saved state; mFlag is not written to the bundle.
        outState.putString("WelPager", "WelPager");
        super.onSaveInstanceState(outState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        switch (this.mFlag)
        {
            default:
                return view;
            case 1:
                // The layouts are inflated with a null root, so the container's layout params are
                // not applied to them.
                view = inflater.inflate(R.layout.act_box_welcome_item1, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.act_box_welcome_item2, null);
                ((Button) view.findViewById(R.id.btn)).setOnClickListener(new ButtonClickListener(this));
                break;
        }
        return view;
    }

}
