/*
 * Click handler that simply finishes the criticism detail activity, with no debounce.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class CriticismDetailCloseClickListener implements View.OnClickListener {

  final CriticismDetailActivity activity;

  CriticismDetailCloseClickListener(CriticismDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
