/*
 * Shows a list of Flashcard items in a RecyclerView and hands item events to a
 * FlashcardsListPresenter. The adapter keeps the list and presenter given at construction.
 * onBindItem reports each bound position to the presenter through taskConnected. Each
 * FlashcardViewHolder fills its row with the title, a background colour chosen by learning state,
 * and a click listener that calls taskStarted. Integer payloads switch a row between its delete
 * and edit containers.
 */
package com.dordario.eew.view.flashcards.flashcardsList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.objects.WordLearningState;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import unnamed.BaseItemAdapter;
import unnamed.ContextUtilsKt;
import unnamed.Flashcard;
import unnamed.ItemAdapterDelegate;
import unnamed.ViewExtensionsKt;

public final class FlashcardsListAdapter extends BaseItemAdapter<Flashcard, FlashcardsListPresenter, FlashcardsListAdapter.FlashcardViewHolder>
        implements ItemAdapterDelegate<FlashcardsListAdapter.FlashcardViewHolder> {
    /**
     * Held by reference, not copied, and returned as-is by getItemList, so changes made to this
     * list elsewhere show up here; positions passed to onBindItem must stay within its bounds.
     */
    private final List<Flashcard> itemList;
    private final FlashcardsListPresenter presenter;
    private final int itemLayoutId;

    public FlashcardsListAdapter(List<Flashcard> itemList, FlashcardsListPresenter presenter) {
        this.itemList = itemList;
        this.presenter = presenter;
        // Declares stable ids, so RecyclerView treats each item's id as its identity across data
        // changes.
        setHasStableIds(true);
        itemLayoutId = 2131558638;
    }

    @Override
    public FlashcardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlashcardViewHolder(inflateItem(parent));
    }

    @Override
    public void onBindViewHolderPayload(FlashcardViewHolder holder, int position, int payload) {
        // Payload 1 shows the delete state, payload 3 the edit state
        if (payload != 1) {
            // Any payload other than 1 or 3 leaves the row unchanged.
            if (payload == 3) {
                holder.showEditState();
            }
        } else {
            holder.showDeleteState();
        }
    }

    @Override
    public List<Flashcard> getItemList() {
        return itemList;
    }

    @Override
    public int getItemLayoutId() {
        return itemLayoutId;
    }

    @Override
    public void onBindItem(int position) {
        // Throws IndexOutOfBoundsException when position is outside itemList; otherwise the
        // presenter receives the item together with its position.
        Flashcard item = getItemList().get(position);
        getPresenter().taskConnected(item, position);
    }

    @Override
    public FlashcardsListPresenter getPresenter() {
        return presenter;
    }

    public static final class FlashcardViewHolder extends BaseItemAdapter.BaseItemViewHolder<Flashcard, FlashcardsListPresenter> {
        private final View containerView;

        public FlashcardViewHolder(View containerView) {
            super(containerView);
            this.containerView = containerView;
        }

        /**
         * Forwards a card click to the presenter as taskStarted for that item.
         */
        private static void onItemClicked(FlashcardsListPresenter presenter, Flashcard item, View view) {
            presenter.taskStarted(item);
        }

        private void applyStateColor(Flashcard item) {
            WordLearningState state = item.getState();
            int colorId;
            // A null state makes this switch throw NullPointerException, and the default branch
            // throws only for a constant not listed here. For example, LEARNED picks its own id,
            // which getColorCompat resolves against the row's context before the result is applied
            // to the card.
            switch (state) {
                case NOT_STARTED:
                    colorId = 2131099730;
                    break;
                case LEARNING:
                    colorId = 2131100080;
                    break;
                case LEARNED:
                    colorId = 2131100079;
                    break;
                case FAILED:
                    colorId = 2131100078;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            Context context = itemView.getContext();
            int color = ContextUtilsKt.getColorCompat(context, colorId);
            MaterialCardView cardView = (MaterialCardView) itemView.findViewById(R.id.row_flashcard_card_view);
            // Rows without the card view are left uncoloured instead of failing.
            if (cardView != null) {
                cardView.setCardBackgroundColor(color);
            }
        }

        @Override
        public View getCardView() {
            MaterialCardView cardView = (MaterialCardView) itemView.findViewById(R.id.row_flashcard_card_view);
            return cardView;
        }

        @Override
        public void bind(Flashcard item, FlashcardsListPresenter presenter) {
            // Views are looked up on every bind rather than cached, and each missing one is
            // skipped.
            TextView rowFlashcardText = (TextView) itemView.findViewById(R.id.row_flashcard_text);
            if (rowFlashcardText != null) {
                rowFlashcardText.setText(item.getTitle());
            }
            FrameLayout rowFlashcardCardView = (MaterialCardView) itemView.findViewById(R.id.row_flashcard_card_view);
            if (rowFlashcardCardView != null) {
                // The listener is replaced on each bind, so a recycled holder reports the item it
                // currently shows.
                rowFlashcardCardView.setOnClickListener(clicked -> onItemClicked(presenter, item, clicked));
            }
            // Resets the swipe slide amount to zero on every bind, so a reused holder does not
            // keep the previous item's value.
            setSwipeItemHorizontalSlideAmount(0.0F);
            applyStateColor(item);
        }

        /**
         * Shows the delete container and hides the edit one; showEditState does the reverse, so
         * when both containers exist exactly one is visible after either call.
         */
        public final void showDeleteState() {
            LinearLayout deleteContainer = (LinearLayout) itemView.findViewById(R.id.row_flashcard_delete_container);
            if (deleteContainer != null) {
                ViewExtensionsKt.show(deleteContainer);
            }
            LinearLayout editContainer = (LinearLayout) itemView.findViewById(R.id.row_flashcard_edit_container);
            if (editContainer != null) {
                ViewExtensionsKt.hide(editContainer);
            }
        }

        public final void showEditState() {
            LinearLayout deleteContainer = (LinearLayout) itemView.findViewById(R.id.row_flashcard_delete_container);
            if (deleteContainer != null) {
                ViewExtensionsKt.hide(deleteContainer);
            }
            LinearLayout editContainer = (LinearLayout) itemView.findViewById(R.id.row_flashcard_edit_container);
            if (editContainer != null) {
                ViewExtensionsKt.show(editContainer);
            }
        }
    }
}
