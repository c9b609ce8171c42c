/*
 * Stand-in for Baidu Map SDK's BitmapDescriptor: an icon for markers and info windows, from a
 * resource (decoded lazily with the context of the first map view made) or from a bitmap.
 * Two descriptors of the same resource are equal.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    static Context context;
    final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && resId != 0 && context != null) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BitmapDescriptor)) return false;
        BitmapDescriptor b = (BitmapDescriptor) o;
        return resId != 0 && resId == b.resId;
    }

    @Override
    public int hashCode() {
        return resId != 0 ? resId : System.identityHashCode(this);
    }
}
