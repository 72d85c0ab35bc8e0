/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity, which no package registry serves: a
 * support-v4 FragmentActivity whose window holds a SlidingMenu with the behind view and the content.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu mSlidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		super.setContentView(mSlidingMenu);
	}

	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	@Override
	public void setContentView(int layoutResID) {
		mSlidingMenu.setContent(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	/** As with the library, the activity opens on its content, whatever onCreate toggled. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The library throws IllegalStateException here when setBehindContentView was never
		// called; this stub has no such check, and isMenuShowing then meets a null menu.
		super.onPostCreate(savedInstanceState);
		if (mSlidingMenu.isMenuShowing())
			mSlidingMenu.toggle();
	}
}
