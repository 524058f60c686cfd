package com.tordevan.android.jiemi;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * MediaStore.Images.Media.getBitmap as a phone does it: the picture at the address, decoded from the
 * content resolver's stream (Robolectric's own answers a blank 100x100 bitmap). Registered for all
 * tests in robolectric.properties.
 */
@Implements(MediaStore.Images.Media.class)
public class Photos {

	@Implementation
	protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
		try (InputStream in = cr.openInputStream(url)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
