/*
 * Keeps ChatUserVO rows keyed by an Integer id, with insert, update, lookup by username and full
 * listing through one ORMLite Dao from the shared DataHelper. SQL failures are printed and turn
 * into null results.
 */
package com.tordevan.android.jiemi.data.localsetting.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.tordevan.android.jiemi.data.domain.bizentity.ChatUserVO;
import com.tordevan.android.jiemi.data.localsetting.db.DataHelper;

import java.sql.SQLException;
import java.util.List;

public class HXUserDao
{

	private DataHelper mHelper = null;

	private Dao<ChatUserVO, Integer> mDao;

	public HXUserDao(Context context)
	{
		mHelper = OpenHelperManager.getHelper(context, DataHelper.class);
		try
		{
			mDao = mHelper.getDao(ChatUserVO.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void addChatUser(ChatUserVO vo)
	{
		if (vo != null)
		{
			try
			{
				// This is a plain insert, so a row with an existing id fails; changes to a known
				// user go through updateChatUser.
				mDao.create(vo);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void updateChatUser(ChatUserVO vo)
	{
		if (vo != null)
		{
			try
			{
				mDao.update(vo);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	public List<ChatUserVO> getChatUser(String username)
	{
		List<ChatUserVO> chatUser = null;
		try
		{
			// Several rows may share one username, which is why a list is returned.
			List<ChatUserVO> chatUserLis = mDao.queryBuilder().where().eq("_username", username).query();
			// An empty match becomes null rather than an empty list, so callers must check for
			// null.
			if (chatUserLis != null && chatUserLis.size() > 0)
			{
				chatUser = chatUserLis;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return chatUser;
	}

	public List<ChatUserVO> getAllChatUser()
	{
		List<ChatUserVO> chatUser = null;
		try
		{
			chatUser = mDao.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return chatUser;
	}
}
