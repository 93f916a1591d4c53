/*
 * Starts the router and the Weex engine once per process and registers the modules that pages call
 * by the names "common" and "render". It also keeps a static reference to itself so that code
 * without a Context can reach it. The photo fields are plain holders that are never saved:
 * whatever sets them must do so before the code that reads them runs, and they are lost if the
 * process is killed.
 */
package com.galverix.merchant;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galverix.merchant.web.module.CommonModule;
import com.galverix.merchant.web.module.RenderModule;
import com.taobao.weex.WXSDKEngine;

import java.io.File;

/**
 * The application. It starts the router and the web page engine with the app's modules, and
 * holds what a web page's photo upload needs until the photo returns.
 */
public class GlobalContext extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null until the application object has been
	 * created.
	 */
	private static GlobalContext instance;
	private File photoFile;
	private String uploadName;
	private String uploadParamePath;

	public static GlobalContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ARouter.init(this);
		// The engine is initialised before its modules are registered, and pages reach the modules
		// by these two names.
		WXSDKEngine.initialize(this);
		WXSDKEngine.registerModule("common", CommonModule.class);
		WXSDKEngine.registerModule("render", RenderModule.class);
	}

	public File getPhotoFile() {
		return photoFile;
	}

	public void setPhotoFile(File photoFile) {
		this.photoFile = photoFile;
	}

	public String getUploadName() {
		return uploadName;
	}

	public void setUploadName(String uploadName) {
		this.uploadName = uploadName;
	}

	public String getUploadParamePath() {
		return uploadParamePath;
	}

	public void setUploadParamePath(String uploadParamePath) {
		this.uploadParamePath = uploadParamePath;
	}
}
