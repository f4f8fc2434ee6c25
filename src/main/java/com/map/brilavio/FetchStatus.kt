/*
 * Three fetch states, PENDING, OK and ERROR, declared in that order.
 */
package com.map.brilavio

enum class FetchStatus
{
	PENDING, OK, ERROR
}
