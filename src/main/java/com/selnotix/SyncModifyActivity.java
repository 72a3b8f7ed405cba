/*
 * Lets the signed-in sync user edit account name, nickname, password and avatar, then posts the
 * changes to a server. refreshDisplay fills the form from the sync preferences, and the avatar
 * button opens ChoiceMethodDialog, whose buttons route back into clickEvent to start the camera or
 * the gallery. onActivityResult chains the picked image into a square crop whose bitmap is written
 * to avatarFile. submitModify validates the form, builds a signed query string and hands it to
 * doModifyThread, which posts it on a background thread; a Handler then saves the returned profile
 * and goes back to SyncControllerActivity.
 */
package com.selnotix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.controllers.Controller;
import com.selnotix.runnable.SyncRunnable;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;
import com.selnotix.utils.NetAccessUtil;
import com.selnotix.utils.ShareReferencesUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SyncModifyActivity extends BaseActivity{
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so the three
	 * values must stay distinct.
	 */
	private static final int RESULT_PHOTO = 0;				//拍照的标识
	private static final int RESULT_ALBUM = 1;				//相册选择的标识
	private static final int RESULT_CLIP  =	2;				//结果裁剪的标识
	
	/**
	 * Used as both outputX and outputY of the crop request, so the avatar comes back as a 200 by
	 * 200 square.
	 */
	private int avatarWidth		= 200;						//头像设置的宽度
	/**
	 * Null means no new avatar is chosen. It is set only after a successful crop and reset by the
	 * "origin" button, and doModifyThread reads it on its background thread to decide whether to
	 * upload a file part.
	 */
	private File avatarFile		= null;						//生产头像的文件
	
	/**
	 * Loaded from the "auto_create" preference in refreshDisplay; a value of 1 hides the
	 * old-password row.
	 */
	private int autoCreate 	= 0;						//自动创建标示, 0:已注册过的 1:只使用过的未创建
	private String avatarUrl;
	/**
	 * One name serves both as the camera's output file in the temp directory and as the file
	 * FileUtils writes from the cropped bitmap.
	 */
	private final String tempName = "avatar.jpg";
	
	private ImageView mWallPaper;
	private ImageButton mImgAvatar;
	private EditText mEdtAccount;
	private EditText mEdtNickname;
	private EditText mEdtPwdOld;
	private EditText mEdtPwdNew0;
	private EditText mEdtPwdNew1;
	private CheckBox mCbxVisible;
	private TextView mTvVisible;
	private LinearLayout mLayoutOriginPwd;
	private ChoiceMethodDialog mChoiceMethodDialog;
	
	/**
	 * Assigned only when autoCreate is 1, from the stored username.
	 */
	private String mAccountOld;
	private String mPasswordOld;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_modify);
		
		// buildComponents must run first, because refreshDisplay writes into the views it looks
		// up.
		buildComponents();
		refreshDisplay();
	}

	private void buildComponents(){
		((TextView)findViewById(R.id.common_topbar_title)).setText(getString(R.string.sync_topbar_title_modify));
		findViewById(R.id.common_topbar_cancel).setOnClickListener(clickEvent);
		findViewById(R.id.common_topbar_confirm).setVisibility(View.INVISIBLE);
		findViewById(R.id.sync_modify_submit).setOnClickListener(clickEvent);
		
		mImgAvatar = (ImageButton)findViewById(R.id.sync_modify_avatar);
		mEdtAccount = (EditText)findViewById(R.id.sync_modify_account);
		mEdtNickname = (EditText)findViewById(R.id.sync_modify_nickname);
		mEdtPwdOld = (EditText)findViewById(R.id.sync_modify_password0);
		mEdtPwdNew0 = (EditText)findViewById(R.id.sync_modify_password1);
		mEdtPwdNew1 = (EditText)findViewById(R.id.sync_modify_password2);
		mImgAvatar.setOnClickListener(clickEvent);
		
		mCbxVisible = (CheckBox)findViewById(R.id.sync_modify_cbx_password_visible);
		// Switches all three password fields between masked and visible input. The third ternary
		// is written inverted but yields the same type as the other two for each state.
		mCbxVisible.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				mEdtPwdOld.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mEdtPwdNew0.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mEdtPwdNew1.setInputType(!isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
		});
		
		mTvVisible = (TextView)findViewById(R.id.sync_modify_tv_password_visible);
		// Tapping the label flips the checkbox, which fires the listener above.
		mTvVisible.setOnClickListener(clickEvent);
		
		mLayoutOriginPwd = (LinearLayout)findViewById(R.id.sync_modify_layout_origin_pwd);
		
		// Created once and reused for every avatar tap; its buttons share clickEvent with this
		// activity.
		mChoiceMethodDialog = new ChoiceMethodDialog(this, R.style.StyleCommonDialogTheme);
		
		initOtherByTheme();
	}	
	
	private void initOtherByTheme(){
		mWallPaper = (ImageView)findViewById(R.id.mWallPaper);
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
	}
	
	private void refreshDisplay(){
		ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
		// Kept in a field so the "origin" button can reload the stored avatar later.
		avatarUrl = spf.getShareRefString("avatar");
		String username = spf.getShareRefString("username");
		String nickname	= spf.getShareRefString("nickname");
		autoCreate		= spf.getShareRefInt("auto_create");

		// For an auto-created account the old-password field is prefilled with the username and
		// its row is hidden. For example, with username "abc", filling only the two new fields
		// sends oldpwd "abc".
		if(autoCreate == 1){
			mAccountOld = username;
			mEdtPwdOld.setText(mAccountOld);
			mLayoutOriginPwd.setVisibility(View.GONE);
		}
		else{
			mLayoutOriginPwd.setVisibility(View.VISIBLE);
		}
		mEdtAccount.setText(username);
		mEdtNickname.setText(nickname);

		// A blank stored URL skips the download.
		if (avatarUrl.trim().length() > 0) {
			// loadAvatar starts its own thread in its constructor, so creating it is enough.
			new loadAvatar(avatarUrl);
		}
	}
	
	private View.OnClickListener clickEvent = new View.OnClickListener(){
		public void onClick(View view){
			Intent intent;
			
			switch(view.getId()){
			case R.id.sync_modify_avatar:	
				CommonUtil.hideSystemKeyBoard(SyncModifyActivity.this, mEdtAccount);
				
				// The choice dialog is offered only when FileUtils reports the SD card mounted;
				// otherwise a toast shows for 3000 ms.
				if(FileUtils.isSDCardMounting()){
					mChoiceMethodDialog.prepareUIAndShow();
				}
				else{
					CommonUtil.showToast(SyncModifyActivity.this, R.string.toast_sdcark_not_mounting, 3000);
				}
				break;
	            
			case R.id.common_topbar_cancel:
				CommonUtil.hideSystemKeyBoard(SyncModifyActivity.this, mEdtAccount);
				// Cancel reopens SyncControllerActivity explicitly and finishes this screen, the
				// same as the back key.
				intent = new Intent(SyncModifyActivity.this, SyncControllerActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.sync_modify_submit:
				submitModify();
				break;
				
			case R.id.sync_modify_tv_password_visible:
				mCbxVisible.setChecked(!mCbxVisible.isChecked());
				break;
				
			// These three ids belong to ChoiceMethodDialog's buttons, which register this same
			// listener.
			case R.id.addskin_bt_photo:
	    		choiceMethod(true);
	        	break;
	        case R.id.addskin_bt_choice:
	    		choiceMethod(false);
	        	break;
	        case R.id.addskin_bt_origin:
	        	// Discards the cropped avatar so the next submit posts without a file, then shows
	        	// the stored avatar again, or the default drawable when none is stored.
	        	avatarFile = null;
	        	if(avatarUrl.trim().length() > 0){
	        		new loadAvatar(avatarUrl);
	        	}
	        	else{
	        		mImgAvatar.setImageResource(R.drawable.sync_default_avatar);
	        	}
	        	mChoiceMethodDialog.dismiss();
	    		break;	
			default:
				break;
			}
		}
	};
	
	/**
	 * Top-anchored menu with camera, gallery and restore buttons; its content width is the shorter
	 * screen side.
	 */
	public class ChoiceMethodDialog extends Dialog{
	    private View mView;
	    private Button mMethodPhoto;
	    private Button mMethodChoice;
	    private Button mMethodOrigin;
	    
	    public ChoiceMethodDialog(Context context, int theme) {
	        super(context, theme);
	        buildComponents();
	    }
	 
	    private void buildComponents(){
	        mView = getLayoutInflater().inflate(R.layout.theme_addskin_choice_method, null);
	        mMethodPhoto = (Button)mView.findViewById(R.id.addskin_bt_photo);
	        mMethodChoice = (Button)mView.findViewById(R.id.addskin_bt_choice);
	        mMethodOrigin = (Button)mView.findViewById(R.id.addskin_bt_origin);
	        mMethodPhoto.setOnClickListener(clickEvent);
	        mMethodChoice.setOnClickListener(clickEvent);
	        mMethodOrigin.setOnClickListener(clickEvent);
	        
	        int displayW = Controller.getInstance().getWindowW();
	        int displayH = Controller.getInstance().getWindowH();
	        // Taking the smaller side keeps one width in both orientations, for example 1080 on a
	        // 1080 by 1920 screen whichever way it is held.
	        int menuWidth = displayW > displayH ? displayH : displayW;
	 
	        setContentView(mView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
	        Window window = getWindow();
	        window.setWindowAnimations(R.style.StyleTopMenu);

	        window.setGravity(Gravity.TOP);
	        mView.setFocusableInTouchMode(true);
	        setCanceledOnTouchOutside(true);
	    }
	    
	    public void prepareUIAndShow(){
	    	mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
	    	
	    	ColorStateList colorHightlight =  getResources().getColorStateList(R.color.colorselector_exit_heightlight);
	    	mMethodPhoto.setTextColor(colorHightlight);
	    	mMethodChoice.setTextColor(colorHightlight);
	    	mMethodOrigin.setTextColor(colorHightlight);
	    	
	    	// The restore button only undoes a cropped avatar, so it appears only while avatarFile
	    	// is set.
	    	if(avatarFile != null){
	    		mMethodOrigin.setVisibility(View.VISIBLE);
	    	}
	    	else{
	    		mMethodOrigin.setVisibility(View.GONE);
	    	}

	        show();
	    }
	};
	
	/**
	 * 选择获取图片,拍照或相册
	 */
	public void choiceMethod(boolean useCamera){
	    Intent intent;
		if(useCamera){
		    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        // The camera writes the full image to tempName under the temp path. onActivityResult
	        // rebuilds that same path, because it reads the photo from this file.
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(new File(FileUtils.getTempPath()),tempName)));
	        startActivityForResult(intent, RESULT_PHOTO);
		}
		else{
			intent = new Intent(Intent.ACTION_PICK, null);
	        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	        startActivityForResult(intent, RESULT_ALBUM);
		}
		
		// The menu closes right after the camera or gallery is launched, whichever was chosen.
		mChoiceMethodDialog.dismiss();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);   
	    switch (requestCode){
	    case RESULT_PHOTO:
	        if(resultCode == RESULT_OK){
	            File tmpFile = new File(new File(FileUtils.getTempPath()), tempName);
	            // Rebuilds the camera's output path and feeds it into the crop step.
	            startPhotoZoom(Uri.fromFile(tmpFile));
	        }
	        break;
	    case RESULT_ALBUM:
	        if(resultCode == RESULT_OK){
	            // A gallery pick returns the image URI in the intent's data; a null intent is
	            // ignored.
	            if(data != null){
	            	startPhotoZoom(data.getData());
	            }
	        }
	        break;
	        
	    case RESULT_CLIP:
	        if(resultCode == RESULT_OK){
	            // The crop was requested with return-data true, so the bitmap arrives in the
	            // "data" extra. It is saved to a file and shown at once, and the non-null
	            // avatarFile makes the next submit upload it.
	            Bitmap photo = data.getParcelableExtra("data");
	            avatarFile = FileUtils.bitmap2Byte2File(tempName, photo);
	            mImgAvatar.setImageBitmap(photo);
	        }   
	        break;
	    default:
	    	break;
	    }
	}


	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 *            指定路径的获取
	 */
	private void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop with an avatarWidth square output, returned as bitmap data under
		// RESULT_CLIP.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		// 在Intent内部设置：裁剪
		intent.putExtra("crop", "true"); 
		// X方向上的比例
		intent.putExtra("aspectX", 1); 
		// Y方向上的比例
		intent.putExtra("aspectY", 1); 
		// 裁剪区的宽
		intent.putExtra("outputX", avatarWidth); 
		// 裁剪区的高
		intent.putExtra("outputY", avatarWidth); 
		// 是否返回裁剪后的图片数据
		intent.putExtra("return-data", true); 
		
		// 启动剪裁新窗口
		startActivityForResult(intent, RESULT_CLIP);
		
		// Logs the requested crop size.
		Log.e("裁剪", "裁剪大小：" + avatarWidth);
	}
	
	private void submitModify(){
		String nickname		= mEdtNickname.getText().toString();
		String username		= mEdtAccount.getText().toString();
		String pwd_old		= mEdtPwdOld.getText().toString();
		String pwd_new0		= mEdtPwdNew0.getText().toString();
		String pwd_new1		= mEdtPwdNew1.getText().toString();

		// Checks run in order: nickname, then account, then the password group. The first failure
		// shows a toast, focuses its field and stops the submit.
		if(nickname.trim().equals("")){
			CommonUtil.showToast(SyncModifyActivity.this, R.string.sync_login_hint_nickname, 3000);
			mEdtNickname.requestFocus();
			return;
		}
		
		if(username.trim().equals("")){
			CommonUtil.showToast(SyncModifyActivity.this, R.string.sync_login_hint_account, 3000);
			mEdtAccount.requestFocus();
			return;
		}
		
		boolean isChangePwd = false;
		// Any non-blank password field turns on change mode. The old password is then required,
		// and the new one needs at least 6 characters after trimming. The confirmation must match
		// it exactly, untrimmed, so "abc123 " against "abc123" fails.
		if(!pwd_old.trim().equals("") || !pwd_new0.trim().equals("") || !pwd_new1.trim().equals("")){
			isChangePwd = true;
			if(pwd_old.trim().equals("")){
				CommonUtil.showToast(SyncModifyActivity.this, R.string.sync_modify_tvtext_item200, 3000);
				mEdtPwdOld.requestFocus();
				return;
			}
			
			if(pwd_new0.trim().length() < 6){
				CommonUtil.showToast(SyncModifyActivity.this, R.string.sync_toast_errorlength_password, 3000);
				mEdtPwdNew0.requestFocus();
				return;
			}
			
			if(pwd_new0.trim().equals("")){
				CommonUtil.showToast(SyncModifyActivity.this, R.string.sync_modify_tvtext_item211, 3000);
				mEdtPwdNew0.requestFocus();
				return;
			}
			
			if(pwd_new1.trim().equals("")){
				CommonUtil.showToast(SyncModifyActivity.this, R.string.sync_modify_tvtext_item222, 3000);
				mEdtPwdNew1.requestFocus();
				return;
			}
			
			if(!pwd_new0.equals(pwd_new1)){
				CommonUtil.showToast(SyncModifyActivity.this, R.string.sync_toast_not_same_password, 3000);
				mEdtPwdNew1.requestFocus();
				return;
			}
		}
		
		// From here on the input has passed validation and the request is built.
		CommonUtil.hideSystemKeyBoard(SyncModifyActivity.this, mEdtAccount);
		
		ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
		String app		= SyncRunnable.mAppName;
		String ac		= "modify" ;
		int uid			= spf.getShareRefInt("uid");
		String hash		= spf.getShareRefString("hash");
		String oldpwd 	= pwd_old;
		String newpwd 	= pwd_new0;
		
		StringBuilder sb = new StringBuilder();
		String sign;
		if(isChangePwd){
			// The signature is the MD5 of the raw values joined with no separators in a fixed
			// order: app, hash, newpwd, nickname, oldpwd, uid, username. Reordering them changes
			// the signature.
			sign = CommonUtil.getMD5Str(sb.append(app).append(hash).append(newpwd).append(nickname).append(oldpwd).append(uid).append(username).toString());
			// Clears the builder so the same instance assembles the URL-encoded query that carries
			// the signature.
			sb.setLength(0);
			sb.append("app=").append(encodeParam(app)).append("&ac=").append(ac).append("&hash=").append(encodeParam(hash)).append("&newpwd=").append(encodeParam(newpwd))
			.append("&oldpwd=").append(encodeParam(oldpwd)).append("&uid=").append(uid).append("&nickname=").append(encodeParam(nickname)).append("&username=").append(encodeParam(username))
			.append("&sign=").append(encodeParam(sign));
		}
		else{
			// Without a password change the signature covers only app, hash, nickname, uid and
			// username, in that order.
			sign = CommonUtil.getMD5Str(sb.append(app).append(hash).append(nickname).append(uid).append(username).toString());
			sb.setLength(0);
			sb.append("app=").append(encodeParam(app)).append("&ac=").append(ac).append("&hash=").append(encodeParam(hash))
			.append("&uid=").append(uid).append("&nickname=").append(encodeParam(nickname)).append("&username=").append(encodeParam(username)).append("&sign=").append(encodeParam(sign));
		}
		
		// The constructor starts the network thread itself.
		new doModifyThread(sb.toString());
		
		// Inputs stay disabled until the reply handler re-enables them.
		enableBtnState(false);
	}
	
	/**
	 * URL-encodes a value as UTF-8, so "a b&c" becomes "a+b%26c". Null gives an empty string, and
	 * if the encoding is unsupported the raw value is returned.
	 */
	static String encodeParam(String value){
		if(value == null){
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * Posts requestParam off the main thread, then hands the raw reply string to mHandler.
	 */
	private class doModifyThread implements Runnable{

		private String requestParam;
		private String result;
		
		public doModifyThread(String param){
			requestParam = param;
			new Thread(this).start();
		}
		
		@Override
		public void run() {
			Message msg = new Message();
			
			// 接口地址
		    String apiStr = String.format("%s/client_api/plugin/browser/user.php" ,
		    			Controller.getInstance().getSystemSPF().getAPIHost("language_set"));
	        
	        NetAccessUtil netAccessUtil = NetAccessUtil.getInstance(SyncModifyActivity.this);
			
			// With a cropped avatar the post also carries the file under the part name "avatar";
			// otherwise it is a plain form post.
			if(avatarFile == null){
				result = netAccessUtil.doHttpPost(apiStr, requestParam);
			}
			else{
				result = netAccessUtil.doHttpPost(apiStr, requestParam, "avatar", avatarFile);
			}
			
			msg.obj = result;
			// mHandler is created when this object is built in submitModify on the main thread, so
			// handleMessage runs there and may update views.
			mHandler.sendMessage(msg);
		}
		
		private Handler mHandler = new Handler(){
	        @Override
	        public void handleMessage(Message msg){
	        	JSONObject jsonObject;
	        	try {
	            	// A null or non-JSON reply throws here and lands in the catch block.
	            	jsonObject = new JSONObject(msg.obj.toString());
            		int resultCode = jsonObject.getInt("error");
            		String resultStr = jsonObject.getString("msg");
            		// An "error" of 0 means success, and the returned "data" object overwrites the
            		// stored uid, hash, nickname, username, avatar and auto_create.
            		if (resultCode == 0) {
            			JSONObject data = jsonObject.getJSONObject("data");
            			ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
            			spf.saveShareRefInt("uid", data.getInt("id"));
            			spf.saveShareRefString("hash", data.getString("hash"));
        				spf.saveShareRefString("nickname", data.getString("nickname"));
        				spf.saveShareRefString("username", data.getString("username"));
        				spf.saveShareRefString("avatar", data.getString("avatar"));
        				spf.saveShareRefInt("auto_create", data.getInt("auto_create"));
        				// 仅在填写了新密码时更新已记住的密码
        				if(spf.getShareRefString("password").trim().length() > 0
        						&& mEdtPwdNew1.getText().toString().trim().length() > 0){
        					// The remembered password is replaced only if one was already stored
        					// and the confirmation field is non-blank; it is saved trimmed.
        					spf.saveShareRefString("password", mEdtPwdNew1.getText().toString().trim());
        				}

            			CommonUtil.showToast(SyncModifyActivity.this, resultStr, 3000);
                		Intent intent = new Intent(SyncModifyActivity.this, SyncControllerActivity.class);
                		startActivity(intent);
                		// On success the screen returns to SyncControllerActivity and closes.
                		finish();
                		
                		Log.e("信息修改成功", "获取数据为： " + resultStr);
            		} else {
            			// On failure the server's message is shown and the form stays open.
            			CommonUtil.showToast(SyncModifyActivity.this, resultStr, 3000);
            			Log.e("信息修改失败", "获取数据为： " + jsonObject.toString());
            		}
				} catch (Exception e) {
					Log.e("修改用户信息", "connect fail: ", e);
					// A network state of 4 selects the no-internet toast; any other value shows
					// the generic update-failed toast.
					if(NetAccessUtil.getInstance(SyncModifyActivity.this).checkNetworkState() == 4){
						CommonUtil.showToast(SyncModifyActivity.this, R.string.sync_toast_no_internet, 2500);
					}
					else{
						CommonUtil.showToast(SyncModifyActivity.this, R.string.sync_toast_alter_error, 2500);
					}
					
					enableBtnState(true);
				}

	            // Runs after both branches and after the catch block, so the form is re-enabled
	            // whatever the outcome.
	            enableBtnState(true);
	        }
	    };
	};
	
	/**
	 * Toggles the avatar button, the three text inputs, the two password inputs and the visibility
	 * checkbox together.
	 */
	private void enableBtnState(boolean enable){
		mImgAvatar.setEnabled(enable);
		mEdtAccount.setEnabled(enable);
		mEdtNickname.setEnabled(enable);
		mEdtPwdOld.setEnabled(enable);
		mEdtPwdNew0.setEnabled(enable);
		mEdtPwdNew1.setEnabled(enable);
		mCbxVisible.setEnabled(enable);
	}
	
	/**
	 * Downloads the avatar on its own thread, started by the constructor, and shows it through
	 * mHandler.
	 */
	private class loadAvatar implements Runnable {
	    private Drawable mDrawable;
	    private String mUrl;
	    
	    public loadAvatar(String url) {
	    	mUrl = url;
			new Thread(this).start();
	    }
	    
	    @Override
	    public void run() {
	    	mDrawable = NetAccessUtil.loadDrawable(SyncModifyActivity.this, mUrl);
	        mHandler.sendEmptyMessage(0);
	    }

	    /**
	     * Created on the main thread along with this object, so setting the image here touches
	     * views from the main thread.
	     */
	    private Handler mHandler = new Handler(){
	        @Override
	        public void handleMessage(Message msg){
	            // A failed download leaves the current image in place.
	            if (mDrawable != null) {
	            	mImgAvatar.setImageDrawable(mDrawable);
	            }
	        }
	    };
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens SyncControllerActivity and finishes this screen instead of the default back
		// handling, and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, SyncControllerActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
    @Override
    protected void onResume(){
        super.onResume();

        // StatService.onResume and StatService.onPause are called as a pair, mirroring this
        // activity's lifecycle.
        StatService.onResume(this);
    }
    
    @Override
    protected void onPause(){
        super.onPause();

        StatService.onPause(this);
    }
}
