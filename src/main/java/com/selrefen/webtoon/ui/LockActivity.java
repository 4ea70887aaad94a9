/*
 * Runs a four-digit PIN lock screen in one of three modes chosen by an intent extra: checking the
 * stored PIN, setting a new one over two entries, or changing it over three entries (old, new,
 * confirm). Digit taps build up lockPassword. When four digits are in, checkPassword() dispatches
 * on type to the mode handler, which either advances lockStep and redraws the prompts through
 * setText() or reports a result and finishes. A lockout is enforced at startup and after failed
 * checks, using the fail count and fail time held by the injected LockUtil. In CHECK mode without
 * checkOnly, back and close leave the whole task rather than just this screen.
 */
package com.selrefen.webtoon.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.databinding.ActivityLockBinding;
import com.selrefen.webtoon.util.LockUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class LockActivity extends AppCompatActivity {

    /**
     * Modes passed through EXTRA_TYPE; NONE is the default when the extra is absent, and onCreate
     * rejects it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LockType.NONE, LockType.SET, LockType.CHECK, LockType.CHANGE})
    public @interface LockType {
        int NONE = 0;
        int SET = 1;
        int CHECK = 2;
        int CHANGE = 3;
    }

    /**
     * Progress within a multi-entry mode: SET uses STEP1 and STEP2, while CHANGE uses all three.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LockStep.STEP1, LockStep.STEP2, LockStep.STEP3})
    public @interface LockStep {
        int STEP1 = 1;
        int STEP2 = 2;
        int STEP3 = 3;
    }

    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_CHECK_ONLY = "EXTRA_CHECK_ONLY";
    /**
     * Number of failures at which unlocking is refused; the deny message also shows this count.
     */
    private static final int DENY_UNLOCK_COUNT = 5;
    /**
     * Lockout length in milliseconds: 5 * 60 * 1000 = 300000, counted from the recorded fail time.
     */
    private static final int AVAILABLE_ELAPSED_TIME = 5 * 60 * 1000;

    /**
     * With requestCode -1 the call goes to startActivityForResult with a negative code, which
     * Android treats like a plain start, so no result is delivered.
     */
    public static void launchActivity(Activity activity, @LockType int type) {
        launchActivity(activity, type, -1);
    }

    public static void launchActivity(Activity activity, @LockType int type, int requestCode) {
        launchActivity(activity, type, requestCode, false);
    }

    /**
     * checkOnly marks a CHECK launch where leaving the screen only cancels; without it, back and
     * close end the app's task.
     */
    public static void launchActivity(Activity activity, @LockType int type, int requestCode, boolean checkOnly) {
        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_CHECK_ONLY, checkOnly);
        activity.startActivityForResult(intent, requestCode);
    }


    private ActivityLockBinding binding;
    private @LockType int type;
    private boolean checkOnly;
    /**
     * Digits typed so far, never more than four; cleared whenever the prompts are redrawn or an
     * entry fails.
     */
    private StringBuilder lockPassword = new StringBuilder();
    /**
     * First entry of a new PIN, kept until the confirmation entry is compared with it.
     */
    private String step1Password;
    private @LockStep int lockStep = LockStep.STEP1;
    @Inject LockUtil lockUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the lockout check, which reads lockUtil.
        KTOONApplication.get(this).getComponent().inject(this);
        // Lockout gate: if the fail count has reached 5 and less than five minutes have passed
        // since the fail time, only the deny dialog is shown. For example, failing at 10:00:00 and
        // reopening at 10:03 is refused, while reopening at 10:06 resets the count and opens
        // normally.
        if (lockUtil.getLockFailCount() >= DENY_UNLOCK_COUNT) {
            long failTime = lockUtil.getLockFailTime();
            long currentTime = System.currentTimeMillis();
            if (currentTime -failTime < AVAILABLE_ELAPSED_TIME) {
                // type and checkOnly are still read here so back handling follows the launch mode;
                // the layout is not inflated on this path.
                type = getIntent().getIntExtra(EXTRA_TYPE, LockType.NONE);
                checkOnly = getIntent().getBooleanExtra(EXTRA_CHECK_ONLY, false);
                showDenyUnlockMessage();
                return;
            } else {
                lockUtil.resetFailCount();
            }
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock);
        Intent intent = getIntent();
        type = intent.getIntExtra(EXTRA_TYPE, LockType.NONE);
        if (type == LockType.NONE) {
            Toast.makeText(this, "잘못된 접근입니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // SET is allowed only while no PIN is stored; replacing an existing PIN goes through
        // CHANGE.
        if (type == LockType.SET && lockUtil.isLockSet()) {
            Toast.makeText(this, "잘못된 접근입니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        checkOnly = intent.getBooleanExtra(EXTRA_CHECK_ONLY, false);
        setText();
    }

    /**
     * Set by a first back press on a locking CHECK screen; a second press while it is still set
     * ends the task.
     */
    private boolean readyFinish = false;
    private static final int EVENT_CLEAR_READY_FINISH = 1;
    /**
     * The handler reaches the activity only through a weak reference, so a pending delayed message
     * does not keep a finished activity alive.
     */
    private final KtoonHandler handler = new KtoonHandler(this);
    private static class KtoonHandler extends Handler {
        private final WeakReference<LockActivity> weakReference;

        public KtoonHandler(LockActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LockActivity activity = weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case EVENT_CLEAR_READY_FINISH :
                    activity.readyFinish = false;
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only a locking CHECK screen intercepts back; other modes and check-only launches close
        // normally.
        if (type != LockType.CHECK || checkOnly) {
            super.onBackPressed();
        } else {
            if (!readyFinish) {
                readyFinish = true;
                Toast.makeText(this, R.string.ready_to_finish, Toast.LENGTH_SHORT).show();
                // After 2000 ms the flag is cleared, so the second press must fall inside that
                // window.
                handler.sendEmptyMessageDelayed(EVENT_CLEAR_READY_FINISH, 2000);
            } else {
                // finishAffinity closes this activity and those below it in the task, so the
                // content behind the lock is not shown.
                ActivityCompat.finishAffinity(this);
                super.onBackPressed();
            }
        }
    }

    private void showToastMessage(@StringRes int messageResID) {
        Toast.makeText(this, messageResID, Toast.LENGTH_SHORT).show();
    }

    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets the entry and the error text, then picks the title and prompt from type and lockStep;
     * called on start and after each step advance.
     */
    private void setText() {
        lockPassword.delete(0, lockPassword.length());
        updateMark();
        binding.failMessage.setText("");
        if (type == LockType.CHECK) {
            binding.title.setText(R.string.lock_title_check);
            binding.bottomMessage.setText(R.string.lock_message_input_password);
        }
        else if(type == LockType.CHANGE) {
            if (lockStep == LockStep.STEP1) {
                binding.title.setText(R.string.lock_title_change);
                binding.bottomMessage.setText(R.string.lock_message_change);
            }
            else if(lockStep == LockStep.STEP2) {
                binding.title.setText(R.string.lock_title_change);
                binding.bottomMessage.setText(R.string.lock_message_change_new);
            }
            else if(lockStep == LockStep.STEP3) {
                binding.title.setText(R.string.lock_title_change);
                binding.bottomMessage.setText(R.string.lock_message_change_new_check);
            }
        }
        else if(type == LockType.SET) {
            if (lockStep == LockStep.STEP1) {
                binding.title.setText(R.string.lock_title_set);
                binding.bottomMessage.setText(R.string.lock_message_set);
            }
            else {
                binding.title.setText(R.string.lock_title_set);
                binding.bottomMessage.setText(R.string.lock_message_set_check);
            }
        }
    }

    /**
     * Clears the entry so the user retypes all four digits, then shakes the layout.
     */
    private void failAnimation() {
        lockPassword.delete(0, lockPassword.length());
        updateMark();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        binding.baseLayout.startAnimation(animation);
    }

    /**
     * The OK button closes the whole task, not just this screen, so a locked-out user does not get
     * past it.
     */
    private void showDenyUnlockMessage() {
        KTOONAlertDialog.builder(this)
                .setMessage(getString(R.string.lock_message_deny_unlock, DENY_UNLOCK_COUNT))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCompat.finishAffinity(LockActivity.this);
                    }
                })
                .show();
    }

    /**
     * On a match the caller gets RESULT_OK. On a mismatch the fail count is read back from
     * lockUtil after the check, and the deny dialog appears once it reaches DENY_UNLOCK_COUNT.
     */
    private void checkPassword(String newPassword) {
        if (lockUtil.checkPassword(newPassword)) {
            setResult(RESULT_OK);
            finish();
        }
        else {
            failAnimation();
            binding.failMessage.setText(R.string.lock_message_fail_not_match);
            if (lockUtil.getLockFailCount() >= DENY_UNLOCK_COUNT) {
                showDenyUnlockMessage();
            }
        }
    }

    /**
     * Three-step change: STEP1 verifies the current PIN, STEP2 takes the new PIN unless
     * lockUtil.checkNewPassword returns 2, and STEP3 must match the STEP2 entry before the old PIN
     * is removed and the new one stored.
     */
    private void changePassword(String newPassword) {
        if (lockStep == LockStep.STEP1) {
            if (lockUtil.checkPassword(newPassword)) {
                lockStep = LockStep.STEP2;
                setText();
            }
            else {
                failAnimation();
                binding.failMessage.setText(R.string.lock_message_fail_not_match);
                if (lockUtil.getLockFailCount() >= DENY_UNLOCK_COUNT) {
                    showDenyUnlockMessage();
                }
            }
        }
        else if (lockStep == LockStep.STEP2) {
            if (lockUtil.checkNewPassword(newPassword) == 2) {
                failAnimation();
                binding.failMessage.setText(R.string.lock_message_fail_need_new_password);
            }
            else {
                step1Password = newPassword;
                lockStep = LockStep.STEP3;
                setText();
            }
        }
        else {
            // A mismatch here stays in STEP3 with step1Password kept, so only the confirmation has
            // to be retyped.
            if (step1Password.equals(newPassword)) {
                lockUtil.removePassword();
                // Only a return value of 1 from setPassword gives RESULT_OK; any other value
                // finishes without setting a result, which Android reports as RESULT_CANCELED.
                if (lockUtil.setPassword(newPassword) == 1) {
                    showToastMessage(R.string.lock_message_change_success);
                    setResult(RESULT_OK);
                    finish();
                }
                else {
                    showToastMessage("발생될 수 없는 경우 입니다");
                    finish();
                }
            }
            else {
                failAnimation();
                binding.failMessage.setText(R.string.lock_message_fail_not_match);
            }
        }
    }

    /**
     * Two-step set: the first entry is stored and the second must equal it; a mismatch stays on
     * the confirmation step.
     */
    private void setPassword(String newPassword) {
        if (lockStep == LockStep.STEP1) {
            step1Password = newPassword;
            lockStep = LockStep.STEP2;
            setText();
        }
        else {
            if (step1Password.equals(newPassword)) {
                lockUtil.removePassword();
                if (lockUtil.setPassword(newPassword) == 1) {
                    showToastMessage(R.string.lock_message_set_success);
                    setResult(RESULT_OK);
                    finish();
                }
                else {
                    showToastMessage("발생될 수 없는 경우 입니다");
                    finish();
                }
            }
            else {
                failAnimation();
                binding.failMessage.setText(R.string.lock_message_fail_not_match);
            }
        }
    }

    /**
     * Dispatches a complete four-digit entry by mode; with any type other than the three handled,
     * nothing happens.
     */
    private void checkPassword() {
        String newPassword = lockPassword.toString();
        if (type == LockType.CHECK) {
            checkPassword(newPassword);
        }
        else if (type == LockType.CHANGE) {
            changePassword(newPassword);
        }
        else if (type == LockType.SET) {
            setPassword(newPassword);
        }
    }

    /**
     * Lights one indicator per typed digit: with length 2, input1 and input2 are checked, while
     * input3 and input4 are not.
     */
    private void updateMark() {
        final int length = lockPassword.length();
        binding.input1.setChecked(length > 0);
        binding.input2.setChecked(length > 1);
        binding.input3.setChecked(length > 2);
        binding.input4.setChecked(length > 3);
    }

    /**
     * Back-space removes the last digit and clears the error text; on an empty entry it only
     * refreshes the marks.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back :
                int length = lockPassword.length();
                if (length > 0) {
                    lockPassword.deleteCharAt(length - 1);
                    binding.failMessage.setText("");
                }
                updateMark();
                break;
            case R.id.close :
                // On a locking CHECK screen, closing ends the whole task instead of returning
                // RESULT_CANCELED.
                if (type == LockType.CHECK && !checkOnly) {
                    ActivityCompat.finishAffinity(this);
                    break;
                }
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * The digit is taken from the pressed TextView's text. Taps past four digits are ignored, and
     * reaching exactly four triggers checkPassword(). Each failure and each step change clears the
     * entry, so the next tap starts a fresh four-digit entry.
     */
    public void onClickNumber(View view) {
        String number = ((TextView) view).getText().toString();
        if (lockPassword.length() < 4) {

            lockPassword.append(number);
            updateMark();
        }
        if (lockPassword.length() == 4) {
            checkPassword();
        }
    }

}
