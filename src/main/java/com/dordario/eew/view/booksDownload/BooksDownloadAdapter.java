/*
 * Shows the downloadable books in a RecyclerView. Each row binds one BookDownloadItem to an image,
 * a title and a state icon. A tap on a clickable row asks the presenter to start that book's
 * download. The presenter owns the item list and pushes replacements through updateItems, which
 * swaps the whole contents and redraws every row. Rows whose item is in the Downloading state
 * animate their icon, and every other row stops any animation left from an earlier use of the
 * view.
 */
package com.dordario.eew.view.booksDownload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordario.eew.R;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.BookDownloadItem;
import unnamed.ImageExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BooksDownloadAdapter extends ItemAdapter<BookDownloadItem, BooksDownloadPresenter, BooksDownloadAdapter.ViewHolder> {


   /**
    * The base class receives a mutable copy of itemList, so later edits to the caller's list only
    * show after updateItems.
    */
   public BooksDownloadAdapter(@NonNull List<? extends BookDownloadItem> itemList, @NonNull BooksDownloadPresenter p) {
      super(CollectionsKt.toMutableList(itemList), p);
   }

   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ViewHolder(createView(parent));
   }

   @Override
   public int getLayoutId() {
      return 2131558631;
   }

   /**
    * Replaces every item and redraws all rows instead of signalling single changes. The presenter
    * calls it after each state change of one book.
    */
   public final void updateItems(List<? extends BookDownloadItem> list) {
      Intrinsics.checkNotNullParameter(list, "list");
      getItems().clear();
      getItems().addAll(list);
      notifyDataSetChanged();
   }


   public static final class ViewHolder extends BaseViewHolder<BookDownloadItem, BooksDownloadPresenter>{

      public ViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
      }

      private static final void onItemClicked(BooksDownloadPresenter presenter, BookDownloadItem item, View view) {
         Intrinsics.checkNotNullParameter(presenter, "$presenter");
         Intrinsics.checkNotNullParameter(item, "$item");
         presenter.startDownload(item.getBookIndex());
      }

      @Override
      public void bind(BookDownloadItem item, BooksDownloadPresenter p) {
         Intrinsics.checkNotNullParameter(item, "item");
         Intrinsics.checkNotNullParameter(p, "presenter");
         ((ImageView)getContainerView().findViewById(R.id.row_book_download_image)).setImageResource(item.getImageRes());
         ((TextView)getContainerView().findViewById(R.id.row_book_download_title)).setText(((CharSequence)item.getTitle()));
         
         IconicsImageView iconView = (IconicsImageView)getContainerView().findViewById(R.id.row_book_download_icon);
         Context context = this.getContainerView().getContext();
         Intrinsics.checkNotNullExpressionValue(context, "containerView.context");
         iconView.setIcon(ImageExtensionsKt.iconPlain(((Context)context), item.getIcon()).apply(new ItemIconApplier(item)));
         // Views are recycled, so the else branch clears an animation that a previous Downloading
         // item may have started on this icon.
         if(item instanceof BookDownloadItem.Downloading) {
            Animation animation = AnimationUtils.loadAnimation(this.getContainerView().getContext(), 2130772019);
            ((IconicsImageView)this.getContainerView().findViewById(R.id.row_book_download_icon)).startAnimation(animation);
         } else {
            iconView.clearAnimation();
         }

         // Clickability is reset on every bind. The listener is attached only for clickable items,
         // and it passes the book index to startDownload.
         this.getContainerView().setClickable(item.isClickable());
         if(item.isClickable()) {
            this.getContainerView().setOnClickListener((v) -> {
               onItemClicked(p, item, v);
            });
         }

      }
   }
}
