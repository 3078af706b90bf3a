/*
 * Base for types that expose a list of named attribute values.
 */
package net.ixsator

abstract class TagAttributes {
    abstract val attributes: ArrayList<Attribute>

    data class Attribute(val name: String?, val attributeValue: String)
}
