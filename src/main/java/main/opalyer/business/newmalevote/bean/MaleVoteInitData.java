/*
 * Holds three nullable values, a special card, a gift configuration and a vote count, as one
 * object. The constructor fills all three. Each getter returns whatever the constructor or the
 * matching setter stored last, which may be null.
 */
package main.opalyer.business.newmalevote.bean;

import main.opalyer.business.gamedetail.detail.data.GiftConfig;

import org.jetbrains.annotations.Nullable;

public final class MaleVoteInitData {

    @Nullable
    private SpecialCardData specialCardData;

    @Nullable
    private GiftConfig giftConfig;

    @Nullable
    private VoteNum voteNum;

    /**
     * No argument is checked, so any field may stay null, and callers must null-check each
     * getter's result before they use it.
     */
    public MaleVoteInitData(@Nullable SpecialCardData specialCardData,
                            @Nullable GiftConfig giftConfig,
                            @Nullable VoteNum voteNum) {
        this.specialCardData = specialCardData;
        this.giftConfig = giftConfig;
        this.voteNum = voteNum;
    }

    @Nullable
    public final SpecialCardData getSpecialCardData() {
        return specialCardData;
    }

    public final void setSpecialCardData(@Nullable SpecialCardData specialCardData) {
        this.specialCardData = specialCardData;
    }

    public final void setGiftConfig(@Nullable GiftConfig giftConfig) {
        this.giftConfig = giftConfig;
    }

    @Nullable
    public final GiftConfig getGiftConfig() {
        return giftConfig;
    }

    public final void setVoteNum(@Nullable VoteNum voteNum) {
        this.voteNum = voteNum;
    }

    @Nullable
    public final VoteNum getVoteNum() {
        return voteNum;
    }

}
