package main.poplayout;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The old pages' flower pop-up: the app's flower pop-up, called as the pages' script calls it, with no
 * record group.
 */
public class SendFlowerPopup extends main.opalyer.business.flower.SendFlowerPopup {

    public SendFlowerPopup(Context context, LayoutInflater inflater, String gameName, int gindex) {
        super(context, inflater, gameName, gindex, "");
    }
}
