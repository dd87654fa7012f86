/*
 * Shows ActModel entries grouped by section, drawing a section header only above the first row of
 * each section and a name count on every row. Grouping compares the upper-cased first character of
 * getSection(), so the list must already be sorted with each section's rows adjacent for a header
 * to appear once. Tapping a row in the "☆" section opens ActLevelActivity; any other row opens
 * KnowledgeDetailActivity with a KnowledgeModel built from the row's id and name.
 */
package com.bradatro.eforp.views.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bradatro.eforp.models.ActModel;
import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.views.activitys.ActLevelActivity;
import com.bradatro.eforp.views.activitys.KnowledgeDetailActivity;
import com.wrh.yoga.R;

import java.util.ArrayList;

public class SurnameAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext;

	/**
	 * Must be non-null: getCount, getItem and getView read it without a check.
	 */
	private ArrayList<ActModel> list = null;

	@SuppressLint("UseSparseArrays")
	public SurnameAdapter(Context mContext, ArrayList<ActModel> list) {

		this.mContext = mContext;
		this.list = list;

	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(ArrayList<ActModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Read before the holder is resolved so the click listener below can capture this row's
		// model.
		final ActModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.surname_list_item, null);
			viewHolder.surnameTv = (TextView) view
					.findViewById(R.id.surnameTv);
			viewHolder.surnameSectionTv = (TextView) view
					.findViewById(R.id.surnameSectionTv);
			viewHolder.surnameCount = (TextView) view
					.findViewById(R.id.surnameCount);
			// The typeface is set only on inflation; recycled rows keep it, so it need not be
			// applied on each bind.
			viewHolder.surnameTv.setTypeface(EforpApplication.mTypeface);
			viewHolder.surnameCount.setTypeface(EforpApplication.mTypeface);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Both the section and the lookup use the upper-cased first character, so "a" rows share
		// the header of section 'A'.
		int section = getSectionForPosition(position);

		// With sections "A", "B", "B", position 2 maps to 66, whose first match is position 1, so
		// the header is hidden; position 1 matches itself and shows "B".
		if (position == getPositionForSection(section)) {
			viewHolder.surnameSectionTv.setVisibility(View.VISIBLE);
			viewHolder.surnameSectionTv.setText(mContent.getSection());
		} else {
			viewHolder.surnameSectionTv.setVisibility(View.GONE);
		}
		// The count is shown followed by a fixed text suffix.
		viewHolder.surnameCount.setText(list.get(position).getCountNum()
				+ "个名字");
		viewHolder.surnameTv.setText(list.get(position).getName());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = null;
				// getSection() must be non-null here; since "☆" has no case, this behaves as a
				// plain equals.
				if(mContent.getSection().equalsIgnoreCase("☆")){
					intent = new Intent(mContext, ActLevelActivity.class);
					intent.putExtra("Cid", mContent.getID());
					intent.putExtra("Title", mContent.getName());
				}else{
					intent = new Intent(mContext, KnowledgeDetailActivity.class);
					// Only ID and title are filled in; the detail screen receives Flag 1 with this
					// partial model.
					KnowledgeModel model = new KnowledgeModel();
					model.setID(mContent.getID());
					model.setTitle(mContent.getName());
                    intent.putExtra("Flag", 1);
					intent.putExtra("model", model);
				}
				((Activity) mContext).startActivity(intent);

			}
		});

		return view;

	}

	public static class ViewHolder {
		TextView surnameTv;
		TextView surnameSectionTv;
		TextView surnameCount;
		CheckBox tongXun_Item_CheckBox;
	}

	/**
	 * 根据ListView当前的位置获取分类的首字母的char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns a char code, not an index: a section "b" gives 'B', which is 66. The section
		// string must be non-empty.
		return list.get(position).getSection().toUpperCase().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan in list order that returns the first match, so the cost grows with the list;
		// -1 when no row has that character, which never equals a real position.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSection();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		// Trims, takes one character and upper-cases it, e.g. " yoga" gives "Y" and "1a" gives
		// "#"; str must be non-empty after trimming.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
