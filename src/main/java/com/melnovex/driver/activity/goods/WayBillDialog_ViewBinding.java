/*
 * Ties WayBillDialog's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each id inside source and stores the view in the matching field of target.
 * Butter Knife's findRequired helpers throw if a view is absent or, for the typed ones, of another
 * class, and the quoted field description goes into that error message. unbind sets every field to
 * null and then drops target, so a second unbind throws.
 */
package com.melnovex.driver.activity.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class WayBillDialog_ViewBinding<T extends WayBillDialog> implements Unbinder {
  /**
   * target is held until unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each field assigned below must exist on target with a type the found view can be assigned to.
   */
  public WayBillDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.waybill_dialog_text_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.waybill_dialog_text_content, "field 'mContent'", TextView.class);
    // mDivideLine is looked up as a plain View, so no class check or cast is applied.
    target.mDivideLine = Utils.findRequiredView(source, R.id.waybill_dialog_divide_line, "field 'mDivideLine'");
    target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.waybill_dialog_button_negative, "field 'mNegativeButton'", Button.class);
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.waybill_dialog_button_positive, "field 'mPositiveButton'", Button.class);
    target.mButtonsLayout = Utils.findRequiredViewAsType(source, R.id.waybill_dialog_buttons_ll, "field 'mButtonsLayout'", LinearLayout.class);
    target.mCheckButton = Utils.findRequiredViewAsType(source, R.id.waybill_dialog_button_check, "field 'mCheckButton'", Button.class);
    target.mSigleBtnLayout = Utils.findRequiredViewAsType(source, R.id.waybill_dialog_button_rl, "field 'mSigleBtnLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.waybill_dialog_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.useCarTime = Utils.findRequiredViewAsType(source, R.id.use_car_time, "field 'useCarTime'", TextView.class);
    target.goodAddr = Utils.findRequiredViewAsType(source, R.id.goods_address, "field 'goodAddr'", TextView.class);
    target.goodInfo = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goodInfo'", TextView.class);
    target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'carInfo'", TextView.class);
    target.useCarCost = Utils.findRequiredViewAsType(source, R.id.use_car_cost, "field 'useCarCost'", TextView.class);
    target.dialogClose = Utils.findRequiredViewAsType(source, R.id.waybill_dialog_close, "field 'dialogClose'", ImageView.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.waybill_dialog_close_layout, "field 'closeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mContent = null;
    target.mDivideLine = null;
    target.mNegativeButton = null;
    target.mPositiveButton = null;
    target.mButtonsLayout = null;
    target.mCheckButton = null;
    target.mSigleBtnLayout = null;
    target.mRecyclerView = null;
    target.useCarTime = null;
    target.goodAddr = null;
    target.goodInfo = null;
    target.carInfo = null;
    target.useCarCost = null;
    target.dialogClose = null;
    target.closeLayout = null;

    // Clearing target last makes the guard above fire on any later call.
    this.target = null;
  }
}
