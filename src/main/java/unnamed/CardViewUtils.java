/*
 * Sets a MaterialCardView's corner radius, after a null check on the view that throws before any
 * change is made.
 */
package unnamed;

import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.internal.Intrinsics;

/**
 * The look of a word page's cards.
 */
public final class CardViewUtils {
    private CardViewUtils() {
    }

    public static void applyStyle(MaterialCardView cardView, float radius) {
        Intrinsics.checkNotNullParameter(cardView, "cardView");
        cardView.setRadius(radius);
    }
}
