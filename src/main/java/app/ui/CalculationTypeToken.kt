/*
 * Declares a typed subclass of f6.a_2 for Calculation with no added members.
 */
package app.ui

internal class CalculationTypeToken : f6.a_2<Calculation>()
