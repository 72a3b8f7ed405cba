package com.selnotix.utils;

import android.content.Context;

import com.selnotix.controllers.Controller;
import com.selnotix.entity.TranslateEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the local translate data, the copy of R.raw.trans that CommonUtil.initLocalTranslateData
 * writes to the app's files. The file is UTF-8 text, one entry a line, columns split by tabs:
 * a category line is "cid, name in each language"; the phrase lines under it start with an empty
 * column, then the phrase in each language. The languages are in the order of
 * ShareReferencesUtil.SPF_TRANS_LAN.
 */
public class TranslateUtil {

	public static final String LOCAL_FILE = "trans.txt";

	private Context mContext;
	private int mFrom;
	private int mTo;

	public TranslateUtil(Context context) {
		mContext = context;
		mFrom = getLanguage(ShareReferencesUtil.SPF_TRANS_FROM);
		mTo = getLanguage(ShareReferencesUtil.SPF_TRANS_TO);
	}

	/**
	 * Index in SPF_TRANS_LAN of the language saved under key (SPF_TRANS_FROM or SPF_TRANS_TO);
	 * unset, the from-language is the first one and the to-language the second.
	 */
	public static int getLanguage(String key) {
		String lan = Controller.getInstance().getSystemSPF().getString(key, "");
		for (int i = 0; i < ShareReferencesUtil.SPF_TRANS_LAN.length; i++) {
			if (ShareReferencesUtil.SPF_TRANS_LAN[i].equals(lan)) {
				return i;
			}
		}
		return ShareReferencesUtil.SPF_TRANS_FROM.equals(key) ? 0 : 1;
	}

	/** The categories, in file order, named in the from-language. */
	public List<TranslateEntity> getTranslateSorts() {
		return read(-1);
	}

	/** The phrases of category cid in the from-language and the to-language. */
	public List<TranslateEntity> getTranslateContents(int cid) {
		return read(cid);
	}

	// cid < 0 lists the categories, else the phrases of that category
	private List<TranslateEntity> read(int cid) {
		List<TranslateEntity> entities = new ArrayList<TranslateEntity>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					mContext.openFileInput(LOCAL_FILE), "UTF-8"));
			int current = -1;
			String line;
			while ((line = in.readLine()) != null) {
				String[] cols = line.split("\t");
				if (cols.length <= ShareReferencesUtil.SPF_TRANS_LAN.length) {
					continue;
				}
				TranslateEntity entity = new TranslateEntity();
				if (cols[0].length() > 0) {
					current = Integer.parseInt(cols[0]);
					if (cid < 0) {
						entity.setCid(current);
						entity.setName(cols[1 + mFrom]);
						entities.add(entity);
					}
				} else if (current == cid) {
					entity.setCid(cid);
					entity.setFrom(cols[1 + mFrom]);
					entity.setTo(cols[1 + mTo]);
					entities.add(entity);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entities;
	}
}
