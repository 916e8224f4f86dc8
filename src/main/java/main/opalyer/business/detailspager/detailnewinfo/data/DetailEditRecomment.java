/*
 * Holds two strings from JSON: mentor_recommendation in mentorRecommendation and disclaimer in
 * disclaimer. Plain getters and setters expose them without checks, and both stay null until
 * filled or set.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DetailEditRecomment extends DataBase {

    @SerializedName(value = "mentor_recommendation")
    private String mentorRecommendation;
    @SerializedName(value = "disclaimer")
    private String disclaimer;

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getMentorRecommendation() {
        return mentorRecommendation;
    }

    public void setMentorRecommendation(String mentorRecommendation) {
        this.mentorRecommendation = mentorRecommendation;
    }
}
