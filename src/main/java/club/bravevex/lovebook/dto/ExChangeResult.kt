/*
 * Gives BaseDto the concrete payload type ExChangeResultBean for exchange results.
 */
package club.bravevex.lovebook.dto

class ExChangeResult : BaseDto<ExChangeResultBean>() {
}
