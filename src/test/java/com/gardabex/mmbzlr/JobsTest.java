/*
 * Drives the game activity's purchase, exit and message-handler paths under Robolectric and checks
 * the dialogs, toasts and log lines they produce. Each test first launches the activity with
 * StartTest.launch. It then triggers work through wbqbandroid's static sendCheckFeeMessage, its
 * handler or a key press, and runs the main looper so that posted work finishes before anything is
 * inspected. EgamePay.setPaid decides whether EgamePay.pay calls paySuccess or payFailed.
 */
package com.gardabex.mmbzlr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest{

	/**
	 * The paid flag is static in EgamePay, so it would carry into later tests unless it is reset
	 * after each one.
	 */
	@After
	public void unpaid(){
		EgamePay.setPaid(false);
	}

	private static void idle(){
		// Runs every message already queued on the main looper, so that dialogs and results posted
		// by the code under test exist before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastLog(String tag){
		List<ShadowLog.LogItem> logs	= ShadowLog.getLogsForTag(tag);
		// Returns null when nothing was logged under the tag, so a later assertEquals against a
		// string fails instead of throwing.
		return logs.isEmpty() ? null : logs.get(logs.size()-1).msg;
	}

	private static AlertDialog dialogFor(int toolId){
		wbqbandroid.sendCheckFeeMessage(toolId);
		idle();
		// This returns the newest dialog shown so far, so a null result means no dialog has been
		// shown at all.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog,int which){
		dialog.getButton(which).performClick();
		idle();
	}

	@Test
	public void buyListedToolPaid(){
		StartTest.launch();
		EgamePay.setPaid(true);
		AlertDialog dialog	= dialogFor(40);
		assertEquals("温馨提示！",shadowOf(dialog).getTitle().toString());
		assertEquals("你是否需要购买:80钞票 仅需 6元",shadowOf(dialog).getMessage().toString());
		assertEquals("购买",dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// With payment set to succeed, confirming the dialog for tool 40 must hand result 7 to
		// Cocos2dxHelper.
		click(dialog,AlertDialog.BUTTON_POSITIVE);
		assertEquals("setSmsBuyResult 7",lastLog("Cocos2dxHelper"));
	}

	@Test
	public void billingAnswersUnpaid(){
		StartTest.launch();
		// Payment is left unpaid, so pay answers payFailed, and the expected result is the same
		// 102 that declining gives.
		click(dialogFor(33),AlertDialog.BUTTON_POSITIVE);
		assertEquals("setSmsBuyResult 102",lastLog("Cocos2dxHelper"));
	}

	@Test
	public void declinePurchase(){
		StartTest.launch();
		EgamePay.setPaid(true);
		AlertDialog dialog	= dialogFor(34);
		assertEquals("取消",dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		click(dialog,AlertDialog.BUTTON_NEGATIVE);
		assertEquals("setSmsBuyResult 102",lastLog("Cocos2dxHelper"));
	}

	@Test
	public void unlistedToolGoesStraightToPayment(){
		StartTest.launch();
		EgamePay.setPaid(true);
		// Tool 99 gets no confirmation dialog: the purchase runs at once and, when paid, reports
		// result 6.
		assertNull(dialogFor(99));
		assertEquals("setSmsBuyResult 6",lastLog("Cocos2dxHelper"));
	}

	@Test
	public void channel(){
		wbqbandroid activity	= StartTest.launch();
		assertEquals("000000",wbqbandroid.getMMChannel(activity));
	}

	@Test
	public void backKeyShowsExitDialog(){
		wbqbandroid activity	= StartTest.launch();
		// The back key must open an exit dialog that cannot be cancelled, and its negative button
		// must reach CheckTool.more.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog dialog	= ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("退出游戏",dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("更多游戏",dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		click(dialog,AlertDialog.BUTTON_NEGATIVE);
		assertEquals("more games",lastLog("CheckTool"));
	}

	@Test
	public void gameRequestsThroughHandler(){
		StartTest.launch();
		// Message 0 must show a centred toast and message 1 must ask for more games. Only the
		// dialog left after message 35 is checked, so messages 2 and 3 just must not break it.
		wbqbandroid.handler.sendEmptyMessage(0);
		idle();
		assertEquals("当前关卡不能便用此技能",ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER,ShadowToast.getLatestToast().getGravity());

		wbqbandroid.handler.sendEmptyMessage(1);
		idle();
		assertEquals("more games",lastLog("CheckTool"));

		wbqbandroid.handler.sendEmptyMessage(2);
		wbqbandroid.handler.sendEmptyMessage(3);
		wbqbandroid.handler.sendEmptyMessage(35);
		idle();
		assertEquals("你是否需要购买:铲土机 仅需 10元",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
