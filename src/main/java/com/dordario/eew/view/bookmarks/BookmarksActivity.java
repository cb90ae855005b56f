/*
 * Activity shell for the bookmarks screen: it inflates the shared fragment-host layout, skips its
 * own toolbar because the fragment draws one, and starts its nav controller from the bookmarks
 * navigation graph.
 */
package com.dordario.eew.view.bookmarks;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;

/**
 * The bookmarks screen (drawer nav_saved_items, BaseActivity.openBookmarks): hosts
 * bookmarks_nav_graph, whose only destination is BookmarksFragment, the list of bookmarked words
 * (it has its own toolbar).
 */
public final class BookmarksActivity extends BaseActivity {
   @Override
   public int getLayoutResId() {
      return R.layout.activity_fragment_host;
   }

   @Override
   public boolean hasToolbar() {
      return false;
   }

   @Override
   public boolean hasNavController() {
      return true;
   }

   @Override
   public int getStartDestinationId() {
      return R.navigation.bookmarks_nav_graph;
   }
}
