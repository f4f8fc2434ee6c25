package app.ui

/** Translated per-element and per-compound texts (AppStrings.stateHolder). */
class ElementStore
