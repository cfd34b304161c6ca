/*
 * Holds one city name that defaults to an empty string when left out.
 */
package club.bravevex.lovebook.bean.kotlin

data class CityType(
    var cityName: String = ""
)
