/*
 * Wraps one private SharedPreferences file. Reads pick their getter from the default value's type,
 * and writes pick their setter from the value's runtime type. Other Serializable objects are
 * stored as Base64 text and read back with getObject. Two fixed key lists let account data or
 * timer settings be removed as a group.
 */
package club.bravevex.lovebook.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * SharedPreferences存取。Kotlin object：Java 以 SPUtils.get(...) 调用，Kotlin 也可写 SPUtils[ctx, key, default]。
 * 写入用 commit，立即落盘，应用被结束后仍在。
 */
object SPUtils {

    private const val FILE_NAME = "lovebook_data"

    /** 登录账号相关的键，退出/重新登录时清除 */
    private val ACCOUNT_KEYS = arrayOf(
        "userid", "token", "identity", "nickname", "_nickname", "tel", "_tel", "password",
        "avatarurl", "_avatarurl", "endtime", "_endtime", "isUserVipBuy", "_isUserVip",
        "thirdId", "_thirdId", "thirdType", "_thirdType", "usersign", "_qrcode",
        "_vipdaycount", "_isgiveup"
    )

    /** 定时关闭相关的键 */
    private val TIME_OFF_KEYS = arrayOf("_timeOff", "_timeOffNum", "offtime")

    /**
     * Every method goes through this, so all keys share the lovebook_data file.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * 按默认值的类型读取（String/Int/Boolean/Float/Long），没有或类型不符时返回默认值
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(context: Context, key: String, defaultObject: T): T {
        val sp = prefs(context)
        return try {
            // A key saved as Int must be read with an Int default. For example, get(ctx, "userid",
            // "") on a stored Int hits the catch and returns "". A null or other default falls to
            // the raw stored value. That cast is unchecked, so a mismatch there surfaces at the
            // caller, not in this catch.
            when (defaultObject) {
                is String -> sp.getString(key, defaultObject) as T
                is Int -> sp.getInt(key, defaultObject) as T
                is Boolean -> sp.getBoolean(key, defaultObject) as T
                is Float -> sp.getFloat(key, defaultObject) as T
                is Long -> sp.getLong(key, defaultObject) as T
                else -> (sp.all[key] ?: defaultObject) as T
            }
        } catch (e: ClassCastException) {
            defaultObject
        }
    }

    /**
     * 保存基本类型；其他可序列化对象序列化后保存（用 getObject 读取）；null 即删除
     */
    @JvmStatic
    fun put(context: Context, key: String, value: Any?) {
        val editor = prefs(context).edit()
        when (value) {
            // Writing null removes the key, so a later get returns the default.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            is Serializable -> editor.putString(key, serialize(value))
            else -> editor.putString(key, value.toString())
        }
        editor.commit()
    }

    /**
     * 读取 put 保存的对象，没有或无法还原时返回 null
     */
    @JvmStatic
    fun getObject(context: Context, key: String): Any? {
        // A missing key or a non-String value gives null. The stored text is decoded from Base64
        // and deserialized, and any failure also gives null.
        val text = prefs(context).all[key] as? String ?: return null
        return try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }

    private fun serialize(value: Serializable): String {
        val bos = ByteArrayOutputStream()
        // use closes the stream, which flushes the serialized bytes into bos before toByteArray
        // reads them.
        ObjectOutputStream(bos).use { it.writeObject(value) }
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        prefs(context).edit().remove(key).commit()
    }

    @JvmStatic
    fun contains(context: Context, key: String): Boolean = prefs(context).contains(key)

    @JvmStatic
    fun clear(context: Context) {
        prefs(context).edit().clear().commit()
    }

    /**
     * 清除登录账号信息
     */
    @JvmStatic
    fun doClean(context: Context) {
        removeAll(context, ACCOUNT_KEYS)
    }

    /**
     * 清除定时关闭设置
     */
    @JvmStatic
    fun doCleanTimeOff(context: Context) {
        removeAll(context, TIME_OFF_KEYS)
    }

    private fun removeAll(context: Context, keys: Array<String>) {
        val editor = prefs(context).edit()
        // All removals share one editor and one commit, so the whole group of keys is removed in a
        // single write.
        keys.forEach { editor.remove(it) }
        editor.commit()
    }
}
