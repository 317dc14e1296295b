/*
 * Runs first-use password setup on the lockscreen layout. Digit buttons append to a shared
 * StringBuilder that a DiamondPasswordEditText mirrors, and the verify button takes the input
 * twice, storing it through SecurityInfo only when both entries match. After a match, test_passed
 * hides the keypad and shows a start button that enables security. Each onResume picks a path:
 * with no stored password it resets the two-step entry; otherwise it finishes, waits for the
 * tracker through a polling thread and WaitingForServiceHandler, or skips straight to the start
 * button. loadKeypad(true) must run before any click, because onClick uses inputPassword and
 * tvPassword.
 */
package com.velsator.sprosecurity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.control.AppTrackerAction;
import com.velsator.sprosecurity.model.DiamondPasswordEditText;
import com.velsator.sprosecurity.receiver.WakingAppTrackerReceiver;

public class WizardSetUpActivity extends Activity implements View.OnClickListener {
	/**
	 * Singleton from SecurityInfo.getInstance, read in onResume for the stored password and the
	 * tracker-enabled flag.
	 */
	private SecurityInfo mSecurityInfo;

	/**
	 * Ten digit buttons indexed by their digit, 0 to 9, all sharing inputKeyListener.
	 */
	private Button[] mKeypad;
	private Button clear;

	private Button verify;

	private DiamondPasswordEditText tvPassword;

	private View.OnClickListener inputKeyListener;
	/**
	 * Digits typed so far; replaced with a fresh builder on clear and after every verify press.
	 */
	private StringBuilder inputPassword;
	private LinearLayout contextWrapper;
	private TextView validatedAppMessage;

	private ImageView validatedAppIcon;

	private TextView validatedAppdescription;

	private ImageView startButton;
	/**
	 * First-entry candidate, held while confirmPassword is true; empty before any entry and after
	 * a mismatch.
	 */
	private String comparePassword;
	/**
	 * True between a first verify press with non-empty input and the confirming second press.
	 */
	private boolean confirmPassword;
	private WaitingForServiceHandler mWaitingForServiceHandler;
	/**
	 * Handler codes: WAIT shows arg1 as the countdown, and any other code finishes the activity.
	 */
	private static final int HANDLE_STATUS_WAIT = 0;
	private static final int HANDLE_STATUS_FINISH = 1;
	private Typeface mCastellarFront;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lockscreen);
		mSecurityInfo = SecurityInfo.getInstance(this);
		mCastellarFront = Typeface.createFromAsset(getAssets(),"castellar.ttf");
		contextWrapper = (LinearLayout) findViewById(R.id.contentWrapper);
		validatedAppMessage = (TextView) findViewById(R.id.validatedAppName);
		validatedAppMessage.setTypeface(mCastellarFront);
		validatedAppdescription = (TextView) findViewById(R.id.lockMessage);
		validatedAppIcon = (ImageView) findViewById(R.id.validatedAppIcon);
		validatedAppMessage.setText(getString(R.string.firstuse_setpassword_message));
		validatedAppdescription.setText(getString(R.string.firstuse_setpassword_desc_message));
		validatedAppIcon.setImageResource(R.drawable.img_actionbar_logo);
		loadKeypad(true);

		final ScrollView scView= (ScrollView) findViewById(R.id.contextScrollview);
		// Posting defers the scroll until after layout, when the scroll view knows its content
		// height and can reach the bottom.
		scView.post(new Runnable() {

			@Override
			public void run() {
				scView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
	/**
	 * True wires the digit, clear and verify buttons and the preview; false hides the keypad
	 * table. Either way it finds or builds the start button and leaves it hidden.
	 */
	private void loadKeypad(boolean quick_access) {
		if(quick_access) {
			inputPassword = new StringBuilder();
			inputKeyListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Appends the button's label, so each digit button's text must be its digit.
					inputPassword.append(((Button)v).getText());
					tvPassword.setText(inputPassword);
				}

			};


			mKeypad = new Button[10];
			mKeypad[0] = (Button) findViewById(R.id.zero);
			mKeypad[1] = (Button) findViewById(R.id.one);
			mKeypad[2] = (Button) findViewById(R.id.two);
			mKeypad[3] = (Button) findViewById(R.id.three);
			mKeypad[4] = (Button) findViewById(R.id.four);
			mKeypad[5] = (Button) findViewById(R.id.five);
			mKeypad[6] = (Button) findViewById(R.id.six);
			mKeypad[7] = (Button) findViewById(R.id.seven);
			mKeypad[8] = (Button) findViewById(R.id.eight);
			mKeypad[9] = (Button) findViewById(R.id.nine);

			for(int i = 0; i < mKeypad.length; ++i) {
				mKeypad[i].setTypeface(mCastellarFront);
				mKeypad[i].setOnClickListener(inputKeyListener);
			}

			clear = (Button)findViewById(R.id.clear);
			clear.setTypeface(mCastellarFront);
			verify = (Button)findViewById(R.id.verify);
			verify.setTypeface(mCastellarFront);
			tvPassword = new DiamondPasswordEditText(this,(ViewGroup) findViewById(R.id.passwordPreviewBox));

			tvPassword.setText("");
			clear.setOnClickListener(this);
			verify.setOnClickListener(this);

		} else {
			findViewById(R.id.keypadTable).setVisibility(View.GONE);
		}

		startButton = (ImageView) findViewById(R.id.button_start_service);
		// With no start button in the layout, one is built at 200 by 200 pixels and appended to
		// contentWrapper; it carries the same id, so a later call finds it instead of adding
		// another.
		if(startButton == null) {
			startButton =  new ImageView(this);
			startButton.setId(R.id.button_start_service);
			startButton.setImageResource(R.drawable.img_lockscreen_startbutton_bg);
			startButton.setLayoutParams(new ViewGroup.LayoutParams(200,200));
			startButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startButton.setVisibility(View.GONE);
					// Hidden before enabling security, so it cannot be tapped again.
					SecurityInfo.enableSecurity(WizardSetUpActivity.this);
				}
			});
			contextWrapper.addView(startButton);
		}
		startButton.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		Log.d("Activity", "------spro:WizardSetUpActivity:onResume---");
		super.onResume();

		// An empty stored password means none is set yet, so the two-step entry restarts.
		if("".equals(mSecurityInfo.getPassword())) {
			comparePassword = "";
			confirmPassword = false;
		} else {
			if(WakingAppTrackerReceiver.TRACKER_STATUS.intValue() != AppTrackerAction.STATUS_RUNNING) {
				if(mSecurityInfo.isTrackerServiceEnabled()) {
					Log.d("Activity", "------spro:WizardSetUpActivity:onResume:TRACKER_SERVICE_ENABLE---"+mSecurityInfo.isTrackerServiceEnabled());
					// The status is checked again right after this call; if it is already running,
					// the activity simply finishes.
					SecurityInfo.enableSecurity(this);
					if(WakingAppTrackerReceiver.TRACKER_STATUS.intValue() != AppTrackerAction.STATUS_RUNNING) {
						setContentView(R.layout.waiting_for_checking_service);
						// Must follow setContentView, because the constructor looks up the
						// countdown view in the waiting layout; made on the main thread, it
						// handles messages there.
						mWaitingForServiceHandler = new WaitingForServiceHandler(this);
						// Counts down while polling for the tracker service, then finishes the activity
						Thread showWaitingForService = new Thread() {
							@Override
							public void run() {
								// Sends at most ten countdown values, 10 down to 1, about 100 ms
								// apart, then FINISH whether or not the tracker started; a running
								// status ends the loop early.
								int count = 10;
								while(count> 0 && WakingAppTrackerReceiver.TRACKER_STATUS.intValue() != AppTrackerAction.STATUS_RUNNING) {
									Message msg = new Message();
									msg.what = HANDLE_STATUS_WAIT;
									msg.arg1 = count--;
									mWaitingForServiceHandler.sendMessage(msg);
									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								mWaitingForServiceHandler.sendEmptyMessage(HANDLE_STATUS_FINISH);
							}
						};
						showWaitingForService.start();
					} else {
						WizardSetUpActivity.this.finish();
					}
				} else {
					// The tracker is off in settings, so entry is skipped: the existing password
					// is stored again and the start button shown.
					comparePassword = mSecurityInfo.getPassword();
					test_passed();
				}
			} else {
				Log.d("Activity", "------spro:WizardSetUpActivity:WakingAppTrackerReceiver.TRACKER_STATUS--"+WakingAppTrackerReceiver.TRACKER_STATUS);
				WizardSetUpActivity.this.finish();
			}
		}
	}
	private static class WaitingForServiceHandler extends Handler {
		private Activity mActivity;
		private TextView countDownText;
		public WaitingForServiceHandler(Activity activity) {
			mActivity = activity;
			// Looked up once, at construction, after the waiting layout is shown.
			countDownText = (TextView) mActivity.findViewById(R.id.textViewCountDown);
		}
		@Override
		public void handleMessage(Message msg){
			if(msg.what == HANDLE_STATUS_WAIT) {
				if(countDownText!=null) {
					countDownText.setText(""+msg.arg1);
				}
			} else {
				// Reached for HANDLE_STATUS_FINISH, closing the activity whether or not the
				// tracker came up.
				mActivity.finish();
			}
		}
	};

	/**
	 * Order matters: loadKeypad(false) hides the start button, then the last line shows it again.
	 */
	private void test_passed() {
		mSecurityInfo.setPassword(comparePassword);
		loadKeypad(false);
		validatedAppMessage.setText(getString(R.string.app_name)+" ready!");
		validatedAppdescription.setText("Activate your security now!");
		startButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Empty override, so the back button cannot leave setup.
	 */
	@Override
	public void onBackPressed() { }

	/**
	 * Example: first entry 1234, second 1243, gives a toast, the first-step prompt and an empty
	 * candidate, so the next press starts over.
	 */
	public void verifyPassword(String pass) {
		if(pass.equals(comparePassword)) {
			test_passed();
		} else {
			Toast.makeText(this, "Password not match", Toast.LENGTH_SHORT).show();
			validatedAppdescription.setText(getString(R.string.firstuse_setpassword_desc_message));
			confirmPassword = false;
			comparePassword = "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear: {
			inputPassword = new StringBuilder();
			tvPassword.setText("");
			break;
		}

		// The first press stores a non-empty input as the candidate; the second press compares
		// against it. A mismatch resets both, so entry restarts from the first step.
		case R.id.verify: {
			if(confirmPassword) {
				verifyPassword(inputPassword.toString());
			} else if(inputPassword.length() > 0) {
				comparePassword = inputPassword.toString();
				validatedAppdescription.setText(R.string.firstuse_setpasswordreinput_desc_message);
				confirmPassword = true;
			}
			// Input is always cleared, even when an empty first entry was ignored.
			inputPassword = new StringBuilder();
			tvPassword.setText("");
			break;
		}
		default: {
			break;
		}
		}
	}

}
