/*
 * Connects an RCViewHolder to the views of one list row: the constructor looks up each of the nine
 * views in source by id and stores it on the matching holder field, and unbind() later sets those
 * same fields back to null. The typed lookups cast the found view to TextView or ImageView. A view
 * missing from the row makes the lookup fail with a message that names the quoted field.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class FragmentHotCharts$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private FragmentHotCharts.RCAdapter.RCViewHolder target;

  @UiThread
  public FragmentHotCharts$RCAdapter$RCViewHolder_ViewBinding(FragmentHotCharts.RCAdapter.RCViewHolder target,
      View source) {
    // The holder is kept only so unbind() can find the fields it has to clear.
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.placeView1 = Utils.findRequiredView(source, R.id.place_view1, "field 'placeView1'");
    target.placeView2 = Utils.findRequiredView(source, R.id.place_view2, "field 'placeView2'");
    target.placeView3 = Utils.findRequiredView(source, R.id.place_view3, "field 'placeView3'");
    target.picImage = Utils.findRequiredViewAsType(source, R.id.pic_image, "field 'picImage'", ImageView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.userLayout = Utils.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    target.hotText = Utils.findRequiredViewAsType(source, R.id.hot_text, "field 'hotText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHotCharts.RCAdapter.RCViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind() throws here instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.placeView1 = null;
    target.placeView2 = null;
    target.placeView3 = null;
    target.picImage = null;
    target.headImage = null;
    target.nameText = null;
    target.userLayout = null;
    target.hotText = null;
  }
}
