package app.ui

/** A panel that a click outside it closes (ClickDispatcher kind 2). */
interface ModalPanel {
    fun close()
}
