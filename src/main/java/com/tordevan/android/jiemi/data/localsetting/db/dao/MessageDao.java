/*
 * Stores push messages in one ORMLite table and answers per-user queries by message type and by
 * category. A category is expanded into its list of types by
 * JMiPushMessageUtil.getMessageTypeByCategory, and the per-type results are merged or summed. Two
 * status columns are tracked separately: _status holds the read state and _data3 the shown state,
 * each compared against EMessageStatus values. Lists come out newest first by _insertTime, either
 * from the query or from TimeComparator after merging. SQL errors are printed and swallowed,
 * leaving null lists or zero counts.
 */
package com.tordevan.android.jiemi.data.localsetting.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.tordevan.android.jiemi.broadcast.JMiPushMessageUtil;
import com.tordevan.android.jiemi.data.domain.bean.EMessageStatus;
import com.tordevan.android.jiemi.data.domain.bean.EPushMessageType;
import com.tordevan.android.jiemi.data.domain.bean.Message;
import com.tordevan.android.jiemi.data.localsetting.db.DataHelper;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageDao
{

	private DataHelper mHelper = null;

	private Dao<Message, Integer> mDao;

	public MessageDao(Context context)
	{
		mHelper = OpenHelperManager.getHelper(context, DataHelper.class);
		try
		{
			mDao = mHelper.getDao(Message.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void addMessage(Message vo)
	{
		if (vo != null)
		{
			try
			{
				mDao.create(vo);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void deleteMessage(int id)
	{
		try
		{
			// Removes the row whose _id matches; an unknown id deletes nothing.
			DeleteBuilder<Message, Integer> builder = mDao.deleteBuilder();

			builder.where().eq("_id", id);
			builder.delete();

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public List<Message> getMessagesByType(String uid, int msgType)
	{
		// A blank uid returns null without querying.
		if (StringUtil.isBlank(uid))
		{
			return null;
		}
		List<Message> messages = null;
		try
		{
			// false means descending, so the newest message comes first.
			QueryBuilder<Message, Integer> builder = mDao.queryBuilder().orderBy("_insertTime", false);
			builder.where().eq("_uid", uid).and().eq("_type", msgType);
			messages = builder.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return messages;
	}

	public List<Message> getAllMessageByType(int msgType)
	{
		List<Message> messages = null;
		try
		{
			// Uses the same descending order as getMessagesByType, but across every user.
			QueryBuilder<Message, Integer> builder = mDao.queryBuilder().orderBy("_insertTime", false);
			builder.where().eq("_type", msgType);
			messages = builder.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return messages;
	}

	//那段时间内最新的消息就是置顶显示的
	private class TimeComparator implements Comparator<Message>
	{

		/**
		 * Orders by insertTime descending: with lhs at 5 and rhs at 9 it returns 1, so the message
		 * at 9 sorts first.
		 */
		@Override
		public int compare(Message lhs, Message rhs)
		{
			return lhs.getInsertTime() < rhs.getInsertTime() ? 1 : (lhs.getInsertTime() > rhs.getInsertTime() ? -1 : 0);
		}

	}

	/**
	 * Each type's list is already newest first, but concatenating them breaks that order, so the
	 * merged list is sorted again. A blank uid gives null for every type and therefore an empty
	 * list here.
	 */
	public List<Message> getMessagesByCategory(String uid, int msgCategory)
	{
		List<Message> allMsgList = new ArrayList<Message>();
		List<EPushMessageType> categoryList = JMiPushMessageUtil.getMessageTypeByCategory(msgCategory);
		for (EPushMessageType msgType : categoryList)
		{
			List<Message> msgTypeList = getMessagesByType(uid, msgType.getValue());
			if (msgTypeList != null && msgTypeList.size() > 0)
			{
				allMsgList.addAll(msgTypeList);
			}
		}
		Collections.sort(allMsgList, new TimeComparator());
		return allMsgList;
	}

	/**
	 * 通过用户id得到未显示消息计数
	 * @param uid 用户id
	 * @return 
	 */
	public long getUnShownCount(String uid)
	{
		if (StringUtil.isBlank(uid))
		{
			return 0;
		}
		long count = 0L;
		try
		{
			QueryBuilder<Message, Integer> builder = mDao.queryBuilder();
			// Counts across all types for this uid, using _data3 as the shown flag rather than
			// _status.
			builder.where().eq("_uid", uid).and().eq("_data3", EMessageStatus.MESSAGE_STATUS_UN_SHOWN.getValue());
			count = builder.countOf();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 把对应用户的所有未读消息置为已读
	 * @param uid
	 */
	public void setMsgsRead(String uid)
	{
		if (!StringUtil.isBlank(uid))
		{
			try
			{
				UpdateBuilder<Message, Integer> builder = mDao.updateBuilder();
				builder.updateColumnValue("_status", EMessageStatus.MESSAGE_STATUS_READ.getValue());
				// Only rows that are currently unread switch to read; rows with other _status
				// values are left alone.
				builder.where().eq("_uid", uid).and().eq("_status", EMessageStatus.MESSAGE_STATUS_UNREAD.getValue());
				builder.update();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 把对应用户和相应类别的消息置为已显示
	 * @param uid
	 */
	public void setMsgsHavaShown(String uid, int msgCategory)
	{
		if (StringUtil.isBlank(uid))
		{
			return;
		}
		List<EPushMessageType> msgTypeList = JMiPushMessageUtil.getMessageTypeByCategory(msgCategory);
		for (EPushMessageType msgType : msgTypeList)
		{
			try
			{
				// Runs one UPDATE per type in the category; a failure on one type is printed and
				// the loop moves on to the next.
				UpdateBuilder<Message, Integer> builder = mDao.updateBuilder();
				builder.updateColumnValue("_data3", EMessageStatus.MESSAGE_STATUS_HAVA_SHOWN.getValue());
				builder.where().eq("_uid", uid).and().eq("_data3", EMessageStatus.MESSAGE_STATUS_UN_SHOWN.getValue())
						.and().eq("_type", msgType.getValue());
				builder.update();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据ID把消息置为已读
	 * @param _id
	 */
	public void setMsgReadById(int _id)
	{
		// String.valueOf of an int is never blank, so the update is issued for every id; an id
		// with no row changes nothing.
		if (!StringUtil.isBlank(String.valueOf(_id)))
		{
			try
			{
				UpdateBuilder<Message, Integer> builder = mDao.updateBuilder();
				builder.updateColumnValue("_status", EMessageStatus.MESSAGE_STATUS_READ.getValue());
				builder.where().eq("_id", _id);
				builder.update();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 通过用户id和消息类型得到未显示计数
	 * @param uid
	 * @param msgType
	 * @return
	 */
	public long getUnShownByType(String uid, int msgType)
	{
		if (StringUtil.isBlank(uid))
		{
			return 0;
		}
		long count = 0L;
		try
		{
			QueryBuilder<Message, Integer> builder = mDao.queryBuilder();
			// Combines the user and type filters with the shown-state check on _data3.
			builder.where().eq("_uid", uid).and().eq("_type", msgType).and()
					.eq("_data3", EMessageStatus.MESSAGE_STATUS_UN_SHOWN.getValue());
			count = builder.countOf();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 通过消息类型获得所有未读消息数
	 * @param msgType
	 * @return
	 */
	public long getAllUnReadMsgByType(int msgType)
	{
		long count = 0L;
		try
		{
			// Has no uid filter, so it counts unread messages of this type for all users.
			QueryBuilder<Message, Integer> builder = mDao.queryBuilder();
			builder.where().eq("_type", msgType).and().eq("_status", EMessageStatus.MESSAGE_STATUS_UNREAD.getValue());
			count = builder.countOf();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 通过用户id和消息类别得到未显示消息总数
	 * @param uid
	 * @param msgCategory
	 * @return
	 */
	public long getUnShownMsgByCategory(String uid, int msgCategory)
	{
		long totalUnRead = 0L;
		List<EPushMessageType> msgTypeList = JMiPushMessageUtil.getMessageTypeByCategory(msgCategory);
		for (EPushMessageType msgType : msgTypeList)
		{
			// A blank uid makes every per-type count 0, so the total is 0.
			totalUnRead += getUnShownByType(uid, msgType.getValue());
		}
		LogUtil.d("dao", "unshown====totalUnRead ===" + totalUnRead);
		return totalUnRead;
	}

	/**
	 * 通过用户id和消息类型取得最新的一条消息
	 * @param uid
	 * @param msgType
	 * @return
	 */
	public Message getFristMsgByType(String uid, int msgType)
	{
		Message message = null;
		if (StringUtil.isBlank(uid))
		{
			return message;
		}
		try
		{
			QueryBuilder<Message, Integer> builder = mDao.queryBuilder();
			builder.where().eq("_uid", uid).and().eq("_type", msgType);
			// Ascending order puts the newest row last, which is why the last element is taken
			// below; with times 3, 7 and 9 the message at 9 is returned.
			builder.orderBy("_insertTime", true);
			List<Message> msgList = builder.query();
			if (msgList != null && msgList.size() > 0)
			{
				message = msgList.get(msgList.size() - 1);
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 根据消息类别得到最新的一条消息
	 * @param uid
	 * @param msgCategory
	 * @return
	 */
	public Message getFirstMsgByCategory(String uid, int msgCategory)
	{
		Message message = null;
		List<Message> fisrtMsgList = new ArrayList<Message>();
		List<EPushMessageType> msgTypeList = JMiPushMessageUtil.getMessageTypeByCategory(msgCategory);
		for (EPushMessageType msgType : msgTypeList)
		{
			// Collects the newest message of each type in the category.
			Message firstMsg = getFristMsgByType(uid, msgType.getValue());
			if (null != firstMsg)
			{
				fisrtMsgList.add(firstMsg);
			}
		}
		//排序
		Collections.sort(fisrtMsgList, new TimeComparator());
		// After the descending sort the first element is the newest across all types; an empty
		// list returns null.
		return (null != fisrtMsgList && fisrtMsgList.size() > 0) ? fisrtMsgList.get(0) : message;
	}
}
