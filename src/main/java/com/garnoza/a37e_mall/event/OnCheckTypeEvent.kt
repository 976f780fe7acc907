/*
 * Event carrying one check-type string; toString repeats the data-class default.
 */
package com.garnoza.a37e_mall.event

data class OnCheckTypeEvent(val checkType: String){
    override fun toString(): String {
        return "OnCheckTypeEvent(checkType=$checkType)"
    }
}
