/*
 * Lets the user pick the app language from a list, with a check mark on the current choice. On
 * confirm, an unchanged choice simply closes the screen. Otherwise the new language is stored and
 * MainActivity is restarted under it. When Controller reports a sync uid of zero or more, a
 * confirmation dialog appears first, and accepting it also clears the stored sync account fields
 * and turns off the three auto-sync flags. LanguageAdapter draws the rows from mLans and
 * mLanNames, which are indexed in parallel by list position.
 */
package com.selnotix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.controllers.Controller;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.ShareReferencesUtil;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView mLvLan;
	private LanguageAdapter mAdapterLan;
	/**
	 * Stored language codes; position i here matches the name resource at position i in mLanNames.
	 */
	private String[] mLans = ShareReferencesUtil.SPF_LANS_LOCAL;
	/**
	 * 语言名
	 */
	private int[] mLanNames = ShareReferencesUtil.SPF_LANSNAME;
	/**
	 * 当前选择的语言
	 */
	private int mChoice = 0;
	/**
	 * Built once in buildComponents and shown only when a signed-in sync user changes language.
	 */
	private CustomDialog mCustomDialog = null;
	private ImageView mWallPaper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_layout);
		String record = Controller.getInstance().getSystemSPF().getDefaultLanguage( "language_set" );
		int len = mLans.length;
		for(int i=0;i<len;++i){
			// The codes are matched without regard to case; if none matches, mChoice stays 0, so
			// the first language is shown as checked.
			if(record.equalsIgnoreCase( mLans[i] )){
				mChoice = i;
				break;
			}
		}
		
		buildComponents();
	}

	private void buildComponents() {
		TextView title = (TextView)findViewById(R.id.common_topbar_title);
		title.setText(getString(R.string.menutitle_language));
		Button cancel = (Button)findViewById(R.id.common_topbar_cancel);
		cancel.setOnClickListener(this);
		Button confirm = (Button)findViewById(R.id.common_topbar_confirm);
		confirm.setOnClickListener(this);
		mWallPaper = (ImageView) findViewById( R.id.mWallPaper);
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
		mLvLan = (ListView)findViewById(R.id.language_listview);
		mAdapterLan = new LanguageAdapter();
		mLvLan.setAdapter(mAdapterLan);
		mLvLan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap only moves the check mark; nothing is saved until the top-bar confirm
				// button is pressed.
				mChoice = position;
				mAdapterLan.notifyDataSetChanged();
			}
		});
		mCustomDialog = new CustomDialog( this, R.style.StyleCommonDialogTheme);
	}
	
	/**
	 * Top-of-screen confirmation dialog built from the dialog_addbookmark layout with a language
	 * message; only its confirm button leads on to confirm().
	 */
	private class CustomDialog extends Dialog implements View.OnClickListener {
		
		private Button mBtnCancel, mBtnCreate;
		private View mView;
		private Context mContext;

		public CustomDialog(Context context, int theme) {
			super(context, theme);
			mContext = context;
			// Touching outside closes the dialog without changing anything.
			setCanceledOnTouchOutside( true );
			buildComponents();
		}
		
		private void buildComponents() {
			mView = LayoutInflater.from(mContext).inflate(	R.layout.dialog_addbookmark, null);
			mBtnCancel = (Button) mView.findViewById( R.id.confirm_dialog_bt_cancel );
			mBtnCreate = (Button) mView.findViewById( R.id.confirm_dialog_bt_confirm );
			mBtnCancel.setOnClickListener( this );
			mBtnCreate.setOnClickListener( this );
			TextView textView = (TextView)mView.findViewById( R.id.confirm_dialog_message );
			textView.setText( LanguageActivity.this.getString( R.string.str_language_confirm_msg ) );
			int menuWidth;
			int displayW = Controller.getInstance().getWindowW();
			int displayH = Controller.getInstance().getWindowH();
			// The width is the smaller of the window's width and height, so in landscape the
			// dialog is as wide as the screen is tall.
			menuWidth = displayW;
			if( menuWidth > displayH ) {
				menuWidth = displayH;
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			setContentView(mView, layoutParams );
			Window window = getWindow();
			window.setWindowAnimations(R.style.StyleTopMenu);
			window.setGravity(Gravity.TOP);
			mView.setFocusableInTouchMode(true);
		}
		
		@Override
		public void onClick( View v ) {
			// Dismisses first, so the cancel button needs no case of its own.
			dismiss();
			switch( v.getId() ) {
				case R.id.confirm_dialog_bt_confirm:
					// Signs out of sync before switching: the uid goes back to -1 and the account
					// strings are emptied.
					ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
		    		spf.saveShareRefInt( "uid", -1 );
		    		spf.saveShareRefString( "hash", "" );
		    		spf.saveShareRefString( "nickname", "" );
		    		spf.saveShareRefString( "avatar", "" );
		    		// The auto_bookmark, auto_history and auto_hometab flags are all turned off
		    		// with the account.
		    		Controller.getInstance().getSyncSPF().saveShareRefBoolean( "auto_bookmark", false );
		    		Controller.getInstance().getSyncSPF().saveShareRefBoolean( "auto_history", false );
		    		Controller.getInstance().getSyncSPF().saveShareRefBoolean( "auto_hometab", false );
					confirm();
					break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.common_topbar_cancel:
			// RESULT_CANCELED tells the caller that nothing changed.
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.common_topbar_confirm:
			ShareReferencesUtil spf = Controller.getInstance().getSystemSPF();
			String language = spf.getDefaultLanguage( "language_set" );
			// The break inside this branch stops the dialog or restart from running when the
			// language is unchanged.
			if(language.equalsIgnoreCase( mLans[mChoice] )){
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
			// A uid of zero or more means a sync account is stored, so the sign-out warning is
			// shown first.
			if( Controller.getInstance().getSyncUid() >= 0 ) {
				mCustomDialog.show();
      		} else {
      			confirm();
      		}
			break;
		}
	}
	
	private void confirm() {
		// Clears cached images before the restart, so images already loaded under the old language
		// are not reused.
		Controller.getInstance().getImageLoader().clearCache();
		Controller.getInstance().getSystemSPF().saveShareRefString( "language_set", mLans[ mChoice ] );
		CommonUtil.resetLanguage( this );
		// The running MainActivity is finished so that a new one is built under the new locale.
		Controller.getInstance().getMainActivity().finish();
		System.gc();
		Intent intent = new Intent();
		intent.setClass( this, MainActivity.class );
		// CLEAR_TOP removes activities above any existing MainActivity, and NO_ANIMATION together
		// with the zero transitions makes the restart show no animation.
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		overridePendingTransition(0, 0);
		intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );//去掉界面动画效果
		startActivity( intent );
		finish();
	}
	
	private class LanguageAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// One row for each stored language code.
			return mLans.length;
		}

		@Override
		public Object getItem(int position) {
			// Items and ids are not used; a row's selection is tracked only by its position
			// through mChoice.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses recycled rows through the ViewHolder in the tag, so each row view is inflated
			// only once.
			if(convertView == null){
				convertView = LanguageActivity.this.getLayoutInflater().inflate(R.layout.language_lvitem, null);
				holder = new ViewHolder();
				holder.title = (TextView)convertView.findViewById(R.id.language_lvitem_title);
				holder.choice = (ImageView)convertView.findViewById(R.id.language_lvitem_choice);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(getString(mLanNames[position]));
			if(position == mChoice){
				holder.choice.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the check mark's space, so titles stay aligned
				// on every row.
				holder.choice.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
		private class ViewHolder{
			TextView title;
			ImageView choice;
		}
	}

}
