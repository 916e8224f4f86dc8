package main.alone.popup;

/**
 * Told when the user confirms a ConfirmPopup.
 */
public interface FinishListener {
	public void OnFinishDo();
}
