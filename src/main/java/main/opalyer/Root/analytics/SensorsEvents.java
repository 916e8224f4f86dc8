/*
 * Builds the property payloads for analytics events tracked through the SensorsDataAPI SDK. Most
 * nested classes pair an event-name constant with key constants and a static build method that
 * puts its arguments under those keys in a new JSONObject. A few classes carry only key constants.
 * The builders share no state beyond reads of MyApplication globals (login uid, channel name) and
 * the SDK's last screen-track properties. Every build-style method prints a caught exception and
 * returns null, so callers must allow for a null payload.
 */
package main.opalyer.Root.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import main.opalyer.MyApplication;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.util.AppUtil;
import main.opalyer.util.ChannelProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields or methods of its own. Every nested class is static, so none of them needs an
 * instance of this class.
 */
public class SensorsEvents {
    /**
     * Pairs the PackIn name with uid and gindexs string properties. gindexs is stored as the
     * single string it is given, not as a JSON array.
     */
    public static class PackInEvent {
        public static final String eventName = "PackIn";
        private static final String uidKey = "uid";
        private static final String gindexsKey = "gindexs";

        /**
         * A null uid or gindexs leaves that key out, because org.json's put removes a key when
         * given a null value. Each call returns a new object, so callers may add further keys to
         * it.
         */
        public static JSONObject build(String uid, String gindexs) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(uidKey, uid);
                properties.put(gindexsKey, gindexs);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class PackageGameClickEvent {
        public static final String eventName = "PackageGameClick";
        private static final String packIdKey = "pack_id";
        private static final String gidKey = "gid";

        /**
         * Same shape as PackInEvent.build: pack_id and gid are stored as strings, and each is
         * omitted when null.
         */
        public static JSONObject build(String packId, String gid) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(packIdKey, packId);
                properties.put(gidKey, gid);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /*
     * 推荐位_点击事件
     */
    public static class RecoClickEvent {
        public static final String eventName = "RecoClick";
        private static final String userTagKey = "user_tag";
        private static final String recoContentIdKey = "reco_content_id";
        private static final String recoListIndexKey = "reco_list_index";
        private static final String uidKey = "uid";

        /**
         * Writes the four fixed properties first, then every entry of intParams, then every entry
         * of stringParams, all with put, so a later write replaces an earlier one on the same key.
         * Example: a uid argument of "5" with stringParams {uid: "9"} yields uid "9". intParams
         * {a: 1} together with stringParams {a: "x"} yields a: "x".
         */
        public static JSONObject build(int userTag, String recoContentId, String uid, int recoListIndex, Map<String, Integer> intParams, Map<String, String> stringParams) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(userTagKey, userTag);
                properties.put(recoContentIdKey, recoContentId);
                properties.put(uidKey, uid);
                properties.put(recoListIndexKey, recoListIndex);

                // Null and empty maps are both skipped, and neither adds any key.
                if (intParams != null && intParams.size() != 0) {
                    Set<Map.Entry<String, Integer>> set = intParams.entrySet();
                    Iterator<Map.Entry<String, Integer>> it = set.iterator();
                    while (it != null && it.hasNext()) {
                        Map.Entry<String, Integer> entity = it.next();
                        // Values go in as Integer objects, so a null value removes that key
                        // instead of writing 0. This also removes a key set by the fixed arguments
                        // above.
                        properties.put(entity.getKey(), entity.getValue());
                    }
                }

                if (stringParams != null && stringParams.size() != 0) {
                    Set<Map.Entry<String, String>> set = stringParams.entrySet();
                    Iterator<Map.Entry<String, String>> it = set.iterator();
                    while (it != null && it.hasNext()) {
                        Map.Entry<String, String> entity = it.next();
                        properties.put(entity.getKey(), entity.getValue());
                    }
                }
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /*
     * 推荐位_展现事件
     */
    public static class RecoShowEvent {
        public static final String eventName = "RecoShow";
        private static final String userTagKey = "user_tag";
        private static final String recoContentListKey = "reco_content_list";
        private static final String recoListPageKey = "reco_list_page";
        private static final String uidKey = "uid";

        /**
         * Uses the same fixed-then-intParams-then-stringParams order as RecoClickEvent.build, with
         * reco_content_list and reco_list_page in place of the content id and list index.
         * recoContentList is stored as one string, exactly as given.
         */
        public static JSONObject build(int userTag, String recoContentList, String uid, int recoListPage, Map<String, Integer> intParams, Map<String, String> stringParams) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(userTagKey, userTag);
                properties.put(recoContentListKey, recoContentList);
                properties.put(uidKey, uid);
                properties.put(recoListPageKey, recoListPage);

                if (intParams != null && intParams.size() != 0) {
                    Set<Map.Entry<String, Integer>> set = intParams.entrySet();
                    Iterator<Map.Entry<String, Integer>> it = set.iterator();
                    while (it != null && it.hasNext()) {
                        Map.Entry<String, Integer> entity = it.next();
                        properties.put(entity.getKey(), entity.getValue());
                    }
                }

                if (stringParams != null && stringParams.size() != 0) {
                    Set<Map.Entry<String, String>> set = stringParams.entrySet();
                    Iterator<Map.Entry<String, String>> it = set.iterator();
                    while (it != null && it.hasNext()) {
                        Map.Entry<String, String> entity = it.next();
                        properties.put(entity.getKey(), entity.getValue());
                    }
                }
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Holds only the event name and public property keys and has no build method, so any payload
     * for this event is put together outside this class.
     */
    public static class McUnionEvent {
        public static final String eventName = "$McUnionEvent";
        public static final String oneId = "one_id";
        public static final String keyDuration = "key_duration";
        public static final String stayOrg = "stay_org";
        public static final String stayMc = "stay_mc";
    }

    /**
     * Groups public property keys for element, click, view, referer and screen fields. It also has
     * a build method that adds the shared uid and utm_name to a caller's map, and a helper that
     * copies the SDK's last screen-track properties.
     */
    public static class ElementClickEvent {
        public static final String elementContent = "$element_content";
        public static final String elementPosition = "$element_position";
        public static final String profileName = "profile_name";

        public static final String clickKey = "click_key";
        public static final String clickValue = "click_value";

        public static final String title = "$title";
        public static final String viewKey = "view_key";
        public static final String viewValue = "view_value";
        public static final String refererTitle = "referer_$title";
        public static final String refererViewKey = "referer_view_key";
        public static final String refererViewValue = "referer_view_value";
        public static final String uid = "uid";
        public static final String utmName = "utm_name";

        public static final String screenName = "$screen_name";

        public static final String condition = "condition";
        public static final String area = "area";

        /**
         * A null or empty map returns an empty object without uid or utm_name. Otherwise the
         * caller's entries are copied first and the two shared properties are written last, so a
         * caller-supplied uid or utm_name is replaced. Example: {uid: "1", $title: "Home"} gives
         * $title "Home", with uid set to MyApplication's current login uid.
         */
        public static JSONObject build(HashMap<String, String> properties) {
            try {
                JSONObject jsonObject = new JSONObject();
                if (properties == null || properties.isEmpty()){
					return jsonObject;
				}

				for (Map.Entry<String, String> e : properties.entrySet()) {
					jsonObject.put(e.getKey(), e.getValue());
				}

				//共有属性
                jsonObject
                        .put(uid, MyApplication.userData.login.uid)
                        .put(utmName, MyApplication.appInfo.getChannelName(MyApplication.AppContext));

                return jsonObject;
            } catch (Exception e) {e.printStackTrace();}
            return null;
        }

		/**
		 * Returns a new map of the SDK's last screen-track properties, with values read through
		 * getString and $screen_name left out. A null result from the SDK gives an empty map. If
		 * reading a value throws, the exception is printed and the map keeps the keys copied
		 * before it, so the result can be partial but is never null. It has the same
		 * HashMap<String, String> shape that build accepts.
		 */
		public static HashMap<String, String> capturePageProperties() {
			HashMap<String, String> properties = new HashMap<>();

			JSONObject prop = SensorsDataAPI.sharedInstance().getLastScreenTrackProperties();

			if (prop != null) {
				try {
					Iterator<String> iterator = prop.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						String value = prop.getString(key);
						// Only $screen_name is filtered out; $title and every other screen
						// property pass through.
						if (!key.equals(ElementClickEvent.screenName)) {
							properties.put(key, value);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return properties;
		}
	}

	/**
	 * Holds only the pack_name key, with no event name and no builder.
	 */
	public static class PackNameKeys {
		public static final String packNameKey  = "pack_name";
	}

    public static class DoSomethingEvent {
        public static final String eventName = "DoSomething";
        private static final String etypeKey = "etype";
        private static final String typeKey = "type";
        private static final String uidKey = "uid";

        /**
         * Uses the same merge order as RecoClickEvent.build: etype, type and uid go in first, then
         * intParams, then stringParams. A map entry keyed etype, type or uid therefore overrides
         * the matching argument, and a null Integer value removes it.
         */
        public static JSONObject build(int etype, int type, String uid, Map<String, Integer> intParams, Map<String, String> stringParams) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(etypeKey, etype);
                properties.put(typeKey, type);
                properties.put(uidKey, uid);

                if (intParams != null && intParams.size() != 0) {
                    Set<Map.Entry<String, Integer>> set = intParams.entrySet();
                    Iterator<Map.Entry<String, Integer>> it = set.iterator();
                    while (it != null && it.hasNext()) {
                        Map.Entry<String, Integer> entity = it.next();
                        properties.put(entity.getKey(), entity.getValue());
                    }
                }

                if (stringParams != null && stringParams.size() != 0) {
                    Set<Map.Entry<String, String>> set = stringParams.entrySet();
                    Iterator<Map.Entry<String, String>> it = set.iterator();
                    while (it != null && it.hasNext()) {
                        Map.Entry<String, String> entity = it.next();
                        properties.put(entity.getKey(), entity.getValue());
                    }
                }
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class AppActNotificationEvent {
        public static final String eventName = "AppActNotification";
        private static final String msgActKey = "msg_act";
        private static final String msgTypeKey = "msg_type";
        private static final String msgPlatformKey = "msg_platform";
        private static final String msgIdKey = "msg_id";
        private static final String msgTitleKey = "msg_title";
        private static final String msgContentKey = "msg_content";

        /**
         * Six string properties, each left out when its argument is null.
         * AppReceivedNotificationEvent below uses the same keys except msg_act.
         */
        public static JSONObject build(String msgAct, String msgType, String msgPlatform, String msgId, String msgTitle, String msgContent) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(msgActKey, msgAct);
                properties.put(msgTypeKey, msgType);
                properties.put(msgPlatformKey, msgPlatform);
                properties.put(msgIdKey, msgId);
                properties.put(msgTitleKey, msgTitle);
                properties.put(msgContentKey, msgContent);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //APP_通知推送
    public static class AppReceivedNotificationEvent {
        public static final String eventName = "AppReceivedNotification";
        private static final String msgTypeKey = "msg_type";
        private static final String msgPlatformKey = "msg_platform";
        private static final String msgIdKey = "msg_id";
        private static final String msgTitleKey = "msg_title";
        private static final String msgContentKey = "msg_content";

        /**
         * The same five msg_ keys as AppActNotificationEvent.build, built the same way.
         */
        public static JSONObject build(String msgType, String msgPlatform, String msgId, String msgTitle, String msgContent) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(msgTypeKey, msgType);
                properties.put(msgPlatformKey, msgPlatform);
                properties.put(msgIdKey, msgId);
                properties.put(msgTitleKey, msgTitle);
                properties.put(msgContentKey, msgContent);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class BuyCoinEvent {
        public static final String eventName = "BuyCoinC";
        private static final String orderIdKey = "order_id";
        private static final String paySumKey = "pay_sum";
        private static final String payTypeKey = "pay_type";
        private static final String gainNumKey = "gain_num";
        private static final String goodIdKey = "good_id";

        /**
         * paySum, payType and gainNum are stored as JSON numbers, while orderId and goodId stay
         * strings. No range or unit is checked, so the values are recorded exactly as passed.
         */
        public static JSONObject build(String orderId, int paySum, int payType, int gainNum, String goodId) {
            try {
                JSONObject properties = new JSONObject();

                properties.put(orderIdKey, orderId);
                properties.put(paySumKey, paySum);
                properties.put(payTypeKey, payType);
                properties.put(gainNumKey, gainNum);
                properties.put(goodIdKey, goodId);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class BrowseGameInfoEvent {
        public static final String eventName = "BrowseGameInfo";
        private static final String sourceTypeKey = "source_type";
        private static final String gidKey = "gid";

        /**
         * Two string properties, source_type and gid, with the same null handling as
         * PackInEvent.build.
         */
        public static JSONObject build(String sourceType, String gid) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(sourceTypeKey, sourceType);
                properties.put(gidKey, gid);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //APP_浏览页面 per screen
    public static class AppViewScreenEvent {
        public static final String eventName = "$AppViewScreen";
        public static final String webName = "web_name";

        public static JSONObject build(String webName) {
            try {
                JSONObject properties = new JSONObject();
                // The key is qualified with the class name because the parameter webName shadows
                // the constant. An unqualified webName here would use the argument itself as the
                // key.
                properties.put(AppViewScreenEvent.webName, webName);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //APP_点击
    public static class AppClickEvent {
        public static final String eventName = "$AppClick";
        private static final String elementIdKey = "$element_id";
        private static final String elementTypeKey = "$element_type";
        private static final String elementContentKey = "$element_content";
        private static final String titleKey = "$title";
        private static final String screenNameKey = "$screen_name";

        /**
         * Five string properties under $-prefixed keys. The title and screen keys hold the same
         * strings as ElementClickEvent.title and screenName but are declared privately here.
         */
        public static JSONObject build(String elementId, String elementType, String elementContent, String title, String screenName) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(elementIdKey, elementId);
                properties.put(elementTypeKey, elementType);
                properties.put(elementContentKey, elementContent);
                properties.put(titleKey, title);
                properties.put(screenNameKey, screenName);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //ClickGamesFromMine
    public static class ClickGamesFromMineEvent {
        public static final String eventName = "ClickGamesFromMine";
        private static final String pageTypeKey = "page_type";
        private static final String isCompleteKey = "is_complete";
        private static final String clickAimKey = "click_aim";

        /**
         * All three properties are ints stored as JSON numbers, with no range check.
         */
        public static JSONObject build(int pageType, int isComplete, int clickAim) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(pageTypeKey, pageType);
                properties.put(isCompleteKey, isComplete);
                properties.put(clickAimKey, clickAim);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //BrowseHistory
    public static class BrowseHistoryEvent {
        public static final String eventName = "BrowseHistory";
        private static final String rankTypeKey = "rank_type";

        /**
         * One int property, rank_type, the same key name RankingListEvent uses.
         */
        public static JSONObject build(int rankType) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(rankTypeKey, rankType);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //Comment
    public static class CommentEvent {
        public static final String eventName = "Comment";
        private static final String locationTypeKey = "location_type";
        private static final String gidKey = "gid";
        private static final String gameNameKey = "game_name";
        private static final String replyIdKey = "reply_id";

        /**
         * location_type is stored as a number; gid, game_name and reply_id are strings. A null
         * replyId leaves reply_id out of the payload.
         */
        public static JSONObject build(int locationType, String gid, String gameName, String replyId) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(locationTypeKey, locationType);
                properties.put(gidKey, gid);
                properties.put(gameNameKey, gameName);
                properties.put(replyIdKey, replyId);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //ClickRecommend
    public static class ClickRecommendEvent {
        public static final String eventName = "ClickRecommend";
        private static final String gameNameKey = "game_name";
        private static final String gidKey = "gid";

        /**
         * Two string properties; the game_name and gid keys match the ones CommentEvent and
         * PlayEvent use.
         */
        public static JSONObject build(String gameName, String gid) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(gameNameKey, gameName);
                properties.put(gidKey, gid);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //SearchSure
    public static class SearchSureEvent {
        public static final String eventName = "SwarchSure";
        private static final String chooseIdKey = "choose_id";

        /**
         * One int property under choose_id.
         */
        public static JSONObject build(int chooseId) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(chooseIdKey, chooseId);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //Search
    public static class SearchEvent {
        public static final String eventName = "Search";
        private static final String wordKey = "word";
        private static final String inputWordKey = "input_word";
        private static final String isHistoryKey = "is_history";//Boolean
        private static final String isHotwordKey = "is_hotword";//Boolean
        private static final String isSearchKey = "is_search";//Boolean
        private static final String isSuggestKey = "is_suggest";//Boolean
        private static final String resultNumKey = "result_num";

        /**
         * The four flags are written as JSON booleans, not as ints like the is_ fields of
         * ClickGamesFromMineEvent and RankingListEvent. resultNum is a number, and the two words
         * are strings.
         */
        public static JSONObject build(String word, String inputWord, boolean isHistory, boolean isHotword, boolean isSearch, boolean isSuggest, int resultNum) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(wordKey, word);
                properties.put(inputWordKey, inputWord);
                properties.put(isHistoryKey, isHistory);
                properties.put(isHotwordKey, isHotword);
                properties.put(isSearchKey, isSearch);
                properties.put(isSuggestKey, isSuggest);
                properties.put(resultNumKey, resultNum);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //Seek
    public static class SeekEvent {
        public static final String eventName = "Seek";
        private static final String rangeKey = "range";
        private static final String seekTypeKey = "seek_type";
        private static final String gameStateKey = "game_state";
        private static final String gameLevelKey = "game_level";
        private static final String wordNumKey = "word_num";
        private static final String gamePriceKey = "game_price";
        private static final String releaseDatetimeKey = "release_datetime";

        /**
         * Every argument, including wordNum, gamePrice and releaseDatetime, is taken and stored as
         * a string, so numeric-looking values are recorded as text.
         */
        public static JSONObject build(String range, String seekType, String gameState, String gameLevel, String wordNum, String gamePrice, String releaseDatetime) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(rangeKey, range);
                properties.put(seekTypeKey, seekType);
                properties.put(gameStateKey, gameState);
                properties.put(gameLevelKey, gameLevel);
                properties.put(wordNumKey, wordNum);
                properties.put(gamePriceKey, gamePrice);
                properties.put(releaseDatetimeKey, releaseDatetime);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //RankingListEvent
    public static class RankingListEvent {
        public static final String eventName = "Rankinglist";
        private static final String rankTypeKey = "rank_type";
        private static final String channelKey = "channel";
        private static final String rankCycleKey = "rank_cycle";
        private static final String isCompleteSwitchKey = "is_complete_switch";
        private static final String isHavePlayedKey = "is_have_played";

        /**
         * channel is the only string property; the other four are stored as ints.
         */
        public static JSONObject build(int rankType, String channel, int rankCycle, int isCompleteSwitch, int isHavePlayed) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(rankTypeKey, rankType);
                properties.put(channelKey, channel);
                properties.put(rankCycleKey, rankCycle);
                properties.put(isCompleteSwitchKey, isCompleteSwitch);
                properties.put(isHavePlayedKey, isHavePlayed);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    //ShareClickEvent
    public static class ShareClickEvent {
        public static final String eventName = "ShareClick";
        public static final String shareSureKey = "share_sure";
        public static final String uidKey = "uid";

        /**
         * Like ShareEvent and PlayEvent, this catches Exception and returns null after the try
         * block. The result on failure matches the other builders, and the keys are public here.
         */
        public static JSONObject build(int shareSure, String uid) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(shareSureKey, shareSure);
                properties.put(uidKey, uid);
                return properties;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static class ShareEvent {
        public static final String eventName = "Share";

        public static final String platformShareKey = "platform_share";
        public static final String shareTypeKey = "share_type";
        public static final String shareInfoKey = "share_info";

        /**
         * Two ints and one string. shareInfo is stored as a single string, exactly as passed.
         */
        public static JSONObject build(int platformShare, int shareType, String shareInfo) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(platformShareKey, platformShare);
                properties.put(shareTypeKey, shareType);
                properties.put(shareInfoKey, shareInfo);
                return properties;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    //Play
    public static class PlayEvent {

        public static final String eventName = "Play";
        /**
         * Protected, so EndPlayEvent and other classes in this package can reuse the keys.
         */
        protected static final String engineTypeKey = "engine_type";
        protected static final String gidKey = "gid";
        protected static final String gameNameKey = "game_name";
        protected static final String gameVerKey = "game_ver";
        protected static final String writerIdKey = "writer_id";
        protected static final String writerNameKey = "writer_name";
        protected static final String sharpnessKey = "sharpness";
        protected static final String isAlreadyHaveKey = "is_already_have";
        protected static final String isHpFreeKey = "is_hp_free";
        protected static final String isTryTicketKey = "is_try_ticket";
        protected static final String playDurationKey = "play_duration";

        /**
         * Writes eleven properties. engine_type, sharpness, the three is_ flags and play_duration
         * are ints; gid, game_name, game_ver, writer_id and writer_name are strings.
         */
        public static JSONObject build(int engineType, String gid, String gameName, String gameVer, String writerId, String writerName, int sharpness, int isAlreadyHave, int isHpFree, int isTryTicket, int playDuration) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(engineTypeKey, engineType);
                properties.put(gidKey, gid);
                properties.put(gameNameKey, gameName);
                properties.put(gameVerKey, gameVer);
                properties.put(writerIdKey, writerId);
                properties.put(writerNameKey, writerName);
                properties.put(sharpnessKey, sharpness);
                properties.put(isAlreadyHaveKey, isAlreadyHave);
                properties.put(isHpFreeKey, isHpFree);
                properties.put(isTryTicketKey, isTryTicket);
                properties.put(playDurationKey, playDuration);
                return properties;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Adds only the EndPlay name, as eventName2; the inherited eventName still reads "Play". Its
     * payload comes from the inherited static build, reached as EndPlayEvent.build(...), which
     * writes the same eleven keys as a Play payload.
     */
    public static class EndPlayEvent extends PlayEvent {
        public static final String eventName2 = "EndPlay";
    }

    //RgisterEvent
    public static class RegisterEvent {
        public static final String eventName = "Rgister";
        private static final String rgisterTypeKey = "rgister_type";

        /**
         * One int property under the key held in rgisterTypeKey.
         */
        public static JSONObject build(int registerType) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(rgisterTypeKey, registerType);
                return properties;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

	//LoginEvent
	public static class LoginEvent {
		public static final String eventName = "Login";
		private static final String loginTypeKey = "login_type";

		/**
		 * One string property. LoginEvent takes its type as a string, while RegisterEvent takes
		 * its type as an int.
		 */
		public static JSONObject build(String loginType) {
			try {
				JSONObject properties = new JSONObject();
				properties.put(loginTypeKey, loginType);
				return properties;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Has no event name. It offers two one-key builders with public keys: login_type, the same key
	 * LoginEvent writes, and utm_download, the same key AppInstallEvent writes.
	 */
	public static class LoginUtmEvent {
		public static final String loginTypeKey = "login_type";
		public static final String utmDownloadKey = "utm_download";

		public static JSONObject buildLogin(String loginType) {
			try {
				JSONObject properties = new JSONObject();
				properties.put(loginTypeKey, loginType);
				return properties;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		public static JSONObject buildUtmDownload(String utm_download) {
			try {
				JSONObject properties = new JSONObject();
				properties.put(utmDownloadKey, utm_download);
				return properties;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	//AppInstallEvent
	public static class AppInstallEvent {
        public static final String eventName = "AppInstall";
        public static final String utmSourceKey = "$utm_source";
        public static final String utmCampaignKey = "$utm_campaign";
        public static final String utmContentKey = "$utm_content";
        public static final String utmTermKey = "$utm_term";
        public static final String utmMediumKey = "$utm_medium";
        public static final String utmDownloadKey = "utm_download";

        /**
         * Uses the channel from ChannelHelper as a prefix to look up four UTM values in
         * ChannelProperties; for a channel x the keys are x_UTM_CAMPAIGN, x_UTM_CONTENT,
         * x_UTM_TERM and x_UTM_MEDIUM. A key absent from the properties gives null, so that
         * property is left out of the result. Any exception along the way is printed and makes the
         * method return null.
         */
        public static JSONObject build(Context context) {
            try {
                JSONObject properties = new JSONObject();
                context.getPackageManager().getApplicationInfo(AppUtil.getAppInfo(context).getPackageName(), PackageManager.GET_META_DATA);
                String activity = ChannelHelper.getChannel(context);
                // Loads through MyApplication.AppContext rather than the context argument, so the
                // properties come from the application context whichever context is passed in.
                Properties props = ChannelProperties.load(MyApplication.AppContext);
                String Utm_source = AppUtil.getAppInfo(context).getChannel(context);
                String Utm_campaign = props.getProperty(activity + "_UTM_CAMPAIGN");
                String Utm_content = props.getProperty(activity + "_UTM_CONTENT");
                String Utm_term = props.getProperty(activity + "_UTM_TERM");
                String Utm_medium = props.getProperty(activity + "_UTM_MEDIUM");
                // Comes from the same getChannel call as Utm_source, so $utm_source and
                // utm_download carry the same value.
                String Utm_download = AppUtil.getAppInfo(context).getChannel(context);
                properties.put(utmSourceKey, Utm_source);
                properties.put(utmCampaignKey, Utm_campaign);
                properties.put(utmContentKey, Utm_content);
                properties.put(utmTermKey, Utm_term);
                properties.put(utmMediumKey, Utm_medium);
                properties.put(utmDownloadKey, Utm_download);

                return properties;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
