/*
 * Shows one travel photo in a draggable image view. The "tag" intent extra picks an index into a
 * fixed table of raw resources, and that resource is decoded into a bitmap this activity owns. The
 * bitmap is recycled when the activity is destroyed.
 */
package com.selnotix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.selnotix.components.DragImageView;

/**
 * @ClassName: ScanTranvelPictureActivity
 * @Description: 查看旅行时的照片
 * 
 */
public class ScanTranvelPictureActivity extends BaseActivity {

    /**
     * Holds 34 entries, so "tag" must be in the range 0 to 33; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] mResId = { R.raw.travel_beijing, R.raw.travel_guangdong,
            R.raw.travel_hunan, R.raw.travel_shanghai, R.raw.travel_shanxi,
            R.raw.travel_sichuan, R.raw.travel_hainan, R.raw.travel_tianjin,
            R.raw.travel_fujian, R.raw.travel_henan, R.raw.travel_shan_xi,
            R.raw.travel_guizhou, R.raw.travel_hebei, R.raw.travel_anhui,
            R.raw.travel_hongkong, R.raw.travel_gansu, R.raw.travel_ningxia,
            R.raw.travel_jiangsu, R.raw.travel_yunnan, R.raw.travel_guangxi,
            R.raw.travel_jiangxi, R.raw.travel_liaoning, R.raw.travel_zhejiang,
            R.raw.travel_hubei, R.raw.travel_shandong, R.raw.travel_jilin,
            R.raw.travel_chongqing, R.raw.travel_heilongjiang, R.raw.travel_taiwan,
            R.raw.travel_neimenggu, R.raw.travel_tibet, R.raw.travel_haiwai,
            R.raw.travel_xinjiang, R.raw.travel_aomen };
    private DragImageView mImageView;
    private Bitmap mBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the "tag" extra is absent, getIntExtra returns 0 and the first entry is shown.
        mBitmap = BitmapFactory.decodeResource(getResources(),
                mResId[getIntent().getIntExtra("tag", 0)]);
        setContentView(R.layout.scan_travelpicture);
        mImageView = (DragImageView) findViewById(R.id.scan_travelpicture_img);
        mImageView.setImageBitmap(mBitmap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling after super.onDestroy frees the bitmap's pixel memory once the activity is
        // gone; System.gc then requests a collection.
        mBitmap.recycle();
        mBitmap = null;
        System.gc();
    }

}
