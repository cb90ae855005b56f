/*
 * Callable that the session presenter runs on an IO thread to collect the ids of due cards for the
 * presenter's word set. It reads a cursor from the card repository, maps it to cards, closes it,
 * and turns each card into one combined id with IdCodec. The wrapped list goes back to the
 * presenter's handler.
 */
package com.dordario.eew.view.review.fragment;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import unnamed.AppUtilsKt;
import unnamed.Card;
import unnamed.CardMapper;
import unnamed.CardRepository;
import unnamed.IdCodec;
import unnamed.DatabaseHelper;
import unnamed.Result;

public final class WordIdLoader<V> implements Callable {
   final Context context;
   final ReviewSessionPresenter presenter;

   @Override
   public final Result<List<Integer>> call() {
      CardRepository repository = DatabaseHelper.getRepository(this.context);
      Iterable<Card> cards = new ArrayList<>();
      Cursor cursor = repository.getDueCards(ReviewSessionPresenter.sessionIdOf(this.presenter));
      try {
         // A null cursor leaves cards as the empty list, so the result is an empty id list and the
         // presenter shows its no-words warning.
         if (cursor != null) {
            cards = CardMapper.INSTANCE.toCards(cursor);
         }
      } catch (Throwable e) {
         // If mapping fails, the cursor is closed with the exception attached, and then the
         // exception is rethrown.
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(cursor, e);
         }
      }

      List<Integer> wordIds = null;
      CloseableKt.closeFinally(cursor, null);
      if (cards != null) {
         wordIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cards, 10));

         for (Card card : cards) {
            // Word id first, then book id, packed into one int by IdCodec.
            wordIds.add(IdCodec.encode(card.getWordId(), card.getBookId()));
         }
      }

      return AppUtilsKt.wrap(wordIds);
   }

   public WordIdLoader(Context context, ReviewSessionPresenter presenter) {
      this.context = context;
      this.presenter = presenter;
   }
}
