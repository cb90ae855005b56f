package unnamed;

/**
 * Receives the outcome of the backup download (BackupListener): the finished or failed task's id
 * (null when the event has no task), and the count of failed attempts.
 */
public interface BackupTask {
	void setAttempt(int i);

	int getAttempt();

	void onDownloadResult(Integer num);

	void onDownloadError(Integer num);
}
