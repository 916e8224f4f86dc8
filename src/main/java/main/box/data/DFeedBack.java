/*
 * Holds one user feedback entry as public strings and joins them into one labelled line.
 */
package main.box.data;

public class DFeedBack
{
	public DFeedBack(String userID, String gameName, String derviceModel, String storeReward, String story, String suggest, String logString)
	{
		super();
		this.userID = userID;
		this.gameName = gameName;
		DerviceModel = derviceModel;
		this.storeReward = storeReward;
		this.story = story;
		this.suggest = suggest;
		this.logString = logString;
	}

	public String userID;
	public String gameName;
	public String DerviceModel;
	public String storeReward;
	public String story;
	public String suggest;
	public String logString;

	public DFeedBack()
	{
		super();
	}

	/**
	 * Null fields appear as the text null in the result, because Java string concatenation
	 * converts them. Every label is followed by its field value and three spaces.
	 */
	public String BeString()
	{
		String back = null;
		try
		{
			back = "userID:" + userID + "   gameName:" + gameName + "   DerviceVer:" + DerviceModel + "   storeReward:" + storeReward + "   story:" + story + "   suggest:" + suggest + "   logString:" + logString + "   ";
		} catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		return back;
	}
}
