/*
 * Activity subclass that adds no behavior beyond the base Activity.
 */
package com.lannodor.ncmusicplayer.backgroundsetting;

import android.app.Activity;

public class EqulizerSettingActivity extends Activity{
	
}
