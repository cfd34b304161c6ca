/*
 * Fixes BaseDto's type argument to ReadClockShareBean.
 */
package club.bravevex.lovebook.dto

/**
 * The class body adds nothing beyond BaseDto.
 */
class ReadClockShare : BaseDto<ReadClockShareBean>()
