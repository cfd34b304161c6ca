/*
 * Holds one mutable city name, which has no default, so every caller must supply it.
 */
package club.bravevex.lovebook.bean.kotlin

data class CityBean(
        var name:String
)
