/*
 * Declares what a question page's view offers its presenter on top of DialogHelper: a container,
 * the title, and the button's text and icon as resource ids. It also gives a lifecycle owner.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

/**
 * One question page of an exercise run, as ExerciseStartPresenter drives it: the container the
 * question's view goes in, the page title and the check/next button.
 */
public interface ExerciseQuestionView extends DialogHelper {
    FrameLayout getContainer();

    void setTitle(CharSequence title);

    void setButtonText(int textRes);

    void setButtonIcon(int drawableRes);

    LifecycleOwner getLifecycleOwner();
}
