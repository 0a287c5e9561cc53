/*
 * A RelativeLayout that places an ImageView showing the drawable from its mask XML attribute over
 * its content. After inflation it looks up the descendant with id content, or adds an empty
 * full-size View centred in its place. It then adds the mask image last, so it draws above every
 * child added before it.
 */
package com.melnovex.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnovex.driver.R;

public class CCPMaskLayout extends RelativeLayout {
	private Drawable maskDrawable;
	private View contentView;
	private ImageView maskImage;

	public CCPMaskLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CCPMaskLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskLayout, defStyle, 0);
		// The result is null when the mask attribute is unset.
		maskDrawable = a.getDrawable(R.styleable.MaskLayout_mask);
		a.recycle();
	}

	/**
	 * Returns null until onFinishInflate has run.
	 */
	public final View getContentView() {
		return contentView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// findViewById searches all descendants, not only direct children.
		contentView = findViewById(R.id.content);
		if (contentView == null) {
			contentView = new View(this.getContext());
			LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			contentView.setLayoutParams(layoutParams);
			this.addView(contentView);
		}

		// The mask is added after the inflated children, so it comes last in drawing order. A null
		// maskDrawable gives an empty image.
		maskImage = new ImageView(getContext());
		maskImage.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		maskImage.setImageDrawable(maskDrawable);
		this.addView(maskImage);
	}
}
