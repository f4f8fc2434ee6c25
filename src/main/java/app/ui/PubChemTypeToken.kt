/*
 * Fixes the type argument of f6.a_2 to Compound by subclassing.
 */
package app.ui

class PubChemTypeToken : f6.a_2<Compound>()
