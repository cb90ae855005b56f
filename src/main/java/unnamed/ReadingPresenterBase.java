/*
 * Every method is a no-op default, so an implementation may skip all of them, and callers need not
 * know which ones a presenter overrides.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Base contract of the screen presenters. Every method has an empty default, so a presenter
 * overrides only what it uses. The screen hands its activity over through onAttach.
 */
public interface ReadingPresenterBase {
    default void onAttach(FragmentActivity activity) {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void detach() {
    }

    default void onDestroy() {
    }
}
