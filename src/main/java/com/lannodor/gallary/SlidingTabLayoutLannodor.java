package com.lannodor.gallary;

import android.content.Context;
import android.view.View;

/**
 * Tab strip view; MusicGallaryActivity only declares a field of this type.
 */
public class SlidingTabLayoutLannodor extends View {

	public SlidingTabLayoutLannodor(Context context) {
		super(context);
	}
}
