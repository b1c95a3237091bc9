/*
 * Runs after the slide-out animation: it hides the panel, then closes the window without animating
 * again.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

class PopupDismissRunnable
  implements Runnable
{
  final CheckApplyPopup popup;

  PopupDismissRunnable(CheckApplyPopup outer)
  {
    this.popup = outer;
  }

  public void run()
  {
    this.popup.fragment.rootLayout.setVisibility(View.GONE);
    this.popup.dismissDirectly();
  }
}
