package app.data

import errors.ErrorHandler
import api.MediaApi

class ServiceHolder {

    lateinit var apiService: MediaApi

    /**
     * Both fields need assignment before use.
     */
    lateinit var errorHandler: ErrorHandler
}
