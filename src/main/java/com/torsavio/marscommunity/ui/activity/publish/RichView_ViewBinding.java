/*
 * Connects RichView's annotated fields to the views and drawables of an inflated layout, and is
 * what ButterKnife.bind uses for RichView. The constructor looks up each view by id under source,
 * casting where a concrete type is needed, then loads every drawable through the source view's
 * context. All lookups happen once, so RichView's fields are ready as soon as binding returns.
 * unbind clears the view references and the target, after which a second unbind throws.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class RichView_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind; null afterwards marks this binding as cleared.
   */
  private RichView target;

  @UiThread
  public RichView_ViewBinding(RichView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source, and the quoted field name
    // appears in that error. So a layout missing any of these ids fails RichView's construction;
    // the AsType form also checks the view's class.
    target.richEditorParentFrame = Utils.findRequiredViewAsType(source, R.id.rich_editor_parent_frame, "field 'richEditorParentFrame'", FrameLayout.class);
    target.downImage = Utils.findRequiredViewAsType(source, R.id.down_image, "field 'downImage'", ImageView.class);
    target.boldImage = Utils.findRequiredViewAsType(source, R.id.bold_image, "field 'boldImage'", ImageView.class);
    target.italicImage = Utils.findRequiredViewAsType(source, R.id.italic_image, "field 'italicImage'", ImageView.class);
    target.blockQuoteImage = Utils.findRequiredViewAsType(source, R.id.block_quote_image, "field 'blockQuoteImage'", ImageView.class);
    target.unorderedImage = Utils.findRequiredViewAsType(source, R.id.unordered_image, "field 'unorderedImage'", ImageView.class);
    target.orderedImage = Utils.findRequiredViewAsType(source, R.id.ordered_image, "field 'orderedImage'", ImageView.class);
    target.insertPicImage = Utils.findRequiredViewAsType(source, R.id.insert_pic_image, "field 'insertPicImage'", ImageView.class);
    target.insertLinkImage = Utils.findRequiredViewAsType(source, R.id.insert_link_image, "field 'insertLinkImage'", ImageView.class);
    target.undoImage = Utils.findRequiredViewAsType(source, R.id.undo_image, "field 'undoImage'", ImageView.class);
    target.redoImage = Utils.findRequiredViewAsType(source, R.id.redo_image, "field 'redoImage'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // These three fields are declared as plain View, so they are fetched without a cast.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.fullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'fullLayerView'");
    target.mProgressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressTitleText = Utils.findRequiredViewAsType(source, R.id.progress_title_text, "field 'mProgressTitleText'", TextView.class);

    // Drawables are resolved against the context of the source view, so they use the resources of
    // the layout being bound.
    Context context = source.getContext();
    target.downDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_down_icon);
    target.upDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_up_icon);
    target.boldDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_bold_icon);
    target.boldDrawableGray = ContextCompat.getDrawable(context, R.mipmap.rich_editor_bold_icon_gray);
    target.boldDrawableSelected = ContextCompat.getDrawable(context, R.mipmap.rich_editor_bold_icon_selected);
    target.italicDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_italic_icon);
    target.italicDrawableGray = ContextCompat.getDrawable(context, R.mipmap.rich_editor_italic_icon_gray);
    target.italicDrawableSelected = ContextCompat.getDrawable(context, R.mipmap.rich_editor_italic_icon_selected);
    target.blockQuoteDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_block_quote_icon);
    target.blockQuoteDrawableGray = ContextCompat.getDrawable(context, R.mipmap.rich_editor_block_quote_icon_gray);
    target.blockQuoteDrawableSelected = ContextCompat.getDrawable(context, R.mipmap.rich_editor_block_quote_icon_selected);
    target.unorderedDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_unordered_icon);
    target.unorderedDrawableGray = ContextCompat.getDrawable(context, R.mipmap.rich_editor_unordered_icon_gray);
    target.unorderedDrawableSelected = ContextCompat.getDrawable(context, R.mipmap.rich_editor_unordered_icon_selected);
    target.orderedDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_ordered_icon);
    target.orderedDrawableGray = ContextCompat.getDrawable(context, R.mipmap.rich_editor_ordered_icon_gray);
    target.orderedDrawableSelected = ContextCompat.getDrawable(context, R.mipmap.rich_editor_ordered_icon_selected);
    target.insertPicDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_insert_pic_icon);
    target.insertPicDrawableGray = ContextCompat.getDrawable(context, R.mipmap.rich_editor_insert_pic_icon_gray);
    target.insertLinkDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_insert_link_icon);
    target.insertLinkDrawableGray = ContextCompat.getDrawable(context, R.mipmap.rich_editor_insert_link_icon_gray);
    target.undoDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_undo_icon);
    target.undoDrawableGray = ContextCompat.getDrawable(context, R.mipmap.rich_editor_undo_icon_gray);
    target.redoDrawable = ContextCompat.getDrawable(context, R.mipmap.rich_editor_redo_icon);
    target.redoDrawableGray = ContextCompat.getDrawable(context, R.mipmap.rich_editor_redo_icon_gray);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    RichView target = this.target;
    // The first call nulls target, so a second call finds null and fails instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled here; the drawable fields keep their loaded values.
    target.richEditorParentFrame = null;
    target.downImage = null;
    target.boldImage = null;
    target.italicImage = null;
    target.blockQuoteImage = null;
    target.unorderedImage = null;
    target.orderedImage = null;
    target.insertPicImage = null;
    target.insertLinkImage = null;
    target.undoImage = null;
    target.redoImage = null;
    target.scrollView = null;
    target.rootView = null;
    target.fullLayerView = null;
    target.mProgressLayout = null;
    target.mProgressTitleText = null;
  }
}
