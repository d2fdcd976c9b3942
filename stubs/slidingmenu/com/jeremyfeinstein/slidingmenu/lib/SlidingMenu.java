/*
 * Stand-in for the sliding-menu library, which no registry serves: only the members that
 * BaseActivity and PlayerArtistsActivity call. It lays the menu over three quarters of the
 * activity's content, hidden until showMenu(); a tap beside the menu hides it again.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(View.GONE);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
			}
		});
	}

	public void setMenu(View menu) {
		removeAllViews();
		// Taps on the menu itself stay there.
		menu.setClickable(true);
		addView(menu, new LayoutParams(getResources().getDisplayMetrics().widthPixels * 3 / 4,
				LayoutParams.MATCH_PARENT));
	}

	/** Adds this view on top of the activity's content; call it after the content is set. */
	public void attachToActivity(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		setVisibility(View.VISIBLE);
	}
}
