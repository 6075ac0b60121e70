/*
 * Immutable holder of four integers; equality and hashCode compare all four.
 */
package com.garrolia.dkw.chris.bean

data class StyleNewBean(val id: Int, val module: Int, val sort: Int, val stylenum: Int) {
}
