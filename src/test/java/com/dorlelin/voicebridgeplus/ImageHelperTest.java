/*
 * Checks ImageHelper's singleton: saving and reading back the wallpaper file, falling back to the
 * default drawable, and calculateInSampleSize.
 */
package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageHelperTest {
    Application app = RuntimeEnvironment.getApplication();
    ImageHelper images = ImageHelper.getInstance();

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    @Test
    public void aSavedWallpaperIsReadBack() {
        images.saveImage(BitmapFactory.decodeResource(app.getResources(), R.drawable.bg_3));

        // doesFileExist reports presence as an int, where 1 means the file is there and 0 means it
        // is not.
        assertEquals(1, images.doesFileExist("smartbridgeWallpaper.jpg"));
        File saved = new File(Environment.getExternalStorageDirectory(), "smartbridge/smartbridgeWallpaper.jpg");
        // The bitmap must be decoded from the saved file on external storage, under the
        // smartbridge folder.
        assertEquals(saved.getPath(), shadowOf(images.readImage(app)).getCreatedFromPath());
    }

    @Test
    public void withoutASavedWallpaperTheDefaultOneIsRead() {
        assertEquals(0, images.doesFileExist("smartbridgeWallpaper.jpg"));
        // When no wallpaper file exists, readImage must decode the bg drawable.
        assertEquals(R.drawable.bg, shadowOf(images.readImage(app)).getCreatedFromResId());
    }

    @Test
    public void theSampleSizeIsTheSmallerRatioOrOneWhenTheImageFits() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // For a 4000 x 3000 image and a 1000 x 1000 target, the ratios are 4 and 3, and the
        // smaller one, 3, is the result.
        assertEquals(3, images.calculateInSampleSize(options, 1000, 1000));

        options.outWidth = 800;
        options.outHeight = 600;
        // An 800 x 600 image already fits inside 1000 x 1000, so no downsampling is needed and the
        // size is 1.
        assertEquals(1, images.calculateInSampleSize(options, 1000, 1000));
    }
}
