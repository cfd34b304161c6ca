/*
 * Describes a course: name, image, description, link, id, start flag and two money amounts. All
 * are required strings without defaults.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ExcellentCourse(@Expose var courseName: String, @Expose var courseImgUrl: String, @Expose var courseDesc: String,
                           @Expose var totalMoney:String , @Expose var realMoney:String , @Expose var courseId: String,
                           @Expose var courseLinkUrl: String,@Expose var isStart:String) {
}
