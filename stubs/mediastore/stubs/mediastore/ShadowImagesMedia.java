/*
 * Stand-in for the device media store's image lookup, MediaStore.Images.Media.getBitmap: the
 * stand-in store holds no images, so, as on a device with no image at that URI, every lookup fails
 * with FileNotFoundException. (Robolectric's own shadow returns a blank bitmap for any URI.)
 * Registered in src/test/resources/robolectric.properties.
 */
package stubs.mediastore;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileNotFoundException;

@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

	@Implementation
	protected static Bitmap getBitmap(ContentResolver resolver, Uri url) throws FileNotFoundException {
		throw new FileNotFoundException("No image at " + url);
	}
}
