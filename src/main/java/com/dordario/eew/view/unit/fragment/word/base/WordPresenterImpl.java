/*
 * Base presenter for word screens that turns user actions into calls on the attached WordScreen or
 * into ViewEvents posted to LiveData. Bookmark toggling does its database work on the io scheduler
 * and updates the toolbar icon on the main thread. Translation either opens a translator activity,
 * showing loading until onActivityResult returns with its request code, or copies the word to the
 * clipboard with a message. Every view call re-reads getView and skips the action when no view is
 * attached. Subclasses supply the TranslateDispatcher and the remaining WordPresenter members.
 */
package com.dordario.eew.view.unit.fragment.word.base;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundMediaPlayerType;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.BookmarkData;
import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;
import unnamed.OnTranslateCallback;
import unnamed.DatabaseHelper;
import unnamed.Result;
import unnamed.TextUtils2;
import unnamed.TranslateDispatcher;
import unnamed.ViewEvent;
import unnamed.WordDataModel;

public abstract class WordPresenterImpl<V extends WordScreen> extends BasePresenter<V> implements WordPresenter, OnTranslateCallback {

   /**
    * launchIntent starts activities with this code, and a result carrying it ends the loading
    * state.
    */
   private static final int REQUEST_CODE_TRANSLATOR = 107;
   /**
    * A result carrying this code is posted as ViewEvent.Done.
    */
   private static final int REQUEST_CODE_SETTINGS = 108;

   private final MutableLiveData<ViewEvent> viewEvents = new MutableLiveData<>();

   @Override
   public void useLocalSound() {
      // With no player the call does nothing.
      SoundPlayerService soundPlayer = getSoundPlayer();
      if (soundPlayer != null) {
         soundPlayer.setPlayerType(SoundMediaPlayerType.LOCAL);
      }
   }

   @Override
   public void showErrorToast(int errorRes) {
      WordScreen screen = (WordScreen) getView();
      if (screen != null) {
         // Loading is cleared as well, so the failure does not leave the indicator running.
         DialogHelper.DialogHelperDefaults.showInfo$default(screen, errorRes, null, 2, null);
      }
      WordScreen loadingScreen = (WordScreen) getView();
      if (loadingScreen != null) {
         loadingScreen.setLoading(false);
      }
   }

   @Override
   public void onSearch(String searchText) {
      DialogHelper dialogHelper = (WordScreen) getView();
      if (dialogHelper != null) {
         dialogHelper.onSearch(searchText);
      }
   }

   protected final void dispatchEvent(ViewEvent event) {
      // setValue must run on the main thread; observers that are not active later receive only the
      // latest event.
      getViewEvents().setValue(event);
   }

   public void updateBookmarkIcon(boolean bookmark, int wordIndex) {
      // Filled icon for a bookmarked word, outlined otherwise.
      GoogleMaterial.Icon icon = bookmark ? GoogleMaterial.Icon.gmd_bookmark : GoogleMaterial.Icon.gmd_bookmark_border;
      WordScreen screen = (WordScreen) getView();
      if (screen != null) {
         screen.setToolbarIcon(null, 2131362416, icon);
      }
   }

   protected final void toggleBookmark(WordDataModel wordDataModel) {
      // The database toggle runs off the main thread; with no activity the result is a wrapped
      // null, which the subscriber reports as a failure.
      Single.fromCallable(() -> {
         FragmentActivity activity = getActivity();
         Boolean bookmarked;
         if (activity == null) {
            bookmarked = null;
         } else {
            BookmarkData bookmark = new BookmarkData(wordDataModel.getWordId(), wordDataModel.getLesson(), wordDataModel.getBook());
            bookmarked = DatabaseHelper.getRepository(activity).toggleBookmark(bookmark);
         }
         // Wrapping is needed because an RxJava 3 Single cannot emit null.
         return AppUtilsKt.wrap(bookmarked);
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Result<Boolean> result, Throwable error) -> {
         // A thrown error and a null result both show the same info message.
         if (error != null) {
            WordScreen screen = (WordScreen) getView();
            if (screen != null) {
               DialogHelper.DialogHelperDefaults.showInfo$default(screen, 2131886291, null, 2, null);
            }
         } else {
            Boolean bookmarked = result.getValue();
            if (bookmarked != null) {
               updateBookmarkIcon(bookmarked, wordDataModel.getPageIndex());
            } else {
               WordScreen screen = (WordScreen) getView();
               if (screen != null) {
                  DialogHelper.DialogHelperDefaults.showInfo$default(screen, 2131886291, null, 2, null);
               }
            }
         }
      });
   }

   @Override
   public MutableLiveData<ViewEvent> getViewEvents() {
      return viewEvents;
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Other request codes are ignored.
      if (requestCode != REQUEST_CODE_TRANSLATOR) {
         if (requestCode == REQUEST_CODE_SETTINGS) {
            dispatchEvent(ViewEvent.Done.INSTANCE);
         }
      } else {
         WordScreen screen = (WordScreen) getView();
         if (screen != null) {
            screen.setLoading(false);
         }
      }
   }

   @Override
   public void launchIntent(Intent intent) {
      WordScreen screen = (WordScreen) getView();
      if (screen != null) {
         screen.startActivityForResult(intent, REQUEST_CODE_TRANSLATOR);
      }
      WordScreen loadingScreen = (WordScreen) getView();
      if (loadingScreen != null) {
         loadingScreen.setLoading(true);
      }
   }

   @Override
   public void translate(String word) {
      getTranslateDispatcher().translate(word);
   }

   @Override
   public void translateOrCopy(String word, boolean showMessage) {
      Activity activity = getActivity();
      if (activity != null) {
         // The text is copied whether or not a message is shown.
         ContextUtilsKt.copyToClipboard(activity, word, "Translate");
         if (showMessage) {
            String message;
            // A single word is named in the message; longer text gets a generic string.
            if (TextUtils2.isSingleWord(word)) {
               message = ContextUtilsKt.formatTextString(activity, word, 2131887148);
            } else {
               message = activity.getString(2131887067);
            }
            WordScreen screen = (WordScreen) getView();
            if (screen != null) {
               DialogHelper.DialogHelperDefaults.showInfo$default(screen, 0, message, 1, null);
            }
         }
      }
   }

   /**
    * translate delegates to this dispatcher on every call.
    */
   public abstract TranslateDispatcher getTranslateDispatcher();
}
