package com.torsavio.marscommunity.util;

import android.graphics.BitmapFactory;

public class ImageUtils {

    /**
     * Reads only the image header: index 0 is the width, index 1 the height (-1 each if the file
     * cannot be decoded).
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
