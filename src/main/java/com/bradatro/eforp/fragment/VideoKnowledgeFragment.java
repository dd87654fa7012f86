/*
 * Shows a paged list of video knowledge items that the user loads with pull gestures. A header
 * pull asks for page 1 and a footer pull asks for the next page, both through requestModelsHttp,
 * which posts to the "videoKnowledge/requestKnowledge" route and merges the decoded reply into
 * models. The adapter shares that list, so clearing or appending to it and then calling updateList
 * redraws the screen. PageNum is moved before each request and set back to PageLoaded when it
 * fails, and PageCount caps footer pulls.
 */
package com.bradatro.eforp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.PullToRefreshView;
import com.bradatro.eforp.views.adapter.VideoKnowledgeAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.wrh.yoga.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class VideoKnowledgeFragment extends Fragment
{
	private static final String TAG = "VideoKnowledgeFragment";	
	private ListView mListView;	
	private PullToRefreshView mPullToRefreshView;
	private VideoKnowledgeAdapter adapter;
	Activity myActivity;
	/**
	 * Changed in place by the reply handler and never replaced, since the adapter was built on
	 * this list object.
	 */
	ArrayList<KnowledgeModel> models = new ArrayList<KnowledgeModel>();
	ImageView detail_loading;
	private String KeyWord = "";//关键词
	private String CategoryID = "1";//栏目ID
	private int PageNum = 1;//页数
	/**
	 * The last page that a reply put in the list; a failed request sets PageNum back to it.
	 */
	private int PageLoaded = 1;
	/**
	 * The "Total" value from the last successful reply; a footer pull that pushes PageNum past it
	 * is refused, so with PageCount 0 even page 2 is refused.
	 */
	private int PageCount = 0;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			// Arguments give the category; without them it stays "1".
			CategoryID = bundle.getString("CategoryID");
		}
		else
		{
			CategoryID = "1";
		}
		super.onCreate(savedInstanceState);
	
		
	}

	@Override
	public void onAttach(Activity activity)
	{
		// Stored for later use as a context by the network callbacks, the toasts and the adapter.
		myActivity = activity;		
		super.onAttach(activity);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);		
		
		mListView= ((ListView)view.findViewById(R.id.knowledge_gridView));	
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.mPullDownView);
		mPullToRefreshView.setOnHeaderRefreshListener(new  PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Restart at page 1; the true flag clears the old rows once the reply arrives.
				PageNum = 1;
				requestModelsHttp(true);
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(new  PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
			
				// The page number is raised before the bound check: with PageCount 5 and PageNum
				// 5, it becomes 6, and the pull ends with a toast and no request.
				PageNum += 1;
				if(PageNum > PageCount)
				{
					PublicMethod.showToastMessage(myActivity, "没有更多数据啦");
					mPullToRefreshView.onFooterRefreshComplete();
				}
				else
				{
					requestModelsHttp(false);
				}
				
			}
		});
			
		adapter = new VideoKnowledgeAdapter(myActivity, models);
		mListView.setAdapter(adapter);		
		
		
	
		Bundle args = getArguments();
		// When "First" is 1 the list loads on creation by starting a header refresh.
		int first = args != null ? args.getInt("First", 0) : 0;
		if(first == 1)
			mPullToRefreshView.headerRefreshing();		
		
		return view;
	}
	
	
	private void requestModelsHttp(final boolean isRefresh)
	{	
		// When offline, end both spinners and restore PageNum to the last loaded page before
		// returning.
		if(!Utils.haveInternet(myActivity)){	
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
			PageNum = PageLoaded;
			PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
			return;
		}
	
		// The JSON text travels in the form field "Params", and "r" selects the video route.
		HashMap<String, String> params=new HashMap<String,String>();
		JSONObject jsonObject=new JSONObject();
		try
		{
			jsonObject.putOpt("PageNum", PageNum);
			jsonObject.putOpt("CategoryID", CategoryID);
			jsonObject.putOpt("KeyWord", KeyWord);
			jsonObject.putOpt("BookWord", "yoga");
			String UserID = Utils.getIME();
			if(Utils.isEmpty(UserID))
				UserID = "";
			jsonObject.putOpt("UserID", UserID);
			params.put("Params", jsonObject.toString());
			params.put("r","videoKnowledge/requestKnowledge");
			HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener()
			{
				@Override
				public void responseListener(String result)
				{
					Utils.print("result=="+result);
					// Every reply ends both spinners first, whatever it holds.
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
					PublicMethod.hideLoadingDialog();
					
					// An empty string from HttpUtil is shown as a network failure and restores the
					// page.
					if(result.isEmpty())
					{
						PageNum = PageLoaded;
						PublicMethod.showToastMessage(myActivity,myActivity.getString(R.string.networ_anomalies));
					}
					else
					{
						try
						{
							JSONObject js = new JSONObject(result);
							int Result = js.optInt("Result");
							// A Result other than 1, or none at all (optInt gives 0), restores the
							// page and shows the no-more-data toast.
							if(Result == 1)//返回数据标识
							{
								PageCount = js.optInt("Total");
								// Gson turns the "Datas" text into a list; a missing key makes
								// getString throw into the catch below.
								ArrayList<KnowledgeModel> tempList = new GsonBuilder().serializeNulls().create().fromJson(js.getString("Datas"), new TypeToken<ArrayList<KnowledgeModel>>() {
								}.getType());
			
								// On refresh the old rows are dropped; on a footer load they stay,
								// so 8 rows plus a page of 8 gives 16.
								if(isRefresh)
									models.clear();
								if(tempList != null && tempList.size() > 0) {
									models.addAll(tempList);
								}
								
								// PageLoaded moves only after a reply was parsed and merged.
								PageLoaded = PageNum;
								adapter.updateList(models);	
							}
							else
							{
								PageNum = PageLoaded;
								PublicMethod.showToastMessage(myActivity,"没有更多数据");
							}
							
						}
						catch (Exception e)
						{
							// A parse failure or a missing "Datas" key restores the page and shows
							// a server-error toast.
							e.printStackTrace();
							PageNum = PageLoaded;
							PublicMethod.showToastMessage(myActivity, "服务器连接失败,请稍候访问");
						}	
	
					}
				}
			}, false);
		}
		catch (Exception e)
		{	
			// Covers a failure while building the body or starting the post.
			PublicMethod.showToastMessage(myActivity, "无法连接服务器，请检查网络");
			PublicMethod.hideLoadingDialog();
		}	
		
	}
	
	public static final int SET_NEWSLIST = 0;
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			getArguments();
			switch (msg.what)
			{
				// Message 1 is posted from the thread in setUserVisibleHint and starts the header
				// refresh here.
				case 1:
					mPullToRefreshView.headerRefreshing();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{

		if (isVisibleToUser)
		{	
			// With no rows yet, a short thread waits 2 ms and then posts message 1 to load; with
			// rows, SET_NEWSLIST is posted instead.
			if(models == null || models.size() == 0)
			{
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.obtainMessage(1).sendToTarget();
					
					}
				}).start();
			
			
				
			}
			else
				handler.obtainMessage(SET_NEWSLIST).sendToTarget();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
    

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The adapter goes with the view; the models list stays on the fragment.
		adapter = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();		
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Analytics timing for this page opens on resume and closes in onPause with the same TAG.
		MobclickAgent.onPageStart(TAG);  //统计页面
	}
		
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG); 
	}
	
}
