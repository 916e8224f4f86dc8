package main.poplayout;

import android.view.View;

import main.box.MainActive;

/**
 * The enter button on the last welcome page: it does what MainActive's own enter button does.
 */
class ButtonClickListener implements View.OnClickListener
{
    private final WelPager pager;

    ButtonClickListener(WelPager pager)
    {
        this.pager = pager;
    }

    public void onClick(View v)
    {
        if (pager.getActivity() instanceof MainActive)
            ((MainActive) pager.getActivity()).InitActive(false);
    }
}
