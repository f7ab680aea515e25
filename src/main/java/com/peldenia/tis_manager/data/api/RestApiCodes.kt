/*
 * Gives readable names to numeric response codes; each entry's code holds the number, such as 401.
 */
package com.peldenia.tis_manager.data.api

enum class RestApiCodes(val code: Int) {
    Ok(200),
    BadRequest(400),
    Unauthorized(401),
    Forbidden(403),
    NotFound(404),
    PayloadTooLarge(413),
    InChangeProgress(423),
    TooManyRequests(429),
    InternalServerError(500),
    ParseException(599),
}
