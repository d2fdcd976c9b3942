package com.lannodor.leftpanel;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lannodor.lcmusicplayer.R;

/**
 * Puts LeftFragment into a sliding menu over the content. Subclasses set their content in
 * onCreate; the menu is attached afterwards, in onPostCreate, so onCreate adds nothing to the
 * window and the menu's container is in place before the fragment is added.
 */
public class BaseActivity extends FragmentActivity {

	private SlidingMenu mSlidingMenu;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		FrameLayout menuFrame = new FrameLayout(this);
		menuFrame.setId(R.id.menu_frame);
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMenu(menuFrame);
		mSlidingMenu.attachToActivity(this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new LeftFragment()).commit();
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
