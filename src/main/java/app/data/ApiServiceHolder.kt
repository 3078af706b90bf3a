/*
 * Holds a MediaApi set after construction; reading it before assignment throws.
 */
package app.data

import api.MediaApi

class ApiServiceHolder {

    lateinit var apiService: MediaApi
}
