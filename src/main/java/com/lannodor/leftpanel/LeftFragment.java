/*
 * Side-panel fragment that inflates the left_panel layout, paints the panel background from the
 * stored background index, and forwards row taps to its host. Each tapped row sends one
 * ConstantData option string through OnProfileOptionButtonClickListener. The host must implement
 * that interface, which onAttach checks before any click can arrive.
 */
package com.lannodor.leftpanel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lannodor.lcmusicplayer.R;
import com.lannodor.lcmusicplayer.Utilities;
import com.lannodor.ncmusicplayer.others.ConstantData;

public class LeftFragment extends Fragment implements View.OnClickListener,ConstantData{
	View view;
	LinearLayout mll_AllSongsSetting,mll_Media_Gallary,mll_Player_background,ll_app_store,mll_PanelBackground,mll_youtube;
	 OnProfileOptionButtonClickListener mListener;
	 TextView tvAccount;
	 ToggleButton tbOnOff_chinise;
	 TextView tvSignOut;
	 TextView tvMyEvents;
	 SharedPreferences sharPrefs,pref;
	 /**
	  * Implemented by the host activity, which receives one option string per tap.
	  */
	 public interface  OnProfileOptionButtonClickListener{
			public void onProfileOptionButtonClickListener(String text);
			
		} 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.left_panel, container, false);
		 pref = PreferenceManager.getDefaultSharedPreferences(getActivity()
					.getApplicationContext());
		setUI();

		return view;
	}
	
	private void setUI(){
		mll_AllSongsSetting=(LinearLayout)view.findViewById(R.id.ll_AllSongsSetting);
		mll_AllSongsSetting.setOnClickListener(this);
		mll_Media_Gallary=(LinearLayout)view.findViewById(R.id.ll_Media_Gallary);
		mll_Media_Gallary.setOnClickListener(this);
		mll_Player_background=(LinearLayout)view.findViewById(R.id.ll_Player_background);
		mll_Player_background.setOnClickListener(this);
		ll_app_store=(LinearLayout)view.findViewById(R.id.ll_app_store);
		ll_app_store.setOnClickListener(this);
		mll_youtube=(LinearLayout)view.findViewById(R.id.ll_youtube);
		mll_youtube.setOnClickListener(this);
		mll_PanelBackground=(LinearLayout)view.findViewById(R.id.PanelBackground);
		pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// When nothing has been stored, the default 5 selects background_home.
		int pos = pref.getInt(Utilities.KEY_IMAGE_POSITIONS,5);
		// An index outside the six entries, for example 6, throws ArrayIndexOutOfBoundsException.
		// The catch then falls back to entry 2.
		try {
			mll_PanelBackground.setBackgroundResource(Utilities.image[pos]);
		} catch (Exception ex) {
			ex.printStackTrace();
			mll_PanelBackground
					.setBackgroundResource(Utilities.image[2]);
		}
	
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time, with a message
			// naming the interface, instead of failing later on the first click.
			mListener = (OnProfileOptionButtonClickListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnProfileOptionButtonClickListener");
		}
	}

	@Override
	public void onClick(View v) {
		// The host compares the option it receives with the same ConstantData names.
		switch (v.getId()) {
		// Only the five rows given this listener in setUI reach the switch; the panel background
		// row has no listener.
		case R.id.ll_AllSongsSetting:
			mListener.onProfileOptionButtonClickListener(ALL_SONGS);
			
			break;
		case R.id.ll_Media_Gallary:
			mListener.onProfileOptionButtonClickListener(MEDIA_GALLARY);
			
			break;
		case R.id.ll_Player_background:
		mListener.onProfileOptionButtonClickListener(SCR_SETTING);
			
			break;
		case R.id.ll_app_store:
			mListener.onProfileOptionButtonClickListener(APP_STORE);
			
			break;
		case R.id.ll_youtube:
			mListener.onProfileOptionButtonClickListener(YOUTUBE);
			
			break;

		
		default:
			break;
		}
		
	}

	

}
