/*
 * Declares a helper type with no fields or methods; ChannelRankPresenter creates one when it is
 * constructed.
 */
package main.opalyer.business.channeltype.fragments.channelrank.mvp;

public class ChannelRankHelper {
}
