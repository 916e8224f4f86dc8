// Stand-in for com.chad.library.adapter.base.animation.BaseAnimation (BaseRecyclerViewAdapterHelper
// 2.x, not served by Maven Central): the animators an adapter runs on an item view.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {

    Animator[] getAnimators(View view);
}
