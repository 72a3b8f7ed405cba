/*
 * When the application process starts, puts one ImageLoader into the Controller singleton, built
 * with the default_guanggao drawable.
 */
package com.selnotix;

import android.app.Application;

import com.selnotix.controllers.Controller;
import com.selnotix.utils.ImageLoader;

public class SelnoTixApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Controller.getInstance().setImageLoader(new ImageLoader(this, R.drawable.default_guanggao));
	}

}
