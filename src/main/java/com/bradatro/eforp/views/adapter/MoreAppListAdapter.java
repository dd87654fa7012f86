/*
 * Lists other apps by name and icon in moreapp_list_item rows and, on a tap, hands the app's URL
 * to whatever activity handles ACTION_VIEW. Each icon path is joined to
 * Config.URL_API_MOREAPP_FILE before it is loaded. Rows are recycled through a ViewHolder kept in
 * the view tag, and updateList swaps the held list and then notifies the ListView so it rebinds.
 */
package com.bradatro.eforp.views.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.eforp.models.MoreAppModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PublicMethod;
import com.wrh.yoga.R;

import java.util.ArrayList;
import java.util.List;

public class MoreAppListAdapter extends BaseAdapter{
    
    private Context mContext;
    
    private LayoutInflater inflater=null;
    
    private ArrayList<MoreAppModel> moreAppModelList;
    
    private List<String> mSections;
    private List<Integer> mPositions;
    
    
    public MoreAppListAdapter(Context mContext,ArrayList<MoreAppModel> moreAppModelList) {
        this.mContext =mContext;
        this.moreAppModelList = moreAppModelList;
        this.inflater = LayoutInflater.from(mContext);
    }
    
    public void updateList(ArrayList<MoreAppModel> moreAppModelList) {
       // The new list replaces the old reference without a copy; a null list makes getCount return
       // 0.
       this.moreAppModelList = moreAppModelList;
       notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return moreAppModelList == null ? 0 : moreAppModelList.size();
    }

    @Override
    public MoreAppModel getItem(int position) {
        if(moreAppModelList == null || moreAppModelList.size() == 0){
            return null;
        }else{
            return moreAppModelList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so ids follow the current list order.
        return position;
    }
    
    @SuppressLint("NewApi")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Inflates and caches the two child views only for a fresh row; a recycled row reuses its
        // holder from the tag.
        if(convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.moreapp_list_item, null);
            mHolder.appName = (TextView) convertView.findViewById(R.id.appName);
            mHolder.appIcon = (ImageView) convertView.findViewById(R.id.appIcon);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final MoreAppModel model = getItem(position);
        mHolder.appName.setText(model.getAppName());
        // The icon request is made on every bind with the base path joined to getIconUrl();
        // account_dark serves as both placeholder and error image.
        HttpUtil.cacheImageRequest(mHolder.appIcon, Config.URL_API_MOREAPP_FILE+model.getIconUrl(),R.drawable.account_dark, R.drawable.account_dark);
        
        // Set again on each bind so a recycled row opens the URL of the model it currently shows.
        convertView.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(model.getUrl());   
				// mContext is cast to Activity here and for overridePendingTransition, so the
				// adapter must be built with an Activity context; the slide transition is
				// requested even when no handler was found.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				
				// A device without an app store or browser has nothing to open the link with.
				try {
					((Activity) mContext).startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// The toast is shown through PublicMethod with the adapter's context.
					PublicMethod.showToastMessage(mContext, "没有可以打开此链接的应用");
				}
				((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				
			}
		});
        return convertView;
    }
    
    class ViewHolder {
        TextView appName;
        ImageView appIcon;
    }
    
}
