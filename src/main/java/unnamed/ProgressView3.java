/*
 * Declares a view that shows a count, a message, a progress state and a status code.
 */
package unnamed;

public interface ProgressView3 {

	// Bridge for calling showProgress with its default progress argument
	final class DefaultImpls {
		/**
		 * Bit 2 of mask marks progress as omitted and substitutes -1: mask 2 calls
		 * showProgress(show, -1), while mask 0 passes progress through.
		 */
		public static void showProgress$default(ProgressView3 progressView3, boolean show, int progress, int mask, Object handler) {
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showProgress");
			}
			progressView3.showProgress(show, ((mask & 2) != 0 ? -1 : progress));
		}
	}

	void showCount(int count);

	void showMessage(String message);

	void showProgress(boolean show, int progress);

	void setStatus(int status);
}
