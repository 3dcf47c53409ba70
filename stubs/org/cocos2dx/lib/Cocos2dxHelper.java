// Stand-in for the cocos2d-x helper that hands a purchase result to the native game: it logs the result.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper{

	public static void setSmsBuyResult(int result){
		Log.i("Cocos2dxHelper","setSmsBuyResult "+result);
	}
}
