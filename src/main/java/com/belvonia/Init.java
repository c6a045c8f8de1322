/*
 * Caches process-wide app facts once an Application is supplied to init: the version name and code
 * from the PackageManager, and a device id from CommonParam.getCUID. The static getters just
 * return these fields, so before init they give null or 0. getChannel reads the "channel" asset on
 * first use and keeps the text. The remaining helpers look up a package signature, check external
 * storage and launch the system APK installer.
 */
package com.belvonia;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.baidu.android.common.util.CommonParam;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class Init {
	private static int versionCode = 0;
	private static String versionName=null;
	private static String deviceId=null;
	private static String channel=null;
	private static Application application;
	private static volatile Init instance=new Init();

	private Init(){

	}
	public static  void  init(Application app){
		// The outer check skips the lock once initialised. The inner recheck makes sure only the
		// first caller's Application is kept, and later calls with another app are ignored.
		if(application==null){
			synchronized (Init.class){
				if(application!=null){
					return;
				}
				application=app;
				try {
					PackageManager packageManager=application.getPackageManager();
					if(packageManager!=null){
						// If the package lookup fails, versionName stays null and versionCode
						// stays 0.
						PackageInfo packageInfo=packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES);
						versionName=packageInfo.versionName;
						versionCode=packageInfo.versionCode;
					}
				} catch (PackageManager.NameNotFoundException e) {
				}

				// The device id is fetched even when the version lookup failed.
				deviceId= CommonParam.getCUID(application);

			}
		}
	}

	public static Application getApplication(){
		return application;
	}

	/**
	 * Gives the first signature of the named package. It returns null when there is no manager,
	 * the package is unknown or it has no signatures. It needs init to have run first, because it
	 * goes through getApplication().
	 */
	public static Signature getAppSignature(String pkgName){
		PackageManager packageManager=getApplication().getPackageManager();
		if(packageManager!=null){
			try {
				PackageInfo packageInfo=packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
				if(packageInfo!=null&&packageInfo.signatures!=null&&packageInfo.signatures.length>0)
					return packageInfo.signatures[0];
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String getChannel(){
		// Before init this returns an empty string rather than null.
		if(instance==null||application==null) return "";
		// A missing asset leaves channel null, so each later call tries to read it again and
		// returns null.
		if(TextUtils.isEmpty(channel)){
			InputStream stream=null;
			try {
				stream = application.getAssets().open("channel", AssetManager.ACCESS_BUFFER);
				final Reader reader = new InputStreamReader(stream, "utf-8");
				StringBuilder stringBuilder=new StringBuilder();
				final char[] buffer = new char[1024];
				int len;
				// read returns -1 at end of stream, so the whole asset is gathered in chunks of up
				// to 1024 chars.
				while ((len = reader.read(buffer)) >= 0) {
					stringBuilder.append(buffer, 0, len);
				}
				// The text is stored as read, including any trailing newline.
				channel=stringBuilder.toString();
				stream.close();
			} catch (IOException e) {
			}finally {
				if(stream!=null){
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return channel;
	}

	public static String getDeviceId(){
		return deviceId;
	}

	public static  String getVersionName(){
		return versionName;
	}

	public static int getVersionCode(){
		return versionCode;
	}
	/**
	 * Returns null until init has stored an Application.
	 */
	public static Resources getResources() {
		if(instance!=null&&application!=null) {
				return instance.application.getResources();
		}
		return null;
	}
	/**
	 * 判断｛外部存储｝是否可用
	 */
	public static boolean isExternalStorageEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	public static void installApk(Context context, File file){
		Intent intent=new Intent(Intent.ACTION_VIEW);
		// The installer reads the file through the app's FileProvider, which lends it a content URI.
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
		// installer open the content URI.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}


}
