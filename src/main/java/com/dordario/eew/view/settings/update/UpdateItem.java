/*
 * Holds one row of the update list: a numeric id, a title, an icon value and whether it is
 * installed. The presenter fills it through the setters and the adapter reads it.
 */
package com.dordario.eew.view.settings.update;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateItem {
  private String title = "";
  private int id;
  /**
   * -1 means no icon; for such a row the adapter leaves the image untouched.
   */
  private int iconRes = -1;
  private boolean installed;

  public final int getId() {
    return this.id;
  }

  public final int getIconRes() {
    return this.iconRes;
  }

  public final String getTitle() {
    return this.title;
  }

  public final boolean isInstalled() {
    return this.installed;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setIconRes(int iconRes) {
    this.iconRes = iconRes;
  }

  public final void setTitle(String title) {
    Intrinsics.checkNotNullParameter(title, "<set-?>");
    this.title = title;
  }

  public final void setInstalled(boolean installed) {
    this.installed = installed;
  }
}
