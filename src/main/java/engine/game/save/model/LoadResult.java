package engine.game.save.model;

/**
 * Pairs a load outcome kind with a message text.
 */
public class LoadResult
{
	public ErrorType error;
	public String message;
}
