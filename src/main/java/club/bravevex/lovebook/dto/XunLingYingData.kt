/*
 * Fixes BaseDto's type argument to XunLianYingListBean as a concrete, non-generic subclass.
 */
package club.bravevex.lovebook.dto

class XunLingYingData : BaseDto<XunLianYingListBean>() {

}
