/*
 * Computes a view's top offset inside a given ancestor by adding its own top to each parent's top
 * while walking up the view tree.
 */
package com.lorbeza.progresshint.addition;

import android.view.View;

final class Solid_ViewUtil {

  static int getRelativeTop(View myView, View ancestor) {
    return myView.getParent() == ancestor ? myView.getTop()
        : myView.getTop() + getRelativeTop((View) myView.getParent(), ancestor);
  }
}
