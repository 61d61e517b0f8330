/*
 * Passes EgamePay results to the launcher: success sends true, while cancel and failure send
 * false, ignoring the parameter map and the error code.
 */
package com.dormelin.chaojizuma.egame.uc;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

class PayListener implements EgamePayListener {

	final ImplAndroidDX owner;

	PayListener(ImplAndroidDX dx) {
		owner = dx;
	}

	// 支付成功
	@Override
	public void paySuccess(Map<String, String> paramsMap) {

		owner.launcher.callbackPay(true);

	}

	// 支付取消
	@Override
	public void payCancel(Map<String, String> paramsMap) {

		owner.launcher.callbackPay(false);

	}

	// 支付失败
	@Override
	public void payFailed(Map<String, String> paramsMap, int errorInt) {

		owner.launcher.callbackPay(false);

	}

}
