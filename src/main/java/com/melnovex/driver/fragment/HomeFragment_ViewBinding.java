/*
 * Butter Knife binding for HomeFragment: the constructor finds four views in source by id and
 * assigns them to the target's fields. findRequiredView fails, naming the quoted field, when an id
 * is missing from the layout.
 */
package com.melnovex.driver.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.notice.MarqueeView;

/**
 * Binds HomeFragment's view fields by id from source.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.llNoticeLayout = Utils.findRequiredView(source, R.id.ll_notice_layout, "field 'llNoticeLayout'");
    // The AsType variants also cast the found view to the given class, so a wrong view type fails
    // here rather than at first use.
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.mv_marqueeview, "field 'mMarqueeView'", MarqueeView.class);
    target.lvHomeList = Utils.findRequiredViewAsType(source, R.id.lv_home_list, "field 'lvHomeList'", ListView.class);
    target.srfListLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_layout, "field 'srfListLayout'", SwipeRefreshLayout.class);
  }
}
