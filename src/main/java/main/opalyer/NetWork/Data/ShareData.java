package main.opalyer.NetWork.Data;

/**
 * What a web page asks to share, parsed by Gson from the JSON the page passes to the JS bridge.
 * The bridges only hand it on to their callback.
 */
public class ShareData {
}
