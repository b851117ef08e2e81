/*
 * Passed by ThemeActivity as the tutorial view's update listener; onUpdate does nothing.
 */
package com.ralrefen.openlauncher.activity;

import app.ui.UpdateListener;

class TutorialCallback implements UpdateListener {
  final ThemeActivity themeActivity;
  
  TutorialCallback(ThemeActivity themeActivity) {
    this.themeActivity = themeActivity;
  }
  
  @Override
  public void onUpdate() {
  }
}
