package engine.game.save.model;

/**
 * Outcome kinds for a save load, where None means no error.
 */
public enum ErrorType
{
	None,
	NetError,
	ParseError,
	DeParseError,
}
