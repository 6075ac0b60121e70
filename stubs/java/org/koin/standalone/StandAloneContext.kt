// Stand-in for Koin 1.x (org.koin.standalone.StandAloneContext): the started modules and lookup by type.
package org.koin.standalone

import android.content.Context
import org.koin.dsl.module.BeanDefinition
import org.koin.dsl.module.Module
import kotlin.reflect.KClass

class KoinContext internal constructor() {
    var androidContext: Context? = null
}

object StandAloneContext {
    private val definitions = mutableListOf<BeanDefinition<*>>()
    private val koinContext = KoinContext()

    fun startKoin(list: List<Module>): KoinContext {
        synchronized(definitions) {
            definitions.clear()
            list.forEach { definitions.addAll(it().definitions) }
        }
        return koinContext
    }

    /** The first definition whose main or bound type is [type]. */
    fun <T : Any> get(type: KClass<T>): T {
        val definition = synchronized(definitions) { definitions.firstOrNull { type in it.types } }
            ?: throw IllegalStateException("No definition found for ${type.java.name}")
        @Suppress("UNCHECKED_CAST")
        return definition.get() as T
    }
}
