/*
 * Stores a given string as the shared hydrogen-bond-acceptor text.
 */
package app.ui

class HydrogenBondAcceptorSetter : (String) -> Unit {
    override fun invoke(it: String) {
        AppStrings.strings.hydrogenBondAcceptor = it
    }
}
