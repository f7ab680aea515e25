/*
 * Kodein provider function that ignores its binding context and builds a DataConverter with its
 * no-argument constructor.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.DataConverter

import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object DataConverterFactory : (NoArgSimpleBindingKodein<*>) -> DataConverter {
    /**
     * Each invocation returns a new instance, and the binding that calls it decides any reuse.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): DataConverter {
        return DataConverter()
    }

}
