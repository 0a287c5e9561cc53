/*
 * A ViewPager whose touch interception logs the two caught exception types instead of throwing
 * them.
 */
package com.melnovex.driver.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melnovex.driver.utils.LogUtil;

/**
 * 拦截触摸事件时忽略 IllegalArgumentException 和 ArrayIndexOutOfBoundsException
 */
public class HackyViewPager extends ViewPager {
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			LogUtil.e("HackyViewPager", "hacky viewpager error1");
		} catch (ArrayIndexOutOfBoundsException e) {
			LogUtil.e("HackyViewPager", "hacky viewpager error2");
		}
		// After a caught exception the pager does not intercept, so the event continues to the
		// child views.
		return false;
	}
}
