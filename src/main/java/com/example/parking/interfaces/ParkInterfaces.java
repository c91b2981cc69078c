/*
 * Shared integer codes for results, payment type and dialog choices, plus two dialog-result
 * callbacks.
 */
package com.example.parking.interfaces;

public class ParkInterfaces {

	public final static int SUCCESS = 0;	// 成功标记
	public final static int FAILED = 1;		// 失败标记
	
	/**
	 * These values overlap other codes (ALIPAY equals FAILED, WEIXIN equals CANCEL), so meaning
	 * depends on which field is compared.
	 */
	public final static int ALIPAY = 1;
	public final static int WEIXIN = 2;
	
	public final static int OK_CHOSE = 1;	// 确定
	public final static int CANCEL_CHOSE = 2;	// 取消

	public static interface OnChoseDialogResultListener{
		void OnChoseDialogResult(int result);
	}
	public static interface OnjiandangDialogResultListener{
		void OnDialogResult(int result, int nId);
	}
	public final static int CANCEL = 2;		// 取消标记
}
