/*
 * Runs a Sina Weibo OAuth login inside a WebView: it loads the authorization page URL passed in
 * the "url" intent extra and watches each page start for the redirect URL prefix. When the
 * redirect arrives, its parameters are parsed, a valid token is saved through SinaWeiboUtil, and
 * the parameters are returned to the caller before the activity closes. A progress dialog is shown
 * while ordinary pages load. The back key walks the web history before leaving.
 */
package com.selnotix.oauth.sina;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.utils.CommonUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.util.Utility;

public class SinaWeiboActivity extends Activity implements OnClickListener {
	
	/**
	 * Shown on each non-redirect page start and dismissed when a page finishes, when a key is
	 * pressed in the dialog, or when the redirect is caught.
	 */
	private ProgressDialog mProgressDialog;
	private String mUrl;
	private WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oauth_sina_layout);
		
		ImageView mWallPaper = (ImageView)findViewById(R.id.mWallPaper);
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
		
		Intent mIntent = getIntent();
		// Authorization page URL; it is loaded once, at the end of buildComponents.
		mUrl = mIntent.getStringExtra("url");	
		
		buildComponents();
	}
		
	private void buildComponents() {
		//topbar
		TextView mTvTitle = (TextView)findViewById(R.id.oauth_topbar_tv_title);
		mTvTitle.setText(getString(R.string.oauth_str_title_sina));
		ImageView mImgBack = (ImageView) findViewById(R.id.layout_topbar_imgbutton_back);
		mImgBack.setOnClickListener(this);
		mImgBack.setImageResource(R.drawable.arrower_white_bottom);
		
		//webview
		mProgressDialog = new ProgressDialog(this);		
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgressDialog.setMessage(getString(R.string.oauth_str_msg_sina_progress));
		// Any key pressed while the dialog is up stops the load and hides the dialog. Returning
		// false leaves the key event unconsumed.
		mProgressDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				mWebView.stopLoading();
				mProgressDialog.dismiss();
				return false;
			}
		});
		
		// The WebView must be configured by webViewPrepare before loadUrl, so that
		// WeiboWebViewClient sees the very first page start.
		mWebView = (WebView)findViewById(R.id.oauth_sina_webview);
		webViewPrepare();
		
		mWebView.loadUrl(mUrl);
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_topbar_imgbutton_back:
			mWebView.stopLoading();
			mWebView.destroy();
			finish();
			break;
		}
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed: it goes back one page if the WebView has history,
		// otherwise it stops loading and closes the activity. Other keys go to the default
		// handling.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack())
				mWebView.goBack();
			else {
				mWebView.stopLoading();
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	private void webViewPrepare() {
		WebSettings set = mWebView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		set.setSupportZoom(true);
		set.setBuiltInZoomControls(true);
		
		// A wide viewport combined with overview mode makes the login page fit the screen width.
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);
		
		mWebView.setWebViewClient(new WeiboWebViewClient());
	}
	
	private class WeiboWebViewClient extends WebViewClient {	
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = false;			
			// sms: links go to the messaging app, with the text after the prefix as the "address"
			// extra, so "sms:12345" gives "12345". Returning true keeps the WebView from loading
			// the link.
			if (url.startsWith("sms:")) {  
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);  
                sendIntent.putExtra("address", url.replace("sms:", ""));  
                sendIntent.setType("vnd.android-dir/mms-sms");  
                startActivity(sendIntent);  
                flag = true;
            } else {
            	 flag = super.shouldOverrideUrlLoading(view, url);	//正常跳转
            }			
			return flag;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			CommonUtil.showToast(SinaWeiboActivity.this, R.string.oauth_str_msg_sina_failure, 2000);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The redirect page is never loaded. Its URL carries the authorization result, which
			// is handled before the WebView stops and the activity closes.
			if (url.startsWith(SinaWeibo.redirecturl)) {	
				handleRedirectUrl(view, url);
				view.stopLoading();
				mProgressDialog.dismiss();
				setResult(RESULT_CANCELED);
				finish();
			}else{
				super.onPageStarted(view, url, favicon);
				mProgressDialog.show();
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss(); 
			}
		}
		
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Any SSL error cancels the load instead of proceeding.
			handler.cancel();
		}
	}
	
	/**
	 * 获取授权认证
	 * @param view
	 * @param url
	 */
	private void handleRedirectUrl(WebView view, String url) {
		
		// A non-null error or error_code parameter marks a failed or refused authorization.
		Bundle values = Utility.parseUrl(url);
		String error = values.getString("error");
		String error_code = values.getString("error_code");
		
		if (error == null && error_code == null) {
			String access_token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String uid = values.getString("uid");
			if (access_token != null) {
				//获取access token
				Oauth2AccessToken mSinaToken = new Oauth2AccessToken(access_token, expires_in);
				// A token is stored only when isSessionValid accepts it. Otherwise nothing is
				// shown here, but onPageStarted still finishes the activity.
				if(mSinaToken.isSessionValid()) {
					//保存accesstoken到本地
					SinaWeiboUtil.saveOauthAccountInfo(this, mSinaToken, Long.parseLong(uid),access_token, expires_in);
					CommonUtil.showToast(this, R.string.oauth_str_msg_sina_success, 2000);
							
					Intent intent = new Intent();
					// Every parameter from the redirect URL, including the token, is handed back
					// to the caller.
					intent.putExtras(values);
					setResult(RESULT_OK, intent);
					finish();
				}
				
			} else {
				// When the redirect has neither an error nor a token, all WebView cookies are
				// cleared, dropping any login session held there.
				CookieManager cm = CookieManager.getInstance();
				cm.removeAllCookie();
				CommonUtil.showToast(this, R.string.oauth_str_msg_sina_failure, 2000);
				setResult(RESULT_CANCELED);
				finish();
			}			
		} else {
			// "access_denied" gets the cancel message. Every other error gets the failure message.
			if("access_denied".equals(error)){
				CommonUtil.showToast(this, R.string.oauth_str_msg_sina_cancel, 2000);
			}else{
				if(error_code == null){
					CommonUtil.showToast(this, R.string.oauth_str_msg_sina_failure, 2000);
				}else{
					CommonUtil.showToast(this, R.string.oauth_str_msg_sina_failure, 2000);
				}
			}
		}
	}
}
