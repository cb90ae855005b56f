/*
 * Shows a word's picture in its own card on the word screen. bindWordViewData runs the base
 * binding and, when a picture exists, loads it into the word_picture view; the loader's callback
 * then sets the card's width. The card is found lazily in the fragment's view on the first
 * getCardView call. Kotlin's lazy keeps that first result, so a call made before the view exists
 * keeps returning null. The fragment is held weakly, and each lookup checks for a missing fragment
 * or view.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSections;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.data.WordViewData;
import com.google.android.material.card.MaterialCardView;

import java.lang.ref.WeakReference;

public final class WordPictureSection extends WordSectionBase<WordViewData> {

    private final WeakReference<WordFragment> weakFragmentRef;

    private final WordPresenter presenter;

    private final WordSections sections;

    private final kotlin.Lazy pictureCard;

    /**
     * Static accessor that the nested lookup lambda uses to reach getFragment.
     */
    public static final WordFragment fragmentOf(WordPictureSection self) {
        return self.getFragment();
    }

    /**
     * Does nothing when the fragment, its view or the ImageView is gone.
     */
    private final void bindPicture(WordViewData viewData) {
        WordFragment fragment = getFragment();
        View root;

        if (fragment != null && (root = fragment.getView()) != null) {
            final ImageView imageView = (ImageView) root.findViewById(R.id.word_picture);

            if (imageView != null) {
                String urls = viewData.getImageUrl();
                String placeholder = viewData.getPlaceholder();
                final WordPictureSection pictureSection = WordPictureSection.this;

                // Resizes the picture card to the width reported by the image loader.
                final class WidthCallback extends Lambda implements Function1 {
                    WidthCallback() {
                        super(1);
                    }

                    /**
                     * A null width leaves the card alone. Otherwise the width is written into the
                     * card's existing layout params, and they are set again so the card is laid
                     * out anew.
                     */
                    public final void applyWidth(Integer width) {
                        if (width != null) {
                            int widthValue = width.intValue();
                            FrameLayout card = pictureSection.getCardView();
                            
                            ViewGroup.LayoutParams params = card == null ? null : card.getLayoutParams();

                            if (params != null) {
                                params.width = widthValue;
                            }

                            card = pictureSection.getCardView();
                            
                            if (card != null) {
                                card.setLayoutParams(params);
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        applyWidth((Integer)value);
                        return kotlin.Unit.INSTANCE;
                    }
                }

                // The image URL and placeholder are passed straight from the view data, along with
                // the width callback.
                ImageExtensionsKt.loadImageWithCallback(imageView, urls, placeholder, new WidthCallback());
            }
        }
    }

    @Override
    public MaterialCardView getCardView() {
        return (MaterialCardView) pictureCard.getValue();
    }

    @Override
    public WordPresenter getPresenter() {
        return presenter;
    }

    @Override
    public WeakReference<WordFragment> getFragmentRef() {
        return weakFragmentRef;
    }

    @Override
    public WordSections getSections() {
        return sections;
    }

    public WordPictureSection(WeakReference<WordFragment> weakFragment, WordPresenter presenter) {
        super();

        this.weakFragmentRef = weakFragment;
        this.presenter = presenter;

        // A fixed key that marks this as the PICTURE section.
        this.sections = WordSections.PICTURE;

        // Finds word_picture_card in the fragment's view, and returns null if the fragment or view
        // is gone.
        final class PictureCardLookup extends Lambda<MaterialCardView> implements Function0<MaterialCardView> {
            PictureCardLookup() {
                super(0);
            }

            @Override
            public final MaterialCardView invoke() {
                Fragment fragment = WordPictureSection.fragmentOf(WordPictureSection.this);
                MaterialCardView result = null;
                View root;

                if (fragment != null && (root = fragment.getView()) != null) {
                    result = (MaterialCardView) root.findViewById(R.id.word_picture_card);    
                }

                return result;
            }
        }

        this.pictureCard = kotlin.LazyKt.lazy(new PictureCardLookup());
    }

    @Override
    public void elevateIfHidden() {
        MaterialCardView card = getCardView();

        if (card != null) {
            // Runs the slide-and-fade animation on the card with 20 as its offset argument, and
            // skips it when no card was found.
            ViewAnimationsKt.slideInAndFadeIn(card, 20.0F);
        }
    }

    public void bindWordViewData(WordViewData wordViewData) {
        super.bind(wordViewData);

        // Without a picture only the base binding runs, and the image view keeps whatever it
        // showed before.
        if (wordViewData.isPictureAvailable()) {
            bindPicture(wordViewData);
        }
    }
}
