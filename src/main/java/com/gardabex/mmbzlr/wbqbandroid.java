/*
 * Runs the game's Android activity, loads the native game library, and turns tool purchase
 * requests into payment calls whose results go back to the game engine. A request through
 * sendSmsBuyMoney or sendCheckFeeMessage first stores the tool's alias, name, price and result
 * index in static fields through setToolInfo. It then posts message 1 to mHandler, so the main
 * thread can show a confirmation dialog or call startPay directly. startPay passes the alias and
 * name to EgamePay and reports index on success, or 102 on failure or cancel, through
 * Cocos2dxHelper.setSmsBuyResult. onCreate must run first, since it sets the handlers, context and
 * payment SDK that these calls use.
 */
package com.gardabex.mmbzlr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class wbqbandroid extends Cocos2dxActivity{
	
	/**
	 * Static references set in onCreate let static callers reach the running activity; each new
	 * onCreate replaces them.
	 */
	public static wbqbandroid gameactivity=null;
	public static Activity ac=null;
	public static Handler mHandler;
	public static Handler handler=null;
	//[s]---------------SMS----------------
	public static  String name = "";
	/**
	 * Current purchase state, written by setToolInfo and read later on the main thread by the
	 * dialog and startPay, so a second request before the first finishes overwrites it.
	 */
	public static  String spname = "";
	public static  String money = "";
	public static  int index	 = 1;
	private static int buyIndex	= 0;
	private static Context context=null;
	//[e]---------------SMS----------------
	
	
	static{
		// Loads the native library named game when the class is first loaded, before any activity
		// code runs.
		System.loadLibrary("game");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		gameactivity = this;
		ac =this;
		super.onCreate(savedInstanceState);
		handler = new PayHandler(this);
		context=this;
		 EgamePay.init(this);
		 // Created in onCreate on the main thread, so its messages, and the dialogs they open, run
		 // on that thread.
		 mHandler =new Handler(){
			 @Override
			 public void handleMessage(Message msg) {
				 switch (msg.what) {
				 case 1 :{
					 // every known tool asks for confirmation first; unknown ones go straight to payment
					 if(index !=6){
						 
						 new AlertDialog.Builder(context)
								.setTitle("温馨提示！")
								.setMessage("你是否需要购买:"+name+" 仅需 "+money)
								.setPositiveButton("购买",new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog,int which){
										startPay();								
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog,int which){
											onBillingFail();
									}
							}).show();
					 }
					 else{						 
						 startPay();
					 }
					 break;
				 }
				 }
				 
			 }
		 };
	}
	
	public static void sendCheckFeeMessage(final int toolId){
		Log.e("e","sendCheckFeeMessage~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+toolId);
		setToolInfo(toolId);
		Log.e("e","sendCheckFeeMessage~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+index);
		Message message =new Message();
		message.what =1;
		// Posting instead of building the dialog here lets callers on other threads trigger it;
		// mHandler stays null until onCreate has run.
		mHandler.sendMessage(message);
	}


	
	public static String getMMChannel(Context context){
		Log.e("e","getMMChannel~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		// Returns a fixed channel string whatever context is passed.
		return "000000";
	}
	
	public static void setToolInfo(int toolId){
		// Maps the game's tool ids to a result index and payment data; for example, toolId 34
		// gives index 2, alias TOOL2 and price 4元. Any other id sets index 6 and leaves spname,
		// name and money as the previous call left them.
		switch(toolId){
		case 33:{
			index	=1;
			spname	="TOOL1";
			name	="30钞票";
			money	="2元";
			break;
		}
		case 34:{
			index	=2;
			spname	="TOOL2";
			name	="52钞票";
			money	="4元";
			break;
		}
		case 35:{
			index	=3;
			spname	="TOOL4";
			name	="铲土机";
			money	="10元";
			break;
		}
		case 36:{
			index	=4;
			spname	="TOOL5";
			name	="收割机";
			money	="8元";
			break;
		}
		case 37:{
			index	=5;
			spname	="TOOL6";
			name	="时间仪";
			money	="1元";
			break;
		}
		case 40:{
			index	=7;
			spname	="TOOL3";
			name	="80钞票";
			money	="6元";
			break;
		}
		default:{
			index=6;
			break;
		}
		}
	}
	
	public void onBillingSuccess(String price){
		
	}

	public static void onBillingFail(){
		// 102 is the result code the game receives for any declined, failed or cancelled purchase.
		Cocos2dxHelper.setSmsBuyResult(102);
	}

	public static void startPay(){
		Map<String,String> msgParams = new HashMap<String,String>();
		msgParams.put("toolsAlias",spname);
		msgParams.put("toolsDesc",name);
		// The listener reads the static index only when the payment finishes, so it reports
		// whatever setToolInfo last stored by then.
		EgamePay.pay(context, msgParams, new EgamePayListener(){

			@Override
			public void paySuccess(Map<String, String> params) {
				Cocos2dxHelper.setSmsBuyResult(index);
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				onBillingFail();
			}

			@Override
			public void payCancel(Map<String, String> params) {
				onBillingFail();
			}
		});
	}


	/**
	 * Turns a result index into a three-digit billing code: 1, 2 and 7 give 001 to 003, and 3 to 5
	 * give 004 to 006; anything else, such as index 6, gives 000.
	 */
	private static String getBillingIndex(int toolIndex){
		
		String id	="000";
		if(toolIndex	== 1)
			id		="001";
		else if(toolIndex == 2)
			id		="002";
		else if(toolIndex == 7)
			id		="003";
		else if(toolIndex == 3){
			id		="004";	//铲土机
		}
		else if(toolIndex == 4){
			id		= "005";	//收割机
		}
		else if(toolIndex == 5){
			id 		= "006";	//时间仪
		}
 
		return id;
		
	}
	
	
	//[s] ---------------onKeyDown
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		 
		 if(keyCode ==KeyEvent.KEYCODE_BACK){
			 // Builds the exit dialog on the UI thread; setCancelable(false) is applied after
			 // show, so only its two buttons close it.
			 runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                	 new AlertDialog.Builder(ac)
                     .setPositiveButton("退出游戏",new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog,int which) {
                                 // The exit callback ends the whole process, while cancel does
                                 // nothing and leaves the game running.
                                 CheckTool.exit(wbqbandroid.context, new ExitCallBack() {
                                     @Override
                                     public void exit() {
                                         System.exit(0);
                                     }

                                     @Override
                                     public void cancel() {
                                     }
                                 });
                         }
                     }).setNegativeButton("更多游戏",new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog,int which) {
                             CheckTool.more(wbqbandroid.context);
                         }
                     }).show().setCancelable(false);
                 }
             });
		 }
		 
		 // Returns false for every key, including back, so the event is reported as not handled.
		 return false;
	 }
	 
  //[e] ---------------onKeyDown	 

	 @Override
	 protected void onPause(){
		super.onPause();
		// Forwards pause and resume to EgameAgent after the engine's own handling.
		EgameAgent.onPause(this);
	 }
	 @Override
	 protected void onResume(){
		super.onResume();
		EgameAgent.onResume(this);
	 }

	 public static class PayHandler extends  Handler{
		 
		 /**
		  * The weak reference keeps queued messages from holding the activity alive.
		  */
		 WeakReference<wbqbandroid> mActivity;
		 
		 PayHandler(wbqbandroid activity){
			 mActivity	=new WeakReference<wbqbandroid>(activity);
		 }
		 
		 @Override
		 public void handleMessage(Message msg){
			 wbqbandroid activity 	= mActivity.get(); 
			 // Dispatches on msg.what: 0 to 3 run activity helpers, values above 32 are treated as
			 // tool ids for a purchase, and 4 to 32 do nothing.
			 if(msg.what	==0)
				 activity.getInfo();	 
			 else if(msg.what == 1)
				 activity.gotoMoreGame();
			 else if(msg.what ==2)
				 activity.playXywall();
			 else if(msg.what ==3)
				 activity.getMusicControl();
			 else if(msg.what >32)
				 activity.sendSmsBuyMoney(msg.what);
		 }
		
	}
	 
	 public void getInfo(){
		 Toast toast	= Toast.makeText(this, "当前关卡不能便用此技能",Toast.LENGTH_SHORT);
		     toast.setGravity(Gravity.CENTER, 0, 0);		     
		    toast.show();
	 }
	 
	 public void gotoMoreGame(){
		 CheckTool.more(this);
	 }
	 
	 public void playXywall(){
				
	 }
	 
	 public void getMusicControl(){
			
	 }
	 
	 public void sendSmsBuyMoney(int toolId){
		 // Uses the same static purchase path, so only a tool id listed in setToolInfo gets its
		 // own alias, name and price.
		 sendCheckFeeMessage(toolId);
		
	 }

}
