/*
 * Binds a list of KnowledgeModel items to home_list_item rows showing a title, a summary and an
 * optional remote image, and opens KnowledgeDetailActivity with the tapped item. Rows are recycled
 * through a ViewHolder stored in each view's tag, so child views are looked up only when a row is
 * first inflated. The adapter holds the list by reference; updateList swaps in another list and
 * calls notifyDataSetChanged, so the ListView asks again for the count and for each visible row.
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
import com.bradatro.eforp.views.activitys.KnowledgeDetailActivity;
import com.wrh.yoga.R;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeAdapter extends BaseAdapter{
    
    private Context mContext;
    
    private LayoutInflater inflater=null;
    
    /**
     * Kept as the caller's own list object; getCount treats null as an empty list.
     */
    private ArrayList<KnowledgeModel> knowledgeModelList;
    
    private List<String> mSections;
    private List<Integer> mPositions;
    
    
    public KnowledgeAdapter(Context mContext,ArrayList<KnowledgeModel> knowledgeModelList) {
        this.mContext =mContext;
        this.knowledgeModelList = knowledgeModelList;
        this.inflater = LayoutInflater.from(mContext);
    }
    
    public void updateList(ArrayList<KnowledgeModel> knowledgeModelList) {
		for (KnowledgeModel knowledgeModel : knowledgeModelList) {
			knowledgeModel.getContent();
		}
		
       // The caller's list is kept, not copied, so later edits to it appear only after another
       // notifyDataSetChanged.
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
        // The row position doubles as the id, so an id stays tied to an item only while the list
        // order is unchanged.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children cached in a new holder; otherwise the cached holder is reused and only the data
        // is rebound.
        if(convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.home_list_item, null);
            mHolder.Item_title = (TextView) convertView.findViewById(R.id.Item_title);
            mHolder.Item_contentInfo = (TextView) convertView.findViewById(R.id.Item_contentInfo);
            mHolder.Item_icon = (ImageView) convertView.findViewById(R.id.Item_icon);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture it; the listener is replaced on every
        // bind, so a recycled row always opens the item it now shows.
        final KnowledgeModel model = getItem(position);
        mHolder.Item_title.setText(model.getTitle());
        mHolder.Item_contentInfo.setText(model.getContentInfo());
        // An image request starts only when a picture URL is present. The URL is trimmed, and
        // account_dark is used as both placeholder and error image. Without a URL the icon is reset
        // to account_dark so a recycled row does not keep an earlier image.
        if (!Utils.isEmpty(model.getContentPic())) {
        	HttpUtil.cacheImageRequest(mHolder.Item_icon, model.getContentPic().trim(),R.drawable.account_dark, R.drawable.account_dark);
		} else {
			mHolder.Item_icon.setImageResource(R.drawable.account_dark);
		}
        convertView.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, KnowledgeDetailActivity.class);
				// The whole model travels as an extra, which requires KnowledgeModel to be
				// Serializable or Parcelable.
				intent.putExtra("model", model);
				mContext.startActivity(intent);
				
			}
		});
        return convertView;
    }
    
    class ViewHolder {
        TextView Item_title;
        TextView city_name;
        TextView Item_contentInfo;
        ImageView Item_icon;
    }
    
}
