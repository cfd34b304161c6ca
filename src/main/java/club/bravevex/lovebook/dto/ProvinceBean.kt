/*
 * Pairs a province name with its cities for Gson.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * No field has a default, so both must be supplied.
 */
data class ProvinceBean (
        @Expose
        var name :String ,
        @Expose
        var city :List<CityBean> ,

)
