package app.ui

/**
 * The translated element texts of AppStrings.stateHolder. Members are added as their callers
 * come into the build.
 */
class ElementStore
