/*
 * Stand-in for the SlidingMenu library, which no package registry serves: a small working replacement
 * with the members HomePage calls. The menu lies behind the content; shown, the content slides aside
 * to the side setMode names, leaving the behind offset of it showing beside the menu. It draws no shadow
 * or fade and has no touch handling, so those settings are taken and not kept.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private View mMenu, mContent;
	private int mMode = LEFT, mBehindOffset;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMenu(View menu) {
		mMenu = menu;
		mMenu.setVisibility(INVISIBLE);
		addView(mMenu, 0);
		placeMenu();
	}

	public void setContent(View content) {
		mContent = content;
		addView(mContent);
	}

	public void setMode(int mode) {
		mMode = mode;
		// setMode and setBehindOffsetRes must come after setMenu here, because placeMenu reads
		// mMenu; the library takes them in any order.
		placeMenu();
	}

	public void setBehindOffsetRes(int resID) {
		mBehindOffset = getResources().getDimensionPixelSize(resID);
		placeMenu();
	}

	public void setTouchModeAbove(int touchModeAbove) {
	}

	public void setShadowWidthRes(int resID) {
	}

	public void setFadeDegree(float fadeDegree) {
	}

	public void setBehindScrollScale(float behindScrollScale) {
	}

	public boolean isMenuShowing() {
		return mMenu.getVisibility() == VISIBLE;
	}

	public void toggle() {
		// Switches at once, without the slide animation that the library's toggle plays.
		mMenu.setVisibility(isMenuShowing() ? INVISIBLE : VISIBLE);
		requestLayout();
	}

	private void placeMenu() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (mMode == RIGHT)
			lp.leftMargin = mBehindOffset;
		else
			lp.rightMargin = mBehindOffset;
		mMenu.setLayoutParams(lp);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int slide = isMenuShowing() ? getWidth() - mBehindOffset : 0;
		mContent.setTranslationX(mMode == RIGHT ? -slide : slide);
	}
}
