/*
 * Shows a four-digit passcode pad and acts on an integer mode from the launching intent: set a new
 * passcode, delete it, verify the current one before a change, or check it to unlock. Digit, clear
 * and erase buttons feed four single-character fields through listener and filter objects built
 * around this activity, and checkPasscode joins those fields and acts on the mode through the
 * passcode store from AppComponents. When no mode is given, decideMode picks check mode if app
 * lock is enabled; otherwise it forwards the intent's landing extras to CtnActivity and finishes.
 * Pausing clears the entry, turns verify into check, and finishes an unfinished setup.
 */
package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.lock.AppComponents;
import com.selrefen.webtoon.lock.LockCallback;
import com.selrefen.webtoon.util.DisplaySettings;

/**
 * Activity Class for App-Lock
 */
public class AppLockActivity extends BaseActivity {

	/**
	 * Static, so it is shared by every instance; onDestroy sets it back to false.
	 */
	public static boolean isRunning = false;
	// 0: new passcode, 1: delete, 2: verify before change, 3: check
	private int lockType = -1;
	/**
	 * First entry of a new passcode, waiting for the confirming second entry; null means the next
	 * entry in mode 0 is treated as the first.
	 */
	private String pendingPasscode = null;
	/**
	 * Set only after a correct entry in mode 2, so mode 0 can reject a new passcode equal to the
	 * current one; checkPasscode's local of the same name shadows it.
	 */
	private String newPasscode = null; //변경할 패스코드를 임시저장..
	private boolean fromRunningApp = false;
	protected EditText passcode1 = null;
	protected EditText passcode2 = null;
	protected EditText passcode3 = null;
	protected EditText passcode4 = null;
	/**
	 * Built in initViews before any field is set up, because setupPasscodeField hands this same
	 * array to each field.
	 */
	protected InputFilter[] passcodeFilters = null;
	protected TextView messageView = null;
	private TextView titleView = null;
	boolean active = true;
	/**
	 * True for two seconds after the first back press in check mode; a second press in that window
	 * exits the app.
	 */
	boolean backPressArmed =false;
	/**
	 * Static, so it outlives any one lock screen; onCreate notifies it before the layout is set.
	 */
	private static LockCallback callback = null;


	/**
	 * Opens check mode flagged as coming from the running app, so a correct entry only finishes
	 * instead of opening CtnActivity. The cast throws ClassCastException unless the context is a
	 * BaseActivity.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, AppLockActivity.class);
		intent.putExtra("type", 3);
		intent.putExtra("is_running_app", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		((BaseActivity)context).startActivity(intent);
	}

	public static void setCallback(LockCallback callback) {
		AppLockActivity.callback = callback;
	}
	
	/**
	 * Reads the extras first so the mode is known, then builds the filters before attaching them
	 * to the four fields.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_message_title);
		messageView = (TextView) findViewById(R.id.tv_message);
		
		Bundle b = getIntent().getExtras();
		if (b != null) {
			String mesage = b.getString("message");			
			fromRunningApp = b.getBoolean("is_running_app");
		
			// A supplied message replaces the default prompt and switches the title to the
			// enter-passcode title.
			if (mesage != null) {
				Logger.info("applock","mesage = "+mesage);
				messageView.setText(mesage);
				titleView.setText(R.string.enter_passcode_title);
			}
			// A missing "type" extra yields -1, which hands the choice of mode to decideMode.
			lockType = b.getInt("type", -1);
			if (lockType == -1) {
				decideMode();
			}
				
		} else {
			decideMode();
		}
		Logger.info("applock","type2 = "+lockType);
		// Each field gets a one-character length limit followed by the PasscodeFilter instance.
		passcodeFilters = new InputFilter[2];
		passcodeFilters[0] = new InputFilter.LengthFilter(1);
		passcodeFilters[1] = lengthFilter;	
			

		passcode1 = (EditText) findViewById(R.id.passcode_1);		
		setupPasscodeField(passcode1);		
		passcode2 = (EditText) findViewById(R.id.passcode_2);
		setupPasscodeField(passcode2);
		passcode3 = (EditText) findViewById(R.id.passcode_3);
		setupPasscodeField(passcode3);
		passcode4 = (EditText) findViewById(R.id.passcode_4);
		setupPasscodeField(passcode4);
		
		LinearLayout button_zero = (LinearLayout) findViewById(R.id.button0);
		button_zero.setOnClickListener(digitClickListener);
		
		LinearLayout button_one = (LinearLayout) findViewById(R.id.button1);
		button_one.setOnClickListener(digitClickListener);
		
		LinearLayout button_two = (LinearLayout) findViewById(R.id.button2);
		button_two.setOnClickListener(digitClickListener);
		
		LinearLayout button_three = (LinearLayout) findViewById(R.id.button3);
		button_three.setOnClickListener(digitClickListener);
		
		LinearLayout button_four = (LinearLayout) findViewById(R.id.button4);
		button_four.setOnClickListener(digitClickListener);
		
		LinearLayout button_five = (LinearLayout) findViewById(R.id.button5);
		button_five.setOnClickListener(digitClickListener);
		
		LinearLayout button_six = (LinearLayout) findViewById(R.id.button6);
		button_six.setOnClickListener(digitClickListener);
		
		LinearLayout button_seven = (LinearLayout) findViewById(R.id.button7);
		button_seven.setOnClickListener(digitClickListener);
		
		LinearLayout button_eight = (LinearLayout) findViewById(R.id.button8);
		button_eight.setOnClickListener(digitClickListener);
		
		LinearLayout button_nine = (LinearLayout) findViewById(R.id.button9);
		button_nine.setOnClickListener(digitClickListener);
		
		LinearLayout button_clear = (LinearLayout) findViewById(R.id.button_clear);
		button_clear .setOnClickListener(new ClearClickListener(this));
		
		LinearLayout button_erase = (LinearLayout) findViewById(R.id.button_erase);
		button_erase.setOnClickListener(new EraseClickListener(this));

		overridePendingTransition(R.anim.slide_up, R.anim.nothing);
	}
	
	/**
	 * When app lock is off, goToCtnActivity finishes this screen, but initViews still goes on to
	 * set up the pad afterwards.
	 */
	private void decideMode() {
		if(DisplaySettings.isAppLockEnabled(this)) {
			lockType = 3; //CHECK 화면만을 뿌려준다.
		} else {
			goToCtnActivity();
		}
	}
	
	/**
	 * Moves focus one field back and clears that earlier field, e.g. focus on passcode3 empties
	 * passcode2 and focuses it; the focused field itself is left unchanged, and with focus on
	 * passcode1 nothing happens.
	 */
	final void moveFocusBack() {
		if (passcode1.isFocused()) {
			return; //처음에는 무시한다.
		}
		if(passcode2.isFocused()) {
			passcode1.requestFocus();
			passcode1.setText("");
			passcode1.setBackground(getResources().getDrawable(R.drawable.password_off));
			return;
		}
		if(passcode3.isFocused()) {
			passcode2.requestFocus();
			passcode2.setText("");
			passcode2.setBackground(getResources().getDrawable(R.drawable.password_off));
			return;
		}
		if(passcode4.isFocused()) {
			passcode3.requestFocus();
			passcode3.setText("");
			passcode3.setBackground(getResources().getDrawable(R.drawable.password_off));
			return;
		}		
	}	


	/**
	 * Empties all four fields and restores their off backgrounds, but unlike checkPasscode it does
	 * not move focus.
	 */
	void resetPasscode() {		
		passcode1.setText("");
		passcode2.setText("");
		passcode3.setText("");
		passcode4.setText("");
		passcode1.setBackground(getResources().getDrawable(R.drawable.password_off));
		passcode2.setBackground(getResources().getDrawable(R.drawable.password_off));
		passcode3.setBackground(getResources().getDrawable(R.drawable.password_off));
		passcode4.setBackground(getResources().getDrawable(R.drawable.password_off));

	
		passcode1.postDelayed(new Runnable(){

			@Override
			public void run() {
			}}, 200);
	}
	
	
	/**
	 * Hides the pad, then copies the launch extras to CtnActivity. Only one kind of target is
	 * passed on, in this order: webtoonseq (with gotogenre and an optional timesseq), then
	 * landingfg with landingtarget, then pageUrl. Status is always passed, even when null.
	 */
	private void goToCtnActivity() {
		findViewById(R.id.ll_applock).setVisibility(View.INVISIBLE);
		Intent startintent = getIntent();
		String webtoonseq = startintent.getStringExtra("webtoonseq");
		String timesseq = startintent.getStringExtra("timesseq");
		String landingfg = startintent.getStringExtra("landingfg");
		String landingtarget = startintent.getStringExtra("landingtarget");
		String status = startintent.getStringExtra("status");
		String pageUrl = startintent.getStringExtra("pageUrl");
		boolean gotongoGenre = startintent.getBooleanExtra("gotogenre", false);

		Intent ctnIntent = new Intent(this, CtnActivity.class);

		ctnIntent.putExtra("status", status);
		if(webtoonseq != null) {
			ctnIntent.putExtra("webtoonseq", webtoonseq);
			ctnIntent.putExtra("gotogenre", gotongoGenre);
			if(timesseq != null) {
				ctnIntent.putExtra("timesseq", timesseq);
			}
		} else if (landingfg != null) {
			ctnIntent.putExtra("landingfg", landingfg);
			ctnIntent.putExtra("landingtarget", landingtarget);
		} else if (pageUrl != null) {
			ctnIntent.putExtra("pageUrl", pageUrl);
		}
		startActivity(ctnIntent);		
		finish();
	}
	
	public int getType() {
		return lockType;
	}

	/**
	 * TYPE_NULL keeps the soft keyboard from editing the field, so digits arrive only through the
	 * pad, and the password transformation masks each digit.
	 */
	protected void setupPasscodeField(EditText et) {
		et.setInputType(InputType.TYPE_NULL);
		et.setFilters(passcodeFilters);
		et.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	protected void checkPasscode() {
		// Joins the fields in order, e.g. "1","2","3","4" gives "1234"; an empty field just
		// shortens the string.
		final String newPasscode = passcode1.getText().toString()+passcode2.getText().toString()+passcode3.getText().toString()+passcode4.getText().toString();
		switch (lockType) {
		case 0: // new passcode
			// No first entry yet: either reject a code equal to the current one or store this
			// entry and ask for it again.
			if (pendingPasscode == null) {
				if(this.newPasscode != null) {
					Logger.info("applock", "changedPasscode");
					Logger.info("applock", "changedPasscode entered");
					if(this.newPasscode.equals(newPasscode)) {
						Toast.makeText(AppLockActivity.this, "현재 비밀번호와 동일합니다. 다시 입력해주세요.", Toast.LENGTH_SHORT).show();						
						// Stays in mode 0 with pendingPasscode still null, so the next entry
						// counts as a first entry again.
						lockType = 0;
						break;
					}
				}
				
				messageView.setText(R.string.reenter_passcode);
				titleView.setText(R.string.reenter_passcode_title);
				pendingPasscode = newPasscode;
			} else {
				// Confirmation step: a match saves the code and finishes with RESULT_OK; a
				// mismatch discards the first entry and starts setup over.
				if (newPasscode.equals(pendingPasscode)) {
					setResult(RESULT_OK);
					AppComponents.getInstance().getPasscodeStore().setPasscode(newPasscode);
					this.newPasscode = null;
					

					finish();
				} else {
					pendingPasscode = null;
					messageView.setText(R.string.enter_passcode);
					titleView.setText(R.string.enter_passcode_title);
					showWrongPasscode();
				}
			}
			break;
		case 1: // delete passcode
			if (AppComponents.getInstance().getPasscodeStore().isPasscodeCorrect(newPasscode)) {
				setResult(RESULT_OK);
				// Storing a null passcode removes it, and the activity then finishes with
				// RESULT_OK.
				AppComponents.getInstance().getPasscodeStore().setPasscode((String) null);
				finish();
			} else {
				showWrongPasscode();
			}
			break;
		case 2: // verify current passcode before change
			if (AppComponents.getInstance().getPasscodeStore().isPasscodeCorrect(newPasscode)) {
				messageView.setText(R.string.enter_new_passcode);
				titleView.setText(R.string.enter_passcode_title);
				// A correct current code moves on to new-passcode entry and keeps that code for
				// the same-code check in mode 0.
				lockType = 0;
				this.newPasscode = newPasscode;
			} else {
				showWrongPasscode();
			}
			break;
		case 3: // check passcode
			if (AppComponents.getInstance().getPasscodeStore().isPasscodeCorrect(newPasscode)) {
				setResult(RESULT_OK);
				// When opened from the running app, unlocking only closes this screen; otherwise
				// it goes on to CtnActivity.
				if(fromRunningApp) {
					finish();
				}				
				else{
					goToCtnActivity();
				}
			} else {
				showWrongPasscode();
			}
			break;
		}
		
		//reset
		passcode1.setText("");
		passcode2.setText("");
		passcode3.setText("");
		passcode4.setText("");
		passcode1.setBackground(getResources().getDrawable(R.drawable.password_off));
		passcode2.setBackground(getResources().getDrawable(R.drawable.password_off));
		passcode3.setBackground(getResources().getDrawable(R.drawable.password_off));
		passcode4.setBackground(getResources().getDrawable(R.drawable.password_off));	
		passcode1.requestFocus();
		
	}

	protected void showWrongPasscode() {
		Toast t = Toast.makeText(this, getString(R.string.passcode_wrong),
				Toast.LENGTH_SHORT);
		// Shown at the bottom of the screen, 30 pixels above the edge.
		t.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 30); 
		t.show();
		
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				passcode1.setText("");
				passcode2.setText("");
				passcode3.setText("");
				passcode4.setText("");
				passcode1.setBackground(getResources().getDrawable(R.drawable.password_off));
				passcode2.setBackground(getResources().getDrawable(R.drawable.password_off));
				passcode3.setBackground(getResources().getDrawable(R.drawable.password_off));
				passcode4.setBackground(getResources().getDrawable(R.drawable.password_off));
				
				passcode1.requestFocus();
						}
		});
		
	}

	@Override
	public void onBackPressed() {
		Logger.debug("applock","AppLockActivity onBackPressed");
		// Only check mode guards the back key; in every other mode it simply finishes.
		switch (lockType) {
		case 3:
			if(backPressArmed) {
				AppSession.getInstance().exitApp();
			} else {
				Toast.makeText(this,
						"뒤로 버튼을 한번 더 누르시면 종료됩니다.",
						Toast.LENGTH_SHORT).show();
				backPressArmed = true;
				// Posted on the main looper, so the flag is cleared on the UI thread after 2000
				// ms.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						backPressArmed = false;
					}
				}, 2000);
			}
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * Created when the instance fields are initialised, before onCreate, and each holds a
	 * reference to this activity.
	 */
	private View.OnClickListener digitClickListener = new DigitClickListener(this);
	private InputFilter lengthFilter = new PasscodeFilter(this);
	private View.OnTouchListener touchListener = new PasscodeTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(callback != null) {
			// The callback runs before setContentView, so it cannot yet use this screen's views.
			callback.onLockScreenCreated(this);
		}
		setContentView(R.layout.activity_applock);
		initViews();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 67 is KeyEvent.KEYCODE_DEL; the press is consumed so delete only steps focus back.
		if (keyCode == 67) {
			moveFocusBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug("applock","pause type = "+lockType);
		// Verify-before-change becomes a plain check on pause, and a correct entry then just
		// finishes; check and delete keep their mode. A passcode setup left half done is dropped by finishing.
		if (lockType != 0) {
			if (lockType == 2) {
				fromRunningApp = true;
				lockType = 3;
			}
			// Restores the default prompt so any custom message from the intent is gone on return.
			messageView.setText(getString(R.string.enter_passcode));
			
			resetPasscode();
		} else {
			finish();
		}
	}

}
