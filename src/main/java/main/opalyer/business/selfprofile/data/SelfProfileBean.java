package main.opalyer.business.selfprofile.data;

/**
 * One row of the profile page: its label, its value and whether it is shown to others
 * (ProfileConstants.STATE_ON / STATE_OFF).
 */
public class SelfProfileBean {
    public String profileLabel;
    public String profileMsg;
    public String laberState;

    public void setProfileLabel(String profileLabel) {
        this.profileLabel = profileLabel;
    }

    public void setProfileMsg(String profileMsg) {
        this.profileMsg = profileMsg;
    }

    public void setLaberState(String laberState) {
        this.laberState = laberState;
    }
}
