package main.poplayout;

/**
 * Told which year and week were picked.
 */
public interface DateSelectListener {
	void dateSelected(String year, String week);
}
