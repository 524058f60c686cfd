/*
 * Two-pane category picker: the left list holds top-level categories (parent id "0") and the right
 * SearchCategoryView holds the children of the chosen one. The constructor requests categories
 * from the server, sending the locally saved version number. onResponse fills the lists from the
 * reply, or from CategoryDao when the reply has no data or the request ends or is cancelled. New
 * server data is written to the database in a GetCetagoryTask, and only then is the version
 * stored. Tapping a parent row reloads the right pane from the database for that parent id.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryInforVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.Catcuement;
import com.tordevan.android.jiemi.data.http.bizinterface.CatcuementHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CatcuementResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CatcurementReq;
import com.tordevan.android.jiemi.data.localsetting.db.dao.CategoryDao;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.activity.BaseLableSearchView;
import com.tordevan.android.jiemi.ui.adapter.CategoryAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别选择窗口
 */
public class CategoryView extends LinearLayout implements HttpResponseListener {

	/**
	 * Preference key for the category data version sent with each request; 0 is used when nothing
	 * is saved.
	 */
	private static final String CATEGORY_VERSION = "category_version";
	private ListView parentListView;
	private SearchCategoryView subListView;


	private CategoryAdapter parentAdapter;
	/**
	 * Full category list from the latest server reply.
	 */
	private List<CategoryInforVO> categoryInforVOs;
	/**
	 * Top-level categories shown in the left pane.
	 */
	private List<CategoryInforVO> categoryInforVOs_o;
	/**
	 * Children of the first top-level category, shown in the right pane at first.
	 */
	private List<CategoryInforVO> categoryInforVOs_part;

	public interface OnCategorySelectedListener {
		public void onSelected(CategoryInforVO category);
	}

	private Activity context;

	public CategoryView(Context context) {
		this(context, null);
	}

	public CategoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		// The context is cast to Activity, so this view can only be created from an Activity
		// context.
		this.context = (Activity) context;
		View view = inflate(context, R.layout.category_layout, this);
		parentListView = (ListView) view.findViewById(R.id.parent_list);

		subListView = (SearchCategoryView) view.findViewById(R.id.sub_list);

		parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CategoryInforVO item = (CategoryInforVO) parent
						.getItemAtPosition(position);
				parentAdapter.setSelected(position);
				String parentId = item.getId();
				// Children come from CategoryDao, not from the in-memory server lists.
				CategoryDao dao = new CategoryDao(getContext());
				List<CategoryInforVO> mList = dao
						.getCategoryFromParentId(parentId);
				subListView.updateAdapter(mList);
			}
		});
		// Created before the request so that onResponse can add to them.
		categoryInforVOs_o = new ArrayList<CategoryInforVO>();
		categoryInforVOs_part = new ArrayList<CategoryInforVO>();

		CatcurementReq req = new CatcurementReq();
		// The saved version goes out with the request; with nothing saved, 0 is sent. The handler
		// is given this view as its response listener.
		req.setVersion((Integer) JMiPreferences.getData(getContext()
				, CATEGORY_VERSION, 0));
		HttpLoader.getDefault(context).getCatcuements(req,
				new CatcuementHandler(this, null));
	}

	public void onResponse(int state, Object response, Object userData) {
		switch (state) {
		case RESPONSE_START: // 请求开始
			DialogUtil.showWaitDialog((Activity) getContext());
			break;
		case RESPONSE_SUCCESS: // 请求成功
			DialogUtil.cancelWaitDialog();
			CatcuementResp catcuementResp = (CatcuementResp) response;
			Catcuement catcuement = catcuementResp.getData();
			if (catcuement != null) {
				final int version = catcuement.getVersion();
				// The version is saved only after GetCetagoryTask has written the categories.
				categoryInforVOs = catcuement.getCategoryInforVOs();
				// First pass picks the rows whose parent id equals "0" as the top-level list.
				for (CategoryInforVO categoryInforVO : categoryInforVOs) {
					if(categoryInforVO.getParent_id().equals(String.valueOf(0))){
						categoryInforVOs_o.add(categoryInforVO);
					}
					
				}
				// Example: if the top-level ids come in the order "3" then "7", only rows with
				// parent id "3" go to the right pane.
				for (CategoryInforVO categoryInforVO : categoryInforVOs) {
					// Collects the children of the first top-level category, if there is one.
					if (!categoryInforVOs_o.isEmpty()
							&& categoryInforVO.getParent_id().equals(categoryInforVOs_o.get(0).getId())) {
						categoryInforVOs_part.add(categoryInforVO);
					}
				}
				// The anonymous subclass saves the version captured from this reply in
				// onPostExecute, which runs on the main thread after doInBackground has finished
				// writing.
				GetCetagoryTask catgory = new GetCetagoryTask() {
					@Override
					protected void onPostExecute(Void result) {
						JMiPreferences.saveData(getContext(), CATEGORY_VERSION, version);
					}
				};
				catgory.execute(categoryInforVOs);
			} else {
				// A reply without data falls back to the database copy.
				loadDbCategory();
			}
			// Runs for both branches, so the adapters get whichever lists were filled. On the
			// database path with no top-level rows, the right pane gets the empty list created in
			// the constructor.
			parentAdapter = new CategoryAdapter(context, categoryInforVOs_o, 0);
			parentListView.setAdapter(parentAdapter);
			subListView.updateAdapter(categoryInforVOs_part);
			break;
			
		// Both this case and RESPONSE_FAIL fall back to the database copy, the same as a reply
		// without data.
		case RESPONSE_DONE: // 请求出错
			DialogUtil.cancelWaitDialog();
			loadDbCategory();
			parentAdapter = new CategoryAdapter(context, categoryInforVOs_o, 0);
			parentListView.setAdapter(parentAdapter);
			subListView.updateAdapter(categoryInforVOs_part);
			break;
		case RESPONSE_FAIL: // 请求取消
			DialogUtil.cancelWaitDialog();
			loadDbCategory();
			parentAdapter = new CategoryAdapter(context, categoryInforVOs_o, 0);
			parentListView.setAdapter(parentAdapter);
			subListView.updateAdapter(categoryInforVOs_part);
			break;
		case RESPONSE_ERROR: // 无网络
			// Only a toast is shown here; neither pane is filled in this case.
			JMiUtil.toast(getContext(), getContext().getResources().getString(R.string.common_network_failure));
			break;
		default:
			break;
		}
	}

	public void setOnLableItemClickListener(
			BaseLableSearchView.OnLableItemClickListener onLableItemClickListener) {
		subListView.setOnLableItemClickListener(onLableItemClickListener);
	}

	/**
	 * Replaces the top-level list with database rows. categoryInforVOs_part is replaced only when
	 * a first top-level row with a non-null id exists; otherwise it keeps its previous content.
	 */
	private void loadDbCategory() {
		CategoryDao categoryDao = new CategoryDao(context);
		categoryInforVOs_o = categoryDao.getCategoryFromParentId("0");
		if (categoryInforVOs_o != null && categoryInforVOs_o.size() > 0
				&& categoryInforVOs_o.get(0).getId() != null) {
			categoryInforVOs_part= categoryDao
					.getCategoryFromParentId(categoryInforVOs_o.get(0).getId());
		}
	}

	public class GetCetagoryTask extends AsyncTask<List<CategoryInforVO>, Void, Void> {

		@Override
		protected Void doInBackground(List<CategoryInforVO>... params) {
			CategoryDao categoryDao = new CategoryDao(CategoryView.this.context);
			for (CategoryInforVO categoryInforVO : params[0]) {
				categoryDao.addCategory(categoryInforVO);
			}
			return null;
		}

	}
}
