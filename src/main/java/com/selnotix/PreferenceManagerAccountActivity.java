/*
 * Manages the bindings of three sharing accounts, Sina Weibo, Tencent Weibo and QQ, each shown as
 * a button with a switch. At creation it reads the saved tokens from AccessTokenKeeper and turns
 * on each switch whose token is non-empty. Tapping a button flips its switch: switching on starts
 * that provider's authorization, switching off deletes the saved binding at once. Each
 * authorization first forces its switch off and turns it on again only after a token arrives,
 * through listener callbacks or onActivityResult. Activity results are forwarded to the Sina SSO
 * handler, and the Sina web-login and Tencent Weibo fallback results are handled here.
 */
package com.selnotix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.components.CustomSwitch;
import com.selnotix.controllers.Controller;
import com.selnotix.oauth.AccessTokenKeeper;
import com.selnotix.oauth.sina.SinaSsoHandler;
import com.selnotix.oauth.sina.SinaWeibo;
import com.selnotix.oauth.tencentweibo.Authorize;
import com.selnotix.utils.CommonUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PreferenceManagerAccountActivity
 * @Description: 帐号绑定
 * 
 */
public class PreferenceManagerAccountActivity extends BaseActivity implements View.OnClickListener {

    public Button mBtSina;
    public Button mBtTQQ;
    public Button mBtQQ;
    public CustomSwitch mSwitchSina;
    public CustomSwitch mSwitchTQQ;
    public CustomSwitch mSwitchQQ;
    private ImageView mWallPaper;
    /**
     * Access tokens read once in prepareUIAndShow; later binds or unbinds do not update these
     * fields.
     */
    private String mAccessTokenSina;
    private String mAccessTokenTQQ;
    private String mAccessTokenQQ;

    // SinaWeibo
    private SinaWeibo mSinaWeibo;
    /**
     * Most recent Sina token, rebuilt from each login result to test isSessionValid.
     */
    private Oauth2AccessToken mSinaToken;
    /**
     * Created on each Sina bind and kept so that onActivityResult can pass results back to it; it
     * stays null until the first Sina bind.
     */
    private SinaSsoHandler mSinaSsoHandler;
    
    // TencentQQ
    private Tencent mQQZoneTencent;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_manager_account);
        buildComponents();
    }

    private void buildComponents() {
        mWallPaper = (ImageView) findViewById(R.id.mWallPaper);
        TextView topTitle = (TextView) findViewById(R.id.common_topbar_title);
        topTitle.setText(getString(R.string.preference_itemtitle_accountmanager));
        findViewById(R.id.common_topbar_cancel).setOnClickListener(this);
        findViewById(R.id.common_topbar_confirm).setVisibility(View.INVISIBLE);

        mBtSina = (Button) findViewById(R.id.manager_account_bt_sina);
        mBtTQQ = (Button) findViewById(R.id.manager_account_bt_tqq);
        mBtQQ = (Button) findViewById(R.id.manager_account_bt_qq);
        mSwitchSina = (CustomSwitch) findViewById(R.id.manager_account_switch_sina);
        mSwitchTQQ = (CustomSwitch) findViewById(R.id.manager_account_switch_tqq);
        mSwitchQQ = (CustomSwitch) findViewById(R.id.manager_account_switch_qq);
        mBtSina.setOnClickListener(this);
        mBtTQQ.setOnClickListener(this);
        mBtQQ.setOnClickListener(this);
        prepareUIAndShow();
    }

    private void prepareUIAndShow() {
        mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
        // read saved account tokens
        mAccessTokenSina = AccessTokenKeeper.readShareSina(this)[0];
        mAccessTokenTQQ = AccessTokenKeeper.readShareTencentWeibo(this)[0];
        mAccessTokenQQ = AccessTokenKeeper.readShareQQZone(this)[0];
        
        // config ui
        mSwitchSina.setChecked(mAccessTokenSina.length() > 0);
        mSwitchTQQ.setChecked(mAccessTokenTQQ.length() > 0);
        mSwitchQQ.setChecked(mAccessTokenQQ.length() > 0);

        // Color.argb(50, 255, 255, 255) is white at alpha 50 out of 255, about 20 percent opaque.
        mBtSina.setBackgroundColor(Color.argb(50, 255, 255, 255));
        mBtTQQ.setBackgroundColor(Color.argb(50, 255, 255, 255));
        mBtQQ.setBackgroundColor(Color.argb(50, 255, 255, 255));
    }

    private void bundleAccountByType(int type) {
        // The waiting toast appears before dispatch. The switch has no default case, so any other
        // type shows only the toast.
        CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                R.string.share_bundle_waiting, 3000);
        switch (type) {
        case AccessTokenKeeper.TYPESINA:
            bundleSina();
            break;
        case AccessTokenKeeper.TYPETQQ:
            bundleTQQ();
            break;
        case AccessTokenKeeper.TYPEQQ:
            bundleQQ();
            break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.common_topbar_cancel:
            finish();
            break;
        case R.id.manager_account_bt_sina:
            // The switch flips before it is read, so isChecked gives the new state: a switch that
            // was off is now on and starts a bind.
            mSwitchSina.setChecked(!mSwitchSina.isChecked());
            if (mSwitchSina.isChecked()) {
                bundleAccountByType(AccessTokenKeeper.TYPESINA);
            } else {
                // Unbinding deletes the stored account right away, with no confirmation.
                AccessTokenKeeper.unBundle(this, AccessTokenKeeper.TYPESINA);
                CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                        R.string.share_unbundle_account_sina, 2000);
            }
            break;
        case R.id.manager_account_bt_tqq:
            mSwitchTQQ.setChecked(!mSwitchTQQ.isChecked());
            if (mSwitchTQQ.isChecked()) {
                bundleAccountByType(AccessTokenKeeper.TYPETQQ);
            } else {
                AccessTokenKeeper.unBundle(this, AccessTokenKeeper.TYPETQQ);
                CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                        R.string.share_unbundle_account_tqq, 2000);
            }
            break;
        case R.id.manager_account_bt_qq:
            mSwitchQQ.setChecked(!mSwitchQQ.isChecked());
            if (mSwitchQQ.isChecked()) {
                bundleAccountByType(AccessTokenKeeper.TYPEQQ);
            } else {
                AccessTokenKeeper.unBundle(this, AccessTokenKeeper.TYPEQQ);
                CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                        R.string.share_unbundle_account_qq, 2000);
            }
            break;
        }
    }

    /**
     * Receives the result of the Sina SSO authorization that bundleSina starts.
     */
    private class SinaAuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            String accessToken = values.getString("access_token");
            String expires = values.getString("expires_in");
            String userName = values.getString("userName");
            // The token is built from the access_token and expires_in strings; only a session that
            // isSessionValid accepts is saved and switched on.
            mSinaToken = new Oauth2AccessToken(accessToken, expires);
            if (mSinaToken.isSessionValid()) {
                // 保存 Token
                String[] params = { accessToken, expires, null, userName };
                AccessTokenKeeper.keepShareSina(PreferenceManagerAccountActivity.this, params);
                CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                        R.string.share_bundle_account_sina, 2000);
                mSwitchSina.setChecked(true);
            } else {
                CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                        R.string.oauth_str_msg_sina_failure, 2000);
            }
        }

        @Override
        public void onError(WeiboDialogError e) {
            CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                    R.string.oauth_str_msg_sina_failure, 2000);
        }

        @Override
        public void onCancel() {
            CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                    R.string.oauth_str_msg_sina_cancel, 2000);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                    R.string.oauth_str_msg_sina_failure, 2000);
        }
    }

    private void bundleSina() {
        // Forces the switch off so it shows bound only after a successful callback turns it on.
        mSwitchSina.setChecked(false);
        mSinaSsoHandler = new SinaSsoHandler(this, mSinaWeibo);
        mSinaSsoHandler.authorize(new SinaAuthListener());
    }

    private void bundleTQQ() {
        mSwitchTQQ.setChecked(false);
        // APP_KEY from the SDK config must parse as a long; otherwise Long.valueOf throws
        // NumberFormatException before authorization starts.
        long appid = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
        String appSecret = Util.getConfig().getProperty("APP_KEY_SEC");
        tencentWeiboAuth(appid, appSecret);
    }

    private void bundleQQ() {
        // As with Sina, the switch stays off until onComplete stores a token.
        mSwitchQQ.setChecked(false);
		mQQZoneTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		// Overrides only onComplete; error and cancel toasts come from QQZoneBaseUIListener.
		QQZoneBaseUIListener listener=new QQZoneBaseUIListener(){
    		@Override
			public void onComplete(Object initResponse) {
    	  		try {
    	            String accessToken, openId, expires;
    	            // The login response is parsed as JSON. A missing key throws JSONException,
    	            // which is only logged, so nothing is saved and the switch stays off.
    	            JSONObject jsonObject=new JSONObject(initResponse.toString());
    	            accessToken=jsonObject.getString("access_token");
    	            expires=jsonObject.getString("expires_in");
    	            openId=jsonObject.getString("openid");
    	            // Stores three values: access token, expiry and openid.
    	            String[] params = { accessToken, expires, openId };
        	        AccessTokenKeeper.keepShareQQZone(
        	        		PreferenceManagerAccountActivity.this, params);
        	  		mSwitchQQ.setChecked(true);
                    CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                            R.string.share_bundle_account_qq, 2000);
    	        	} catch (JSONException e) {
    	        		Log.e("error" ,"json解析异常",e);
    	        	}            
    	        }
    	    
    	};
		// Requests the "all" scope and reports the outcome to the listener above.
		mQQZoneTencent.loginWithOEM(PreferenceManagerAccountActivity.this, "all", listener,
				"10000144","10000144","xxxx");

    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the SSO handler first, whatever the request code; this is skipped
        // while no Sina bind has been started.
        if (mSinaSsoHandler != null) {
            mSinaSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        switch (requestCode) {
        case SinaSsoHandler.REQUEST_WEB:
            if (resultCode == Activity.RESULT_OK) {
                // Reads the token fields from the result extras; unlike the SSO listener, this
                // path also saves the refresh token.
                Bundle values = data.getExtras();
                String token = values.getString("access_token");
                String expires = values.getString("expires_in");
                String refreshToken = values.getString("refresh_token");
                String userName = values.getString("userName");

                mSinaToken = new Oauth2AccessToken(token, expires);
                // An invalid session is dropped silently: nothing is saved, no toast appears, and
                // the switch stays off.
                if (mSinaToken.isSessionValid()) {
                    String[] params = { token, expires, refreshToken, userName };
                    AccessTokenKeeper.keepShareSina(PreferenceManagerAccountActivity.this, params);
                    mSwitchSina.setChecked(true);
                }
            } else {
                CommonUtil.showToast(PreferenceManagerAccountActivity.this,
                        R.string.share_bundle_failure, 2000);
            }
            break;
        // Code 6 is the request code tencentWeiboAuth uses to start the Authorize activity; here
        // only the switch is updated.
        case 6:
            if (resultCode == Activity.RESULT_OK) {
                mSwitchTQQ.setChecked(true);
            }
            break;
        }
    }

    private void tencentWeiboAuth(long appid, String appSecret) {
		// The listener is registered before AuthHelper.auth runs, and each of its four callbacks
		// unregisters it again.
		AuthHelper.register(PreferenceManagerAccountActivity.this, appid, appSecret,
				new OnAuthListener() {
					@Override
					public void onWeiBoNotInstalled() {
						// When the Tencent Weibo client is missing, authorization falls back to
						// the in-app Authorize activity, whose result arrives as request code 6.
						AuthHelper.unregister(PreferenceManagerAccountActivity.this);
						Intent intent = new Intent(PreferenceManagerAccountActivity.this, Authorize.class);
						startActivityForResult(intent,6);
					}

					@Override
					public void onWeiboVersionMisMatch() {
						AuthHelper.unregister(PreferenceManagerAccountActivity.this);
						Intent intent = new Intent(PreferenceManagerAccountActivity.this, Authorize.class);
						startActivityForResult(intent,6);
					}

					@Override
					public void onAuthFail(int result, String err) {
						CommonUtil.showToast(PreferenceManagerAccountActivity.this,
								getString(R.string.share_toast_oauth_failure) + " : " + result,
								2000);
						AuthHelper.unregister(PreferenceManagerAccountActivity.this);
					}

					@Override
					public void onAuthPassed(String name,WeiboToken token) {
						// Stores nine values in this order: token, expiresIn, openID, omasKey,
						// refreshToken, the name twice, APP_KEY, and the current time in seconds.
						// For example, 1234567 ms becomes 1234.
						String[] params = new String[] { token.accessToken,
								String.valueOf(token.expiresIn), token.openID,
								token.omasKey, token.refreshToken, name, name,
								Util.getConfig().getProperty("APP_KEY"),
								String.valueOf(System.currentTimeMillis() / 1000) };
						AccessTokenKeeper.keepShareTencentWeibo(PreferenceManagerAccountActivity.this, params);
						AuthHelper.unregister(PreferenceManagerAccountActivity.this);
						CommonUtil.showToast(PreferenceManagerAccountActivity.this,
								R.string.share_bundle_account_tqq, 2000);
						mSwitchTQQ.setChecked(true);

					}
				});
		// Starts authorization once the listener is registered.
		AuthHelper.auth(PreferenceManagerAccountActivity.this, "");
    }
    
    /**
     * Base listener for QQ login. onComplete is empty so that bundleQQ's subclass supplies the
     * success handling.
     */
    private class QQZoneBaseUIListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			
		}
		
		@Override
		public void onError(UiError e) {
			// The toast appends the SDK's error detail to the failure message.
			CommonUtil.showToast(PreferenceManagerAccountActivity.this,
					getString(R.string.share_toast_oauth_failure) + " : " + e.errorDetail,
					2000);
		}
		
		@Override
		public void onCancel() {
			CommonUtil.showToast(PreferenceManagerAccountActivity.this,
					R.string.share_toast_oauth_cancel,
					2000);
		}
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking, paired with StatService.onPause in onPause.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
