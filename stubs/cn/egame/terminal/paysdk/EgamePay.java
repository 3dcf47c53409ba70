// Stand-in for the Egame billing service, which is not rebuilt here: a payment answers unpaid
// unless a test's own call to setPaid has made it answer paid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EgamePay{

	private static boolean paid	= false;

	public static void setPaid(boolean isPaid){
		paid	= isPaid;
	}

	public static void init(Activity activity){
	}

	public static void pay(Context context,Map<String,String> params,EgamePayListener listener){
		if(paid)
			listener.paySuccess(params);
		else
			listener.payFailed(params,-1);
	}
}
