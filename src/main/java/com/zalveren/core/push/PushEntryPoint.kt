package com.zalveren.core.push

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Reaches singleton bindings from classes Hilt does not inject, such as a push service.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PushEntryPoint {
    fun pushTokenRegistrar(): PushTokenRegistrar
}
