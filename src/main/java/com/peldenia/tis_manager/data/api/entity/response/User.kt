package com.peldenia.tis_manager.data.api.entity.response

/**
 * The cars list's userdata; no field of it is read.
 */
class User
