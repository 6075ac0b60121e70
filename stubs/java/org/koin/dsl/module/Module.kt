// Stand-in for Koin 1.x (org.koin.dsl.module): the module DSL — module { single { } ; factory { } bind X::class ; get<T>() }.
package org.koin.dsl.module

import org.koin.standalone.StandAloneContext
import kotlin.reflect.KClass

/** One declared instance: its main type, extra bound types, and how it is made. */
class BeanDefinition<T : Any>(val primaryType: KClass<T>, val isSingle: Boolean, val definition: () -> T) {
    val types = mutableListOf<KClass<*>>(primaryType)
    private var instance: T? = null

    infix fun bind(type: KClass<*>): BeanDefinition<T> = apply { types.add(type) }

    fun get(): T = if (isSingle) instance ?: definition().also { instance = it } else definition()
}

class ModuleDefinition {
    val definitions = mutableListOf<BeanDefinition<*>>()

    inline fun <reified T : Any> single(noinline definition: () -> T): BeanDefinition<T> =
        BeanDefinition(T::class, true, definition).also { definitions.add(it) }

    inline fun <reified T : Any> factory(noinline definition: () -> T): BeanDefinition<T> =
        BeanDefinition(T::class, false, definition).also { definitions.add(it) }

    inline fun <reified T : Any> get(): T = StandAloneContext.get(T::class)
}

typealias Module = () -> ModuleDefinition

fun module(definition: ModuleDefinition.() -> Unit): Module = { ModuleDefinition().apply(definition) }
