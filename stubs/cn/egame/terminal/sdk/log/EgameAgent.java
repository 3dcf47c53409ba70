// Stand-in for the Egame analytics agent: it does nothing.
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent{

	public static void onPause(Context context){
	}

	public static void onResume(Context context){
	}
}
