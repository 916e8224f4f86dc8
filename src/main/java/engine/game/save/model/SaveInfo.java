/*
 * subStory links another SaveInfo, so positions can form a chain. The six-argument constructor
 * sets every field except level, which stays 0.
 */
package engine.game.save.model;

public class SaveInfo
{
	public int level;
	public int depth;
	public int storyId;
	public int pos;
	public int isHaveSub;
	public String[] indentStack;
	public SaveInfo subStory;

	public SaveInfo()
	{
	}

	public SaveInfo(int depth, int storyId, int pos, int isHaveSub, String[] indentStack, SaveInfo subStory)
	{
		this.depth = depth;
		this.storyId = storyId;
		this.pos = pos;
		this.isHaveSub = isHaveSub;
		this.indentStack = indentStack;
		this.subStory = subStory;
	}
}
