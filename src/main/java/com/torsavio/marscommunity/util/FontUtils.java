/*
 * Swaps the default text fonts for two typefaces that loadTypefaces reads from app assets into
 * shared static fields. Until the regular font has loaded, createCustomView and both apply methods
 * return null. Once it has, the apply methods turn a bold or italic request into the bold typeface
 * if that loaded, or else the regular one. They also set fake bold and skew on the given Paint,
 * and skip the Paint when it is null.
 */
package com.torsavio.marscommunity.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.torsavio.marscommunity.view.text.FontButton;
import com.torsavio.marscommunity.view.text.FontEditText;
import com.torsavio.marscommunity.view.text.FontTextView;

public class FontUtils {

    private static Typeface regularTypeface = null;
    private static Typeface boldTypeface = null;

    /**
     * Both loads share one try, so a failing regular font skips the bold one; if only bold fails,
     * bold requests get the regular font with fake bold.
     */
    public static void loadTypefaces(Context context) {
        try {
            regularTypeface = Typeface.createFromAsset(context.getAssets(), "regular.bin");
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "bold.bin");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 创建自定义的控件，仅对TextView、EditText、Button等几个控件调整。
    public static View createCustomView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (regularTypeface != null) {
            // Matching is case-insensitive on bare tag names only, so a fully qualified name or
            // any other widget yields null.
            if ("TextView".equalsIgnoreCase(name)) {
                view = new FontTextView(context, attrs);
            } else if ("EditText".equalsIgnoreCase(name)) {
                view = new FontEditText(context, attrs);
            } else if ("Button".equalsIgnoreCase(name)) {
                view = new FontButton(context, attrs);
            }
        }
        return view;
    }

    public static Typeface applyTypeface(Paint paint, Typeface typeface) {
        return applyStyle(paint, isBoldTypeface(typeface), isItalicTypeface(typeface));
    }

    /**
     * nStyle is a style bit set: Typeface.BOLD_ITALIC (3) holds BOLD (1) and ITALIC (2), so both
     * flags come out true.
     */
    public static Typeface applyTypefaceStyle(Paint paint, int nStyle) {
        return applyStyle(paint, (nStyle & Typeface.BOLD) != 0, (nStyle & Typeface.ITALIC) != 0);
    }

    private static Typeface applyStyle(Paint paint, boolean bBold, boolean bItalic) {
        Typeface toApply = regularTypeface;
        if (toApply == null) {
            return null;
        }

        if (bBold) {
            if (boldTypeface != null) {
                toApply = boldTypeface;
                setFakeBold(paint, false);
            } else {
                setFakeBold(paint, true);
            }
        } else {
            setFakeBold(paint, false);
        }

        setTextSkew(paint, bItalic);

        return toApply;
    }

    private static boolean isBoldTypeface(Typeface typeface) {
        return typeface != null && typeface.isBold();
    }

    private static boolean isItalicTypeface(Typeface typeface) {
        return typeface != null && typeface.isItalic();
    }

    private static void setFakeBold(Paint paint, boolean bFakeBold) {
        if (paint != null) {
            paint.setFakeBoldText(bFakeBold);
        }
    }

    private static void setTextSkew(Paint paint, boolean bItalic) {
        if (paint != null) {
            // Italic is synthesized by a -0.25 horizontal skew; other requests reset it to 0, just
            // as fake bold is reset above.
            paint.setTextSkewX(bItalic ? -0.25f : 0);
        }
    }

}
