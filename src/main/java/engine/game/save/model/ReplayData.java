/*
 * Holds the replay message strings in one array, null until assigned.
 */
package engine.game.save.model;

public class ReplayData
{
	public String[] messages;
}
