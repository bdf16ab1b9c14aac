/*
 * Crops a bitmap to a circle with Glide and strokes a ring of fixed width and color just inside
 * its edge, on the same bitmap. The width and color set at construction drive both the drawing in
 * transform and the disk cache key, so instances with different borders are cached apart.
 */
package com.app.lths.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops an image round and rings it with a border.
 */
public class GlideCircleWithBorder extends BitmapTransformation {

    private final int mBorderWidth;
    private final int mBorderColor;

    public GlideCircleWithBorder(int borderWidth, int borderColor) {
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mBorderWidth);
        paint.setColor(mBorderColor);
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        // A stroke is centred on its path, so the path radius is pulled in by half the width to
        // keep the ring inside the bitmap. For a 100 px crop with a 10 px border, the radius is 50
        // and the path is drawn at 45, painting from 40 to 50.
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - mBorderWidth / 2f, paint);
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Joins the class name, width and color as text; without both values, images with
        // different borders would share a cache entry.
        messageDigest.update((getClass().getName() + mBorderWidth + mBorderColor).getBytes());
    }
}
