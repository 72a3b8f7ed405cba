/*
 * Downloads a picture from a URL on the AsyncTask background thread, decodes it to a Bitmap and
 * saves it as a PNG, then shows a toast on the UI thread. doInBackground takes the URL in
 * params[0] and the target path in params[1]. It returns "error" on any failure and null on
 * success, and onPostExecute chooses the failure or success message from that value.
 */
package com.selnotix.runnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.selnotix.R;
import com.selnotix.utils.CommonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片并保存到本地的异步任务
 */
public class SavePictureTask extends AsyncTask<String, String, String>{
	private static final String TAG = "SavePictureTask";
	private Context mContext;
	private File mFile;
	private String mFilePath;
	
	
	public SavePictureTask(Context context){
		mContext = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Log.e(TAG, "下载地址:"+params[0]+", 存储路径:"+params[1]);
		// Kept in a field so onPostExecute can add it to the success message.
		mFilePath = params[1];
		try {
			URL url = new URL(params[0]);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream inputStream = conn.getInputStream();
			if(inputStream.toString().length()<=38){
				inputStream.close();
				conn.disconnect();
				return "error";
			}else{
				Bitmap imgSave = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				conn.disconnect();
				// content that is no picture is a failure, not a saved file
				if (imgSave == null) {
					return "error";
				}
				if (!writeFile(params[1], imgSave)) {
					return "error";
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "error";
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(String result){
		// Null means success, so only the literal "error" shows the failure toast.
		if(result != null && result.equals("error")){
			CommonUtil.showToast(mContext, R.string.toast_msg_download_pic_failure, 2000);
		}else{
			String successStr = mContext.getString(R.string.customdialog_itemtext_savepic_success)+mFilePath;
			CommonUtil.showToast(mContext, successStr, 2000);
		}
		super.onPostExecute(result);
	}
	/**
	 * Write picture file stream to a file
	 * @param path 图片存放路径
	 * @param imgSave 图片对象
	 * @return true once the picture is written
	 */
	public boolean writeFile(String path, Bitmap imgSave) {
		try {
			if (imgSave == null || (imgSave != null && imgSave.toString().length() <=0 )){
				return false;
			}
			// Any file already at the path is deleted and recreated, so it is replaced. PNG is
			// lossless, so the quality argument of 100 has no effect. The stream is closed in
			// finally even if compress throws.
			mFile = new File(path);
			if (mFile.exists()){
				mFile.delete();
			}
			mFile.createNewFile();
			FileOutputStream fo = new FileOutputStream(mFile);
			try {
				imgSave.compress(Bitmap.CompressFormat.PNG, 100, fo);
				fo.flush();
			} finally {
				fo.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			Log.d(TAG, "文件未找到:"+e.getMessage());
		} catch (IOException e) {
			Log.d(TAG, "文件创建错误:"+e.getMessage());
			e.printStackTrace();
		}
		return false;
	}
}
