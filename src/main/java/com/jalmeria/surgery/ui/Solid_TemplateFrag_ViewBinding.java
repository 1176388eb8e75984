/*
 * Looks up ten views by id in a source view tree and stores each one in a field of the target,
 * then sets those same fields back to null on unbind. The binding keeps the target only until
 * unbind, which may run once. Construction therefore needs the layout already in place, and unbind
 * should come before the views are dropped.
 */
package com.jalmeria.surgery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeria.surgery.component.Solid_OvalView;
import com.jalmeria.surgery.component.Solid_WaistView;
import com.wang.avi.AVLoadingIndicatorView;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_TemplateFrag_ViewBinding implements Unbinder {
    private Solid_TemplateFrag target;

    @UiThread
    public Solid_TemplateFrag_ViewBinding(Solid_TemplateFrag target) {
        // Uses the target's window decor view as the search root, so the layout must already be
        // set on the target or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Solid_TemplateFrag_ViewBinding(Solid_TemplateFrag target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing. The typed lookups also check the view's class,
        // so the layout must hold these ids with matching types.
        target.bottomTools = Utils.findRequiredView(source, R.id.bottomTools, "field 'bottomTools'");
        target.breastView1 = Utils.findRequiredViewAsType(source, R.id.ovalView1, "field 'breastView1'", Solid_OvalView.class);
        target.breastView2 = Utils.findRequiredViewAsType(source, R.id.ovalView2, "field 'breastView2'", Solid_OvalView.class);
        target.dragToolsCont = Utils.findRequiredView(source, R.id.dragToolsCont, "field 'dragToolsCont'");
        target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
        target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.waistView = Utils.findRequiredViewAsType(source, R.id.waistView, "field 'waistView'", Solid_WaistView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Solid_TemplateFrag target = this.target;
        // Clearing the reference before nulling the fields makes a second unbind throw instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomTools = null;
        target.breastView1 = null;
        target.breastView2 = null;
        target.dragToolsCont = null;
        target.flMain = null;
        target.ivCompare = null;
        target.ivMain = null;
        target.progressBar = null;
        target.tvTitle = null;
        target.waistView = null;
    }
}
