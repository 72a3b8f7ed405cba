/*
 * Loads the Tencent Weibo token login page in a WebView, using the app key and redirect address
 * from the SDK config, and watches each page start. When a load begins on the redirect address, it
 * stops that load and reads the token from the url fragment; the back button cancels instead. Both
 * paths set a result and finish the activity.
 */
package com.selnotix.oauth.tencentweibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.oauth.AccessTokenKeeper;
import com.selnotix.utils.CommonUtil;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.util.Properties;

/**
 * Tencent Weibo web login, used when the Tencent Weibo app can't log in. The login page answers on the
 * configured REDIRECT_URI with the token in the fragment; the token is kept (AccessTokenKeeper) before
 * RESULT_OK.
 */
public class Authorize extends Activity implements OnClickListener {

	private WebView mWebView;
	private String mAppKey;
	private String mRedirectUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oauth_tencentweibo_layout);
		((ImageView) findViewById(R.id.mWallPaper)).setImageBitmap(Controller.getInstance().getDefaultskin());
		((TextView) findViewById(R.id.oauth_topbar_tv_title)).setText(getString(R.string.oauth_str_title_tencentweibo));
		ImageView back = (ImageView) findViewById(R.id.layout_topbar_imgbutton_back);
		back.setImageResource(R.drawable.arrower_white_bottom);
		back.setOnClickListener(this);

		Properties config = Util.getConfig();
		mAppKey = config.getProperty("APP_KEY");
		mRedirectUri = config.getProperty("REDIRECT_URI");
		mWebView = (WebView) findViewById(R.id.oauth_tencentweibo_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// A prefix match, so the redirect address is caught with any fragment attached,
				// before the WebView fetches it.
				if (url.startsWith(mRedirectUri)) {
					view.stopLoading();
					keepToken(url);
				} else {
					super.onPageStarted(view, url, favicon);
				}
			}
		});
		mWebView.loadUrl("https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + mAppKey
				+ "&response_type=token&redirect_uri=" + Uri.encode(mRedirectUri));
	}

	/** Keeps the token of the redirect url (access_token, expires_in, openid, openkey, refresh_token, name, nick). */
	private void keepToken(String url) {
		// The fragment has query syntax, so parsing it behind "?" lets getQueryParameter decode
		// each value; #access_token=abc&expires_in=3600 gives abc and 3600. With no fragment the
		// string is "?null", access_token is null and the failure branch runs.
		Uri values = Uri.parse("?" + Uri.parse(url).getEncodedFragment());
		String token = values.getQueryParameter("access_token");
		if (token != null && token.length() > 0) {
			// Values are passed by position; the last is the login time in seconds, e.g.
			// 1700000000123 ms gives 1700000000.
			AccessTokenKeeper.keepShareTencentWeibo(this, new String[] { token,
					values.getQueryParameter("expires_in"), values.getQueryParameter("openid"),
					values.getQueryParameter("openkey"), values.getQueryParameter("refresh_token"),
					values.getQueryParameter("name"), values.getQueryParameter("nick"), mAppKey,
					String.valueOf(System.currentTimeMillis() / 1000) });
			CommonUtil.showToast(this, R.string.share_bundle_account_tqq, 2000);
			// RESULT_OK is set after the store, so the caller finds the account when it gets the
			// result.
			setResult(RESULT_OK);
		} else {
			CommonUtil.showToast(this, R.string.share_bundle_failure, 2000);
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		mWebView.stopLoading();
		setResult(RESULT_CANCELED);
		finish();
	}
}
