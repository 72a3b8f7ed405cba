/*
 * Backs the share-choice grid inside a ShareChoiceDialog, with one titled icon button per
 * BookmarkInfo. Views are recycled through a ViewHolder. The shared TouchDark listener gives press
 * feedback. A tap is routed by comparing the item's title with the share_choice_title0 to title7
 * strings. The matching branch calls a MainActivity share or auth method, shares to QQ, copies the
 * current page URL or sends an ACTION_SEND intent. The dialog is dismissed afterwards. Both
 * text-building methods read the Controller's current web view and the dialog's optional
 * sharePicFile.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.components.CustomWebView;
import com.selnotix.components.utils.ShareChoiceDialog;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.utils.CommonUtil;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.List;

public class ShareChoiceGVAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The context is cast to MainActivity, so any other Context type throws ClassCastException.
     */
    MainActivity mActivity;
    private List<BookmarkInfo> mInfos;
    private ShareChoiceDialog mParent;
    LayoutInflater mInflater;

    public ShareChoiceGVAdapter(Context context, List<BookmarkInfo> infos,ShareChoiceDialog parent) {
        this.mContext = context;
        this.mParent = parent;
        this.mInflater = LayoutInflater.from(context);
        this.mInfos = infos;
        this.mActivity = (MainActivity) mContext;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the two child views, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private TextView title;
        private Button icon;
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row, whose holder is stored in its tag. A recycled row
        // gets its holder back from that tag.
        if (conView == null) {
            holder = new ViewHolder();
            conView = mInflater
                    .inflate(R.layout.dialog_share_choice_item, null);
            holder.title = (TextView) conView.findViewById(R.id.share_choice_item_title);
            holder.icon = (Button) conView.findViewById(R.id.share_choice_item_icon);
            conView.setTag(holder);
        } else {
            holder = (ViewHolder) conView.getTag();
        }
        holder.title.setText(mInfos.get(position).getTitle());
        holder.icon.setBackgroundResource(mInfos.get(position).getLocalicon());
        // Listener and tag are set on every bind because a recycled button may still carry another
        // position.
        holder.icon.setOnTouchListener(TouchDark);

        holder.icon.setTag(position);
        holder.icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dispatch is by the item's title text, not its position, so the titles must match
                // the share_choice strings.
                responseClickByPosition(mInfos.get(Integer.valueOf(v.getTag().toString())).getTitle());
            }
        });

        return conView;
    }

    // Implementation of OnTouchListener for buttons that darkens the image
    public static final View.OnTouchListener TouchDark = new View.OnTouchListener() {

        // Both arrays are 4x5 ColorMatrix values. The first is applied on press and the second on
        // release or cancel.
        public final float BT_SELECTED[] = new float[] { 1, 0, 0, 0, -50, 0,
                1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
        public final float BT_NOT_SELECTED[] = new float[] { 1, 0, 0, 0, 0, 0,
                1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The filter is set on the existing background drawable, which is then re-set on
                // the view to refresh it.
                v.getBackground().setColorFilter(
                        new ColorMatrixColorFilter(BT_SELECTED));
                v.setBackgroundDrawable(v.getBackground());
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.getBackground().setColorFilter(
                        new ColorMatrixColorFilter(BT_NOT_SELECTED));
                v.setBackgroundDrawable(v.getBackground());
            }
            // Returning false leaves the event unconsumed, so the button's click listener still
            // runs.
            return false;
        }
    };

    private void responseClickByPosition(String itemStr) {
        // itemStr must be non-null since equals is called on it. A title matching none of the
        // eight strings runs no branch, but the dialog is still dismissed.
        if (itemStr.equals(mActivity.getResources().getString(R.string.share_choice_title0))) {
            mActivity.oauthSinaWeibo(true);
        } else if (itemStr.equals(mActivity.getResources().getString(R.string.share_choice_title1))) {
            mActivity.oauthTencentWeibo(true);
        } else if (itemStr.equals(mActivity.getResources().getString(R.string.share_choice_title2))) {
            shareByQQ();
        } else if (itemStr.equals(mActivity.getResources().getString(R.string.share_choice_title3))) {
            mActivity.oauthQQZone();
        } else if (itemStr.equals(mActivity.getResources().getString(R.string.share_choice_title4))) {
            mActivity.doShareWeixinFriend(0);
        } else if (itemStr.equals(mActivity.getResources().getString(R.string.share_choice_title5))) {
            mActivity.doShareWeixinFriend(1);
        } else if (itemStr.equals(mActivity.getResources().getString(R.string.share_choice_title6))) {
            //复制链接
            CustomWebView webView = Controller.getInstance().getCurrentWebView();
            String url = webView.getUrl();
            // A null or blank URL copies the empty string.
            CommonUtil.clipboardCopy(mContext, (url != null && url.trim().length() > 0) ? url : "");
            CommonUtil.showToast(mContext, mActivity.getString(R.string.sharechoice_title_copy), 2000);
        } else if (itemStr.equals(mActivity.getResources().getString(R.string.share_choice_title7))) {
            shareByOtherMethod();
        }

        // Runs after every branch, so any tap closes the dialog.
        mParent.dismiss();
    }

    public void shareByQQ(){
        // Token for the QQShare object that performs the share below.
        QQAuth mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",mActivity);
        final QQShare mQQShare = new QQShare(mActivity,mQQAuth.getQQToken());


        String extra_subjuct = mContext.getString(R.string.share_other_method_extrasubjuct_default);
        String extra_text = mContext.getString(R.string.share_other_method_extratext_default);
        String extra_url = mContext.getString(R.string.share_other_method_extratext_url);
        CustomWebView webView = Controller.getInstance().getCurrentWebView();



        // Only when the web view is shown are the defaults replaced. A non-blank title rewrites
        // the text through the custom format, and a non-blank URL is appended and becomes
        // targetUrl. The default share phrase is always added last, so the text ends up as the
        // formatted title, two spaces, the URL, two spaces and the phrase.
        if(webView.isShow()){
            String titile = webView.getTitle();
            String url = webView.getUrl();
            if(titile != null &&  titile.trim().length()>0){
                extra_text = String.format(mContext.getString(R.string.share_other_method_extratext_custom), titile);

            }
            if(url != null &&  url.trim().length()>0){
                extra_text += ("  " + url);
                extra_url = url;
            }
            extra_text += ("  " + mContext.getString(R.string.share_edit_sharecontent_default));
        }
        final Bundle params = new Bundle();
        params.putString("title", extra_subjuct);
        params.putString("targetUrl", extra_url);
        params.putString("summary", extra_text);
        // The picture path is added only when the dialog holds a share file.
        if(mParent.sharePicFile != null) {
            params.putString("imageLocalUrl", mParent.sharePicFile.getAbsolutePath());
        }

        params.putString("appName",mActivity.getString(R.string.app_name));
        params.putInt("req_type", 1);
        // shareToQQ is called from a new thread. The listener only logs cancel, completion and
        // error under the tag "share".
        new Thread(new Runnable() {
            @Override
            public void run() {


                mQQShare.shareToQQ(mActivity, params, new IUiListener() {
                    @Override
                    public void onCancel() {
                        Log.e("share", "onCancel: ");
                    }

                    @Override
                    public void onComplete(Object response) {
                        Log.e("share", "onComplete: " + response.toString());
                    }

                    @Override
                    public void onError(UiError e) {
                        Log.e("share", "onError: " + e.errorMessage + "e");
                    }
                });
            }
        }).start();
    }

    private void shareByOtherMethod(){
        String extra_subjuct = mContext.getString(R.string.share_other_method_extrasubjuct_default);
        // Unlike shareByQQ, the default text already carries the default URL string after two
        // spaces, since there is no separate target URL field.
        String extra_text = new StringBuilder(String.valueOf(mContext.getString(R.string.share_other_method_extratext_default))).append("  ").append(mContext.getString(R.string.share_other_method_extratext_url)).toString();
        CustomWebView webView = Controller.getInstance().getCurrentWebView();

        // Same rewrite as in shareByQQ: formatted title, appended URL, then the default share
        // phrase.
        if(webView.isShow()){
            String titile = webView.getTitle();
            String url = webView.getUrl();
            if(titile != null &&  titile.trim().length()>0){
                extra_text = String.format(mContext.getString(R.string.share_other_method_extratext_custom), titile);

            }
            if(url != null &&  url.trim().length()>0){
                extra_text += ("  " + url);
            }
            extra_text += ("  " + mContext.getString(R.string.share_edit_sharecontent_default));
        }

        Uri uri = null;
        if(mParent.sharePicFile != null) {
            uri = Uri.fromFile(mParent.sharePicFile);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, extra_subjuct);
        intent.putExtra(Intent.EXTRA_TEXT, extra_text);
        if(uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        // Hands the ACTION_SEND intent to the system through the activity.
        mActivity.startActivity(intent);
    }
}
