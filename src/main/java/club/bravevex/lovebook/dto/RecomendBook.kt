/*
 * Holds one recommended book record as a Serializable data class, and every field carries @Expose
 * so Gson keeps it when set to honour that annotation.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

import java.io.Serializable

/**
 * isFinish is the only Int field, and all others, including times and click rate, are Strings.
 */
data class RecomendBook(
    @Expose
    var bookInfo: String,
    @Expose
    var runningTime: String,
    @Expose
    var isFinish: Int,
    @Expose
    var bookAuthor: String,
    @Expose
    var bookName: String,
    @Expose
    var lengthOfTime: String,
    @Expose
    var userId: String,
    @Expose
    var bookId: String,
    @Expose
    var spread: String,
    @Expose
    var upTime: String,
    @Expose
    var clickRate: String,
    @Expose
    var imageUrl: String,
    @Expose
    var typeId: String,
    @Expose
    var moduleId: String
): Serializable
