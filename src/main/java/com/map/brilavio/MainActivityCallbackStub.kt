/*
 * Declares an empty subclass of p_2 that adds no members.
 */
package com.map.brilavio

import b0.p_2

class MainActivityCallbackStub: p_2()
