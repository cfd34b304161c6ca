/*
 * Holds one playable audio item with its book, method, track and module ids, and implements
 * Serializable so Java serialization can write the whole object.
 */
package club.bravevex.lovebook.dto

import java.io.Serializable

data class MediaBook(
    var bookName: String = "",
    var mp3: String = "",
    var imageUrl: String = "",

    var bookId: String,
    var methodId: String,
    var mp3Id: String,
    var runningTime: String,
    var mp3Time: String,
    var isLocal: Boolean = false,
    var isPlayList: String,
    var moduleId: String,
    var isFree: Boolean,

    val type: String = "",  // 1: 正常听书; 2: 训练营;
    var itemName: String = "",  // 如果type为2，则显示课程小节名称
    var itemPic: String = ""    // 如果type为2，则显示课小节封面
) : Serializable {

    /**
     * These body properties are outside the data-class constructor, so equals, hashCode, toString
     * and copy ignore them, and a copy starts with their defaults.
     */
    var showStatus: Boolean? = true
    var campDes: String? = ""
    var campCourseNum: String? = ""

    companion object{
        private val serialVersionUID = 5990939387657837756L
    }
}
