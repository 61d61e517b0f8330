/*
 * Stand-in for China Telecom's egame pay SDK, which can't be had here: the listener that takes
 * the result of EgamePay.pay.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {

	void paySuccess(Map<String, String> params);

	void payCancel(Map<String, String> params);

	void payFailed(Map<String, String> params, int error);
}
