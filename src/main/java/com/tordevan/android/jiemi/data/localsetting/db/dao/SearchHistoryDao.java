/*
 * Keeps search history entries keyed by a String id, saved with createOrUpdate and read back
 * either all at once or filtered by the _nickName column and a "0"/"1" flag. That flag is compared
 * against each entry's data0 value. The same flag drives clearHistory(String), which deletes the
 * matching group. SQL errors are printed and swallowed.
 */
package com.tordevan.android.jiemi.data.localsetting.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.tordevan.android.jiemi.data.domain.bizentity.SearchHistoryVO;
import com.tordevan.android.jiemi.data.localsetting.db.DataHelper;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SearchHistoryDao
{

	private DataHelper mHelper = null;

	private Dao<SearchHistoryVO, String> mDao;

	public SearchHistoryDao(Context context)
	{
		mHelper = OpenHelperManager.getHelper(context, DataHelper.class);
		try
		{
			mDao = mHelper.getDao(SearchHistoryVO.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void addHistory(SearchHistoryVO vo)
	{
		if (vo != null)
		{
			try
			{
				mDao.createOrUpdate(vo);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	public List<SearchHistoryVO> getAllSearchHistory()
	{
		List<SearchHistoryVO> chatUser = null;
		try
		{
			chatUser = mDao.queryForAll();
			// Reverses the order queryForAll returned; if the query throws, the reverse is skipped
			// and null is returned.
			Collections.reverse(chatUser);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return chatUser;
	}

	   public List<SearchHistoryVO> getSearchHistoryByTag(String tag,String flag)
	   {
	      List<SearchHistoryVO> chatUser = null;
	       try
	       {
	           Where<SearchHistoryVO, String> builder=mDao.queryBuilder().where().eq("_nickName", tag);
	           
	           
				chatUser =builder.query();
	       }
	       catch (SQLException e)
	       {
	           e.printStackTrace();
	       }
	       
	       // Filtering happens in memory after the query. A flag other than "0" or "1" returns
	       // every match unfiltered, and a null flag throws once any row has matched.
	       if(chatUser!=null&&chatUser.size()>0){
	    	   // Flag "0" drops only entries whose data0 is "1" and keeps blank, "0" and any other
	    	   // value; entries with data0 null, "0" and "1" keep the first two.
	    	   if(flag.equals("0")){
					for (Iterator iterator = chatUser.iterator(); iterator.hasNext();)
					{
						SearchHistoryVO historyVO = (SearchHistoryVO) iterator.next();
						if(StringUtil.isNotBlank(historyVO.getData0())&&historyVO.getData0().equals("1")){
							iterator.remove();
						}
		    	   }
	    	   }
	    	   // Flag "1" keeps only entries with a non-blank data0 other than "0", so in the same
	    	   // example only the "1" entry remains.
	    	   if(flag.equals("1")){
					for (Iterator iterator = chatUser.iterator(); iterator.hasNext();)
					{
						SearchHistoryVO historyVO = (SearchHistoryVO) iterator.next();
						if(StringUtil.isBlank(historyVO.getData0())||historyVO.getData0().equals("0")){
							iterator.remove();
						}
		    	   }
	    	   }
	       }
	       return chatUser;
	   }

	   public void clearHistory()
	   {
	       try
	       {
	           // There is no where clause, so every history row is deleted.
	           DeleteBuilder<SearchHistoryVO, String> builder=mDao.deleteBuilder();
	           
	           
				builder.delete();
	       }
	       catch (Exception e)
	       {
	           e.printStackTrace();
	       }
	   }
	   
	   public void clearHistory(String flag)
	   {
	       try
	       {
	    	   // Group "0" covers both _data0 equal to "0" and NULL, so two separate deletes run;
	    	   // any other flag deletes only rows holding "1". Exception is caught here, so a
	    	   // NullPointerException from a null flag is printed as well.
	    	   if(flag.equals("0")){
	    		    DeleteBuilder<SearchHistoryVO, String> builde=mDao.deleteBuilder();
	 	           	builde.where().eq("_data0", "0");
	 	           	builde.delete();
	 	           	DeleteBuilder<SearchHistoryVO, String> buil=mDao.deleteBuilder();
	 	           	buil.where().isNull("_data0");
	 	           	buil.delete();
	    	   }else{
	    		    DeleteBuilder<SearchHistoryVO, String> builde=mDao.deleteBuilder();
	 	           	builde.where().eq("_data0", "1");
	 	           	builde.delete();
	    	   }
	       }
	       catch (Exception e)
	       {
	           e.printStackTrace();
	       }
	   }
}
