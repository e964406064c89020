/*
 * Serializes any subclass to JSON with a Gson from JsonUtility.createGson, and subclasses cannot
 * override toJson2.
 */
package com.alritix.json

abstract class JsonObj : JsonSerializable {

    final override fun toJson2(): String {
        val gson = JsonUtility.createGson()

        return gson.toJson(this)
    }
}
