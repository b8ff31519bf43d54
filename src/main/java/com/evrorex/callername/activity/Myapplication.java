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
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {

		}

		MobileAds.a(getApplicationContext(), getResources()
				.getString(R.string.app_id));

		imageLoader = ImageLoader.getInstance();

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.b(R.mipmap.ic_launcher).c(R.mipmap.ic_launcher)
				.a(R.mipmap.ic_launcher).a(true).c(true).b(false).a();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(defaultOptions)
				.b(50 * 1024 * 1024).c(50 * 1024 * 1024).a(5).a().b();

		imageLoader.init(config);

		super.onCreate();

		Fabric.with(this, new Crashlytics());

	}

}
