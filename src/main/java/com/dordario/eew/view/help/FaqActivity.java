/*
 * Supplies BaseActivity's hooks for the FAQ screen: the toolbar fragment-host layout, a request
 * for a navigation controller, and the FAQ navigation graph's resource id as the start
 * destination.
 */
package com.dordario.eew.view.help;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;

/**
 * The FAQ screen (drawer nav_faq, BaseActivity.openFaq): hosts faq_navigation_graph, whose only
 * destination is FaqFragment.
 */
public final class FaqActivity extends BaseActivity {
   @Override
   public int getLayoutResId() {
      return R.layout.activity_fragment_host_toolbar;
   }

   @Override
   public boolean hasNavController() {
      return true;
   }

   @Override
   public int getStartDestinationId() {
      return R.navigation.faq_navigation_graph;
   }
}
