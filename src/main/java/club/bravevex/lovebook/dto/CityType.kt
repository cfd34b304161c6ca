/*
 * Carries a city name whose empty default allows a no-argument constructor.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class CityType (
    @Expose
    var cityName: String = ""

)
