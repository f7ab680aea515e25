package com.peldenia.tis_manager.presentation.util.compass

import com.peldenia.tis_manager.presentation.util.ResourceManager

/**
 * Bound as a singleton in appModule; nothing requests it yet.
 */
class Compass(private val resourceManager: ResourceManager)
