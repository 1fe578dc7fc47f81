/*
 * Turns a font asset, whose path comes from the fontpath string resource, into a Typeface,
 * building it from assets on the first request and reusing it from an LruCache afterwards. The
 * cache holds one entry, enough for the single path this class asks for.
 */
package com.raldera.offshore.inventory.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;

import com.raldera.offshore.inventory.R;

public class TypefaceManager {

    private final AssetManager mAssetManager;

    private final LruCache<String, Typeface> mCache;

    /**
     * Static, so building any TypefaceManager overwrites the path that every instance reads.
     */
    private static String SanFranciscoDisplayRegular = "";

    Context context;

    public TypefaceManager(AssetManager assetManager, Context context) {
        this.mAssetManager = assetManager;
        this.context = context;
        this.mCache = new LruCache<>(1);

//      fonts path
        SanFranciscoDisplayRegular = context.getResources().getString(R.string.fontpath);
//        End fonts path
    }
    /*
    * Fonts
    * */

    public Typeface getSanFranciscoDisplayRegular() {
        return getTypeface(SanFranciscoDisplayRegular);
    }

    private Typeface getTypeface(String filePath) {
        Typeface typeface = mCache.get(filePath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(mAssetManager, filePath);
            mCache.put(filePath, typeface);
        }
        return typeface;
    }
}
