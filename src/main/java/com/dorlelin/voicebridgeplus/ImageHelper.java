/*
 * Stores and loads one wallpaper JPEG in a smartbridge folder on external storage, and decodes
 * bitmaps from files, resources or content URIs at reduced size. A single eager instance is
 * reached through getInstance. The decodeSampled methods share one two-pass pattern: a bounds-only
 * decode fills the options' outWidth and outHeight, calculateInSampleSize turns them into a
 * reduction factor, and a second decode builds the scaled bitmap.
 */
package com.dorlelin.voicebridgeplus;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageHelper {
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static ImageHelper sharedInstance = new ImageHelper();
    private static final String TAG = "";

    public static ImageHelper getInstance(){
        return sharedInstance;
    }

    private ImageHelper(){
    }

    public void saveImage(Bitmap finalWallpaper){
            // Creates the folder when it is missing; the mkdirs result is not checked, so a
            // failure surfaces as the exception caught below.
            if(!(new File(Environment.getExternalStorageDirectory()+"/smartbridge")).exists()){
                File folder = new File("/sdcard/smartbridge/");
                    folder.mkdirs();
            }

        File outputImageFile = new File (new File("/sdcard/smartbridge/"), "smartbridgeWallpaper.jpg");
        // Any previous wallpaper is deleted first so the file is written from scratch.
        if (outputImageFile.exists ()) outputImageFile.delete ();
        try (FileOutputStream out = new FileOutputStream (outputImageFile)) {
            // Written as JPEG at quality 100; any exception is printed and the method returns
            // without a file.
            finalWallpaper.compress (Bitmap.CompressFormat.JPEG, 100, out);
            out.flush ();


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Decodes the saved wallpaper as ARGB_8888. When the file is absent the decode result is
     * replaced by the bundled bg drawable, so callers get a bitmap unless an existing file fails
     * to decode.
     */
    public Bitmap readImage(Context context){
        String file_path = Environment.getExternalStorageDirectory() .getAbsolutePath() + "/smartbridge/smartbridgeWallpaper.jpg";
        File imgFile = new  File(file_path);
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFile(file_path,options);
        if(!imgFile.exists())
        {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg);
        }
    return bitmap;
    }


    /**
     * Returns 1 when the fixed wallpaper file exists and 0 otherwise; the filename argument does
     * not change the path checked.
     */
    public int doesFileExist(String filename){
        String file_path =  Environment.getExternalStorageDirectory() + "/smartbridge/smartbridgeWallpaper.jpg";
        File imgFile = new  File(file_path);
        if(imgFile.exists()){
            return 1;
        }
        else
            return 0;
    }


    /**
     * Uses the same fixed path as readImage but has no fallback: a missing file is logged and null
     * is returned.
     */
    public Bitmap getImage(String imagepath){
        Bitmap loadimage = null;
        String file_path = Environment.getExternalStorageDirectory() + "/smartbridge/smartbridgeWallpaper.jpg";
        File imagefile = new File(file_path);
        if(imagefile.exists()){
            loadimage = BitmapFactory.decodeFile(imagefile.getAbsolutePath());
        }else{
            Log.d("Message","File doesn't exist");
        }
        return loadimage;
    }


    /**
     * Takes the smaller of the rounded height and width ratios, or 1 when the image already fits.
     * For a 4000 by 3000 image and a 1000 by 1000 target, the ratios are 3 and 4, giving 3.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    public Bitmap decodeSampledBitmapFromFile(String ImagePath, int reqWidth, int reqHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: BitmapFactory fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ImagePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(ImagePath, options);
    }


    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                  int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }


    public Bitmap decodeSampledBitmapFromResource(Context context, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException{

        Bitmap bitmap;
        ContentResolver resolver = context.getContentResolver();
        InputStream in;
        in = resolver.openInputStream(uri);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(in, null, options);
        return bitmap;
    }
}
