/*
 * Mutable holder for one app's label, package, icon, uid, byte total and list flags, some set
 * through setters and some written directly.
 */
package com.zendalia.traffic.monitor.utils;

import android.graphics.drawable.Drawable;

public class AppInfo {

	private String name;
	private String versionName;
	public Drawable icon;
	/**
	 * Stays -1 until a caller assigns a real uid.
	 */
	public int uid = -1;

	private String packageName;

    public long totalBytes = 0;
    public boolean checked = false;
    public boolean enabled = true;
    public boolean system = false;

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String app_name) {
		this.name = app_name;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
