/*
 * Declares an empty class with no fields, methods or constructors.
 */
package main.opalyer.business.channeltype.fragments.channelall207.b;

public class ChannelPlaceholder {
}
