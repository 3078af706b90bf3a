/*
 * Copies another CreationExtras map on construction; defaults to the Empty extras.
 */
package viewmodel

class MutableExtras : CreationExtras {
    constructor() : this(CreationExtras.Empty)
    constructor(initialExtras: CreationExtras) {
        map.putAll(initialExtras.map)
    }
}
