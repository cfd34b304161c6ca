/*
 * Property reference to the activity's mAdapter field. get and set read and write that field on
 * the bound receiver. set casts its value to CourseCommentAdapter, so any other type throws
 * ClassCastException.
 */
package club.bravevex.lovebook.page.training.course

import club.bravevex.lovebook.adapter.CourseCommentAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class MAdapterReference(activity: XlyCourseDetailActivity) : MutablePropertyReference0(activity){
  override fun get(): Any? {
    return (this.receiver as XlyCourseDetailActivity).mAdapter
  }

  override fun set(value: Any?) {
    (this.receiver as XlyCourseDetailActivity).mAdapter = value as CourseCommentAdapter
  }

  override val name: String = "mAdapter"

  override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(XlyCourseDetailActivity::class.java)

  /**
   * JVM name and return type of the mAdapter getter.
   */
  override fun getSignature(): String = "getMAdapter()Lclub/bravevex/lovebook/adapter/CourseCommentAdapter;"

}
