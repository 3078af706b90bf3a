/*
 * Empty open base class, extended by SequenceUtils.
 */
package sequences

open class SequenceBase
