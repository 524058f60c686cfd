/*
 * Reads and writes AddressVO rows keyed by an Integer id through one ORMLite Dao built in the
 * constructor from the shared DataHelper. Each method catches SQLException, prints it and carries
 * on, so a failure shows only as a null result or a write that did not happen.
 */
package com.tordevan.android.jiemi.data.localsetting.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.localsetting.db.DataHelper;

import java.sql.SQLException;
import java.util.List;

public class AddressDao
{

	private DataHelper mHelper = null;

	private Dao<AddressVO, Integer> mDao;

	public AddressDao(Context context)
	{
		mHelper = OpenHelperManager.getHelper(context, DataHelper.class);
		try
		{
			// If getDao throws, mDao stays null and every later call on this object fails on it.
			mDao = mHelper.getDao(AddressVO.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void addAddress(AddressVO vo)
	{
		if (vo != null)
		{
			try
			{
				// create only inserts, so a row whose id already exists fails and is just printed;
				// existing addresses go through updateAddress.
				mDao.create(vo);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void updateAddress(AddressVO vo)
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

	public AddressVO getAddress(int uid)
	{
		AddressVO address = null;
		try
		{
			// Returns null both when no row has this id and when the query fails.
			address = mDao.queryForId(uid);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return address;
	}

	public List<AddressVO> getAllAddress()
	{
		List<AddressVO> addressLs = null;
		try
		{
			addressLs = mDao.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return addressLs;
	}
}
