package com.peldenia.tis_manager.presentation.util

/**
 * Аналог Optional из java.util, но более лаконичный для применения в Kotlin
 */
data class Optional<T>(val value: T? = null)
