// Stand-in for the store's exit and more-games service: exit confirms at once, more logs the request.
package cn.play.dserv;

import android.content.Context;
import android.util.Log;

public class CheckTool{

	public static void exit(Context context,ExitCallBack callBack){
		callBack.exit();
	}

	public static void more(Context context){
		Log.i("CheckTool","more games");
	}
}
