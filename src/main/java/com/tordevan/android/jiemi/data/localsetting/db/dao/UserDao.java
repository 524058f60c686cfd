/*
 * Caches UserInfoVO records keyed by a String user id through one ORMLite Dao from the shared
 * DataHelper, with one save and two reads. SQL errors are printed and swallowed, and the two reads
 * differ in how they report absence.
 */
package com.tordevan.android.jiemi.data.localsetting.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.localsetting.db.DataHelper;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserDao
{

	private DataHelper mHelper = null;

	private Dao<UserInfoVO, String> mDao;

	public UserDao(Context context)
	{
		mHelper = OpenHelperManager.getHelper(context, DataHelper.class);
		try
		{
			mDao = mHelper.getDao(UserInfoVO.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void addUser(UserInfoVO chatUser)
	{
		if (chatUser != null)
		{
			try
			{
				mDao.createOrUpdate(chatUser);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	public UserInfoVO getUser(String userId)
	{
		if (StringUtil.isBlank(userId))
		{
			// A blank id gives null, unlike a missing row, which is handled below.
			return null;
		}
		UserInfoVO userInfoVO = null;
		try
		{
			userInfoVO = mDao.queryForId(userId);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		// A missing row or a failed query yields a fresh empty UserInfoVO, so callers cannot tell
		// it apart from a stored user by a null check.
		if (null == userInfoVO)
		{
			userInfoVO = new UserInfoVO();
		}
		return userInfoVO;
	}

	public List<UserInfoVO> getUsers()
	{
		List<UserInfoVO> users = null;
		try
		{
			users = mDao.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		// This method never returns null: a failed query yields an empty list.
		if (null == users)
		{
			users = new ArrayList<UserInfoVO>();
		}
		return users;
	}
}
