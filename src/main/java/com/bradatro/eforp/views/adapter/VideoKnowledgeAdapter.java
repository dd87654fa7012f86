/*
 * Binds KnowledgeModel items to message_list_item rows showing a title and an image, and opens
 * VideoDetailActivity with the tapped model. It follows the same pattern as KnowledgeAdapter, but
 * with a different layout, view ids and target screen. Rows are recycled through a ViewHolder held
 * in the view tag, and updateList replaces the held list and notifies the ListView to rebind.
 */
package com.bradatro.eforp.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.views.activitys.VideoDetailActivity;
import com.wrh.yoga.R;

import java.util.ArrayList;
import java.util.List;

public class VideoKnowledgeAdapter extends BaseAdapter{
    
    private Context mContext;
    
    private LayoutInflater inflater=null;
    
    private ArrayList<KnowledgeModel> knowledgeModelList;
    
    private List<String> mSections;
    private List<Integer> mPositions;
    
    
    public VideoKnowledgeAdapter(Context mContext,ArrayList<KnowledgeModel> knowledgeModelList) {
        this.mContext =mContext;
        this.knowledgeModelList = knowledgeModelList;
        this.inflater = LayoutInflater.from(mContext);
    }
    
    /**
     * Replaces the held list reference; notifyDataSetChanged makes the ListView call getCount and
     * getView again.
     */
    public void updateList(ArrayList<KnowledgeModel> knowledgeModelList) {
		for (KnowledgeModel knowledgeModel : knowledgeModelList) {
			knowledgeModel.getContent();
		}
		
       this.knowledgeModelList = knowledgeModelList;
       notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return knowledgeModelList == null ? 0 : knowledgeModelList.size();
    }

    @Override
    public KnowledgeModel getItem(int position) {
        if(knowledgeModelList == null || knowledgeModelList.size() == 0){
            return null;
        }else{
            return knowledgeModelList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids track the current order only.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if(convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.message_list_item, null);
            // This layout's ids differ from home_list_item: the title lives at R.id.title and the
            // date text at R.id.datetime.
            mHolder.Item_title = (TextView) convertView.findViewById(R.id.title);
            mHolder.Item_datetime = (TextView) convertView.findViewById(R.id.datetime);
            mHolder.Item_icon = (ImageView) convertView.findViewById(R.id.Item_icon);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final KnowledgeModel model = getItem(position);
        mHolder.Item_title.setText(model.getTitle());
        // Here the URL is trimmed before the empty test, so getContentPic() must be non-null; the
        // first branch resets a recycled row's icon to account_dark.
        if(Utils.isEmpty(model.getContentPic().trim())){
        	mHolder.Item_icon.setImageResource(R.drawable.account_dark);
        }else{
        	HttpUtil.cacheImageRequest(mHolder.Item_icon, model.getContentPic().trim(),R.drawable.account_dark, R.drawable.account_dark);
        }
        
        // Rebound on every call so the listener opens the model now shown in this row.
        convertView.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoDetailActivity.class);
				// The model is sent whole as an extra, so KnowledgeModel must be Serializable or
				// Parcelable.
				intent.putExtra("model", model);
				mContext.startActivity(intent);
				
			}
		});
        return convertView;
    }
    
    class ViewHolder {
        TextView Item_title;
        TextView city_name;
        TextView Item_datetime;
        ImageView Item_icon;
    }
    
}
