/*
 * Stand-in for China Telecom's egame pay SDK, which can't be had here. It bills nothing: it logs
 * the tool alias and description it was asked to bill and answers unpaid, the user cancelling.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;
import java.util.Map;

public class EgamePay {

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + params.get("toolsAlias") + " " + params.get("toolsDesc"));
		listener.payCancel(params);
	}
}
