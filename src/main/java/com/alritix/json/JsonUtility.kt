/*
 * Builds Gson instances that omit every field carrying @Expose, after first letting the caller
 * adjust the builder through the optional configure lambda.
 */
package com.alritix.json

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose

object JsonUtility {

    @JvmOverloads
    fun createGson(configure: (GsonBuilder.() -> Unit)? = null): Gson {
        return GsonBuilder()
            .apply {
                configure?.invoke(this)
                // fields annotated with @Expose are left out
                setExclusionStrategies(
                    object : ExclusionStrategy {
                        // No class is skipped as a whole; filtering happens only field by field.
                        override fun shouldSkipClass(clazz: Class<*>): Boolean {
                            return false
                        }

                        override fun shouldSkipField(f: FieldAttributes): Boolean {
                            return f.getAnnotation(Expose::class.java) != null
                        }
                    })
            }.create()
    }
}
