/*
 * Shows a lock screen over an app and unlocks it with a numeric PIN or a fingerprint. onCreate
 * reads the target package from the launching intent and shows its label and icon. It then decides
 * whether the keypad is enabled, builds the keypad, and attaches a fingerprint listener if one is
 * configured. onResume starts fingerprint identification and onPause cancels it. Both unlock paths
 * end in test_passed, which sets the static AppBlockerThread.VALIDATED_RESULT flag, opens
 * MainActivity when the validated package is the security app itself, and finishes.
 */
package com.velsator.sprosecurity.validator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.sdk.pass.SpassFingerprint;
import com.velsator.sprosecurity.MainActivity;
import com.velsator.sprosecurity.R;
import com.velsator.sprosecurity.ads.AdsBanner;
import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.control.FingerPrintController;
import com.velsator.sprosecurity.model.DiamondPasswordEditText;
import com.velsator.sprosecurity.receiver.AppBlockerThread;

public class LockScreenActivity extends Activity implements View.OnClickListener{
    /**
     * Assigned only by attachFingerPrintIdentifier, together with fingerListener. Both stay null
     * when fingerprint is off or the keypad is hidden, and onResume checks both before starting.
     */
    private SpassFingerprint fingerVerifier;
    private SpassFingerprint.IdentifyListener fingerListener;
    private SecurityInfo mSecurityInfo;
    private DiamondPasswordEditText tvPassword;
    private Button mKeypad[];
    private Button clear, verify;
    /**
     * Holds the digits typed so far. Clear and verify replace it with a new builder. It stays null
     * when the keypad is not loaded.
     */
    private StringBuilder inputPassword;
    private AdsBanner mAdsBanner;

    /**
     * Decides both whether the keypad is shown and whether fingerprint identification runs on
     * resume.
     */
    private boolean mIsEnableAccess;
    private View.OnClickListener inputKeyListener;
    private Typeface mCastellarFront;
    private TextView validatedAppName;
    private ImageView validatedAppIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen);
        mSecurityInfo = SecurityInfo.getInstance(this);
        mCastellarFront = Typeface.createFromAsset(getAssets(), "castellar.ttf");


        // show the name and icon of the app being validated
        Intent sourceIntent = getIntent();
        // Only element 0 is used, and it is treated as a package name for the PackageManager
        // lookups.
        String[] validatedAppInfos = sourceIntent.getStringArrayExtra(AppBlockerThread.INTENT_KEY_VALIDATED_APP_KEYS);
        if (validatedAppInfos != null && validatedAppInfos.length > 0) {
            validatedAppName = (TextView) findViewById(R.id.validatedAppName);
            validatedAppIcon = (ImageView) findViewById(R.id.validatedAppIcon);
            // A missing package or any other failure is only logged, so the name and icon keep
            // whatever the layout defines.
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(validatedAppInfos[0], 0);
                String label = appInfo.loadLabel(pm).toString();
                // Labels over 9 characters become the first 7 plus "...". For example,
                // "Calculator" (10 characters) shows as "Calcula...", while an 8 or 9 character
                // label is kept whole.
                if (label.length() > 9) {
                    label = label.substring(0,7) + "...";
                }
                validatedAppName.setText(label);
                validatedAppName.setTypeface(mCastellarFront);
                validatedAppIcon.setImageDrawable(pm.getApplicationIcon(validatedAppInfos[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // keypad is available unless quick access is limited, except when validating the security app itself
        mIsEnableAccess = !(mSecurityInfo.isLimitQuickAccess()) ||
                          (validatedAppInfos != null && validatedAppInfos.length > 0 && validatedAppInfos[0].equals(SecurityInfo.SECURITY_APP_PACKAGE_NAME));

        // Must run before onResume, because the fingerprint fields it may set are checked there.
        // Example: with quick access limited and a target other than the security app, the flag is
        // false, so the keypad is hidden and no fingerprint listener exists.
        loadKeypad(mIsEnableAccess);
        final ScrollView scView = (ScrollView)findViewById(R.id.contextScrollview);
        // Posting delays the scroll until after layout, so fullScroll sees the measured content
        // and lands at the bottom.
        scView.post(new Runnable(){
            public void run() {
                scView.fullScroll(View.FOCUS_DOWN);
            }
        });

        // add ads
        this.mAdsBanner = new AdsBanner(this);
        mAdsBanner.initialize((ViewGroup)findViewById(R.id.lockScreenAdsBannerWrapper));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Identification restarts on every resume, paired with the cancel in onPause.
        if (mIsEnableAccess && fingerVerifier != null && fingerListener != null) {
            startFingerIdentify();
        }
    }

    /**
     * When quick_access is false, the keypad table is hidden and no click listeners are
     * registered. onClick therefore never touches the null inputPassword or tvPassword.
     */
    private void loadKeypad(boolean quick_access) {
        if (quick_access) {
            inputPassword = new StringBuilder();
            inputKeyListener  = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The digit comes from the button's own text, so the layout labels decide what
                    // gets appended.
                    inputPassword.append(((Button) v).getText());
                    tvPassword.setText(inputPassword);
                }
            };

            // The array index equals the digit on the button.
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

            for(int i = 0; i<mKeypad.length; i++ ) {
                mKeypad[i].setTypeface(mCastellarFront);
                mKeypad[i].setOnClickListener(inputKeyListener);
            }
            clear = (Button) findViewById(R.id.clear);
            clear.setTypeface(mCastellarFront);
            verify = (Button) findViewById(R.id.verify);
            verify.setTypeface(mCastellarFront);

            // Masks the typed digits inside the passwordPreviewBox container. It is reset to empty
            // alongside inputPassword.
            tvPassword = new DiamondPasswordEditText(this,(ViewGroup)findViewById(R.id.passwordPreviewBox));
            tvPassword.setText("");
            clear.setOnClickListener(this);
            verify.setOnClickListener(this);

            /*Attach fingerPrint module into this keypad*/
            if (mSecurityInfo.isFingerPrintEnabled()) attachFingerPrintIdentifier();
        } else {
                findViewById(R.id.keypadTable).setVisibility(View.GONE);
        }
    }

    private void attachFingerPrintIdentifier() {
        fingerVerifier = FingerPrintController.getIdentifier(LockScreenActivity.this);
        fingerListener = new SpassFingerprint.IdentifyListener() {
            @Override
            public void onFinished(int eventStatus) {
                // Any other status is ignored; only a successful match unlocks.
                if (eventStatus == SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS) {
                    LockScreenActivity.this.test_passed();
                }
            }
            @Override
            public void onReady() {
                //Do nothing
            }
            @Override
            public void onStarted() {
                //Do nothing
            }
        };
    }
    private void startFingerIdentify() {
        try {
            fingerVerifier.startIdentifyWithDialog(LockScreenActivity.this, fingerListener, false);
        } catch (Exception e) {
            // Any failure to start identification shows this fixed message, whatever the cause.
            Toast.makeText(LockScreenActivity.this, "Two much wrong try, try after 30s!", Toast.LENGTH_SHORT).show();
        }
    }
    private void test_passed() {
        // Set before finish so the static result is in place when this activity goes away.
        AppBlockerThread.VALIDATED_RESULT = true;
        // Compares against the static VALIDATED_PACKAGE_NAME, not the intent extra read in
        // onCreate.
        if (SecurityInfo.SECURITY_APP_PACKAGE_NAME.equals(AppBlockerThread.VALIDATED_PACKAGE_NAME)) {
            try {
                startActivity(new Intent(this,MainActivity.class));
            } catch (Exception e) {
                // If MainActivity cannot be started, shows the security app's package and activity
                // name instead. finish still runs.
                Toast.makeText(this,SecurityInfo.SECURITY_APP_PACKAGE_NAME+"."+SecurityInfo.SECURITY_APP_ACTIVITY_NAME,Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
    public void verifyPassword(String pass) {
        // Exact string comparison against the stored password.
        if (pass.equals(mSecurityInfo.getPassword())) {
            test_passed();
        } else {
            Toast.makeText(this,"Incorrect Password",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back goes to the home screen rather than the blocked app, and the validation flag is
        // left untouched.
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                inputPassword = new StringBuilder();
                tvPassword.setText("");
                break;
            case R.id.verify:
                // The input is cleared after every attempt, right or wrong, so each try starts
                // empty.
                verifyPassword(inputPassword.toString());
                inputPassword = new StringBuilder();
                tvPassword.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Exceptions from cancelling are only logged, so pausing always completes.
            if (fingerVerifier != null) fingerVerifier.cancelIdentify();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The banner is created in onCreate. Its ad view is destroyed before the superclass
        // teardown.
        if (mAdsBanner != null) {
            mAdsBanner.getAdview().destroy();
        }
        super.onDestroy();
    }


}
