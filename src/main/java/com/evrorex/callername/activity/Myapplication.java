/*
 * Sets up app-wide services once per process: the ads SDK with the app id resource, a static image
 * loader used by the exit dialog in AnnouncerActivity, and crash reporting.
 */
package com.evrorex.callername.activity;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evrorex.callername.R;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

public class Myapplication extends Application {

	public static ImageLoader imageLoader;

	@Override
	public void onCreate() {

		try {
			// Loads the AsyncTask class on the main thread at startup; any failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {

		}

		MobileAds.initialize(getApplicationContext(), getResources()
				.getString(R.string.app_id));

		imageLoader = ImageLoader.getInstance();

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher)
				.showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).build();

		// The memory and disk caches are 50 * 1024 * 1024 = 52,428,800 bytes each, with five
		// loader threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(defaultOptions)
				.memoryCacheSize(50 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024).threadPoolSize(5).denyCacheImageMultipleSizesInMemory().build();

		// The static imageLoader must be initialized here, before any activity calls displayImage.
		imageLoader.init(config);

		super.onCreate();

		Fabric.with(this, new Crashlytics());

	}

}
