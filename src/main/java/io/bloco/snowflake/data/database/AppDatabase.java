/*
 * Abstract database whose only added member supplies the stats DAO.
 */
package io.bloco.snowflake.data.database;

import unnamed.BaseDatabase;
import unnamed.StatsDao;

public abstract class AppDatabase extends BaseDatabase {
  public abstract StatsDao getDao();
}
