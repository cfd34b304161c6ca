/*
 * Carries one city name as a Gson-exposed field that the constructor requires.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class CityBean(
        @Expose
        var name: String
)
