/*
 * A single getter through which a page fetches the review listener from the activity hosting it.
 */
package unnamed;

/**
 * An activity that shows flashcard pages for review (ReviewActivity): it hands them the listener
 * of its review.
 */
public interface ReviewHost {
    ReviewListener getReviewListener();
}
