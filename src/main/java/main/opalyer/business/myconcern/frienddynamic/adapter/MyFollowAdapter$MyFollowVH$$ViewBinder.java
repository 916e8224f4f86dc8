/*
 * Connects the six view fields of a MyFollowAdapter.MyFollowVH to views found by id under the
 * given source. It then returns an unbinder that sets those same fields back to null.
 */
package main.opalyer.business.myconcern.frienddynamic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class MyFollowAdapter$MyFollowVH$$ViewBinder<T extends MyFollowAdapter.MyFollowVH> implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // The unbinder is made before any field is set and holds the same target whose fields are
        // filled below.
        MyFollowVHUnbinder<T>unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent, naming the field in its message; castView
        // then casts the found view to the field's type.
        target.myFollowItemFaceIv = finder.castView(finder.findRequiredView(source, R.id.my_follow_item_face_iv, "field 'myFollowItemFaceIv'"),
                R.id.my_follow_item_face_iv, "field 'myFollowItemFaceIv'");
        target.myFollowItemCoverIv =  finder.castView(finder.findRequiredView(source, R.id.my_follow_item_cover_iv, "field 'myFollowItemCoverIv'"),
                R.id.my_follow_item_cover_iv, "field 'myFollowItemCoverIv'");
        target.myFollowItemActionIv =  finder.castView(finder.findRequiredView(source, R.id.my_follow_item_action_iv, "field 'myFollowItemActionIv'"),
                R.id.my_follow_item_action_iv, "field 'myFollowItemActionIv'");
        target.myFollowItemMessageTv =  finder.castView(finder.findRequiredView(source, R.id.my_follow_item_message_tv, "field 'myFollowItemMessageTv'"),
                R.id.my_follow_item_message_tv, "field 'myFollowItemMessageTv'");
        target.myFollowItemTimeTv =  finder.castView(finder.findRequiredView(source, R.id.my_follow_item_time_tv, "field 'myFollowItemTimeTv'"),
                R.id.my_follow_item_time_tv, "field 'myFollowItemTimeTv'");
        target.myFollowItemLl =  finder.castView(finder.findRequiredView(source, R.id.my_follow_item_ll, "field 'myFollowItemLl'"),
                R.id.my_follow_item_ll, "field 'myFollowItemLl'");
        return unbinder;
    }

    protected MyFollowVHUnbinder<T> createUnbinder(T target) {
        return new MyFollowVHUnbinder<T>(target);
    }

    protected static class MyFollowVHUnbinder<T extends MyFollowAdapter.MyFollowVH> implements Unbinder {
        private T target;


        protected MyFollowVHUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because the first one drops the target reference after
            // clearing its fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }

        /**
         * Must list the same six fields that bind sets, so that unbinding leaves no view reachable
         * through the holder.
         */
        protected void clearFields(T target) {
            target.myFollowItemFaceIv = null;
            target.myFollowItemCoverIv = null;
            target.myFollowItemActionIv = null;
            target.myFollowItemMessageTv = null;
            target.myFollowItemTimeTv = null;
            target.myFollowItemLl = null;
        }
    }
}
