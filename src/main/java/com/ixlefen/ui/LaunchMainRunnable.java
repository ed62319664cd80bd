/*
 * Task posted with a delay by SplashScreen.scheduleMain; when it runs, it moves on to
 * MainActivity.
 */
package com.ixlefen.ui;

class LaunchMainRunnable implements Runnable {
	final SplashScreen splashScreen;

	LaunchMainRunnable(SplashScreen splashScreen) {
		this.splashScreen = splashScreen;
	}
	
	@Override
	public void run() {
		splashScreen.openMainActivity();
	}
}
