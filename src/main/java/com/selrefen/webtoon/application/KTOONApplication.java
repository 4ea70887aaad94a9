/*
 * Builds the application-wide Dagger component at startup, injects its own LockUtil, and tracks
 * the foreground activity so the lock screen can be shown again. A SCREEN_OFF receiver and the
 * activity lifecycle callbacks share the needLockCheck flag. Either a screen-off or the current
 * activity stopping without window focus sets the flag, and the next onActivityStarted of an
 * ordinary activity clears it and launches LockActivity if a lock is set. Splash and lock
 * activities clear the flag instead, and MessageActivity is excluded from these lock checks.
 */
package com.selrefen.webtoon.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.fcm.MessageActivity;
import com.selrefen.webtoon.ui.LockActivity;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.util.LockUtil;

import javax.inject.Inject;

public class KTOONApplication extends com.selrefen.webtoon.AppController {
  /**
   * Expects a time from the same millisecond clock as System.currentTimeMillis, because
   * onActivityResumed subtracts it from that clock when MainActivity resumes.
   */
  public void setCreateTimeSplash(long createTimeSplash) {
    this.createTimeSplash = createTimeSplash;
  }

  long createTimeSplash;

  private ApplicationComponent mApplicationComponent;
  /**
   * Set by a screen-off or by the current activity stopping unfocused, and consumed by the next
   * onActivityStarted.
   */
  private boolean needLockCheck = false;
  private Activity currentActivity;
  /**
   * Holds activity.toString() of the last activity other than MessageActivity to start or resume;
   * onActivityStopped compares against it to tell whether the stopping activity is the current
   * one.
   */
  private String currentActivityName;

  private BroadcastReceiver screenBroadcastReceiver;

  @Inject LockUtil lockUtil;

  @Override
  public void onCreate() {
    super.onCreate();
    initialize();
  }

  private void initialize() {
    // The component must be built and inject(this) run before the callbacks are registered,
    // because onActivityStarted dereferences lockUtil.
    mApplicationComponent = DaggerApplicationComponent.builder()
        .applicationModule(new ApplicationModule(this))
        .build();
    mApplicationComponent.inject(this);

    registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

    screenBroadcastReceiver = new ScreenActionReceiver();
    IntentFilter screenActionIntentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
    // The receiver registered here is unregistered in onTerminate.
    registerReceiver(screenBroadcastReceiver, screenActionIntentFilter);
  }

  /**
   * 스크린 OFF 를 감지하는 BroadcastReceiver
   */
  public class ScreenActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Only a screen-off arms the check; the lock itself is decided later, on the next activity
      // start.
      if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
        needLockCheck = true;
      }
    }
  }

  public static KTOONApplication get(Context context) {
    // The cast succeeds only when this class is the app's Application; any other application
    // context throws ClassCastException.
    return (KTOONApplication) context.getApplicationContext();
  }

  public ApplicationComponent getComponent() {
    return mApplicationComponent;
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    // After this, getComponent returns null.
    this.mApplicationComponent = null;
    unregisterReceiver(screenBroadcastReceiver);
  }

  private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
      new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
          // This runs before the MessageActivity check, so a started MessageActivity still becomes
          // getCurrentActivity() while currentActivityName keeps the previous activity's name.
          currentActivity = activity;

          if (activity instanceof MessageActivity){
            return;
          }

          currentActivityName = activity.toString();

          // Starting a splash or lock screen drops any pending check, so LockActivity is not
          // launched over these screens.
          if (activity instanceof SplashActivity || activity instanceof LockActivity) {
            needLockCheck = false;
            return;
          }

          if (needLockCheck) {
            // The flag is cleared before the lock test, so one screen-off leads to at most one
            // lock launch, whether or not a lock is set.
            needLockCheck = false;

            if (lockUtil.isLockSet()) {
              //Lock Activity Launch
              LockActivity.launchActivity(activity, 2);
            }
          }
        }

        @Override
        public void onActivityResumed(Activity activity) {

          if (activity instanceof MessageActivity){
            return;
          }

          currentActivity = activity;
          currentActivityName = activity.toString();

          // This runs on every resume of MainActivity, not only the first, so each resume prints
          // the time elapsed since createTimeSplash.
          if(activity instanceof MainActivity){
            long createTimeMain = System.currentTimeMillis();
            printDuration("Splash --> Main : ", createTimeSplash, createTimeMain);
          }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

          if (activity instanceof MessageActivity){
            return;
          }

          //Current Activity 종료인 경우
          if (activity.toString().equals(currentActivityName)) {

            //Splash, Lock Activity 종료인 경우 ScreenOff 에 따른 체크는 하지 않음
            if (activity instanceof SplashActivity || activity instanceof LockActivity) {
              needLockCheck = false;
              return;
            }

            //Activity 가 포커스를 잃은 상태일 때
            if(!activity.hasWindowFocus()) {
              // A current activity that stops without window focus arms the check, so the next
              // ordinary start asks for the lock.
              needLockCheck = true;
            }
          }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
          // Tracking is cleared only when the destroyed activity is the tracked one; any other
          // activity's destruction leaves it intact.
          if (activity.equals(currentActivity)) {
            currentActivity = null;
            currentActivityName = null;
          }
        }
      };

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public String getCurrentActivityName() {
    return currentActivityName;
  }

  public void setCurrentActivityName(String currentActivityName) {
    this.currentActivityName = currentActivityName;
  }

  /**
   * Splits milliseconds into whole seconds and a three-digit remainder: 2345 ms gives second 2 and
   * millis 345, printed as 2.345, while 750 ms keeps second 0 and prints 0.750.
   */
  private void printDuration(String docTitle, long creatTime, long end){

    long durationInMS = end - creatTime;

    long millis = durationInMS;
    long second = durationInMS / 1000;

    if(second > 0){
      millis = durationInMS - (1000 * second);
    }

    System.out.println("Duration("+docTitle+") : " + second + "." + String.format("%03d", millis));
  }
}
