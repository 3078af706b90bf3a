/*
 * Holds the consent API, resources and consent storage, each assigned after construction.
 */
package app.data

import android.content.res.Resources
import consent2.CmpStorage
import api.CmpApi

class CmpDependencies {

    lateinit var apiService: CmpApi

    lateinit var resources: Resources

    lateinit var cmpStorage: CmpStorage
}
