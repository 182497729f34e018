/*
 * Holds the text of one hot search entry.
 */
package cn.ixrario.com.youle.payorder.model

class LeHotSearch {

    var content: String? = ""
}
