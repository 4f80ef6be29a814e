/*
 * Builds request URLs by joining a host picked from Config's network environment with fixed
 * endpoint paths. Every getter calls getHost afresh, so each URL follows the current environment.
 */
package com.ralvedor.core.common.utils;

public class HttpUrlSettings {

	private static String getHost(){
		switch (Config.getNetEnvironment()){
			case LIANTIAO:
				return "http://dev.sspapi.adplatform.example/";
			case DEBUG:
				return "http://sspapi.adplatform.example/";
			case SHAHE:
				return "http://sandbox.sspapi.adplatform.example/";
			case ONLINE:
				return "https://adx.adexchange.example/";
			// Reached only for an environment with no case above, such as a constant added to the
			// enum later.
			default:
				return "http://sspapi.adplatform-alt.example/";
		}
	}


	//	ssp/sdkAppDetail
	public static String getInitUrl() {
		// Ends with '?' so a query string such as Config.appendUrl() can follow directly;
		// getReportApiStartUrl instead already carries req=0.
		return getHost() + "ssp/sdkAppDetail?";
	}

	//ssp/sdkReportStat;
	public static String getReportStartUrl() {
		return getHost() + "ssp/sdkReportStat";
	}

	public static String getStatisUrl() {
		return getHost() + "ssp/sdkReport";
	}

	//ssp/sdkReportStat?req=0;
	public static String getReportApiStartUrl(){
		return getHost() + "ssp/sdkReportStat?req=0";
	}



}
