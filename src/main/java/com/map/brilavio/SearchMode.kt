/*
 * Two search modes, FORMULA and NAME, declared in that order.
 */
package com.map.brilavio

enum class SearchMode
{
	FORMULA, NAME
}
