package main.opalyer.CustomControl;

import android.text.method.LinkMovementMethod;

/**
 * The movement method that makes the links (DetailLinkSpan) in a game's texts clickable; one
 * instance serves every view.
 */
public class DetailLinkMovement extends LinkMovementMethod {

    private static DetailLinkMovement instance;

    public static DetailLinkMovement getInstance() {
        if (instance == null) {
            instance = new DetailLinkMovement();
        }
        return instance;
    }
}
