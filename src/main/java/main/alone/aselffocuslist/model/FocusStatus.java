package main.alone.aselffocuslist.model;

/**
 * A row's follow switch as the user left it: checked is followed, unchecked is not.
 */
public class FocusStatus {

	private final boolean checked;

	public FocusStatus(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}
}
