/*
 * Plain holder pairing a text label with an id string.
 */
package club.bravevex.lovebook.dto

data class ActEntity(
    var text: String,
    var id: String
)
