/*
 * Lists the phrases of one translate category in a chosen pair of languages. Both language choices
 * live in the system preferences as entries of SPF_TRANS_LAN. refresh() rereads them for the two
 * buttons and reloads the phrase list, so every change writes the preference first and then calls
 * refresh(). One overlay list serves both buttons, and mChooseKey records which preference the
 * next tap in that list will write.
 */
package com.selnotix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.components.utils.HomePageTranslateUtil;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.TranslateEntity;
import com.selnotix.utils.ShareReferencesUtil;
import com.selnotix.utils.TranslateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The phrases of one translate category (extras pcid, pname, position), each shown in the
 * from-language over the to-language. The two languages are picked from a list and swapped with
 * the exchange button; both are saved under SPF_TRANS_FROM / SPF_TRANS_TO.
 */
public class TranslateActivity extends BaseActivity implements OnClickListener {

	/**
	 * Category id taken from the extra "pcid"; it is 0 when the extra is absent.
	 */
	private int mCid;
	private Button mBtnFrom;
	private Button mBtnTo;
	private View mChooseLayout;
	private TextView mChooseTitle;
	/** The SPF key the language list is open for. */
	private String mChooseKey;
	/**
	 * refresh() clears and refills this list in place and never replaces it, because
	 * ContentAdapter reads this same instance.
	 */
	private List<TranslateEntity> mContents = new ArrayList<TranslateEntity>();
	private ContentAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translate_layout);

		mCid = getIntent().getIntExtra("pcid", 0);

		((ImageView) findViewById(R.id.mWallPaper)).setImageBitmap(Controller.getInstance().getDefaultskin());
		((TextView) findViewById(R.id.common_topbar_title)).setText(R.string.translate_topbar_title);
		findViewById(R.id.common_topbar_cancel).setOnClickListener(this);
		findViewById(R.id.common_topbar_confirm).setVisibility(View.INVISIBLE);

		((ImageView) findViewById(R.id.translate_sort_icon)).setImageResource(
				HomePageTranslateUtil.mCatIcons[getIntent().getIntExtra("position", 0)]);
		((TextView) findViewById(R.id.translate_sort_name)).setText(getIntent().getStringExtra("pname"));

		mBtnFrom = (Button) findViewById(R.id.translate_choose_btn_from);
		mBtnTo = (Button) findViewById(R.id.translate_choose_btn_to);
		mBtnFrom.setOnClickListener(this);
		mBtnTo.setOnClickListener(this);
		findViewById(R.id.translate_iv_exchange).setOnClickListener(this);

		mAdapter = new ContentAdapter();
		((ListView) findViewById(R.id.translate_content_listview)).setAdapter(mAdapter);

		mChooseLayout = findViewById(R.id.translate_choose_layout);
		mChooseTitle = (TextView) findViewById(R.id.translate_choose_title);
		findViewById(R.id.translate_choose_btn_close).setOnClickListener(this);
		// Names are added in STR_TRANS_LAN order, so a tapped row's position is also the index
		// into SPF_TRANS_LAN used in the click listener. The two arrays must keep the same order.
		List<String> names = new ArrayList<String>();
		// STR_TRANS_LAN holds string resource ids, hence getString.
		for (int name : ShareReferencesUtil.STR_TRANS_LAN) {
			names.add(getString(name));
		}
		ListView languages = (ListView) findViewById(R.id.translate_choose_language);
		languages.setAdapter(new ArrayAdapter<String>(this, R.layout.translate_language_lvitem,
				R.id.translate_language_lvitem_name, names));
		languages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saves the value at the tapped position under whichever key the from or to button
				// set before it showed the overlay.
				Controller.getInstance().getSystemSPF().saveShareRefString(mChooseKey,
						ShareReferencesUtil.SPF_TRANS_LAN[position]);
				mChooseLayout.setVisibility(View.GONE);
				refresh();
			}
		});

		refresh();
	}

	/** Shows the saved languages and the category's phrases in them. */
	private void refresh() {
		// getLanguage turns a saved value into an index, used here into STR_TRANS_LAN and in the
		// swap into SPF_TRANS_LAN.
		mBtnFrom.setText(ShareReferencesUtil.STR_TRANS_LAN[TranslateUtil.getLanguage(ShareReferencesUtil.SPF_TRANS_FROM)]);
		mBtnTo.setText(ShareReferencesUtil.STR_TRANS_LAN[TranslateUtil.getLanguage(ShareReferencesUtil.SPF_TRANS_TO)]);
		mContents.clear();
		// A new TranslateUtil supplies the phrases of mCid on every refresh.
		mContents.addAll(new TranslateUtil(this).getTranslateContents(mCid));
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_topbar_cancel:
			finish();
			break;
		case R.id.translate_choose_btn_from:
			// The from and to buttons share one overlay; only the target key and the title differ.
			mChooseKey = ShareReferencesUtil.SPF_TRANS_FROM;
			mChooseTitle.setText(R.string.translate_language_setfrom);
			mChooseLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.translate_choose_btn_to:
			mChooseKey = ShareReferencesUtil.SPF_TRANS_TO;
			mChooseTitle.setText(R.string.translate_language_setto);
			mChooseLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.translate_choose_btn_close:
			mChooseLayout.setVisibility(View.GONE);
			break;
		case R.id.translate_iv_exchange:
			// Both indices are read before either key is written; reading after the first write
			// would return the new value and store the same language twice. Example: from at index
			// 0 and to at index 2 saves SPF_TRANS_LAN[2] as from and SPF_TRANS_LAN[0] as to.
			int from = TranslateUtil.getLanguage(ShareReferencesUtil.SPF_TRANS_FROM);
			int to = TranslateUtil.getLanguage(ShareReferencesUtil.SPF_TRANS_TO);
			Controller.getInstance().getSystemSPF().saveShareRefString(ShareReferencesUtil.SPF_TRANS_FROM,
					ShareReferencesUtil.SPF_TRANS_LAN[to]);
			Controller.getInstance().getSystemSPF().saveShareRefString(ShareReferencesUtil.SPF_TRANS_TO,
					ShareReferencesUtil.SPF_TRANS_LAN[from]);
			refresh();
			break;
		default:
			break;
		}
	}

	/**
	 * Rows read mContents directly, and each row's position serves as its item id.
	 */
	private class ContentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mContents.size();
		}

		@Override
		public Object getItem(int position) {
			return mContents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, since both of its texts are set on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(TranslateActivity.this).inflate(R.layout.translate_child_lvitem, parent, false);
			}
			((TextView) convertView.findViewById(R.id.translate_child_lvitem_from)).setText(mContents.get(position).getFrom());
			((TextView) convertView.findViewById(R.id.translate_child_lvitem_to)).setText(mContents.get(position).getTo());
			return convertView;
		}
	}
}
