/*
 * Stores category records keyed by a String id in one ORMLite table and looks them up by parent
 * id, by name fragment, or as the whole table. The constructor builds mDao from the shared
 * DataHelper, and each method swallows SQLException, returning null or an empty list instead.
 */
package com.tordevan.android.jiemi.data.localsetting.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryInforVO;
import com.tordevan.android.jiemi.data.localsetting.db.DataHelper;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryDao
{

	private DataHelper mHelper = null;

	private Dao<CategoryInforVO, String> mDao;

	public CategoryDao(Context context)
	{
		mHelper = OpenHelperManager.getHelper(context, DataHelper.class);
		try
		{
			mDao = mHelper.getDao(CategoryInforVO.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void addCategory(CategoryInforVO category)
	{
		if (category != null)
		{
			try
			{
				// createOrUpdate inserts, or overwrites the row with the same id, so adding one
				// category twice leaves a single row.
				mDao.createOrUpdate(category);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	public List<CategoryInforVO> getCategoryFromParentId(String parentId)
	{
		// A blank parentId returns null without querying, and a failed query also yields null.
		if (!StringUtil.isBlank(parentId))
		{
			List<CategoryInforVO> categorys = null;
			try
			{
				Map<String, Object> where = new HashMap<String, Object>();
				where.put("_parentId", parentId);
				categorys = mDao.queryForFieldValues(where);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			return categorys;
		}
		return null;
	}

	public List<CategoryInforVO> getAllCategory()
	{
		List<CategoryInforVO> users = null;
		try
		{
			users = mDao.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return users;
	}
	
	public void deleteCategory()
	{
		try
		{
			// The builder has no where clause, so this deletes every category row.
			DeleteBuilder<CategoryInforVO, String> builder = mDao.deleteBuilder();
			builder.delete();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	public List<CategoryInforVO> getCategory(String where)
	{
		List<CategoryInforVO> categoryList=new ArrayList<CategoryInforVO>();
		try
		{
			// Matches names containing the text anywhere, for example "tea" becomes the pattern
			// "%tea%", and drops rows whose _parentId equals 0. On failure the empty list created
			// above is returned.
			categoryList = mDao.queryBuilder().where().like("_name", "%"+where+"%").and().not().eq("_parentId",0).query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return categoryList;
	}
}
