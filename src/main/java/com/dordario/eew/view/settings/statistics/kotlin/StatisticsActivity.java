/*
 * Answers the BaseActivity hooks with fixed values: the activity is its own context, it reports a
 * nav controller and back-press handling, and it returns constant values for the start destination
 * and the layout.
 */
package com.dordario.eew.view.settings.statistics.kotlin;

import com.dordario.eew.view.base.BaseActivity;

public final class StatisticsActivity extends BaseActivity {
  private final int startDestinationId;
  private final boolean handlesBackPress;
  private final boolean hasNavController;
  private final BaseActivity activityContext;

  /**
   * All four fields are set once here and never change, so each getter returns the same value for
   * the life of the object.
   */
  public StatisticsActivity() {
    startDestinationId = 2131755020;
    handlesBackPress = true;
    hasNavController = true;
    activityContext = this;
  }

  @Override
  public BaseActivity getActivityContext() {
    return activityContext;
  }

  @Override
  public boolean hasNavController() {
    return hasNavController;
  }

  @Override
  public boolean handlesBackPress() {
    return handlesBackPress;
  }

  @Override
  public int getStartDestinationId() {
    return startDestinationId;
  }

  @Override
  public int getLayoutResId() {
    return 2131558431;
  }
}
