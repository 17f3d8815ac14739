/*
 * Maps a fixed integer index to one object built from a single upstream Provider: a network
 * holder, a view model, a Room database or a Retrofit API service. get() dispatches on the index
 * and casts whatever the provider yields, while private helpers supply the databases. The config
 * and non-persistent helpers check a companion's static instance, then check again under a lock on
 * that companion, so a caller that waited for the lock reuses the instance the first caller
 * stored. The library database comes from LibraryDatabase.getDatabase.
 */
package com.selritec.dataSources

import android.content.Context
import androidx.room.Room
import com.selritec.dataSources.config.ConfigDatabase
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.AcademiaLoggingApi
import com.selritec.network.api.AcademiaWorksApi
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.viewModels.AbTestViewModel
import com.selritec.viewModels.AppConfigViewModel
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.NetworkDataSourceViewModel
import com.selritec.viewModels.NetworkDataViewModel
import com.selritec.viewModels.NetworkViewModel
import com.selritec.viewModels.PaperCacheViewModel
import com.selritec.viewModels.ResearchInterestsViewModel
import app.deeplink.DebugLogManager
import app.debug.DebugManager
import javax.inject.Provider
import retrofit2.Retrofit

// Supplies the binding selected by index, built from the single upstream provider
class ViewModelFactory(provider: Provider<*>, index: Int) : We.d_2<Any?> {

    /**
     * Index 6 has no branch in get(), so it also falls through to DebugLogManager.
     */
    val index: Int
    val provider: Provider<*>

    /**
     * The owner argument is ignored; this constructor only forwards provider and index.
     */
    constructor(owner: Any?, provider: Provider<*>, index: Int) : this(provider, index)

    /**
     * The upstream object is cast to the type the index expects, so pairing an index with the
     * wrong provider throws ClassCastException. Indices 0–5, 7–9 and 13–15 build a new object on every
     * call, while 10–12 return a shared database. Any index outside 0–15 falls through to
     * DebugLogManager.
     */
    override fun get(): Any? {
        if (index == 0) return NetworkDataSourceHolder(provider.get() as NetworkDataSource)
        if (index == 1) return AbTestViewModel(provider.get() as ABTestRepository)
        if (index == 2) return AppConfigViewModel(provider.get() as AppConfigRepository)
        if (index == 3) return ResearchInterestsViewModel(provider.get() as ResearchInterestRepository)
        // AppConfigRepository feeds both index 2 and index 4, which build different view models
        // from it.
        if (index == 4) return FeatureFlagViewModel(provider.get() as AppConfigRepository)
        if (index == 5) return PaperCacheViewModel(provider.get() as NetworkDataSource)
        if (index == 7) return NetworkViewModel(provider.get() as NetworkDataSource)
        if (index == 8) return NetworkDataSourceViewModel(provider.get() as NetworkDataSource)
        if (index == 9) return NetworkDataViewModel(provider.get() as NetworkDataSource)
        if (index == 10) return provideAppConfig(
            provider.get() as Context)
        if (index == 11) return provideRoom(
            provider.get() as Context)
        if (index == 12) return provideNonPersistentDatabase(
            provider.get() as Context)
        if (index == 13) {
            val retrofit = provider.get() as Retrofit
            // checkNotNull throws IllegalStateException if Retrofit returns null, so indices 13 to
            // 15 never yield null.
            return checkNotNull(retrofit.create(
                AcademiaApi::class.java))
        }
        if (index == 14) {
            val retrofit = provider.get() as Retrofit
            return checkNotNull(retrofit.create(
                AcademiaLoggingApi::class.java))
        }
        if (index == 15) {
            val retrofit = provider.get() as Retrofit
            return checkNotNull(retrofit.create(
                AcademiaWorksApi::class.java))
        }
        return DebugLogManager(provider.get() as DebugManager)

    }

    private fun provideNonPersistentDatabase(appContext: Context): NonPersistentDB? {
        // Fast path: the shared instance is read without locking, and only a null result takes the
        // lock.
        var database = NonPersistentDB.readerInstance
        if (database == null) {
            synchronized(NonPersistentDB.Companion) {
                // The instance is read again inside the lock, because another thread may have
                // created the database between the first check and acquiring the lock.
                database = NonPersistentDB.readerInstance
                if (database == null) {
                    // When no migration matches a schema change, the destructive fallback drops
                    // and recreates the tables instead of failing.
                    val created = Room.databaseBuilder(appContext, NonPersistentDB::class.java, "NonPersistentDB")
                            .fallbackToDestructiveMigration()
                            .build()
                    // The new instance is stored before leaving the lock, so later callers on
                    // either path get this same database.
                    NonPersistentDB.readerInstance = created
                    database = created
                }

            }

        }
        return database

    }

    private fun provideAppConfig(appContext: Context): ConfigDatabase? {
        var database = ConfigDatabase.INSTANCE
        if (database == null) {
            synchronized(ConfigDatabase.Companion) {
                database = ConfigDatabase.INSTANCE
                if (database == null) {
                    // The destructive fallback applies only when migrating from version 1; a
                    // missing migration from any other version still fails when Room opens the
                    // database.
                    database = Room.databaseBuilder(
                        appContext,
                        ConfigDatabase::class.java,
                        "app_config.db")
                        .fallbackToDestructiveMigrationFrom(1)
                        .build()
                    ConfigDatabase.INSTANCE = database
                }

            }

        }
        return database

    }

    private fun provideRoom(context: Context): LibraryDatabase {
        // Throws IllegalStateException when getDatabase returns null, so index 11 never yields
        // null.
        return checkNotNull(LibraryDatabase.getDatabase(context))

    }

    init {
        this.index = index
        this.provider = provider
    }
}
