/*
 * Shows help entries stored in non-backup preferences and refreshes them from the server.
 * onViewCreated wires the list and support button, draws the stored content at once, and calls
 * loadContent only when AppPreferences reports a pending non-backup sync or the stored list is
 * empty. loadContent shows the progress bar and requests the home config. onContentLoaded saves a
 * returned config's items, message and version, then redraws if the view still exists.
 */
package com.dordario.eew.view.help;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.network.RequestManager;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;

import java.util.List;

import kotlin.Unit;

import unnamed.FaqItem;
import unnamed.HomeConfig;
import unnamed.ViewExtensionsKt;

/**
 * The help entries the server gives (ghc), kept in the non-backup preferences: the stored ones are
 * shown at once, and fetched again when the server's help version (cv) is newer than the stored
 * one, or when none are stored. The support button below opens SupportActivity.
 */
public final class FaqFragment extends BaseFragment {
   /**
    * Created with the fragment, so the same adapter is attached again in each onViewCreated.
    */
   private final FaqAdapter adapter = new FaqAdapter();

   @Override
   public int getLayoutResId() {
      return R.layout.fragment_faq;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      RecyclerView recyclerView = view.findViewById(R.id.faq_recycler_view);
      recyclerView.setAdapter(this.adapter);
      // The activity may be null once the fragment is detached; the click then does nothing.
      view.findViewById(R.id.faq_support_button).setOnClickListener(it -> {
         BaseActivity activity = this.getBaseActivity();
         if (activity != null) {
            activity.openSupportActivity();
         }
      });
      // Stored content is drawn before any request, so the list is filled even offline.
      this.showContent();
      AppPreferencesNonBackup prefs = AppPreferencesNonBackup.INSTANCE;
      if (AppPreferences.INSTANCE.isPendingNonBackupSync() || prefs.getFaqContentList2().isEmpty()) {
         this.loadContent();
      }
   }

   private final void showContent() {
      View root = this.getView();
      if (root == null) {
         return;
      }
      AppPreferencesNonBackup prefs = AppPreferencesNonBackup.INSTANCE;
      TextView topMessage = root.findViewById(R.id.faq_top_message);
      String message = prefs.getFaqContentMessage2();
      topMessage.setText(message);
      // The top message is hidden when the stored message is empty.
      ViewExtensionsKt.setVisibleOrGone(topMessage, message.length() > 0);
      this.adapter.setItems(prefs.getFaqContentList2());
   }

   private final void setLoading(boolean loading) {
      View root = this.getView();
      // Either the root view or the progress bar may be absent; then this does nothing.
      ProgressBar progress = root == null ? null : (ProgressBar) root.findViewById(R.id.faq_support_progress);
      if (progress != null) {
         ViewExtensionsKt.setVisibleOrGone(progress, loading);
      }
   }

   private final void loadContent() {
      this.setLoading(true);
      // The lambda holds this fragment until the request answers, which is why onContentLoaded
      // checks getView before touching the screen.
      RequestManager.Companion.getInstance().requestHomeConfig(0, config -> {
         this.onContentLoaded(config);
         return Unit.INSTANCE;
      });
   }

   /**
    * A null config means no server answered; the stored entries stay. A new config replaces them
    * and records its version, so that it is not fetched again until the server's is newer.
    */
   private final void onContentLoaded(HomeConfig config) {
      if (config != null) {
         AppPreferencesNonBackup prefs = AppPreferencesNonBackup.INSTANCE;
         List<FaqItem> items = config.getItems();
         prefs.setFaqContentList(items);
         prefs.setFaqContentMessage(config.getMessage());
         prefs.setHelpContentVersion(config.getVersion());
      }
      // Preferences are written before this check, so a reply arriving after the view is destroyed
      // still updates the stored content.
      if (this.getView() == null) {
         return;
      }
      this.setLoading(false);
      if (config != null) {
         this.showContent();
      } else if (AppPreferencesNonBackup.INSTANCE.getFaqContentList2().isEmpty()) {
         // The error appears only when the request failed and nothing is stored; with stored
         // entries a failure stays silent.
         this.showError(R.string.no_internet_connection, "");
      }
   }
}
