/*
 * Three states of a list load: done, in progress or failed.
 */
package app.data.state

enum class ListingStatus { SUCCESS, LOADING, FAILED }
