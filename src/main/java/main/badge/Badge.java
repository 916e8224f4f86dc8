package main.badge;

/**
 * A badge as the old pages read it from the badge lists (get_friend_user_badge_list and the
 * game's badge list): what it is, how it is earned, and whether the user has it
 * (receiveStatus 1). The short form is one of the page's own achievement rows, drawn from a
 * local picture.
 */
public class Badge {

	public String bid;
	public String bType;
	public String isShow;
	public String description;
	public String receiveType;
	public String receiveStime;
	public String receiveEtime;
	public String encodeKey;
	public String bLevel;
	public String bName;
	public String smallPic;
	public String bigPic;
	public String bCondition;
	public String conditionDesc;
	public int receiveStatus;
	public int conditionValue;
	/** Which list of the page the badge belongs to. */
	public int type;
	public String id;
	public String ctime;
	public int gindex;
	public String gname;
	/** A local picture for the short form, 0 otherwise. */
	public int iconRes;

	public Badge(String bid, String bName, int iconRes) {
		this.bid = bid;
		this.bName = bName;
		this.iconRes = iconRes;
	}

	public Badge(String bid, String bType, String isShow, String description, String receiveType,
			String receiveStime, String receiveEtime, String encodeKey, String bLevel, String bName,
			String smallPic, String bigPic, String bCondition, String conditionDesc, int receiveStatus,
			int conditionValue, int type, String id, String ctime, int gindex, String gname) {
		this.bid = bid;
		this.bType = bType;
		this.isShow = isShow;
		this.description = description;
		this.receiveType = receiveType;
		this.receiveStime = receiveStime;
		this.receiveEtime = receiveEtime;
		this.encodeKey = encodeKey;
		this.bLevel = bLevel;
		this.bName = bName;
		this.smallPic = smallPic;
		this.bigPic = bigPic;
		this.bCondition = bCondition;
		this.conditionDesc = conditionDesc;
		this.receiveStatus = receiveStatus;
		this.conditionValue = conditionValue;
		this.type = type;
		this.id = id;
		this.ctime = ctime;
		this.gindex = gindex;
		this.gname = gname;
	}
}
