/*
 * Holds one ad request's slot, type, app id and timing; ErrorReporter.reportError fills in the
 * package-private code and message.
 */
package app.error.report;

import com.briririx.ssp.base.core.common.ConstantPool;

/**
 * 错误信息字段
 * 
 */
public final class ErrorInfo {




	/**
	 * 广告位id
	 */
	public String adSlotId ;

	/**
	 * 广告请求时间
	 */
	public long requestTime ;

	/**
	 * 广告返回时间
	 */
	public long returnTime ;




    public ConstantPool.AdType adType;
    public String appId;
	/**
	 * 错误码
	 */
	int errorCode ;
	/**
	 * 错误信息
	 */
	String errorMessage ;

}
