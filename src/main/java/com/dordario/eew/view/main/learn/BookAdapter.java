/*
 * Binds the learn screen's list of books to their rows. Each row shows a title taken from a string
 * array by adapter position, the model's remaining-word count, an image chosen from a typed array,
 * and a lock overlay. A tap on the row or on the overlay calls the presenter's selectUnit with
 * position + 1, so unit numbers are 1-based. updateRemaining copies a list of counts into the
 * models by position and rebinds every row.
 */
package com.dordario.eew.view.main.learn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.eew.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import unnamed.ItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.ContextUtilsKt;
import unnamed.LearnBookModel;
import unnamed.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
public final class BookAdapter extends ItemAdapter<LearnBookModel, LearnPresenter, BookAdapter.BookViewHolder> {
    public BookAdapter(final List<LearnBookModel> list, final LearnPresenter learnPresenter) {
        // toMutableList makes a new list, so later changes to the caller's list do not reach the
        // adapter.
        super(CollectionsKt.toMutableList(list), learnPresenter);
        Intrinsics.checkNotNullParameter(list, "itemList");
        Intrinsics.checkNotNullParameter(learnPresenter, "presenter");
    }

    /**
     * Pairs the i-th count with the i-th item. The list must have at least as many entries as
     * there are items, or list.get throws IndexOutOfBoundsException; extra entries are ignored.
     */
    public final void updateRemaining(final List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        final Iterator<LearnBookModel> iterator = this.getItems().iterator();
        int n = 0;
        while (iterator.hasNext()) {
            final LearnBookModel learnBookModel = iterator.next();
            int n2 = n + 1;
            // This guard can fire only after the int index overflows past Integer.MAX_VALUE.
            if (n < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            learnBookModel.setRemainingWord(list.get(n));
            n = n2;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public BookViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new BookViewHolder(this.createView(viewGroup));
    }

    @Override
    public int getLayoutId() {
        return 2131558639;
    }

    public static final class BookViewHolder extends BaseViewHolder<LearnBookModel, LearnPresenter> {
        public BookViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        private static final void onBookClicked(final LearnPresenter learnPresenter, final int position, final View view) {
            Intrinsics.checkNotNullParameter(learnPresenter, "$presenter");
            // Passes position + 1, so the first row selects unit 1.
            learnPresenter.selectUnit(position + 1);
        }

        private static final void onOverlayClicked(final LearnPresenter learnPresenter, final int position, final View view) {
            Intrinsics.checkNotNullParameter(learnPresenter, "$presenter");
            learnPresenter.selectUnit(position + 1);
        }

        @Override
        public void bind(final LearnBookModel learnBookModel, final LearnPresenter learnPresenter) {
            Intrinsics.checkNotNullParameter(learnBookModel, "item");
            Intrinsics.checkNotNullParameter(learnPresenter, "presenter");
            final int position = this.getAdapterPosition();
            final Context context = this.getContainerView().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Titles are indexed by adapter position, so the array needs at least as many entries
            // as there are rows.
            final String[] titles = context.getResources().getStringArray(2130903043);
            ((TextView)this.getContainerView().findViewById(R.id.row_learn_book_title)).setText(titles[position]);
            final TextView textView = (TextView)this.getContainerView().findViewById(R.id.row_learn_book_remaining_value);
            // The English locale keeps the digits ASCII whatever the device locale. For example,
            // 42 becomes "42".
            final String format = String.format(Locale.ENGLISH, "%d", Arrays.copyOf(new Object[] { learnBookModel.getRemainingWord() }, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, this, *args)");
            textView.setText(format);
            int imageIndex;
            // Maps positions 0 to 5 to image indices 1 to 6, and position 6 to index 0. Any
            // position above 6 also maps to position + 1.
            if (position != 6) {
                imageIndex = position + 1;
            }
            else {
                imageIndex = 0;
            }
            ((ImageView)this.getContainerView().findViewById(R.id.row_learn_book_image)).setImageResource(ContextUtilsKt.getResourceIdAt(context, 2130903042, imageIndex, 2131230812));
            // The position is captured at bind time, and rebinding replaces both click listeners.
            this.getContainerView().setOnClickListener(clicked -> onBookClicked(learnPresenter, position, clicked));
            final FrameLayout frameLayout = (FrameLayout)this.getContainerView().findViewById(R.id.row_learn_book_overlay);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "containerView.row_learn_book_overlay");
            // The overlay shows only for locked books. Its clicks go to the same selectUnit call,
            // so the presenter decides what a locked book does.
            ViewExtensionsKt.setVisibleOrGone(frameLayout, learnBookModel.isLocked());
            ((FrameLayout)this.getContainerView().findViewById(R.id.row_learn_book_overlay)).setOnClickListener(clicked -> onOverlayClicked(learnPresenter, position, clicked));
        }
    }
}
