/*
 * Binds a Solid_HeightWidthFrag's view fields to views found by resource id, and clears them again
 * on unbind. The one-argument constructor passes the window's decor view to the two-argument one,
 * which does the lookups. unbind can succeed only once per binding, since it nulls the stored
 * target and a second call throws.
 */
package com.jalmeria.surgery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_HeightWidthFrag_ViewBinding implements Unbinder {
  /**
   * Set at construction and set to null by unbind, so null here means the bindings are already
   * cleared.
   */
  private Solid_HeightWidthFrag target;

  @UiThread
  public Solid_HeightWidthFrag_ViewBinding(Solid_HeightWidthFrag target) {
    // The decor view is the lookup root, so each id is searched across the target's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Solid_HeightWidthFrag_ViewBinding(Solid_HeightWidthFrag target, View source) {
    this.target = target;

    // findRequiredView fails if the id is absent, and the quoted field name goes into that error.
    target.bottomTools = Utils.findRequiredView(source, R.id.bottomTools, "field 'bottomTools'");
    target.dragToolsCont = Utils.findRequiredView(source, R.id.dragToolsCont, "field 'dragToolsCont'");
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    // The typed lookup also casts to the given class and fails if the view has another type.
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.viewHeightBottom = Utils.findRequiredViewAsType(source, R.id.viewHeightBottom, "field 'viewHeightBottom'", ImageView.class);
    target.viewHeightLeft = Utils.findRequiredViewAsType(source, R.id.viewHeightLeft, "field 'viewHeightLeft'", ImageView.class);
    target.viewHeightRight = Utils.findRequiredViewAsType(source, R.id.viewHeightRight, "field 'viewHeightRight'", ImageView.class);
    target.viewHeightTop = Utils.findRequiredViewAsType(source, R.id.viewHeightTop, "field 'viewHeightTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Solid_HeightWidthFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before the fields makes any later unbind hit the check above.
    this.target = null;

    target.bottomTools = null;
    target.dragToolsCont = null;
    target.flMain = null;
    target.ivCompare = null;
    target.ivMain = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.viewHeightBottom = null;
    target.viewHeightLeft = null;
    target.viewHeightRight = null;
    target.viewHeightTop = null;
  }
}
