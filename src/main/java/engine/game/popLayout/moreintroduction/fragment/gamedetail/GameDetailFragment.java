/*
 * Fills one TextView with a text field of the host activity's game detail. initView inflates the
 * layout and finds the view, then lazyLoad reads the "type" argument: 0 shows the description, and
 * any other value shows the ending info.
 */
package engine.game.popLayout.moreintroduction.fragment.gamedetail;

import android.view.LayoutInflater;
import android.widget.TextView;

import engine.game.popLayout.moreintroduction.MenuIntroductionActivity;

import main.opalyer.R;
import main.opalyer.business.base.view.BaseV4Fragment;

public class GameDetailFragment extends BaseV4Fragment {

    private TextView detailView;
    private int detailType;

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragmeht_pop_menu_game_detail,null);
        detailView = (TextView) contentView.findViewById(R.id.pop_menu_game_detail_tv);
    }

    @Override
    protected void lazyLoad() {
        // A missing "type" key reads as 0, so the description is shown.
        detailType = getArguments().getInt("type");

        if (detailType == 0){
            // The cast requires the host to be MenuIntroductionActivity with gameDetail already
            // filled in.
            detailView.setText(((MenuIntroductionActivity)getActivity()).gameDetail.description);
        }else {
            detailView.setText(((MenuIntroductionActivity)getActivity()).gameDetail.endingInfo);
        }


    }
}
