package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Base contract of the screen presenters. Every method has an empty default, so a presenter
 * overrides only what it uses.
 *
 * The screen hands its activity over through onAttach. The other attach names are the ones the
 * screens and presenters already use for it; each passes on to onAttach (attachActivity by way of
 * attach, onCreate and onViewCreated; setActivity by way of onActivityReady), so an override of
 * any of them also runs when the screen calls one that leads to it. New code: onAttach.
 */
public interface ReadingPresenterBase {
    default void attachActivity(FragmentActivity activity) {
        attach(activity);
    }

    default void attach(FragmentActivity activity) {
        onCreate(activity);
    }

    default void onCreate(FragmentActivity activity) {
        onViewCreated(activity);
    }

    default void onViewCreated(FragmentActivity activity) {
        onAttach(activity);
    }

    default void setActivity(FragmentActivity activity) {
        onActivityReady(activity);
    }

    default void onActivityReady(FragmentActivity activity) {
        onAttach(activity);
    }

    default void onViewReady(FragmentActivity activity) {
        onAttach(activity);
    }

    default void onViewAttached(FragmentActivity activity) {
        onAttach(activity);
    }

    default void onAttachActivity(FragmentActivity activity) {
        onAttach(activity);
    }

    default void start(FragmentActivity activity) {
        onAttach(activity);
    }

    default void onAttach(FragmentActivity activity) {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onViewStopped() {
        onStop();
    }

    default void onStop() {
    }

    default void detach() {
    }

    default void onDestroy() {
    }
}
