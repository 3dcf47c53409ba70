/*
 * Opens the game the way the launcher does and checks the static fields set by launching. launch
 * resolves the package's launch intent, asserts that it targets wbqbandroid, and drives that
 * activity through setup() to resumed; JobsTest starts every test with it.
 */
package com.gardabex.mmbzlr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest{

	// what the launcher does: the launch intent of the app's package, built and brought to resumed
	static wbqbandroid launch(){
		Intent intent	= RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.calsario.kgjjh");
		// getLaunchIntentForPackage gives null if the manifest has no launcher entry for this
		// package, so this line would then fail.
		assertEquals(wbqbandroid.class.getName(),intent.getComponent().getClassName());
		return Robolectric.buildActivity(wbqbandroid.class,intent).setup().get();
	}

	@Test
	public void launcherOpensTheGame(){
		wbqbandroid activity	= launch();
		assertSame(activity,wbqbandroid.gameactivity);
		assertNotNull(wbqbandroid.handler);
		assertNotNull(wbqbandroid.mHandler);
	}
}
