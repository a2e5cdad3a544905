/*
 * Supplies app-wide singletons to the Hilt graph: a config built from build constants, a Room
 * database and a Retrofit-backed API client, each created once per process.
 */
package com.zalveren.customer.di

import android.content.Context
import androidx.room.Room
import com.zalveren.core.config.AppConfig
import com.zalveren.customer.BuildConfig
import com.zalveren.customer.data.local.CustomerDatabase
import com.zalveren.customer.data.remote.CustomerApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Arguments are positional, so their order must match the AppConfig constructor.
     */
    @Provides
    @Singleton
    fun appConfig(): AppConfig =
        AppConfig(
            BuildConfig.API_BASE_URL,
            "customer",
            BuildConfig.DEBUG,
            "+911234567890",
        )

    /**
     * The file name is the on-disk database, so renaming it opens an empty one.
     */
    @Provides
    @Singleton
    fun database(@ApplicationContext context: Context): CustomerDatabase =
        Room.databaseBuilder(context, CustomerDatabase::class.java, "customer.db").build()

    /**
     * Needs a Retrofit provided elsewhere in the graph.
     */
    @Provides
    @Singleton
    fun api(retrofit: Retrofit): CustomerApi = retrofit.create(CustomerApi::class.java)
}
