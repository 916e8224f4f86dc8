package main.alone.record;

/**
 * Told when a press-and-hold recording ends and is kept, with the file it was written to.
 */
public interface RecordListener {

	void recordEnd(String path);
}
