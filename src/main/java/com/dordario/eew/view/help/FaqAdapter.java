/*
 * Binds a list of FaqItem to row_faq rows. setItems swaps the whole list and redraws,
 * onCreateViewHolder inflates a row and caches its two text views, and onBindViewHolder copies the
 * item at that position into them.
 */
package com.dordario.eew.view.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FaqItem;

/**
 * One card a help entry: its question over its answer.
 */
public final class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
   /**
    * Owned by the adapter; setItems copies the caller's entries in, so later changes to the
    * caller's list are not seen.
    */
   private final List<FaqItem> items = new ArrayList<>();

   /**
    * Replaces the shown entries with the given ones.
    */
   public final void setItems(List<FaqItem> newItems) {
      Intrinsics.checkNotNullParameter(newItems, "newItems");
      this.items.clear();
      this.items.addAll(newItems);
      // notifyDataSetChanged rebinds every row with no per-item animation; an empty list clears
      // the view.
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView adds the row itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faq, parent, false);
      return new FaqViewHolder(view);
   }

   @Override
   public void onBindViewHolder(FaqViewHolder holder, int position) {
      FaqItem item = this.items.get(position);
      holder.question.setText(item.getQuestion());
      holder.answer.setText(item.getAnswer());
   }

   /**
    * Looks up both text views once per row, so binding only sets their text.
    */
   public static final class FaqViewHolder extends RecyclerView.ViewHolder {
      final TextView question;
      final TextView answer;

      FaqViewHolder(View itemView) {
         super(itemView);
         this.question = itemView.findViewById(R.id.faq_question);
         this.answer = itemView.findViewById(R.id.faq_answer);
      }
   }
}
