package app.ui

/**
 * Empty subclass whose only content is the type argument ElmsData.
 */
class ElementsListCache : f6.a_2<ElmsData>()
