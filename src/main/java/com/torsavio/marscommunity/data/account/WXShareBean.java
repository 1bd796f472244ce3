/*
 * Bundles the values for one share action: title, text, links, image URL or path, target platform
 * and an in-memory Bitmap.
 */
package com.torsavio.marscommunity.data.account;

import android.graphics.Bitmap;

import java.io.Serializable;

public class WXShareBean implements Serializable {
    public String title;
    public String titleUrl;
    public String text;//描述
    public String imageUrl;
    public String imagePath;
    public String site;
    public String siteUrl;
    public String comment;//自定义字段
    public String url;
    public String platForm;//分享平台
    public Bitmap imageData;//分享图片

}
