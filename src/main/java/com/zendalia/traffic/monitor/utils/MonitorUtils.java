/*
 * Static helpers for a traffic-monitor app. They turn byte counts and seconds into display strings
 * with units, check runtime and usage-access permissions, list installed packages through several
 * filters, and start share, store and fragment-host activities. The permission, locale, rating and
 * package methods read the application context from AppContextHolder rather than from a parameter,
 * so they depend on it returning one. listUserApps feeds filterRecentlyUsedApps, whose result size
 * drives randomScore. The two internet-app lists mark packages already stored by PackageDetailsDao
 * and move them to the front. Many methods catch and print exceptions and return a default,
 * partial or null result instead of throwing.
 */
package com.zendalia.traffic.monitor.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.halo.data.R;
import com.zendalia.traffic.monitor.base.permission.PermissionHelper;
import com.zendalia.traffic.monitor.storage.PackageDetailsDao;
import com.zendalia.traffic.monitor.view.activity.MainActivity;
import com.zendalia.traffic.monitor.view.activity.ReplacFragmentActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MonitorUtils {

	/**
	 * Sends the static shareText as plain text through a system chooser titled "share". It starts
	 * the chooser from the given Activity, so no new-task flag is set.
	 */
	public static void shareApp(Activity context) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		context.startActivity(Intent.createChooser(shareIntent, "share"));
	}

	/**
	 * Opens this app's store page, first with a VIEW intent pinned to the Play Store package and
	 * FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start it. If that throws, for example
	 * because that package is absent, it retries with an unpinned http URL. The retry sits outside
	 * the try, so its failure reaches the caller.
	 */
	public static void openPlayStore(Context context) {
		try {
			Intent localIntent = new Intent("android.intent.action.VIEW");
			localIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
					context.getPackageName()));
			localIntent.setPackage("com.android.vending");
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(localIntent);
		} catch (Exception ex) {
			Log.e("fza",ex.getMessage());
			context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" +
					context.getPackageName())));
		}
	}

    /**
     * Converts bytes to megabytes (1 MB = 1,048,576 bytes) and returns the number without a unit,
     * using US-English symbols whatever the device locale. Below 1 MB it keeps two decimals:
     * 524,288 bytes is 0.5 and gives "0.50", and zero gives "0". From 1 MB up it rounds half-up to
     * a grouped whole number: 1,572,864 bytes is 1.5 and gives "2". Any formatting exception
     * yields "0".
     */
    public static String formatMegabytes(long paramLong) {
        float f = (float) (paramLong  / 1024f / 1024f);
        BigDecimal big;
        try {
            DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
            format.setRoundingMode(RoundingMode.HALF_UP);
            if (f < 1) {
                format.applyPattern("#,##0.00");
                big = new BigDecimal(f);
                if (f == 1) {
                    return "" + (int) f;
                }
                if (f == 0) {
                    return "0";
                }
                return format.format(big);

            } else {
                format.applyPattern(",###,###");
                big = new BigDecimal(f);
                return format.format(big);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }
    
    /**
     * Returns {value, unit}: below 1024 MB two decimals in MB, otherwise two decimals in GB. An
     * exact 1 prints as "1" in either unit, and zero bytes print as "0". Example: 1,610,612,736
     * bytes is 1536 MB, not below 1024, so it becomes 1.5 GB and {"1.50", "GB"}; exactly
     * 1,073,741,824 bytes gives {"1", "GB"}. The separators come from the default locale.
     */
    public static String[] formatTrafficMbGb(long paramLong) {
    	String[] str = new String[2];
    	float f = (float) (paramLong  / 1024f / 1024f);
    	if (f < 1024) {
    		DecimalFormat format = new DecimalFormat("#,##0.00");
            format.setRoundingMode(RoundingMode.HALF_UP);
            BigDecimal big = new BigDecimal(f);
            str[0] = format.format(big);
            if (f == 1) {
            	str[0] = "" + (int) f;
            }
            if (f == 0) {
            	str[0] = "0";
            }
            str[1] = "MB";
    	} else {
    		double gb = f / 1024.0;
    		DecimalFormat format = new DecimalFormat("#,##0.00");
            format.setRoundingMode(RoundingMode.HALF_UP);
            BigDecimal big = new BigDecimal(gb);
            str[0] = format.format(big);
            if (gb == 1) {
            	str[0] = "" + (int) gb;
            }
            str[1] = "GB";
    	}
    	return str;
    }
    
    /**
     * Uses three tiers with no special case for 0 or 1: below 1024 KB a half-up whole number of
     * KB, below 1024 MB two decimals in MB, otherwise two decimals in GB. Example: 1536 bytes is
     * 1.5 KB and gives {"2", "KB"}; 3,145,728 bytes is exactly 3 MB and gives {"3.00", "MB"}.
     */
    public static String[] formatTrafficKbMb(long paramLong) {
    	String[] str = new String[2];
    	float f = (float) (paramLong  / 1024f);
    	if (f < 1024) {
    		DecimalFormat format = new DecimalFormat("#");
            format.setRoundingMode(RoundingMode.HALF_UP);
            BigDecimal big = new BigDecimal(f);
            str[0] = format.format(big);
            str[1] = "KB";
    	} else {
    		f = (float) (paramLong  / 1024f / 1024f);
    		if (f < 1024) {
    			DecimalFormat format = new DecimalFormat("#,##0.00");
                format.setRoundingMode(RoundingMode.HALF_UP);
                BigDecimal big = new BigDecimal(f);
                str[0] = format.format(big);
                str[1] = "MB";
    		} else {
    			double gb = f / 1024.0;
    			DecimalFormat format = new DecimalFormat("#,##0.00");
                format.setRoundingMode(RoundingMode.HALF_UP);
                BigDecimal big = new BigDecimal(gb);
                str[0] = format.format(big);
                str[1] = "GB";
    		}
    	}
    	return str;
    }

	/**
	 * Like formatTrafficMbGb, except the middle tier from 1 up to 1024 MB drops the decimals. So
	 * 1.4 MB gives {"1", "MB"} and 900.6 MB gives {"901", "MB"}. Under 1 MB the value keeps two
	 * decimals, with half a megabyte giving {"0.50", "MB"}. From 1024 MB it switches to GB with
	 * two decimals.
	 */
	public static String[] formatTrafficAuto(long paramLong) {

		float f = (float) (paramLong / 1024f / 1024f);
		BigDecimal big;
		String[] str = new String[2];
		if (f < 1) {
			DecimalFormat format = new DecimalFormat("#,##0.00");
			format.setRoundingMode(RoundingMode.HALF_UP);

			big = new BigDecimal(f);
			str[0] = format.format(big);
			if (f == 1) {
				str[0] = "" + (int) f;
			}
			if (f == 0) {
				str[0] = "0";
			}
			str[1] = "MB";
		} else if (f < 1024) {
			DecimalFormat format = new DecimalFormat(",###,###");
			format.setRoundingMode(RoundingMode.HALF_UP);
			big = new BigDecimal(f);
			str[0] = format.format(big);
			str[1] = "MB";
		} else {
			double gb = f / 1024.0;
			DecimalFormat format = new DecimalFormat("#,##0.00");
			format.setRoundingMode(RoundingMode.HALF_UP);
			big = new BigDecimal(gb);
			str[0] = format.format(big);
			if (gb == 1) {
				str[0] = "" + (int) gb;
			}
			str[1] = "GB";
		}

		return str;
	}
    
    /**
     * Gives the same tiers and results as formatMegabytes, but uses the default locale's
     * separators and has no exception handling, so a formatting failure propagates to the caller.
     */
    public static String formatMegabytesPlain(long paramLong) {
    	float f = (float) (paramLong  / 1024f / 1024f);
        BigDecimal big;
        DecimalFormat format;
        if (f < 1) {
            format = new DecimalFormat("#,##0.00");
            format.setRoundingMode(RoundingMode.HALF_UP);
            if (f == 1) {
            	return "" + (int) f;
            } else if (f == 0) {
            	return "0";
            } else {
            	big = new BigDecimal(f);
                return format.format(big);
            }
        } else {
        	format = new DecimalFormat(",###,###");
            format.setRoundingMode(RoundingMode.HALF_UP);
            big = new BigDecimal(f);
            return format.format(big);
        }
    }

    /**
     * Returns true exactly when the list that PermissionHelper reports as denied for this single
     * permission is empty, checked against the application context from AppContextHolder.
     */
    public static boolean isNotTracked(String permission) {
        if (PermissionHelper.getDeniedPermissions(AppContextHolder.getContext(), permission).size() == 0)
            return true;
        return false;
    }

	/**
	 * API level 23 is Android 6.0, the first level where dangerous permissions are granted at
	 * runtime instead of at install.
	 */
	public static boolean isPreMarshmallow() {
		return Build.VERSION.SDK_INT < 23;
	}

	/**
	 * Decides on the language code alone, by its ending; the country part of the locale plays no
	 * part.
	 */
	public static boolean isArabicLocale() {
		Locale localLocale = AppContextHolder.getContext().getResources().getConfiguration().locale;
		String str = localLocale.getLanguage();
		return str.endsWith("ar");
	}

	public static boolean isChineseLocale() {
		Locale localLocale = AppContextHolder.getContext().getResources().getConfiguration().locale;
		String str = localLocale.getLanguage();
		return (str.endsWith("zh") || str.endsWith("zh-rHK"));
	}

	/**
	 * 格式化网速
	 *
	 * @param paramLong
	 * @return 返回两个数据，第一个为速度的值，第二个为单位
	 */
	public static String[] formatBytes(long paramLong) {
		// Below 1024 bytes the raw count is returned with "B", and below 1024 KB a half-up whole
		// number of KB. Below 1024 MB it gives two decimals when under 10 MB and a whole number
		// from 10 MB up; beyond that, two decimals in GB. Example: 5,242,880 bytes is 5 MB and
		// gives {"5.00", "MB"}, while 15,728,640 gives {"15", "MB"}.
		if (paramLong < 1024) {
			return new String[]{paramLong + "", "B"};
		}
		float f = (float) (paramLong / 1024f);
		if (f < 1024) {
			DecimalFormat format = new DecimalFormat("#");
			format.setRoundingMode(RoundingMode.HALF_UP);
			BigDecimal big = new BigDecimal(f);
			return new String[]{format.format(big), "KB"};
		} else {
			// The pattern chosen here only serves the MB tier; the GB branch builds its own
			// two-decimal format.
			double mb = f / 1024.0;
			DecimalFormat format = null;
			if (mb < 10) {
				format = new DecimalFormat("#,##0.00");
			} else {
				format = new DecimalFormat("#");
			}
			format.setRoundingMode(RoundingMode.HALF_UP);
			BigDecimal big = new BigDecimal(mb);
			if (mb < 1024) {
				return new String[]{format.format(big), "MB"};
			} else {
				format = new DecimalFormat("#,##0.00");
				format.setRoundingMode(RoundingMode.HALF_UP);
				big = new BigDecimal(mb / 1024.0);
				return new String[]{format.format(big), "GB"};
			}
		}
	}

	/**
	 * Below API 23 permissions are granted at install, so it returns true without checking. From
	 * 23 on it asks the AppContextHolder context through checkSelfPermission.
	 */
	public static boolean hasPermission(Context context, String permission){
		if(Build.VERSION.SDK_INT >= 23) {
			if (AppContextHolder.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}else{
			return true;
		}
		return false;
	}

	/**
	 * Always false before API 23. Otherwise both READ_PHONE_STATE and usage access are required,
	 * checked in that order, and the usage-access check is skipped when the first fails.
	 */
	public static boolean hasTrafficPermissions() {
		return !isPreMarshmallow() && hasPermission(AppContextHolder.getContext(), android.Manifest.permission.READ_PHONE_STATE) &&
				hasUsageStatsPermission();
	}

	/**
	 * Usage access is an app-op the user switches on in system settings rather than a runtime
	 * permission, so it is read from AppOpsManager for this app's uid and package. Only
	 * MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED or MODE_ERRORED all give false.
	 */
	public static boolean hasUsageStatsPermission() {
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		AppOpsManager appOps = (AppOpsManager) AppContextHolder.getContext().getSystemService(Context.APP_OPS_SERVICE);
		int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
				android.os.Process.myUid(), AppContextHolder.getContext().getPackageName());
		boolean granted = mode == AppOpsManager.MODE_ALLOWED;
		return granted;
	}

	/**
	 * Levels 2, 3 and 4 map to their own strings. Every other value, including 1, 0 and negatives,
	 * falls through to Poor.
	 */
	public static String getRatingText(int level) {
		switch (level) {
			case 2:
				return AppContextHolder.getContext().getResources().getString(R.string.Good);
			case 3:
				return AppContextHolder.getContext().getResources().getString(R.string.Perfect);
			case 4:
				return AppContextHolder.getContext().getResources().getString(R.string.Amazing);
			default:
				return AppContextHolder.getContext().getResources().getString(R.string.Poor);
		}
	}

	/**
	 * Formats a whole number with groups of three digits in the default locale; for example
	 * 1234567 becomes "1,234,567" where the grouping separator is a comma.
	 */
	public static String formatCount(long number) {
		return new DecimalFormat(",###,###").format(new BigDecimal(number));
	}

    /**
     * Counts user apps moved to the foreground in the last 24 hours (86,400,000 ms) and turns n
     * apps into 20n plus a random value in [0, 10n), capped at 500. Example: 3 apps give 60 plus 0
     * to 29, so 60 to 89; 17 apps give 340 to 509, and anything over 500 becomes 500. A null
     * (error) or empty result returns 0, which also keeps nextInt from getting a zero bound.
     */
    public static int randomScore() {
        List<AppInfo> applicationInfoList  = filterRecentlyUsedApps(listUserApps(),24*60*60*1000);
        int totalCount = 0;
        if (applicationInfoList != null && applicationInfoList.size() > 0) {
            totalCount = applicationInfoList.size();
            int initScore = totalCount * 20;
            int incrementScore = totalCount * 10;
            Random random = new Random();
            int score = initScore + random.nextInt(incrementScore);
            if (score > 500) {
                score = 500;
            }

            return score;
        } else {
            return 0;
        }

    }

    /**
     * Lists installed packages that hold INTERNET, skipping this app and any with FLAG_SYSTEM, in
     * the order NewestUpdateFirstComparatorAlt gives. Packages in the PackageDetailsDao set are
     * marked checked and inserted at index 0, so they lead the list in reverse sorted order:
     * stored packages sorted A then B end up B, A. It returns null only if an exception occurs
     * before the list exists; a later exception returns the entries built so far.
     */
    public static List<AppInfo> listInternetApps(boolean withIcon) {
        List<AppInfo> appInfoList = null;
        try {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            List<PackageInfo> installedAppList = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            Collections.sort(installedAppList, new NewestUpdateFirstComparatorAlt());
            appInfoList = new ArrayList<AppInfo>(installedAppList.size());
            PackageDetailsDao dao = new PackageDetailsDao();
            Set<String> monitorapps = dao.getAllPackageNames();
            for (PackageInfo info : installedAppList) {
                // 跳过自己
                if ("com.halo.data".equals(info.packageName)) {
                    continue;
                }

                int permissionBoolean = pm.checkPermission(android.Manifest.permission.INTERNET, info.packageName);
                if (permissionBoolean == PackageManager.PERMISSION_DENIED) {
                    continue;
                }
                // 用户app
                boolean isSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (isSystem) {
                    continue;
                }

                AppInfo app = new AppInfo();
                app.setVersionName(info.versionName);
                app.setPackageName(info.packageName);

                // uid is left unset unless PackageUtils confirms the package is installed.
                boolean isInstall = PackageUtils.isPackageInstalled(pm, info.packageName);
                if (isInstall) {
                    app.uid = info.applicationInfo.uid;
                }


                boolean ismonitor = (monitorapps != null && monitorapps.contains(info.packageName));

                if(ismonitor) {
                    app.checked = true;
                    appInfoList.add(0, app);
                } else {
                    appInfoList.add(app);
                }

                // The entry was already added above, so a package whose ApplicationInfo cannot be
                // read stays in the list without a name.
                ApplicationInfo appInfo;
                try {
                    appInfo = pm.getApplicationInfo(info.packageName, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appInfo = null;
                }

                if (appInfo == null) {
                    continue;
                }

                CharSequence label = pm.getApplicationLabel(appInfo);
                if (label != null) {
                    app.setName(label.toString());
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return appInfoList;
    }

    /**
     * Splits seconds into zero-padded fields and drops the hour field when it is zero: 3725
     * becomes 1 h, 2 min, 5 s and "01:02:05", while 125 becomes "02:05". Hours of 100 or more
     * print in full, so 360000 gives "100:00:00".
     */
    public static String formatDuration(int totalSeconds) {
        String hoursText;
        String minutesText = null;
        String secondsText;
        int hours = totalSeconds / 3600;
        int rest = totalSeconds - hours * 3600;
        int minutes = rest / 60;
        int seconds = rest - minutes * 60;
        if (hours < 10) {
            hoursText = "0" + hours;
        } else {
            hoursText = "" + hours;
        }
        if (minutes < 10) {
            minutesText = "0" + minutes;
        } else {
            minutesText = "" + minutes;
        }
        if (seconds < 10) {
            secondsText = "0" + seconds;
        } else {
            secondsText = "" + seconds;
        }
        if (hours > 0) {
            return hoursText + ":" + minutesText + ":" + secondsText;
        }
        return minutesText + ":" + secondsText;
    }



	/**
	 * Uses the same split but always shows three fields, so 125 gives "00:02:05".
	 */
	public static String formatDurationWithHours(int totalSeconds) {
		String hoursText;
		String minutesText = null;
		String secondsText;
		int hours = totalSeconds / 3600;
		int rest = totalSeconds - hours * 3600;
		int minutes = rest / 60;
		int seconds = rest - minutes * 60;
		if (hours < 10) {
			hoursText = "0" + hours;
		} else {
			hoursText = "" + hours;
		}
		if (minutes < 10) {
			minutesText = "0" + minutes;
		} else {
			minutesText = "" + minutes;
		}
		if (seconds < 10) {
			secondsText = "0" + seconds;
		} else {
			secondsText = "" + seconds;
		}
		if (hours > 0) {
			return hoursText + ":" + minutesText + ":" + secondsText;
		}
		return "00" + ":" + minutesText + ":" + secondsText;
	}

	/**
	 * Returns {dBm, level} taken from the last LTE entry in getAllCellInfo. It keeps {99, 0} when
	 * there is no LTE entry, when the list is null or empty, or when any exception is thrown.
	 */
	public static int[] getCellSignal(Context paramContext) {
		int[] arrayOfInt = new int[2];
		arrayOfInt[0] = 99;
		arrayOfInt[1] = 0;
		try {
			// getAllCellInfo exists from API 17; older devices get the defaults.
			if (Build.VERSION.SDK_INT >= 17) {
				List<CellInfo> cellInfos = ((TelephonyManager) paramContext.getSystemService(Context.TELEPHONY_SERVICE)).getAllCellInfo();
				if (cellInfos != null && !cellInfos.isEmpty()) {
					for (CellInfo info : cellInfos) {
						if (info instanceof CellInfoGsm) {
							CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
							gsm.getDbm();
							gsm.getLevel();
						} else if (info instanceof CellInfoCdma) {
							CellSignalStrengthCdma gsm = ((CellInfoCdma) info).getCellSignalStrength();
							gsm.getDbm();
							gsm.getLevel();
						} else if (info instanceof CellInfoWcdma) {
							if (Build.VERSION.SDK_INT >= 18) {
								CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) info).getCellSignalStrength();
								wcdma.getDbm();
								wcdma.getLevel();
							}
						} else if (info instanceof CellInfoLte) {
							CellSignalStrengthLte gsm = ((CellInfoLte) info).getCellSignalStrength();
							arrayOfInt[0] = gsm.getDbm();
							arrayOfInt[1] = gsm.getLevel();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayOfInt;
	}



 	/**
 	 * Returns the first MainActivity in AppContextHolder.activities, or null when the list is
 	 * null, empty or holds none. An exception while iterating, such as a concurrent change to the
 	 * list, is caught and also yields null.
 	 */
 	public static Activity findMainActivity() {
        List<Activity> listActivities = AppContextHolder.activities;
        try {
            if (listActivities != null && listActivities.size() > 0) {
                for (Activity activity : listActivities) {
                    if (activity instanceof MainActivity) {
                        return activity;
                    }

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

	// Moves the start time forward by whole plan cycles up to now and stores it.
	public static long updateDataPlanStart(long startTime, int cycleDays) {
		// Integer division counts the full cycles elapsed. With a 30-day cycle and now 75 days
		// after startTime, 75/30 = 2, so the start moves forward 60 days and the value stored is
		// startTime + 5,184,000,000 ms. If now is before startTime by less than a cycle, the
		// quotient truncates to 0 and the start is unchanged. A cycleDays of 0 divides by zero and
		// throws ArithmeticException.
		long currentStart = startTime + (System.currentTimeMillis() - startTime) / (cycleDays * 24 * 60 * 60 * 1000L) * cycleDays * 86400000L;
		SpHelper.getInstance().putLong("data_plan_start_time", currentStart);
		return currentStart;
	}

	/**
	 * Starts ReplacFragmentActivity from whatever activity ActivityHolder reports as current,
	 * passing className under the "class_name" extra. With no current activity nothing happens,
	 * and exceptions are only printed.
	 */
	public static void startFragmentActivity(String className) {
		try {
			Activity mainActivity = ActivityHolder.getCurrentActivity();
			if (mainActivity != null) {
				Intent intent = new Intent(mainActivity, ReplacFragmentActivity.class);
				intent.putExtra("class_name", className);
				mainActivity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like listInternetApps, but sorts with NewestUpdateFirstComparator, keeps system
	 * packages and lists one package per uid. When several installed packages share a uid, only
	 * the first in sorted order is listed. Packages that PackageUtils does not confirm as
	 * installed skip the uid check and are always kept.
	 */
	public static List<AppInfo> listUniqueInternetApps(boolean withIcon) {
        List<Integer>  uidList = new ArrayList<>();
        List<AppInfo> appInfoList = null;
        try {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            List<PackageInfo> installedAppList = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            Collections.sort(installedAppList, new NewestUpdateFirstComparator());
            appInfoList = new ArrayList<AppInfo>(installedAppList.size());
            PackageDetailsDao dao = new PackageDetailsDao();
            Set<String> monitorapps = dao.getAllPackageNames();
            for (PackageInfo info : installedAppList) {
                // 跳过自己
                if ("com.halo.data".equals(info.packageName)) {
                    continue;
                }

                int permissionBoolean = pm.checkPermission(android.Manifest.permission.INTERNET, info.packageName);
                if (permissionBoolean == PackageManager.PERMISSION_DENIED) {
                    continue;
                }

                AppInfo app = new AppInfo();
                boolean isInstall = PackageUtils.isPackageInstalled(pm, info.packageName);
                if(isInstall) {
                    // uidList is a List, so contains scans it linearly, comparing the boxed uid
                    // with equals.
                    if (!uidList.contains(info.applicationInfo.uid)) {
                        app.uid = info.applicationInfo.uid;
                        uidList.add(app.uid);
                    } else {
                       continue;
                    }
                }


                app.setVersionName(info.versionName);
                app.setPackageName(info.packageName);

                boolean ismonitor = (monitorapps != null && monitorapps.contains(info.packageName));
                if(ismonitor) {
                    app.checked = true;
                    appInfoList.add(0, app);
                } else {
                    appInfoList.add(app);
                }

                ApplicationInfo appInfo;
                try {
                    appInfo = pm.getApplicationInfo(info.packageName, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appInfo = null;
                }

                if (appInfo == null) {
                    continue;
                }

                CharSequence label = pm.getApplicationLabel(appInfo);
                if (label != null) {
                    app.setName(label.toString());
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return appInfoList;
    }

	/**
	 * 检查Email是否正常
	 */
	public static boolean isValidEmail(String string) {
		// A null input returns false before the pattern is used. The pattern is compiled on every
		// call, and matches requires the whole string to fit it.
		if (string == null)
			return false;

		Pattern pattern = Pattern.compile(emailRegex);
		Matcher matcher = pattern.matcher(string);
		return matcher.matches();
	}


	/**
	 * Lists installed packages, each with its package name, icon and label. It leaves out system,
	 * updated-system and stopped packages (FLAG_STOPPED is set until first launch or after a force
	 * stop), input-method packages and this app. Each entry is added before its icon and label are
	 * read, so a failed lookup leaves it in the list without them. An exception elsewhere returns
	 * the entries gathered so far, never null.
	 */
	public static List<AppInfo> listUserApps() {
        List<AppInfo> appInfoList = new ArrayList<>();
        List<String> imePackages = new ArrayList<>();
        try {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            List<PackageInfo> installedAppList = pm.getInstalledPackages(0);

            // Input-method package names are collected first so that keyboards can be excluded by
            // name inside the loop.
            InputMethodManager inputManager =(InputMethodManager)AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> imeList = inputManager.getInputMethodList();
            for (InputMethodInfo inputMethodInfo : imeList) {
                imePackages.add(inputMethodInfo.getPackageName());
            }
            for (int i = 0; i < installedAppList.size(); i ++) {
                PackageInfo info = installedAppList.get(i);
                // split(":")[0] keeps everything before the first colon, or the whole name when
                // there is none.
                String pkgName = info.packageName.split(":")[0];
                boolean isSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                boolean isUpdatedSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)!= 0;
                boolean isStopped = ((info.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0);
                if (isSystem || isUpdatedSystem || isStopped || imePackages.contains(pkgName)) {
                    continue;
                }

                // 跳过自己
                if ("com.halo.data".equals(pkgName)) {
                    continue;
                }

                AppInfo app = new AppInfo();
                appInfoList.add(app);
                app.setPackageName(pkgName);

                ApplicationInfo appInfo = null;

                try {
                    appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                    Drawable icon = pm.getApplicationIcon(pkgName);
                    app.setIcon(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (appInfo != null) {
                    CharSequence label = pm.getApplicationLabel(appInfo);
                    if (label != null) {
                        app.setName(label.toString());
                    }
                }


            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return appInfoList;
    }

	/**
	 * Applies the same exclusions as listUserApps but returns only the names, with no label or
	 * icon lookups. On an exception the names gathered so far are returned.
	 */
	public static List<String> listNonSystemPackages() {
        List<String> pkgNameList = new ArrayList<>();
        List<String> imePackages = new ArrayList<>();
        try {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            List<PackageInfo> installedAppList = pm.getInstalledPackages(0);

            InputMethodManager inputManager =(InputMethodManager)AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> imeList = inputManager.getInputMethodList();
            for (InputMethodInfo inputMethodInfo : imeList) {
                imePackages.add(inputMethodInfo.getPackageName());
            }
            for (int i = 0; i < installedAppList.size(); i ++) {
                PackageInfo info = installedAppList.get(i);
                String pkgName = info.packageName.split(":")[0];
                boolean isSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                boolean isUpdatedSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)!= 0;
                boolean isStopped = ((info.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0);
                if (isSystem || isUpdatedSystem || isStopped || imePackages.contains(pkgName) || "com.halo.data".equals(pkgName)) {
                    continue;
                }
                pkgNameList.add(pkgName);

           }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pkgNameList;
    }

    /**
     * Counts every installed package, system ones included, with no filtering; returns 0 if the
     * query throws.
     */
    public static int countInstalledPackages() {
        int count = 0;
        try {
            PackageManager packageManager = AppContextHolder.getContext().getPackageManager();

            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
            count = installedPackages.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    
    /**
     * Keeps the apps whose package name matches a package moved to the foreground within the last
     * time ms, in input order; this app's own events are ignored. Returns null on any error, not
     * an empty list, and an empty list when appInfos is null.
     */
    public static List<AppInfo> filterRecentlyUsedApps(List<AppInfo> appInfos, long time) {
       Set<String> recentlyUsedPackages = new HashSet<>();
       List<AppInfo> recentlyUsedAppInfo = new ArrayList<>();
        try {
            // "usagestats" is the value of Context.USAGE_STATS_SERVICE.
            final UsageStatsManager usageStatsManager = (UsageStatsManager) AppContextHolder.getContext().getSystemService("usagestats");
            long toTime = System.currentTimeMillis();
            // The window ends now and reaches back time milliseconds; 86,400,000 covers the last
            // 24 hours.
            long fromTime = toTime - time;
            UsageEvents usageEvents = usageStatsManager.queryEvents(fromTime, toTime);

            // A package counts as recent once any MOVE_TO_FOREGROUND event falls in the window;
            // the set removes duplicates, so repeated launches count once.
            while(usageEvents.hasNextEvent()) {
                UsageEvents.Event event = new UsageEvents.Event();
                usageEvents.getNextEvent(event);
                if ("com.halo.data".equals(event.getPackageName())) {
                    continue;

                }
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    recentlyUsedPackages.add(event.getPackageName());

                }

            }

           // Keeps the input order and any duplicate entries in appInfos.
           if(appInfos != null){
                for (AppInfo app : appInfos) {
                    if(recentlyUsedPackages.contains(app.getPackageName())) {

                        recentlyUsedAppInfo.add(app);
                    }
                }
            }


        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

       return  recentlyUsedAppInfo;
    }

	/**
	 * Returns the 32-character hex MD5 digest of data, in upper case when upLower is true and
	 * lower case otherwise. NoSuchAlgorithmException is rethrown as an unchecked RuntimeException.
	 */
	public static String md5Hex(byte[] data, boolean upLower) {

		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(data);
			byte[] digest = md5.digest();
			return toHex(digest, "", upLower);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * b & 0xFF stops sign extension, so a byte of -1 prints as "ff" rather than "ffffffff". A
	 * single hex digit gets a leading zero, so 0x0A becomes "0a". The separator follows every
	 * byte, the last one included; md5Hex passes an empty separator.
	 */
	private static String toHex(byte[] data, String separator, boolean upLower) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			String hex = Integer.toHexString(b & 0xFF);
			if (upLower) {
				hex = hex.toUpperCase();
			}

			if (hex.length() == 1) {
				sb.append("0");
			}
			sb.append(hex).append(separator);
		}
		return sb.toString();
	}


	/**
	 * The message body that shareApp sends.
	 */
	public static String shareText = "Monidata: https://play.google.com/store/apps/details?id=com.zendalia.traffic.monitor";
	/**
	 * Used by isValidEmail. The local part is a letter or digit followed by one or more letters or
	 * digits, each optionally preceded by '-', '|' or '.', so it needs at least two characters.
	 * The domain is one or more labels of letters and digits with at most one inner hyphen group,
	 * each ending in a dot, then a top-level part of at least two letters.
	 */
	public static String emailRegex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
}
