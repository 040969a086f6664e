/*
 * Concrete database that supplies an open delegate, an invalidation tracker for the single
 * day_stats table and a lazily created stats DAO. It declares no shadow tables, views,
 * auto-migration specs or auto-migrations, and returns new empty collections for each. The DAO
 * lazy is only set up in the constructor, so the DAO is built on the first getDao call.
 */
package io.bloco.snowflake.data.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppOpenDelegate;
import unnamed.ClassReferences;
import unnamed.DatabaseOpenDelegate;
import unnamed.EmptyListValue;
import unnamed.Initializer;
import unnamed.StatsDao;
import unnamed.SynchronizedLazy;
import unnamed.TableInvalidationTracker;

public final class AppDatabase_Impl extends AppDatabase {
  public final SynchronizedLazy dao;

  public AppDatabase_Impl() {
    Initializer daoInitializer = new Initializer(this, (byte) 4);
    dao = new SynchronizedLazy(daoInitializer);
  }

  @Override public final DatabaseOpenDelegate createOpenDelegate() {
    return new AppOpenDelegate(this);
  }

  @Override public final TableInvalidationTracker createInvalidationTracker() {
    LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    LinkedHashMap viewTables = new LinkedHashMap<>();
    // Both maps stay empty, so only day_stats is tracked, with no shadow tables or views.
    return new TableInvalidationTracker(this, shadowTablesMap, viewTables, "day_stats");
  }

  @Override
  public final LinkedHashMap getRequiredTypeConverters() {
    LinkedHashMap typeConvertersMap = new LinkedHashMap<>();
    // One entry keyed by the DAO class is the only type-converter requirement declared.
    typeConvertersMap.put(ClassReferences.of(StatsDao.class), EmptyListValue.INSTANCE);
    return typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new LinkedHashSet<>();
  }

  @Override
  public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override public final StatsDao getDao() {
    return (StatsDao) dao.getValue();
  }
}
