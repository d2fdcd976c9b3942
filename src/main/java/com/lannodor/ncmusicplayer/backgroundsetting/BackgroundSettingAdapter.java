/*
 * List adapter offering six background choices, each row showing a name and a preview drawable.
 * Tapping a row commits its position under KEY_IMAGE_POSITIONS and starts SplashActivity, and
 * LeftFragment reads that index back into Utilities.image. The row position therefore has to index
 * the same drawable in both arrays.
 */
package com.lannodor.ncmusicplayer.backgroundsetting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannodor.lcmusicplayer.R;
import com.lannodor.lcmusicplayer.SplashActivity;
import com.lannodor.lcmusicplayer.Utilities;

import java.util.ArrayList;

public class BackgroundSettingAdapter extends BaseAdapter {
	Context _mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> backgroundNames = new ArrayList<String>();

	SharedPreferences prefs;

	/**
	 * Same drawables in the same order as Utilities.image; reordering one without the other makes
	 * the saved index pick a different background.
	 */
	Integer[] image = {
			R.drawable.graay,
			R.drawable.green,
			R.drawable.red_background,
			R.drawable.white_red_green,R.drawable.yellow_red,
			R.drawable.background_home,};
	public BackgroundSettingAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		_mContext = context;
		backgroundNames.add("Background 1");
		backgroundNames.add("Background 2");
		backgroundNames.add("Background 3");
		backgroundNames.add("Background 4");
		backgroundNames.add("Background 5");
		backgroundNames.add("Background 6");
	}

	@Override
	public int getCount() {
		return backgroundNames.size();

	}

	@Override
	public Object getItem(int position) {
		return backgroundNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row view is reused, and a new one is inflated only when none is offered.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.inflate_background_setting,
					null);
		}

		ViewHolder holder = new ViewHolder();
		holder.txtBackground = (TextView) convertView
				.findViewById(R.id.tvBackgroundText);
		holder.Image_Background = (ImageView) convertView
				.findViewById(R.id.imagebackground_inflate);
		holder.rlLayout = (RelativeLayout) convertView.findViewById(R.id.backgroud1_row);
		// The listener is replaced on every bind, so a recycled row saves the position it
		// currently shows rather than the one it was first built for.
		holder.rlLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				prefs = PreferenceManager.getDefaultSharedPreferences(_mContext
						.getApplicationContext());
				SharedPreferences.Editor editor = prefs.edit();
				
				editor.putInt(Utilities.KEY_IMAGE_POSITIONS, position);
				// commit writes synchronously, so the stored index is in place before
				// SplashActivity starts and reads it.
				editor.commit();
			_mContext.startActivity(new Intent(_mContext, SplashActivity.class));
			
				
			}
		});
		convertView.setTag(holder);
		// Catches an index error if the names list grows longer than the image array, leaving that
		// row without a preview.
		try {
			holder.txtBackground.setText(backgroundNames.get(position));
			 holder.Image_Background.setBackgroundResource(image[position]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView Image_Background;
		TextView txtBackground;
		RelativeLayout rlLayout;

	}

}
