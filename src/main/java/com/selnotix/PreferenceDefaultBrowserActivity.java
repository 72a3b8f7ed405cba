/*
 * Lets the user see which app opens web links by default, and guides them toward setting or
 * clearing that default. On every resume, checkDefaultState asks CommonUtil for the current
 * default package, and resetUI picks one of three pages. resetUI also stores in mMethod what the
 * single button will do next. The button either launches the platform app chooser for a sample web
 * address, or opens the system app-details screen of the current default so it can be cleared.
 * When this app itself is the default, mAlreadyPage adds an instructions step before the settings
 * screen, and the back key steps out of it.
 */
package com.selnotix;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.controllers.Controller;
import com.selnotix.utils.CommonUtil;

public class PreferenceDefaultBrowserActivity extends BaseActivity {

    private ImageView mImageView;
    private TextView mTvDes0, mTvDes1;
    private Button mButton;
    /**
     * Package of the app that currently handles web links, or null when none is set; it is re-read
     * on every resume.
     */
    private String mDefaultPackageName = null;
    /**
     * Request code for the app-details screen, matched in onActivityResult.
     */
    private static final int REQUEST_CLEAR = 110;
    /**
     * 0 while the "already default" page shows, 1 while the clearing instructions show; it only
     * matters while mMethod is METHOD_CLEARDEFAULT_SELF.
     */
    private int mAlreadyPage = 0;
    private ImageView mWallPaper;
    private static final int METHOD_STARTSET = 0;
    private static final int METHOD_CLEARDEFAULT_OTHER = 1;
    private static final int METHOD_CLEARDEFAULT_SELF = 2;
    public static final String DEFAULT_WEBSITE = "http://www.homepage.example";
    /**
     * Holds one of the METHOD_ constants. Until the first resume it keeps the int default 0, which
     * equals METHOD_STARTSET.
     */
    private int mMethod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_default_browser);
        buildComponents();
    }

    private void buildComponents() {
    	mWallPaper = (ImageView) findViewById(R.id.mWallPaper);
        TextView topTitle = (TextView) findViewById(R.id.common_topbar_title);
        topTitle.setText(getString(R.string.preference_itemtitle_setdefault_browser));
        findViewById(R.id.common_topbar_cancel)
                .setOnClickListener(clickEvent);
        findViewById(R.id.common_topbar_confirm).setVisibility(View.INVISIBLE);
        mImageView = (ImageView) findViewById(R.id.preference_defaultbrowser_img);
        mButton = (Button) findViewById(R.id.preference_defaultbrowser_button);
        mTvDes0 = (TextView) findViewById(R.id.preference_defaultbrowser_des0);
        mTvDes1 = (TextView) findViewById(R.id.preference_defaultbrowser_des1);
        mButton.setOnClickListener(clickEvent);
        mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = true;

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // mAlreadyPage 1 means the clear-instructions page is showing. Back then returns to the
            // "already default" page instead of leaving the screen.
            if (mAlreadyPage == 1) {
                mImageView.setImageResource(R.drawable.defaultbrowser_already);
                mTvDes1.setText(getString(R.string.preference_defaultbrowser_already_self));
                mTvDes0.setText("");
                mButton.setText(getString(R.string.preference_defaultbrowser_cleardefaultset));
                // Restores exactly the state resetUI sets for the case where this app is the
                // default, so the next button press shows the instructions again.
                mMethod = METHOD_CLEARDEFAULT_SELF;
           		mAlreadyPage = 0;
            } else {
                // On the first page the normal back handling runs, which leaves the screen.
                isConsume = super.onKeyDown(keyCode, event);
            }
            break;
        default:
            isConsume = super.onKeyDown(keyCode, event);
            break;
        }
        return isConsume;
    }

    private View.OnClickListener clickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.common_topbar_cancel:
                finish();
                break;
            case R.id.preference_defaultbrowser_button:
                onClickButton();
                break;
            }
        }
    };

    private void onClickButton() {
        switch (mMethod) {
        case METHOD_STARTSET:
            startDefaultSetting();
            break;
        // Two-step case: the first press switches to the instructions page, and the second press
        // calls clearDefaultSetting.
        case METHOD_CLEARDEFAULT_SELF:
	        // When this app is the default, the first press only shows the clearing instructions
	        // (mAlreadyPage 1). A second press opens the settings page.
	        if (mAlreadyPage == 0) {
	        	mImageView.setImageResource(R.drawable.defaultbrowser_startclear);
	            mTvDes0.setText(getString(R.string.preference_defaultbrowser_cleardefaultsetstart_des));
	            mTvDes1.setText("");
	            mButton.setText(getString(R.string.preference_defaultbrowser_cleardefaultsetstart));
	            mMethod = METHOD_CLEARDEFAULT_SELF;
	            mAlreadyPage = 1;
	        } else {
	            clearDefaultSetting();
	        }
	        break;
        case METHOD_CLEARDEFAULT_OTHER:
            clearDefaultSetting();
            break;
         default: 
        	 break;
        }
    }

    private void clearDefaultSetting() {
        // Without a known default package there is no app-details screen to open, so the press
        // does nothing.
        if (mDefaultPackageName == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a "package:<name>" URI; for example, the name com.selnotix gives
        // package:com.selnotix, which the settings action uses to pick the app.
        intent.setData(Uri.fromParts("package", mDefaultPackageName, null));
        startActivityForResult(intent, REQUEST_CLEAR);
    }

    private void startDefaultSetting() {
        // When reached from the button this passes null, because resetUI chooses METHOD_STARTSET
        // only when mDefaultPackageName is null.
        Controller.getInstance().setDefaultbrowser(mDefaultPackageName);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse(DEFAULT_WEBSITE));
        // Sends the VIEW intent directly to the platform's chooser component, so the system lists
        // the installed browsers for the sample address.
        ComponentName cn = new ComponentName("android", "com.android.internal.app.ResolverActivity");
        intent.setComponent(cn);
        // No case in onActivityResult handles code 11; the new default shows up when onResume runs
        // checkDefaultState on return.
        startActivityForResult(intent, 11);
    }

    private void checkDefaultState() {
        mDefaultPackageName = null;
        mDefaultPackageName = CommonUtil.getDefaultPackageName(this);
        resetUI();
    }

    /**
     * Chooses among three cases: no default, this app's own package, or another package. Each case
     * sets the image, both texts, the button label and mMethod together.
     */
    private void resetUI() {
        if (mDefaultPackageName == null) {
    		mImageView.setImageResource(R.drawable.defaultbrowser_startset);
            mTvDes0.setText(getString(R.string.preference_defaultbrowser_setstart_des0));
            mTvDes1.setText(getString(R.string.preference_defaultbrowser_setstart_des1));
            mButton.setText(getString(R.string.preference_defaultbrowser_setstart));
            mMethod = METHOD_STARTSET;
        } else if (mDefaultPackageName.equals(getPackageName())) {
    		mImageView.setImageResource(R.drawable.defaultbrowser_already);
            mTvDes1.setText(getString(R.string.preference_defaultbrowser_already_self));
            mTvDes0.setText("");
            mButton.setText(getString(R.string.preference_defaultbrowser_cleardefaultset));
            mMethod = METHOD_CLEARDEFAULT_SELF;
       		// Entering the self-default page always restarts the two-step flow at its first page.
       		mAlreadyPage = 0;
        } else {
        	mImageView.setImageResource(R.drawable.defaultbrowser_startclear);
            mTvDes0.setText(getString(R.string.preference_defaultbrowser_alreadyset_other));
            mTvDes1.setText("");
            mButton.setText(getString(R.string.preference_defaultbrowser_cleardefaultsetstart));
            mMethod = METHOD_CLEARDEFAULT_OTHER;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CLEAR:
			Log.e("onActivityResult", "onActivityResult");
        	// Re-queries the default directly; the success toast appears only when no default
        	// remains after the settings screen.
        	if (CommonUtil.getDefaultPackageName(this) == null) {
	            CommonUtil.showToast(PreferenceDefaultBrowserActivity.this,
	            		R.string.preference_defaultbrowser_cleardefaultset_success,
	            		2000);
        		mAlreadyPage = 0;
        	}
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Runs on each return from the chooser or settings, so the page always matches the current
        // system default.
        checkDefaultState();
		Log.e("onResume", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
