package unnamed;

/**
 * Progress sink for a backup run; max progress and message accept null.
 */
public interface BackupTask {
	void setProgress(int i);

	int getProgress();

	void setMaxProgress(Integer num);

	void setMessage(Integer num);
}
