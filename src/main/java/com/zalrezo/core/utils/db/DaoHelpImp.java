/*
 * Wraps one ORMLite Dao, taken from the app's open helper at construction. Each method forwards to
 * the Dao and turns SQLException into a printed stack trace plus a fallback value.
 */
package com.zalrezo.core.utils.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * ORMLite DAO for one table. The public methods throw no checked exception: a failed query gives
 * null (queryAll) or 0 (getCount), a failed write is logged and skipped.
 */
public class DaoHelpImp<T, ID>
{

	protected Dao<T, ID> dao;

	/**
	 * @param helper the app's open helper class; OpenHelperManager keeps one instance of it
	 */
	public DaoHelpImp(Context context, Class<? extends OrmLiteSqliteOpenHelper> helper, Class<T> entity)
	{
		try
		{
			// Construction throws RuntimeException if the Dao cannot be made, so every built
			// object has a dao.
			dao = OpenHelperManager.getHelper(context, helper).getDao(entity);
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
	}

	public List<T> queryAll()
	{
		try
		{
			// null here means an error; an empty list means no rows.
			return dao.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public long getCount()
	{
		try
		{
			return dao.countOf();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			// An empty table also gives 0, so the two cases look alike.
			return 0;
		}
	}

	public void delete(T data)
	{
		try
		{
			// ORMLite finds the row to delete by the entity's id field.
			dao.delete(data);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the row, or updates it when a row with its id exists.
	 */
	public void insertOrUpdate(T data)
	{
		try
		{
			// T needs an id field for ORMLite to choose between insert and update.
			dao.createOrUpdate(data);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Inserts every row in one transaction; on a failure none is kept.
	 */
	public void batchInsert(final List<T> datas)
	{
		try
		{
			// The Callable may throw any Exception, which is why the catch below is wider than
			// SQLException.
			dao.callBatchTasks(new Callable<Void>()
			{
				@Override
				public Void call() throws Exception
				{
					// An empty list inserts nothing; a null list throws inside call and is caught
					// below.
					for (T data : datas)
					{
						dao.create(data);
					}
					return null;
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
